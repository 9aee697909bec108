/*
 * Exercises team selection against the running backend. Each test starts the SDK and the backend
 * before it runs, and signs out and stops the backend afterwards. open builds the screen and waits
 * until the players grid has an adapter and the progress dialog is gone; buy clicks a row's Buy or
 * Sell button by grid position. The tests check the team list, prices and cash as players are
 * bought and sold, the budget and eleven-player rules, saving and reloading a team, a save that
 * fails after the backend is stopped, and a saved id that matches no listed player. Without a
 * signed-in profile, the screen must close before loading.
 */
package com.vallano.pslunofficial;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import java.net.URL;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class fantasypage2Test {

    // Places in the players grid (stubs/players.tsv order), by category
    static final int[] PLATINUM = {0, 1, 5, 6, 10, 11, 15, 16, 20, 21, 25, 26};
    /**
     * Places 2, 7, 12 and so on belong to neither array, so these tests never buy them.
     */
    static final int[] SILVER_AND_EMERGING = {3, 4, 8, 9, 13, 14, 18, 19, 23, 24, 28, 29};

    /**
     * open sets this field and grid, and the helpers below read them, so open must run first in
     * any test that uses the helpers.
     */
    fantasypage2 page;
    GridView grid;

    @Before
    public void start() throws Exception {
        FacebookSignIn.startSdk();
        Backend.start("stubs");
    }

    @After
    public void stop() throws Exception {
        FacebookSignIn.signOut();
        Backend.stop();
    }

    void open() throws Exception {
        page = Robolectric.buildActivity(fantasypage2.class).setup().get();
        grid = (GridView) page.findViewById(R.id.teamgridselect);
        // The load counts as finished only when the adapter is set and the dialog is gone. A
        // second open replaces page and grid with the new screen's.
        Screen.waitUntil(() -> grid.getAdapter() != null && !page.progress.isShowing());
    }

    // The Buy or Sell button of the player at this place in the grid
    Button buySell(int position) {
        // Each call builds a fresh row view, so the button text shows the current state, not a
        // state captured earlier.
        return (Button) grid.getAdapter().getView(position, null, grid).findViewById(R.id.buttonbuysell);
    }

    void buy(int... positions) {
        // Buttons toggle: clicking an owned player's button sells that player, as the second
        // buy(0) in the first test shows.
        for (int position : positions) buySell(position).performClick();
    }

    String text(int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    @Test
    public void buysSellsAndSavesATeamThatLoadsAgain() throws Exception {
        FacebookSignIn.signIn();
        open();
        // No team has been saved for this profile yet, so loading one reports that.
        assertEquals("team not found", ShadowToast.getTextOfLatestToast());
        // Place 0 is priced at 1,000,000 and shows Buy before any purchase.
        assertEquals("Shadab Khan\nAll Rounder, \nIslamabad United\nPrice: $ 1,000,000\nBuy\n",
                Screen.text(grid.getAdapter().getView(0, null, grid)));

        // Two buys: 1,000,000 + 500,000 = 1,500,000 spent, leaving 10,000,000 − 1,500,000 =
        // 8,500,000 in cash.
        buy(0, 3);
        assertEquals("1. Shadab Khan\n2. Faheem Ashraf\n", text(R.id.textView19));
        assertEquals("$ 1000000\n$ 500000\n", text(R.id.textView20));
        assertEquals("$ 1500000", text(R.id.textView21));
        assertEquals("$ 8500000", text(R.id.tv_cash));
        assertEquals("Sell", buySell(0).getText().toString());

        // Selling place 0 refunds its price: 8,500,000 + 1,000,000 = 9,500,000. The remaining
        // player is renumbered 1.
        buy(0);
        assertEquals("1. Faheem Ashraf\n", text(R.id.textView19));
        assertEquals("$ 9500000", text(R.id.tv_cash));
        assertEquals("Buy", buySell(0).getText().toString());

        // Ten more buys added to the one player still held make 11.
        buy(4, 8, 9, 13, 14, 18, 19, 23, 24, 28);
        String team = text(R.id.textView19);
        assertTrue(team, team.endsWith("\n11. Junaid Khan\n"));
        Screen.click(page, "Save Team");
        // The save is confirmed by a dialog, not a toast, so the wait looks for the dialog's text.
        Screen.waitUntil(() -> ShadowDialog.getLatestDialog() != null
                && Screen.text(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("Team Saved"));

        // Reopening builds a new screen that loads the team from the backend, so matching text
        // shows the save made the round trip.
        open();
        assertEquals(team, text(R.id.textView19));
        assertEquals("$ 4250000", text(R.id.textView21));
        // The last player bought shows as owned again after the reload.
        assertEquals("Sell", buySell(28).getText().toString());
    }

    @Test
    public void teamSelectionRules() throws Exception {
        FacebookSignIn.signIn();
        open();

        // the budget: ten platinum players spend all $10,000,000
        buy(PLATINUM[0], PLATINUM[1], PLATINUM[2], PLATINUM[3], PLATINUM[4], PLATINUM[5], PLATINUM[6], PLATINUM[7], PLATINUM[8], PLATINUM[9]);
        assertEquals("$ 0", text(R.id.tv_cash));
        buy(SILVER_AND_EMERGING[0]);
        assertEquals("You do not have enough money to buy this player.", ShadowToast.getTextOfLatestToast());
        // The team list has one line per player, so splitting on newlines counts the players; 10
        // means the refused buy added nothing.
        assertEquals(10, text(R.id.textView19).split("\n").length);

        // Save with fewer than 11
        Screen.click(page, "Save Team");
        // No wait is needed here: the click must show this toast at once, without a request.
        assertEquals("You must first buy 11 players to complete your team.", ShadowToast.getTextOfLatestToast());

        // the 11-player cap
        buy(PLATINUM[0], PLATINUM[1], PLATINUM[2], SILVER_AND_EMERGING[0], SILVER_AND_EMERGING[1]);
        // Clicking three owned platinum places sells them and frees 3,000,000; with the two
        // cheaper buys the count is 10 − 3 + 2 = 9.
        assertEquals(9, text(R.id.textView19).split("\n").length);
        buy(SILVER_AND_EMERGING[2], SILVER_AND_EMERGING[3]);
        // 9 + 2 = 11, the cap.
        assertEquals(11, text(R.id.textView19).split("\n").length);
        buy(SILVER_AND_EMERGING[4]);
        // Four buys of at most 500,000 each leave at least 1,000,000 of the freed 3,000,000, so
        // this refusal comes from the cap, not the budget.
        assertEquals("You have already selected 11 players, sell some before buying more.", ShadowToast.getTextOfLatestToast());
        assertEquals(11, text(R.id.textView19).split("\n").length);
    }

    @Test
    public void aSaveThatFailsIsNotReportedAsSaved() throws Exception {
        FacebookSignIn.signIn();
        open();
        // Eleven players, so the save passes the count check and goes out over the network.
        buy(0, 3, 4, 8, 9, 13, 14, 18, 19, 23, 24);
        // After this, nothing listens on port 80, so the save request fails to connect.
        Backend.stop();
        Screen.click(page, "Save Team");
        // The wait is on the dialog, because a failed save must also dismiss the progress dialog.
        Screen.waitUntil(() -> !page.progress.isShowing());

        assertEquals("Your team could not be saved, please check your internet connection and try again.", ShadowToast.getTextOfLatestToast());
        // The latest dialog is still the progress dialog, so no success dialog was shown.
        assertEquals(page.progress, ShadowDialog.getLatestDialog());
        // The unsaved team stays on screen.
        assertEquals(11, text(R.id.textView19).split("\n").length);
    }

    @Test
    public void aSavedPlayerNoLongerListedIsLeftOut() throws Exception {
        FacebookSignIn.signIn();
        // Saves a team straight through the backend for profile 123, with only slots c and d set,
        // to 101 and 999; the backend fills the other nine slots with 0.
        new URL("http://psl-fantasy.example/psl18/saveteam.php?b=123&c=101&d=999").openStream().close();
        open();

        // Of the saved ids, only the one that matches a listed player may be shown.
        assertEquals("1. Shadab Khan\n", text(R.id.textView19));
        // Only that player is charged: 10,000,000 − 1,000,000 = 9,000,000.
        assertEquals("$ 9000000", text(R.id.tv_cash));
    }

    @Test
    public void saysSoWhenThePlayersCannotBeRead() throws Exception {
        // The backend started before the test holds port 80, so it is stopped before a server
        // answering with HTML takes the port.
        Backend.stop();
        FacebookSignIn.signIn();
        HttpServer server = Backend.answer("<html>Service Unavailable</html>");
        try {
            page = Robolectric.buildActivity(fantasypage2.class).setup().get();
            Screen.waitUntil(() -> ShadowToast.getLatestToast() != null);

            assertEquals("Failed to fetch data!", ShadowToast.getTextOfLatestToast());
            // With the reply unreadable, no adapter is set on the grid.
            assertNull(((GridView) page.findViewById(R.id.teamgridselect)).getAdapter());
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void notSignedInTheScreenClosesWithoutLoading() {
        // No one is signed in, so the screen must finish during setup.
        page = Robolectric.buildActivity(fantasypage2.class).setup().get();

        assertTrue(page.isFinishing());
        // No dialog was shown, so the screen closed before it began loading.
        assertNull(ShadowDialog.getLatestDialog());
    }
}
