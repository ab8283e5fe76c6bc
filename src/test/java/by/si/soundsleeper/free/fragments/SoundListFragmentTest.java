/*
 * Opens MainActivity with one extra recording in the sound table and checks the sound list's order
 * and sections, then checks that tapping a row opens its details. Each row is turned into text
 * with the details test's text helper and joined, so one string comparison covers every header and
 * sound.
 */
package by.si.soundsleeper.free.fragments;

import static by.si.soundsleeper.free.BackgroundWork.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.ListAdapter;
import android.widget.ListView;

import by.si.soundsleeper.free.MainActivity;
import by.si.soundsleeper.free.R;
import by.si.soundsleeper.free.db.DatabaseHelper;
import by.si.soundsleeper.free.model.Sound;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import tarrk.framework.android.config.Settings;

/** Job 2: sound list in category sections; a row opens the details of its sound. */
@RunWith(RobolectricTestRunner.class)
public class SoundListFragmentTest {
    @Test
    public void listShowsSoundsInSectionsAndRowOpensDetails() throws Exception {
        DatabaseHelper.getInstance().getSoundTable().insert(new Sound("night"));
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ListView list = activity.findViewById(android.R.id.list);
        // The adapter is set after the view exists, so the test waits for it.
        waitFor(() -> list.getAdapter() != null);

        ListAdapter adapter = list.getAdapter();
        StringBuilder rows = new StringBuilder();
        int rain = -1;
        for (int i = 0; i < adapter.getCount(); i++) {
            String row = SoundDetailsFragmentTest.text(adapter.getView(i, null, list));
            // Disabled rows are headers and are followed by a colon, enabled sound rows by a
            // comma; the inserted recording appears as Night, after MY SOUNDS:.
            rows.append(row).append(adapter.isEnabled(i) ? "," : ":");
            // Keeps the index of the last row reading exactly Rain; it stays -1 if there is none,
            // and the click below then fails.
            rain = row.equals("Rain") ? i : rain;
        }
        assertEquals("MY SOUNDS:Night,SOOTHING:Hair Dryer,Hush,Shhhh,Vacuum Cleaner,Womb,"
                + "STEADY:Car Ride,Fan,Mountain River,Rain,AMBIENT:Market,Ocean,Pond,"
                + "NATURE:Bubbling Brook,Fireplace,Seashore,Thunderstorm,", rows.toString());

        // A view newly made by the adapter is clicked, so the row view's own click handling, not a
        // ListView item callback, has to open the details.
        adapter.getView(rain, null, list).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container)
                instanceof SoundDetailsFragment);
        assertEquals(((Sound) adapter.getItem(rain)).id, Settings.getInt("current_sound_id"));
        assertEquals("Rain", activity.toolbarTitle.getText().toString());
    }
}
