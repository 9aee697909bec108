/*
 * Drives the Facebook sign-in screen under Robolectric. The SDK is started before each test, and
 * after each test the screen is destroyed and the profile signed out. A new sign-in is expected to
 * register the profile with the backend, show a success toast and start team selection; the new
 * player should then appear on the leaderboard the backend serves. With no backend listening,
 * registration must fail with a toast and start nothing. A profile signed in before the screen
 * opens should send it straight on to team selection and finish it.
 */
package com.vallano.pslunofficial;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.InputStream;
import java.net.URL;
import java.util.Scanner;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FBActivityTest {

    @Before
    public void startSdk() {
        // signIn reads FacebookSdk.getApplicationId(), so the SDK has to be started before any
        // test signs in.
        FacebookSignIn.startSdk();
    }

    ActivityController<FBActivity> controller;

    FBActivity open() {
        // Kept in a field so closeAndSignOut can destroy this same activity after the test.
        controller = Robolectric.buildActivity(FBActivity.class).setup();
        return controller.get();
    }

    // Its trackers outlive the test unless it is destroyed, and would register again at the next sign-in
    @After
    public void closeAndSignOut() {
        controller.destroy();
        FacebookSignIn.signOut();
    }

    @Test
    public void aNewProfileIsRegisteredAndGoesOnToTeamSelection() throws Exception {
        // The backend reads its players, points and fantasy files from the stubs folder.
        Backend.start("stubs");
        try {
            FBActivity activity = open();
            // The sign-in comes only after the screen is open, so the change happens while the
            // screen is watching.
            FacebookSignIn.signIn();
            // Registration runs off the main thread, so this pumps the main looper until a toast
            // appears, for at most 20 seconds.
            Screen.waitUntil(() -> ShadowToast.getLatestToast() != null);

            assertEquals("You have successfully registered, you can now play PSL Fantasy League 2019", ShadowToast.getTextOfLatestToast());
            assertEquals(fantasypage2.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
            try (InputStream in = new URL("http://fantasy-backend.example/api/psl18/getleaderboard.php").openStream()) {
                // The \A delimiter makes next() return the whole stream as one token.
                String board = new Scanner(in, "UTF-8").useDelimiter("\\A").next();
                assertTrue(board, board.contains("{\"UN\":\"Ali Khan\",\"SC\":\"0\",\"FBID\":\"123\"}"));
            }
        } finally {
            Backend.stop();
        }
    }

    @Test
    public void aFailedRegistrationSaysSo() throws Exception {
        // No backend is started in this test, so the registration request cannot connect.
        FBActivity activity = open();
        FacebookSignIn.signIn();
        Screen.waitUntil(() -> ShadowToast.getLatestToast() != null);

        assertEquals("Registration failed, please log out and log in again", ShadowToast.getTextOfLatestToast());
        // Nothing may be started when registration fails.
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void alreadySignedInGoesStraightToTeamSelection() {
        // Signed in before the screen is built, so the profile already exists when the screen is
        // created.
        FacebookSignIn.signIn();
        FBActivity activity = open();

        assertEquals(fantasypage2.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // After starting team selection, the screen must also finish itself.
        assertTrue(activity.isFinishing());
    }
}
