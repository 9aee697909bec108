/*
 * Shows the main menu layout and handles its buttons, each handler opening one other screen with
 * an explicit Intent; the handlers take a View, the signature used for click handlers wired from
 * the layout.
 */
package com.vallano.pslunofficial;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.facebook.Profile;

public class MainActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
    }

    public void schedulebtn(View v) {
        startActivity(new Intent(this, ScheduleActivity.class));
    }

    public void teamsbtn(View v) {
        startActivity(new Intent(this, TeamActivity.class));
    }

    public void pointsbtn(View v) {
        startActivity(new Intent(this, PointsActivity.class));
    }

    public void rulesbtn(View v) {
        startActivity(new Intent(this, RulesActivity.class));
    }

    public void fantasybtn(View v) {
        startActivity(new Intent(this, FBActivity.class));
    }

    public void profilebtn(View v) {
        startActivity(new Intent(this, fantasypage1.class));
    }

    public void leaderboardbtn(View v) {
        // The profile is null when no Facebook user is signed in.
        Profile profile = Profile.getCurrentProfile();
        Intent i = new Intent(this, LeaderBoardActivity.class);
        // Without a profile the extra is an empty string, so the leaderboard screen always
        // receives a String under FBID rather than null.
        i.putExtra("FBID", profile != null ? profile.getId() : "");
        startActivity(i);
    }
}
