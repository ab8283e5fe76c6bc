/*
 * Drives the sleep-tracking tab of MainActivity under Robolectric with native graphics, so chart
 * views paint real pixels that can be read back from a bitmap. The first test turns tracking on,
 * then plays and pauses a sound so the app stores states. It then rebuilds the activity and checks
 * the single night it charts. The second test checks that opening the tab appends a copy of the
 * last stored state and that the toolbar item opens a dialog. Both tests share Settings and the
 * DatabaseHelper singleton's table, so row counts are taken before each action rather than assumed
 * empty.
 */
package by.si.soundsleeper.free.fragments;

import static by.si.soundsleeper.free.BackgroundWork.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import by.si.soundsleeper.free.MainActivity;
import by.si.soundsleeper.free.R;
import by.si.soundsleeper.free.db.DatabaseHelper;
import by.si.soundsleeper.free.db.SleepTrackingTable;
import by.si.soundsleeper.free.managers.SleepTrackingManager;
import by.si.soundsleeper.free.model.SleepTrackingState;
import by.si.soundsleeper.free.views.SleepTrackingItemView;
import by.si.soundsleeper.free.views.SwitchItemView;

import com.google.android.material.tabs.TabLayout;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowView;

import tarrk.framework.android.config.Settings;

/** Job 11 sleep tracking: switch, stored states, one chart per night, tab duplication, help menu. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SleepTrackingFragmentTest {
    @Test
    public void trackingOnThenPlayedAndPausedSoundShowsTonightsChart() throws Exception {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        selectTab(activity, 1);
        SwitchItemView row = activity.findViewById(R.id.sleep_tracking_switch);
        // Tapping the whole row and tapping its inner switch must both flip the same setting,
        // checked after each of three taps.
        ShadowView.clickOn(row);
        assertTrue(Settings.getBoolean("sleep_tracking"));
        ShadowView.clickOn(row.getSwitch());
        assertFalse(Settings.getBoolean("sleep_tracking"));
        ShadowView.clickOn(row.getSwitch());
        assertTrue(Settings.getBoolean("sleep_tracking"));

        selectTab(activity, 0);
        ListView sounds = activity.findViewById(R.id.fragment_container).findViewById(android.R.id.list);
        sounds.getChildAt(1).performClick();
        ShadowLooper.idleMainLooper();
        SleepTrackingTable table = DatabaseHelper.getInstance().getSleepTrackingTable();
        // Rows already stored are counted before playback, so the wait below looks for at least
        // two new rows whatever earlier work left in the table.
        int count = table.selectAll().length;
        activity.findViewById(R.id.play_button).performClick();
        // Five seconds of looper time pass between play and pause, so playback is under way before
        // it is paused.
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        activity.findViewById(R.id.pause_button).performClick();
        waitFor(() -> table.selectAll().length >= count + 2);
        SleepTrackingState[] states = table.selectAll();
        // The newest stored row must have state 100 once both new rows are in.
        assertEquals(100, states[states.length - 1].state);
        // Every ImageButton in the toolbar is clicked before the first activity is taken through
        // pause, stop and destroy, so the relaunch below starts from a new instance.
        for (int i = 0; i < activity.toolbar.getChildCount(); i++) {
            if (activity.toolbar.getChildAt(i) instanceof ImageButton) {
                activity.toolbar.getChildAt(i).performClick();
            }
        }
        controller.pause().stop().destroy();

        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        selectTab(activity, 1);
        // The chart list is found inside the parent of the switch row, and its adapter is set
        // after the view exists, hence the wait.
        ListView graphs = ((View) activity.findViewById(R.id.sleep_tracking_switch).getParent()).findViewById(android.R.id.list);
        waitFor(() -> graphs.getAdapter() != null);
        ShadowLooper.idleMainLooper();
        // Only one night is charted, and the expected label is computed from the newest state's
        // timestamp, so the check does not depend on the clock of the run.
        assertEquals(1, graphs.getAdapter().getCount());
        SleepTrackingItemView night = (SleepTrackingItemView) graphs.getChildAt(0);
        assertEquals(SleepTrackingManager.getInstance().getLabelForTimeStamp(states[states.length - 1].timeStamp), night.getDate().getText().toString());
        // The states stored by this short play and pause must add no minutes asleep.
        assertEquals("0 min", night.getSleepTime().getText().toString());
        View graph = night.getGraph();
        // The graph is drawn into a bitmap of its laid-out size, and the bottom-middle pixel must
        // not be fully transparent, so a bar was painted there.
        Bitmap bitmap = Bitmap.createBitmap(graph.getWidth(), graph.getHeight(), Bitmap.Config.ARGB_8888);
        graph.draw(new Canvas(bitmap));
        assertNotEquals(0, Color.alpha(bitmap.getPixel(graph.getWidth() / 2, graph.getHeight() - 1)));
    }

    /**
     * Seeds a state of 102 with tracking on, then waits until the activity has set the help flag
     * before switching tabs, so the tab's own work runs after start-up.
     */
    @Test
    public void selectingTabDuplicatesLastKnownStateAndHelpShowsDialog() throws Exception {
        Settings.putBoolean("sleep_tracking", true);
        SleepTrackingTable table = DatabaseHelper.getInstance().getSleepTrackingTable();
        table.insert(new SleepTrackingState(102));
        int count = table.selectAll().length;
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(() -> Settings.getBoolean("show_sleep_tracking_help", false));
        selectTab(activity, 1);
        // Opening the tab must add exactly one row, at index count, and that row repeats the
        // seeded 102.
        waitFor(() -> table.selectAll().length == count + 1);
        assertEquals(102, table.selectAll()[count].state);

        // The toolbar menu item is triggered directly, and the newest dialog must show the
        // empty-state text.
        activity.toolbar.getMenu().performIdentifierAction(R.id.sleep_tracking, 0);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(activity.getString(R.string.sleep_tracking_empty), ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
    }

    /**
     * One second of looper time is allowed before the select so that start-up tasks posted with
     * delays have run, and the final idle runs whatever the selection posts.
     */
    private static void selectTab(MainActivity activity, int index) {
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        ((TabLayout) activity.findViewById(R.id.tabs)).getTabAt(index).select();
        ShadowLooper.idleMainLooper();
    }
}
