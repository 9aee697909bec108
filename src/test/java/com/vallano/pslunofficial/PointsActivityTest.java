/*
 * Checks the points table screen against three backend answers: the bundled points data, a data
 * folder with no points file, and a JSON body without the table key. Each test builds the screen
 * and pumps the main looper until an adapter or a toast appears, then checks the rows or the
 * message. A temporary folder rule supplies the empty data folder, so in that test the backend
 * starts with no rows.
 */
package com.vallano.pslunofficial;

import static org.junit.Assert.assertEquals;

import android.widget.ListView;

import com.sun.net.httpserver.HttpServer;

import java.io.File;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PointsActivityTest {

    /**
     * JUnit creates a fresh empty folder for each test and deletes it afterwards.
     */
    @Rule
    public TemporaryFolder emptyData = new TemporaryFolder();

    @Test
    public void showsOneRowPerTeamWithEveryColumn() throws Exception {
        Backend.start("stubs");
        try {
            PointsActivity activity = Robolectric.buildActivity(PointsActivity.class).setup().get();
            ListView list = (ListView) activity.findViewById(R.id.list);
            // The fetch is asynchronous; this waits for an adapter for up to 20 seconds rather
            // than sleeping for a fixed time.
            Screen.waitUntil(() -> list.getAdapter() != null);

            // One row per team, six in all.
            assertEquals(6, list.getAdapter().getCount());
            // Each row's text lists its columns in view order, one per line. Checking the first
            // and last rows pins the order by position.
            assertEquals("1\nQuetta Gladiators\n10\n7\n3\n0\n0\n14\n+0.782\n", Screen.text(list.getAdapter().getView(0, null, list)));
            assertEquals("6\nLahore Qalandars\n10\n3\n7\n0\n0\n6\n-0.643\n", Screen.text(list.getAdapter().getView(5, null, list)));
        } finally {
            Backend.stop();
        }
    }

    @Test
    public void saysSoWhenTheTableIsEmpty() throws Exception {
        // The empty folder has no points.tsv, so the backend reads no rows and answers with an
        // empty table array.
        Backend.start(emptyData.getRoot().getPath());
        try {
            PointsActivity activity = Robolectric.buildActivity(PointsActivity.class).setup().get();
            Screen.waitUntil(() -> ShadowToast.getLatestToast() != null);

            assertEquals("stats not found", ShadowToast.getTextOfLatestToast());
            // The adapter is set but holds no rows.
            assertEquals(0, ((ListView) activity.findViewById(R.id.list)).getAdapter().getCount());
        } finally {
            Backend.stop();
        }
    }

    @Test
    public void saysSoWhenTheAnswerHoldsNoTable() throws Exception {
        // The reply is valid JSON without the table key, and it must bring a different toast from
        // the one for an empty table.
        HttpServer server = Backend.answer("{\"error\":\"maintenance\"}");
        try {
            PointsActivity activity = Robolectric.buildActivity(PointsActivity.class).setup().get();
            Screen.waitUntil(() -> ShadowToast.getLatestToast() != null);

            assertEquals("Failed to fetch data!", ShadowToast.getTextOfLatestToast());
            assertEquals(0, ((ListView) activity.findViewById(R.id.list)).getAdapter().getCount());
        } finally {
            server.stop(0);
        }
    }
}
