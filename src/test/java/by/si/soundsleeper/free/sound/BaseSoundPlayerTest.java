/*
 * Drives the AudioTrackPlayer singleton through startLoopTimer and checks results only through
 * Settings keys that the player and the tests share. The second test advances Robolectric's
 * main-looper clock with ShadowLooper, so the player's queued timer work runs between the checks.
 */
package by.si.soundsleeper.free.sound;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import tarrk.framework.android.config.Settings;

/** Rules of jobs 3-4: loop length (continuous from 2 h) and the custom fade-out window at the loop's end. */
@RunWith(RobolectricTestRunner.class)
public class BaseSoundPlayerTest {
    @Test
    public void loopOfTwoHoursOrMoreRunsContinuouslyUnlessListeningWithSleepTracking() {
        AudioTrackPlayer player = AudioTrackPlayer.getInstance();
        // 7199999 ms is 1 ms under 7200000 ms (two hours) and is stored as asked, while a 7200000
        // ms request is stored as 600000000.
        player.startLoopTimer(7199999L, false);
        assertEquals(7199999L, Settings.getLong("loop_duration_until_finished"));
        player.startLoopTimer(7200000L, false);
        assertEquals(600000000L, Settings.getLong("loop_duration_until_finished"));
        Settings.putBoolean("pause_listen_mode", true);
        player.startLoopTimer(7200000L, false);
        assertEquals(600000000L, Settings.getLong("loop_duration_until_finished"));
        // Only with pause_listen_mode and sleep_tracking both set is the two-hour request stored
        // at its own length.
        Settings.putBoolean("sleep_tracking", true);
        player.startLoopTimer(7200000L, false);
        assertEquals(7200000L, Settings.getLong("loop_duration_until_finished"));
    }

    @Test
    public void customFadeOutRunsOnlyInsideItsWindowBeforeTheLoopEnds() {
        Settings.putInt("custom_fade_out", 2);
        AudioTrackPlayer.getInstance().startLoopTimer(900000L, false);
        ShadowLooper.idleMainLooper(299, TimeUnit.SECONDS);
        // At 299 s into the 900 s loop no fade is running yet.
        assertFalse(Settings.getBoolean("custom_fade_out_running"));
        assertEquals(610000L, Settings.getLong("loop_duration_until_finished"), 1000L);
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        // The fade is running by 301 s, so its window opens with between 601 s and 599 s of the
        // loop left.
        assertTrue(Settings.getBoolean("custom_fade_out_running"));
        Settings.putInt("custom_fade_out", 0);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // Setting the value back to 0 stops the running fade within one second.
        assertFalse(Settings.getBoolean("custom_fade_out_running"));
        ShadowLooper.idleMainLooper(580, TimeUnit.SECONDS);
        // At 882 s, 18 s before the loop ends, a fade runs again even though the setting is still
        // 0.
        assertTrue(Settings.getBoolean("custom_fade_out_running"));
    }

}
