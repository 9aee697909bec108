package com.vallano.pslunofficial;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.GridView;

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

        assertEquals(34, grid.getAdapter().getCount());
        View first = grid.getAdapter().getView(0, null, grid);
        assertEquals("Islamabad United   vs  Lahore Qalandars\nDubai\n02/14/19 21:00:00 PST\n", Screen.text(first));
    }
}
