/*
 * Checks the team squads screen. With the backend running, the spinner must list the teams, and
 * choosing one must fill the grid with that squad's rows of stats. With no backend, or with an
 * HTML page in place of JSON, the screen must show a failure toast. The last test replaces
 * AsyncTask's executor so the fetch waits in a list; it closes the screen while the fetch is
 * pending and runs it afterwards. That checks that leaving dismisses the progress dialog and that
 * the late answer shows nothing.
 */
package com.vallano.pslunofficial;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.GridView;
import android.widget.Spinner;

import com.sun.net.httpserver.HttpServer;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class TeamActivityTest {

    @Test
    public void showsTheChosenTeamsSquad() throws Exception {
        Backend.start("stubs");
        try {
            TeamActivity activity = Robolectric.buildActivity(TeamActivity.class).setup().get();
            Spinner spinner = (Spinner) activity.findViewById(R.id.spinner);
            GridView grid = (GridView) activity.findViewById(R.id.teamgrid);
            // The squads count as loaded once the spinner has an adapter; the grid is not checked
            // until a team is chosen.
            Screen.waitUntil(() -> spinner.getAdapter() != null);

            // Six teams; checking index 0 and index 5 pins both ends of the list.
            assertEquals(6, spinner.getAdapter().getCount());
            assertEquals("Islamabad United", spinner.getAdapter().getItem(0).toString());
            assertEquals("Multan Sultans", spinner.getAdapter().getItem(5).toString());

            // A spinner delivers its selection callback through the main looper, so the idle below
            // lets it run before the grid is read.
            spinner.setSelection(1);
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals("Karachi Kings", spinner.getSelectedItem().toString());
            // The chosen squad has five players in the backend's data.
            assertEquals(5, grid.getAdapter().getCount());
            // Each row lists the player's fields in view order, one per line, with "-" kept as
            // text.
            assertEquals("Babar Azam\nBatsman\nPlatinum\n34\n1098\n97\n40.7\n118.5\n0\n0.0\n-\n",
                    Screen.text(grid.getAdapter().getView(0, null, grid)));
            assertEquals("Umaid Asif\nBowler\nEmerging\n14\n30\n15\n7.5\n100.0\n15\n8.3\n3/22\n",
                    Screen.text(grid.getAdapter().getView(4, null, grid)));
        } finally {
            Backend.stop();
        }
    }

    @Test
    public void saysSoWhenTheSquadsCannotBeFetched() throws Exception {
        // No backend runs at this point, so the first fetch cannot connect.
        TeamActivity activity = Robolectric.buildActivity(TeamActivity.class).setup().get();
        Screen.waitUntil(() -> ShadowToast.getLatestToast() != null);

        assertEquals("Failed to fetch data!", ShadowToast.getTextOfLatestToast());

        // a server that answers with an error page in place of the squads
        ShadowToast.reset();
        // The reset above clears the first toast, so the wait below can only end on the second
        // screen's message.
        HttpServer server = Backend.answer("<html>Service Unavailable</html>");
        try {
            // A second screen, built in the same test only to start a fetch against the HTML
            // reply; its controller is not kept.
            Robolectric.buildActivity(TeamActivity.class).setup();
            Screen.waitUntil(() -> ShadowToast.getLatestToast() != null);
            assertEquals("Failed to fetch data!", ShadowToast.getTextOfLatestToast());
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void leavingWhileLoadingClosesTheDialogAndDropsTheAnswer() {
        // Tasks handed to the executor are collected here instead of running, so the fetch stays
        // pending until the test runs it.
        List<Runnable> fetches = new ArrayList<>();
        ShadowPausedAsyncTask.overrideExecutor(fetches::add);
        ActivityController<TeamActivity> controller = Robolectric.buildActivity(TeamActivity.class).setup();

        // The screen is left while the fetch is still pending, and its progress dialog must
        // already be dismissed.
        controller.pause().stop().destroy();
        assertFalse(controller.get().progress.isShowing());

        // the fetch ends only now, after the screen is gone
        fetches.forEach(Runnable::run);
        // Delivers the finished task's result to the main thread; the destroyed screen must then
        // show no toast.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(ShadowToast.getLatestToast());
    }
}
