/*
 * Clicks each labelled button on the home screen and checks which activity class its intent names.
 * Before each test the SDK is started and the home screen built, and after each test any sign-in
 * is undone. The leaderboard button is expected to pass the signed-in player's Facebook id as an
 * extra, or an empty string when no one is signed in.
 */
package com.vallano.pslunofficial;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    MainActivity home;

    @Before
    public void startHome() {
        FacebookSignIn.startSdk();
        home = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @After
    public void signOut() {
        FacebookSignIn.signOut();
    }

    /**
     * Clicks the visible view whose whole text equals the label and returns the intent that click
     * started. getNextStartedActivity removes the intent from the queue, so each call sees only
     * its own click.
     */
    Intent open(String button) {
        Screen.click(home, button);
        return shadowOf(home).getNextStartedActivity();
    }

    @Test
    public void eachButtonOpensItsScreen() {
        assertEquals(ScheduleActivity.class.getName(), open("Match Schedule").getComponent().getClassName());
        assertEquals(TeamActivity.class.getName(), open("Team Squads").getComponent().getClassName());
        assertEquals(PointsActivity.class.getName(), open("Points Table").getComponent().getClassName());
        assertEquals(RulesActivity.class.getName(), open("Rules").getComponent().getClassName());
        assertEquals(FBActivity.class.getName(), open("Fantasy League").getComponent().getClassName());
        assertEquals(fantasypage1.class.getName(), open("My Fantasy Profile").getComponent().getClassName());
        Intent leaderboard = open("Leaderboard");
        assertEquals(LeaderBoardActivity.class.getName(), leaderboard.getComponent().getClassName());
        // No profile is signed in here, so the extra must be present and empty; a missing extra
        // would be null and fail this check.
        assertEquals("", leaderboard.getStringExtra("FBID"));
    }

    @Test
    public void leaderboardGetsTheSignedInPlayersId() {
        // The sign-in comes after the home screen was built, so the test also checks that the id
        // is taken when the button is clicked.
        FacebookSignIn.signIn();

        assertEquals("123", open("Leaderboard").getStringExtra("FBID"));
    }
}
