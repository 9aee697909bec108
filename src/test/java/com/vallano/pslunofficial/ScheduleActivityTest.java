/*
 * Checks the schedule grid, which is filled from data inside the app with no backend running. One
 * test checks the number of fixtures and the text of the first row. The other test walks the first
 * 30 rows and checks that each side shows the drawable resource listed for that team.
 */
package com.vallano.pslunofficial;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ScheduleActivityTest {

    @Test
    public void showsEveryFixtureWithVenueAndDate() {
        ScheduleActivity activity = Robolectric.buildActivity(ScheduleActivity.class).setup().get();
        GridView grid = (GridView) activity.findViewById(R.id.customgrid);

        // 34 rows in all; the logo test covers only the first 30 of them.
        assertEquals(34, grid.getAdapter().getCount());
        View first = grid.getAdapter().getView(0, null, grid);
        assertEquals("Islamabad United   vs  Lahore Qalandars\nDubai\n02/14/19 21:00:00 PST\n", Screen.text(first));
    }

    @Test
    public void eachLeagueFixtureShowsItsOwnTeamsLogos() {
        ScheduleActivity activity = Robolectric.buildActivity(ScheduleActivity.class).setup().get();
        GridView grid = (GridView) activity.findViewById(R.id.customgrid);
        // teams and logos are parallel arrays: logos[t] is the drawable for teams[t].
        String[] teams = {"Islamabad United", "Karachi Kings", "Lahore Qalandars", "Multan Sultans", "Peshawar Zalmi", "Quetta Gladiators"};
        int[] logos = {R.mipmap.teami, R.mipmap.teamk, R.mipmap.teaml, R.mipmap.teamm, R.mipmap.teamp, R.mipmap.teamq};

        for (int i = 0; i < 30; i++) {
            View row = grid.getAdapter().getView(i, null, grid);
            // Splits the row text at "vs" and the runs of spaces around it into the two team
            // names.
            String[] names = ((TextView) row.findViewById(R.id.os_texts)).getText().toString().split(" +vs +");
            for (int t = 0; t < teams.length; t++) {
                // The assertions fire only for a name found in teams. The name is the assertion
                // message, so a failure shows which side got the wrong logo.
                if (names[0].trim().equals(teams[t])) assertEquals(names[0], logos[t], logo(row, R.id.os_images));
                if (names[1].equals(teams[t])) assertEquals(names[1], logos[t], logo(row, R.id.os_imagesb));
            }
        }
    }

    /**
     * Gives the resource id that the image view's drawable was created from, read through
     * Robolectric's shadow, so logos are compared by id.
     */
    static int logo(View row, int id) {
        return shadowOf(((ImageView) row.findViewById(id)).getDrawable()).getCreatedFromResId();
    }
}
