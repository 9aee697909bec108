/*
 * Opens the fantasy profile screen with a profile signed in. It checks that the screen shows the
 * profile's name and passes the profile's id to the picture view. It also checks that the Select
 * Team button starts team selection. The sign-in is undone after the test.
 */
package com.vallano.pslunofficial;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.facebook.login.widget.ProfilePictureView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class fantasypage1Test {

    @After
    public void signOut() {
        FacebookSignIn.signOut();
    }

    @Test
    public void showsTheSignedInPlayerAndOpensTeamSelection() {
        // The SDK comes first, since signIn reads the application id from it.
        FacebookSignIn.startSdk();
        FacebookSignIn.signIn();
        fantasypage1 activity = Robolectric.buildActivity(fantasypage1.class).setup().get();

        assertTrue(Screen.text(activity).contains("Ali Khan"));
        // The picture view must get the signed-in profile's id, 123 as signIn sets it.
        assertEquals("123", ((ProfilePictureView) activity.findViewById(R.id.image)).getProfileId());
        Screen.click(activity, "Select Team");
        assertEquals(fantasypage2.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
