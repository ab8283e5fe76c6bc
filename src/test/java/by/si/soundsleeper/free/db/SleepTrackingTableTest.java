/*
 * Inserts one awake state while the sleep_tracking setting is off and one asleep state after
 * turning it on. It checks that only the second was stored and passed to the listener. The insert
 * is waited on through BackgroundWork.waitFor, and the main looper is idled afterwards, before the
 * table is read back.
 */
package by.si.soundsleeper.free.db;

import static by.si.soundsleeper.free.BackgroundWork.waitFor;
import static org.junit.Assert.assertEquals;

import by.si.soundsleeper.free.model.SleepTrackingState;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import tarrk.framework.android.config.Settings;

/** Job 11: states are dropped while sleep tracking is off, stored and reported while it is on. */
@RunWith(RobolectricTestRunner.class)
public class SleepTrackingTableTest {
    @Test
    public void dropsStatesWhileTrackingIsOffAndStoresThemWhileOn() throws Exception {
        SleepTrackingTable table = DatabaseHelper.getInstance().getSleepTrackingTable();
        List<Integer> reported = new ArrayList<>();
        table.setTrackingStatesListener(state -> reported.add(state.state));
        // Counted first, so the check holds whatever rows the table already had.
        int count = table.selectAll().length;

        // Sleep tracking is off at this point, so this insert must leave no row and no report.
        table.insertAwakeState();
        Settings.putBoolean("sleep_tracking", true);
        table.insertAsleepState();
        // Polls until the listener has been called; the idle then runs anything posted back to the
        // main thread.
        waitFor(() -> !reported.isEmpty());
        ShadowLooper.idleMainLooper();
        SleepTrackingState[] states = table.selectAll();
        assertEquals(count + 1, states.length);
        // The new row sits at index count, the first one past the old rows. 102 is the state value
        // the asleep insert stores.
        assertEquals(102, states[count].state);
        assertEquals(List.of(102), reported);
        // Cleared so the listener and its list are not kept by the shared table after the test.
        table.setTrackingStatesListener(null);
    }
}
