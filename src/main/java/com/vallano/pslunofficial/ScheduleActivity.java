/*
 * Shows a fixed fixture list in a grid. The six static arrays are parallel tables, 34 entries
 * each, where index i describes match i: the first team, second team, date, venue and one image
 * per side. onCreate inflates the layout, finds the grid and hands all six arrays to a
 * CustomAdapter, which builds the grid cells. Adding or removing a match means editing the same
 * index in every array.
 */
package com.vallano.pslunofficial;

import android.app.Activity;
import android.os.Bundle;
import android.widget.GridView;

public class ScheduleActivity extends Activity {

    /**
     * Assigned only in onCreate once the layout is inflated, so it is null before then.
     */
    GridView gridview;
    /**
     * First team of each match. Every entry ends in a space, unlike TeamB. Indices 30 to 33 hold
     * playoff stage labels with seed or winner placeholders instead of team names.
     */
    public static String[] TeamA={
            "Islamabad United ",
            "Multan Sultans ",
            "Peshawar Zalmi ",
            "Islamabad United ",
            "Lahore Qalandars ",
            "Islamabad United ",
            "Peshawar Zalmi ",
            "Quetta Gladiators ",
            "Peshawar Zalmi ",
            "Multan Sultans ",
            "Islamabad United ",
            "Quetta Gladiators ",
            "Islamabad United ",
            "Peshawar Zalmi ",
            "Quetta Gladiators ",
            "Multan Sultans ",
            "Lahore Qalandars ",
            "Karachi Kings ",
            "Multan Sultans ",
            "Karachi Kings ",
            "Peshawar Zalmi ",
            "Multan Sultans ",
            "Quetta Gladiators ",
            "Karachi Kings ",
            "Lahore Qalandars ",
            "Quetta Gladiators ",
            "Lahore Qalandars ",
            "Karachi Kings ",
            "Lahore Qalandars ",
            "Karachi Kings ",
            "Eliminator 1\u00a0\u00a0- #3 ",
            "Qualifier - #1 ",
            "Eliminator 2 - #E1-Winner",
            "FINAL - #Q-Winner"


    };

    /**
     * Second team of each match, aligned by index with TeamA. For example, index 0 pairs TeamA[0]
     * "Islamabad United " with "Lahore Qalandars". The last four entries are seed or winner
     * placeholders for the playoff rows.
     */
    public static String[] TeamB={
            "Lahore Qalandars",
            "Karachi Kings",
            "Quetta Gladiators",
            "Multan Sultans",
            "Karachi Kings",
            "Quetta Gladiators",
            "Lahore Qalandars",
            "Multan Sultans",
            "Karachi Kings",
            "Lahore Qalandars",
            "Peshawar Zalmi",
            "Lahore Qalandars",
            "Karachi Kings",
            "Multan Sultans",
            "Karachi Kings",
            "Islamabad United",
            "Quetta Gladiators",
            "Islamabad United",
            "Peshawar Zalmi",
            "Lahore Qalandars",
            "Islamabad United",
            "Quetta Gladiators",
            "Peshawar Zalmi",
            "Multan Sultans",
            "Peshawar Zalmi",
            "Islamabad United",
            "Islamabad United",
            "Quetta Gladiators",
            "Multan Sultans",
            "Peshawar Zalmi",
            "#4",
            "#2",
            "#Q-Loser",
            "#E2-Winner"

    };

    /**
     * Kick-off time for each match, written as month/day/two-digit year and then 24-hour time. The
     * array has 34 entries, so it lines up with TeamA and TeamB; an extra or missing entry would
     * shift every later match.
     */
    public static String[] dates={
            "02/14/19 21:00:00",
            "02/15/19 17:00:00",
            "02/15/19 21:00:00",
            "02/16/19 17:00:00",
            "02/16/19 21:00:00",
            "02/17/19 17:00:00",
            "02/17/19 21:00:00",
            "02/20/19 21:00:00",
            "02/21/19 21:00:00",
            "02/22/19 17:00:00",
            "02/22/19 21:00:00",
            "02/23/19 17:00:00",
            "02/23/19 21:00:00",
            "02/24/19 17:00:00",
            "02/24/19 21:00:00",
            "02/26/19 21:00:00",
            "02/27/19 17:00:00",
            "02/27/19 21:00:00",
            "02/28/19 17:00:00",
            "02/28/19 21:00:00",
            "03/01/19 17:00:00",
            "03/01/19 21:00:00",
            "03/04/19 17:00:00",
            "03/04/19 21:00:00",
            "03/05/19 17:00:00",
            "03/05/19 21:00:00",
            "03/09/19 19:00:00",
            "03/10/19 19:00:00",
            "03/11/19 14:00:00",
            "03/11/19 19:00:00",
            "03/13/19 19:00:00",
            "03/14/19 19:00:00",
            "03/15/19 19:00:00",
            "03/17/19 19:00:00",





    };

    /**
     * Venue for each match by index. The runs are 7 Dubai, 8 Sharjah, 7 Dubai, 4 Abu Dhabi and 8
     * Karachi, 34 in all.
     */
    public static String[] Venue={
            "Dubai",
            "Dubai",
            "Dubai",
            "Dubai",
            "Dubai",
            "Dubai",
            "Dubai",
            "Sharjah",
            "Sharjah",
            "Sharjah",
            "Sharjah",
            "Sharjah",
            "Sharjah",
            "Sharjah",
            "Sharjah",
            "Dubai",
            "Dubai",
            "Dubai",
            "Dubai",
            "Dubai",
            "Dubai",
            "Dubai",
            "Abu Dhabi",
            "Abu Dhabi",
            "Abu Dhabi",
            "Abu Dhabi",
            "Karachi",
            "Karachi",
            "Karachi",
            "Karachi",
            "Karachi",
            "Karachi",
            "Karachi",
            "Karachi",

    };

    /**
     * Image resource for each TeamA entry. For the first 30 slots, the resource follows the team
     * named at the same index of TeamA. The four playoff slots use the launcher icon.
     */
    public static int[] imageA = {

            R.mipmap.teami, R.mipmap.teamm, R.mipmap.teamp, R.mipmap.teami, R.mipmap.teaml,
            R.mipmap.teami, R.mipmap.teamp, R.mipmap.teamq, R.mipmap.teamp, R.mipmap.teamm,
            R.mipmap.teami, R.mipmap.teamq, R.mipmap.teami, R.mipmap.teamp, R.mipmap.teamq,
            R.mipmap.teamm, R.mipmap.teaml, R.mipmap.teamk, R.mipmap.teamm, R.mipmap.teamk,
            R.mipmap.teamp, R.mipmap.teamm, R.mipmap.teamq, R.mipmap.teamk, R.mipmap.teaml,
            R.mipmap.teamq, R.mipmap.teaml,  R.mipmap.teamk, R.mipmap.teaml, R.mipmap.teamk,
            R.mipmap.ic_launcher, R.mipmap.ic_launcher, R.mipmap.ic_launcher, R.mipmap.ic_launcher


    };

    /**
     * Image resource for each TeamB entry, matched by index in the same way as imageA. The last
     * four playoff slots also use the launcher icon.
     */
    public static int[] imageB = {

            R.mipmap.teaml, R.mipmap.teamk, R.mipmap.teamq, R.mipmap.teamm, R.mipmap.teamk,
            R.mipmap.teamq,R.mipmap.teaml, R.mipmap.teamm, R.mipmap.teamk, R.mipmap.teaml,
            R.mipmap.teamp, R.mipmap.teaml,R.mipmap.teamk, R.mipmap.teamm, R.mipmap.teamk,
            R.mipmap.teami,R.mipmap.teamq, R.mipmap.teami, R.mipmap.teamp, R.mipmap.teaml,
            R.mipmap.teami, R.mipmap.teamq, R.mipmap.teamp, R.mipmap.teamm, R.mipmap.teamp,
            R.mipmap.teami, R.mipmap.teami, R.mipmap.teamq, R.mipmap.teamm,  R.mipmap.teamp,
            R.mipmap.ic_launcher, R.mipmap.ic_launcher, R.mipmap.ic_launcher, R.mipmap.ic_launcher,


    };



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must come before findViewById, because the grid view exists only after this layout is
        // inflated.
        setContentView(R.layout.activity_schedule);

        gridview = (GridView) findViewById(R.id.customgrid);

        // Venue is passed before dates here, not in the order the fields are declared. Keep this
        // argument order in step with the CustomAdapter constructor's parameters.
        gridview.setAdapter(new CustomAdapter(this, TeamA, TeamB, Venue, dates, imageA, imageB));
    }
}
