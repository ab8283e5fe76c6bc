/*
 * Calls the SleepTrackingManager singleton directly, without an activity. It checks how stored
 * states are grouped into nights, how nights are labelled and excluded, and how one night's chart
 * is filled. Excluded nights live in Settings under excluded_dates, so adding them changes what
 * later splits return. Timestamps come from at, in the default time zone. Colours are read back
 * from a 1440-pixel-wide bitmap, one pixel per minute.
 */
package by.si.soundsleeper.free.managers;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import androidx.core.content.ContextCompat;

import by.si.soundsleeper.free.R;
import by.si.soundsleeper.free.model.SleepTrackingItem;
import by.si.soundsleeper.free.model.SleepTrackingState;
import by.si.soundsleeper.free.views.SleepTrackingItemView;

import java.util.ArrayList;
import java.util.GregorianCalendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import tarrk.framework.android.config.Settings;

/** Job 11: nights from noon to noon, excluded nights, minutes asleep and the per-minute chart. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SleepTrackingManagerTest {

    private final SleepTrackingManager manager = SleepTrackingManager.getInstance();

    @Test
    public void splitsStatesIntoNightsNewestFirstSkippingExcludedNights() {
        // A night runs from noon to the next noon: 22:00 and 11:59 the next morning share a label,
        // while 12:00 starts the next night. A night that crosses a month end names both months
        // around a spaced dash.
        assertEquals("Jan 4-5", manager.getLabelForTimeStamp(at(0, 4, 22, 0)));
        assertEquals("Jan 4-5", manager.getLabelForTimeStamp(at(0, 5, 11, 59)));
        assertEquals("Jan 5-6", manager.getLabelForTimeStamp(at(0, 5, 12, 0)));
        assertEquals("Feb 28 - Mar 1", manager.getLabelForTimeStamp(at(2, 1, 3, 0)));
        assertEquals("Jan 31 - Feb 1", manager.getLabelForTimeStamp(at(0, 31, 22, 0)));

        SleepTrackingState a = new SleepTrackingState(101, at(0, 4, 22, 0));
        SleepTrackingState b = new SleepTrackingState(102, at(0, 5, 3, 0));
        SleepTrackingState c = new SleepTrackingState(101, at(0, 5, 13, 0));
        SleepTrackingState d = new SleepTrackingState(102, at(0, 6, 11, 59));
        SleepTrackingState e = new SleepTrackingState(101, at(0, 6, 12, 0));
        SleepTrackingState[] states = {a, b, c, d, e};
        // a and b fall in one night, c and d in the next (13:00 to 11:59), and e at 12:00 opens a
        // third. Nights come newest first, and position is the index in that list, so the oldest
        // is 2.
        ArrayList<SleepTrackingItem> nights = manager.splitStatesOnGraphs(states);
        assertEquals(3, nights.size());
        assertArrayEquals(new SleepTrackingState[]{e}, nights.get(0).states);
        assertArrayEquals(new SleepTrackingState[]{c, d}, nights.get(1).states);
        assertArrayEquals(new SleepTrackingState[]{a, b}, nights.get(2).states);
        assertEquals(2, nights.get(2).position);

        // A repeated label is stored once, and labels are joined by commas in the order added.
        manager.addExcludedDate("Jan 5-6");
        manager.addExcludedDate("Jan 5-6");
        manager.addExcludedDate("Jan 6-7");
        assertEquals("Jan 5-6,Jan 6-7", Settings.getString("excluded_dates", ""));
        nights = manager.splitStatesOnGraphs(states);
        // Excluding two nights leaves only the oldest, renumbered to position 0; null input gives
        // an empty list rather than an exception.
        assertEquals(1, nights.size());
        assertArrayEquals(new SleepTrackingState[]{a, b}, nights.get(0).states);
        assertEquals(0, nights.get(0).position);
        assertTrue(manager.splitStatesOnGraphs(null).isEmpty());
    }

    @Test
    public void chartCountsMinutesAsleepAndColoursOneBarPerMinuteFromNoon() {
        SleepTrackingItemView view = new SleepTrackingItemView(RuntimeEnvironment.getApplication());
        // 101 is drawn as awake and 102 as asleep. Asleep runs from 22:30 to 01:45, which is 195
        // minutes and gives 3h 15min; the final 102 at 02:00 adds nothing to the total.
        manager.drawChart(view, new SleepTrackingState[]{
                new SleepTrackingState(101, at(0, 10, 22, 0)),
                new SleepTrackingState(102, at(0, 10, 22, 30)),
                new SleepTrackingState(101, at(0, 11, 1, 45)),
                new SleepTrackingState(102, at(0, 11, 2, 0))});
        assertEquals("3h 15min", view.getSleepTime().getText().toString());
        assertEquals("Jan 10-11", view.getDate().getText().toString());

        View graph = view.getGraph();
        // Width 1440 with minute 0 at noon puts 22:00 at x 600, 22:30 at 630, 01:45 at 825 and
        // 02:00 at 840. Bars before the first state are unknown, and the last state is drawn only
        // through minute 849, ten bars, before unknown resumes.
        graph.layout(0, 0, 1440, 10);
        Bitmap bitmap = Bitmap.createBitmap(1440, 10, Bitmap.Config.ARGB_8888);
        graph.draw(new Canvas(bitmap));
        int unknown = color(R.color.unknown), awake = color(R.color.awake), asleep = color(R.color.asleep);
        int[] minutes = {0, 599, 600, 629, 630, 824, 825, 839, 840, 849, 850, 1439};
        int[] colors = {unknown, unknown, awake, awake, asleep, asleep, awake, awake, asleep, asleep, unknown, unknown};
        for (int i = 0; i < minutes.length; i++) {
            assertEquals("minute " + minutes[i], colors[i], bitmap.getPixel(minutes[i], 9));
        }

        // Asleep from 23:00 to 23:45 gives 45 min; under one hour the hours part is left out.
        manager.drawChart(view, new SleepTrackingState[]{
                new SleepTrackingState(102, at(0, 10, 23, 0)),
                new SleepTrackingState(101, at(0, 10, 23, 45))});
        assertEquals("45 min", view.getSleepTime().getText().toString());
    }

    /**
     * Month is zero-based as in GregorianCalendar, so 0 is January and 2 is March; the year is
     * fixed so labels do not depend on when the test runs.
     */
    private static long at(int month, int day, int hour, int minute) {
        return new GregorianCalendar(2023, month, day, hour, minute).getTimeInMillis();
    }

    private static int color(int id) {
        return ContextCompat.getColor(RuntimeEnvironment.getApplication(), id);
    }
}
