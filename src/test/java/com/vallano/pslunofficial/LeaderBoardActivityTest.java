/*
 * Checks the leaderboard screen against the backend's fantasy data, and against a reply that has
 * no leaderboard in it. The screen is opened with a Facebook id in its intent. The first test
 * waits for the grid to fill, then checks the rank line and the rows in falling score order. A
 * JSON reply without the leaderboard key must bring a failure toast and leave the grid empty.
 */
package com.vallano.pslunofficial;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.GridView;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LeaderBoardActivityTest {

    @Test
    public void ranksThePlayersByScore() throws Exception {
        FacebookSignIn.startSdk();
        Backend.start("stubs");
        try {
            LeaderBoardActivity activity = Robolectric.buildActivity(LeaderBoardActivity.class,
                    new Intent().putExtra("FBID", "1002")).setup().get();
            GridView grid = (GridView) activity.findViewById(R.id.gridView);
            // The fetch is asynchronous, so waiting on the adapter count keeps the test from
            // reading an empty grid.
            Screen.waitUntil(() -> grid.getAdapter().getCount() > 0);

            assertEquals("You are currently ranked 2 out of 3 players", ((TextView) activity.findViewById(R.id.textView27)).getText().toString());
            // Rows run from the highest score down: 412, then 388, then 275. Each row's text is
            // the name, then the score.
            assertEquals("Usman Tariq\n412\n", Screen.text(grid.getAdapter().getView(0, null, grid)));
            assertEquals("Ayesha Malik\n388\n", Screen.text(grid.getAdapter().getView(1, null, grid)));
            assertEquals("Bilal Ahmed\n275\n", Screen.text(grid.getAdapter().getView(2, null, grid)));
        } finally {
            Backend.stop();
        }
    }

    @Test
    public void saysSoWhenTheAnswerHoldsNoLeaderboard() throws Exception {
        // The reply is valid JSON that lacks the leaderboard key, so only the missing key can
        // cause the failure.
        HttpServer server = Backend.answer("{\"error\":\"maintenance\"}");
        try {
            LeaderBoardActivity activity = Robolectric.buildActivity(LeaderBoardActivity.class,
                    new Intent().putExtra("FBID", "1002")).setup().get();
            Screen.waitUntil(() -> ShadowToast.getLatestToast() != null);

            assertEquals("Failed to fetch data!", ShadowToast.getTextOfLatestToast());
            assertEquals(0, ((GridView) activity.findViewById(R.id.gridView)).getAdapter().getCount());
        } finally {
            // Stopping with no delay frees port 80 for the next test.
            server.stop(0);
        }
    }
}
