/*
 * Exercises the sound details screen through MainActivity: the play, pause and listen buttons, the
 * volume and duration bars, the favourite star and the timed end of a loop. Time moves only
 * through the idle helper, which steps the paused main looper in 10 ms slices, so fades and loop
 * ends fire at predictable points. The Microphone shadow feeds a chosen amplitude to the recorder,
 * which lets listening be triggered without sound. The activity is built once per test by open and
 * reused by later opens. The drag and text helpers are shared with other test classes.
 */
package by.si.soundsleeper.free.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.media.MediaRecorder;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Checkable;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import by.si.soundsleeper.free.MainActivity;
import by.si.soundsleeper.free.R;
import by.si.soundsleeper.free.db.DatabaseHelper;
import by.si.soundsleeper.free.model.Sound;
import by.si.soundsleeper.free.sound.AudioTrackPlayer;
import by.si.soundsleeper.free.sound.CustomMediaPlayer;
import by.si.soundsleeper.free.sound.ListeningManager;

import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaRecorder;
import org.robolectric.shadows.util.DataSource;

import tarrk.framework.android.config.Settings;

/** Jobs 3-6 on the sound details: play/pause/loop timer, volume/duration/fade-out, favourite, listen. */
@RunWith(RobolectricTestRunner.class)
public class SoundDetailsFragmentTest {

    /**
     * Created lazily by open, so a test that reopens a sound keeps the same activity and its
     * fragment stack.
     */
    private MainActivity activity;

    /**
     * Robolectric shadow for MediaRecorder, active only in the test that names it in its Config;
     * getMaxAmplitude returns whatever the test last stored.
     */
    @Implements(MediaRecorder.class)
    public static class Microphone extends ShadowMediaRecorder {
        /**
         * Static because Robolectric creates the shadow instance and the test cannot reach it.
         * Volatile so that a value written by the test thread is seen by any other thread reading
         * the recorder. makeNoise sets it to 20000 and back to 0.
         */
        static volatile int amplitude;

        @Implementation
        protected int getMaxAmplitude() {
            return amplitude;
        }
    }

    @Before
    public void setUp() {
        // Pauses the choreographer so frame callbacks follow the looper clock that idle advances,
        // not real time.
        ShadowChoreographer.setPaused(true);
    }

    @Test
    public void playPauseAndLoopEndForAssetAndRecording() {
        // A one-element array lets the create-listener lambda store the newest player shadow; by
        // the volume check it holds the player made for the recording.
        ShadowMediaPlayer[] media = new ShadowMediaPlayer[1];
        ShadowMediaPlayer.setCreateListener((player, shadow) -> media[0] = shadow);
        // With a 3000 ms loop, playback is still running 2500 ms after play, and by 3500 ms it has
        // stopped with the pause button checked.
        Settings.putLong("loop_duration", 3000L);
        open("rain");
        AudioTrackPlayer track = AudioTrackPlayer.getInstance();
        click(R.id.play_button);
        idle(100);
        assertTrue(track.isPlaying() && track.mFadeInTimerRunning && checked(R.id.play_button));
        // Pause does not stop at once: the track keeps playing while it fades out and has stopped
        // 2100 ms later.
        click(R.id.pause_button);
        assertTrue(track.isPlaying() && track.isPauseWithFadeOut() && checked(R.id.pause_button));
        idle(2100);
        assertFalse(track.isPlaying());

        click(R.id.play_button);
        idle(2500);
        assertTrue(track.isPlaying());
        idle(1000);
        assertFalse(track.isPlaying());
        assertTrue(checked(R.id.pause_button));

        Sound night = new Sound("night");
        DatabaseHelper.getInstance().getSoundTable().insert(night);
        // Registers a 60000 ms duration for the recording's file, since the shadow player needs
        // media info for a data source before it can prepare it.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(night.filePath), new ShadowMediaPlayer.MediaInfo(60000, 0));
        activity.showSoundListFragment();
        idle(1000);
        open("night");
        click(R.id.play_button);
        idle(2500);
        assertTrue(CustomMediaPlayer.getInstance().isPlaying());
        // At 2500 ms into the loop the recording plays with a left volume within 0.05 of 0.3; 600
        // ms later, past the 3000 ms loop, it has stopped.
        assertEquals(0.3f, media[0].getLeftVolume(), 0.05f);
        idle(600);
        assertFalse(CustomMediaPlayer.getInstance().isPlaying());
        assertTrue(checked(R.id.pause_button));
    }

    @Test
    public void volumeAndDurationBarsAndFadeOutAtLoopEnd() {
        open("rain");
        SeekBar volume = activity.findViewById(R.id.volume_seek_bar);
        // Progress 3000 is stored as the float 3000 and shown divided by 100, as Volume: 30.
        drag(volume, 3000);
        assertEquals(3000f, Settings.getFloat("volume", 0f), 0f);
        assertEquals("Volume: 30", text(R.id.volume_text));

        // On the free version, 45 on the duration bar is stored as 1800000 ms, which is 30
        // minutes, and the limited-duration upgrade dialog appears. A value of 20 gives 20 × 60000
        // = 1200000 ms.
        drag(activity.findViewById(R.id.duration_seek_bar), 45);
        assertEquals(1800000L, Settings.getLong("loop_duration"));
        assertEquals(activity.getString(R.string.upgrade_dialog_alert_message_limited_duration),
                ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString());
        drag(activity.findViewById(R.id.duration_seek_bar), 20);
        assertEquals(1200000L, Settings.getLong("loop_duration"));
        assertEquals("Duration: 20 min", text(R.id.duration_text));
        // After purchase, 120 on the bar stores 7200000 ms, which is 120 minutes, and is labelled
        // continuous.
        Settings.setFullVersionPurchased(true);
        drag(activity.findViewById(R.id.duration_seek_bar), 120);
        assertEquals(7200000L, Settings.getLong("loop_duration"));
        assertEquals("Duration: continuous", text(R.id.duration_text));

        // With an 8000 ms loop, at 7000 ms the fade-out view shows and the volume bar has moved
        // below 2500. At 8500 ms playback is over, the view is gone and the bar is back at the
        // 3000 set above.
        Settings.putLong("loop_duration", 8000L);
        click(R.id.play_button);
        idle(7000);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.sound_details_fade_out).getVisibility());
        assertTrue(volume.getProgress() < 2500);
        idle(1500);
        assertFalse(AudioTrackPlayer.getInstance().isPlaying());
        assertEquals(View.GONE, activity.findViewById(R.id.sound_details_fade_out).getVisibility());
        assertEquals(3000, volume.getProgress());
    }

    @Test
    public void favouriteTogglesFlagAndIconAndFillsListSection() throws Exception {
        open("rain");
        // The favourite flag is kept per sound, under a key ending in the current sound id.
        int id = Settings.getInt("current_sound_id");
        View star = activity.findViewById(R.id.favorite_button);
        star.performClick();
        assertTrue(Settings.getBoolean("is_favorite_sound_id" + id));
        assertEquals(R.drawable.favorite_on, shadowOf(star.getBackground()).getCreatedFromResId());

        activity.showSoundListFragment();
        idle(1000);
        ListView list = activity.findViewById(android.R.id.list);
        // The list adapter is set off the main thread, so this loop sleeps real time and steps the
        // looper, giving up after 200 rounds.
        for (int i = 0; i < 200 && list.getAdapter() == null; i++) {
            Thread.sleep(10);
            idle(10);
        }
        // With one favourite, the list opens with a FAVORITES section holding Rain, followed by
        // the SOOTHING header.
        assertEquals("FAVORITES", text(list.getAdapter().getView(0, null, list)));
        assertEquals("Rain", text(list.getAdapter().getView(1, null, list)));
        assertEquals("SOOTHING", text(list.getAdapter().getView(2, null, list)));

        open("rain");
        activity.findViewById(R.id.favorite_button).performClick();
        assertFalse(Settings.getBoolean("is_favorite_sound_id" + id));
        assertEquals(R.drawable.favorite_off,
                shadowOf(activity.findViewById(R.id.favorite_button).getBackground()).getCreatedFromResId());
    }

    @Test
    @Config(shadows = Microphone.class)
    public void listenPlaysOnNoiseAndLoopEndListensAgainForBuyerOrPromptsFreeUser() throws Exception {
        // A 2000 ms loop, so 2100 ms after noise starts playback the loop has ended.
        Settings.putLong("loop_duration", 2000L);
        open("rain");
        // Without RECORD_AUDIO the listen button neither starts listening nor stays checked, and
        // the pause button remains checked.
        click(R.id.listen_button);
        assertFalse(ListeningManager.getInstance().isListening() || checked(R.id.listen_button));
        assertTrue(checked(R.id.pause_button));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        click(R.id.listen_button);
        assertTrue(ListeningManager.getInstance().isListening() && checked(R.id.listen_button));
        makeNoise();
        assertTrue(checked(R.id.play_button));
        // For a free user the loop end stops playback, clears listen_mode and shows the
        // tracking-disabled upgrade dialog.
        idle(2100);
        assertFalse(AudioTrackPlayer.getInstance().isPlaying() || Settings.getBoolean("listen_mode"));
        assertTrue(checked(R.id.pause_button));
        assertEquals(activity.getString(R.string.upgrade_dialog_alert_message_tracking_disabled),
                ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString());

        Settings.setFullVersionPurchased(true);
        // Listening from the free run stops asynchronously, so up to about two seconds of real
        // time are waited out before listening is started again.
        for (int i = 0; i < 200 && ListeningManager.getInstance().isListening(); i++) {
            Thread.sleep(10);
        }
        click(R.id.listen_button);
        makeNoise();
        idle(2100);
        // For a buyer the loop end stops playback but keeps listen_mode on and the listen button
        // checked, ready for the next noise.
        assertFalse(AudioTrackPlayer.getInstance().isPlaying());
        assertTrue(Settings.getBoolean("listen_mode") && checked(R.id.listen_button));
    }

    /**
     * Raises the amplitude until the track starts, sleeping 10 ms and idling 50 ms per round for
     * at most 200 rounds. It then sets the amplitude back to 0 so leftover noise cannot trigger
     * later playback.
     */
    private void makeNoise() throws InterruptedException {
        Microphone.amplitude = 20000;
        for (int i = 0; i < 200 && !AudioTrackPlayer.getInstance().isPlaying(); i++) {
            Thread.sleep(10);
            idle(50);
        }
        Microphone.amplitude = 0;
    }

    /**
     * Shows details for every sound whose name matches exactly; with no match nothing opens and
     * the test's later view lookups fail.
     */
    private void open(String name) {
        if (activity == null) {
            activity = Robolectric.buildActivity(MainActivity.class).setup().get();
            idle(500);
        }
        for (Sound sound : DatabaseHelper.getInstance().getSoundTable().selectAll()) {
            if (sound.getName().equals(name)) {
                activity.showSoundDetailsFragment(sound.id);
            }
        }
        idle(50);
    }

    /**
     * Calls the listener's start and stop hooks around setProgress, as a finger drag would, so
     * code in either hook runs. It is public and static so the phone-call receiver test can use
     * it.
     */
    public static void drag(SeekBar bar, int progress) {
        SeekBar.OnSeekBarChangeListener listener = shadowOf(bar).getOnSeekBarChangeListener();
        listener.onStartTrackingTouch(bar);
        bar.setProgress(progress);
        listener.onStopTrackingTouch(bar);
        idle(100);
    }

    private String text(int id) {
        return text(activity.findViewById(id));
    }

    /**
     * Concatenates the text of every TextView under the view, depth first; a view that is neither
     * a TextView nor a group yields an empty string.
     */
    static String text(View view) {
        if (view instanceof TextView) {
            return ((TextView) view).getText().toString();
        }
        String result = "";
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            result += text(((ViewGroup) view).getChildAt(i));
        }
        return result;
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
    }

    /**
     * Throws ClassCastException if the view is not Checkable.
     */
    private boolean checked(int id) {
        return ((Checkable) activity.findViewById(id)).isChecked();
    }

    /**
     * Steps the clock in 10 ms slices so each delayed task runs at its due time. A millis value
     * that is not a multiple of 10 is rounded up: 2105 gives 211 steps, which is 2110 ms. The
     * final call runs whatever is already due.
     */
    private static void idle(long millis) {
        for (long step = 0; step < millis; step += 10) {
            ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS);
        }
        ShadowLooper.idleMainLooper();
    }

}
