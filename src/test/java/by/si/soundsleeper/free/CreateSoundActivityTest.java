/*
 * Drives the create-sound screen from start to finish. It grants the microphone permission,
 * recreates the activity, records and deletes a take, records again, then replays, stops and
 * replays before pressing done. Finally it confirms that a custom sound named night is stored and
 * plays from MainActivity's list.
 */
package by.si.soundsleeper.free;

import static by.si.soundsleeper.free.BackgroundWork.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.view.Menu;
import android.view.View;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import by.si.soundsleeper.free.db.DatabaseHelper;
import by.si.soundsleeper.free.model.Sound;
import by.si.soundsleeper.free.sound.CustomMediaPlayer;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;

/** Job 7: after a rotation, record, delete the record, record again, replay, done mid-replay; the sound is listed and plays. */
@RunWith(RobolectricTestRunner.class)
public class CreateSoundActivityTest {
    @Test
    public void recordReplayDoneThenListedAndPlayable() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        // Every media source reports a 3000 ms duration, so playback of the recorded file can
        // start.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3000, 0));

        // recreate runs the rotation path, so every later step works on the recreated instance's
        // views and menu.
        ActivityController<CreateSoundActivity> controller = Robolectric.buildActivity(CreateSoundActivity.class).setup().recreate();
        CreateSoundActivity activity = controller.get();
        Menu menu = activity.toolbar.getMenu();
        View action = activity.findViewById(R.id.action_button);
        TextView time = activity.findViewById(R.id.duration_text);
        ((EditText) activity.findViewById(R.id.sound_name_input)).setText("night");

        // The first click starts recording. After 2.5 s of looper time the duration label has
        // moved off 00:00, and the second click stops the recording.
        action.performClick();
        ShadowLooper.idleMainLooper(2500, TimeUnit.MILLISECONDS);
        assertNotEquals("00:00", time.getText().toString());
        action.performClick();
        assertTrue(menu.findItem(R.id.delete_record).isVisible());
        menu.performIdentifierAction(R.id.delete_record, 0);
        // After the take is deleted, done is hidden again, so saving needs a new recording.
        assertFalse(menu.findItem(R.id.done_create_sound).isVisible());

        action.performClick();
        ShadowLooper.idleMainLooper(3500, TimeUnit.MILLISECONDS);
        action.performClick();
        assertTrue(menu.findItem(R.id.done_create_sound).isVisible());
        // The third click replays the take, the fourth stops the shared CustomMediaPlayer, and the
        // fifth starts it again, so done is pressed during playback.
        action.performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(CustomMediaPlayer.getInstance().isPlaying());
        action.performClick();
        assertFalse(CustomMediaPlayer.getInstance().isPlaying());
        action.performClick();
        ShadowLooper.idleMainLooper();
        menu.performIdentifierAction(R.id.done_create_sound, 0);

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        Sound saved = null;
        for (Sound sound : DatabaseHelper.getInstance().getSoundTable().selectAll()) {
            // The row is matched on fileName, which holds the name typed into the input.
            if ("night".equals(sound.fileName)) saved = sound;
        }
        assertNotNull(saved);
        assertFalse(saved.isPredefined);

        // Tears the create-sound activity down before MainActivity is built from the intent it
        // started.
        controller.pause().stop().destroy();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        // The list fills from worker threads, so the test polls for the row. The list shows the
        // title as Night, while the toolbar later shows night.
        waitFor(() -> findRow(main.findViewById(android.R.id.list), "Night") != null);
        findRow(main.findViewById(android.R.id.list), "Night").performClick();
        ShadowLooper.idleMainLooper();
        main.findViewById(R.id.play_button).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("night", main.toolbarTitle.getText().toString());
        assertTrue(CustomMediaPlayer.getInstance().isPlaying());
    }

    /**
     * Builds each row through the adapter instead of reading on-screen children, so rows outside
     * the visible area are found too. Returns null when there is no adapter or no matching title.
     */
    private static View findRow(ListView list, String title) {
        ListAdapter adapter = list.getAdapter();
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            View row = adapter.getView(i, null, list);
            TextView text = row.findViewById(R.id.title);
            if (text != null && title.equals(text.getText().toString())) return row;
        }
        return null;
    }
}
