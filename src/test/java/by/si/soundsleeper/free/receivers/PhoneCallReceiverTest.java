/*
 * Shows sound 1's details in MainActivity with phone-state and microphone permissions granted,
 * then sets call states on the shadow TelephonyManager. It checks how calls interrupt playback and
 * listening. A phone-state broadcast is sent once during setup, before any call state is set.
 * Every call-state change is followed by an idle so the app's handlers run before the asserts.
 */
package by.si.soundsleeper.free.receivers;

import static by.si.soundsleeper.free.fragments.SoundDetailsFragmentTest.drag;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;
import android.widget.Checkable;

import by.si.soundsleeper.free.MainActivity;
import by.si.soundsleeper.free.R;
import by.si.soundsleeper.free.sound.AudioTrackPlayer;
import by.si.soundsleeper.free.sound.ListeningManager;

import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowTelephonyManager;

import tarrk.framework.android.config.Settings;

/** Job 10: a ringing call pauses playback until idle, then it plays to the end of the duration last set on the bar; an outgoing call only pauses; listening restarts 3 s after a call. */
@RunWith(RobolectricTestRunner.class)
public class PhoneCallReceiverTest {

    private ShadowTelephonyManager telephony;
    private MainActivity activity;

    /**
     * Permissions are granted before the activity is built, so they are already held when it
     * starts.
     */
    @Before
    public void openSoundAndReceiveCalls() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.RECORD_AUDIO);
        telephony = shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE));
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        activity.showSoundDetailsFragment(1);
        ShadowLooper.idleMainLooper();
        app.sendBroadcast(new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED));
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void ringingPausesUntilIdleThenPlaysOutItsDurationAndOutgoingCallOnlyPauses() {
        activity.findViewById(R.id.play_button).performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertTrue(AudioTrackPlayer.getInstance().isPlaying());
        // Sets progress 2 on the duration bar, which is two minutes by the scale the details test
        // shows, where 20 gives 1200000 ms.
        drag(activity.findViewById(R.id.duration_seek_bar), 2);
        call(TelephonyManager.CALL_STATE_RINGING);
        assertFalse(AudioTrackPlayer.getInstance().isPlaying());
        // A second ringing state while already paused leaves playback paused, and eight seconds of
        // call time then pass.
        call(TelephonyManager.CALL_STATE_RINGING);
        ShadowLooper.idleMainLooper(8, TimeUnit.SECONDS);
        // Going off hook and then idle after ringing resumes playback and re-checks the play
        // button.
        call(TelephonyManager.CALL_STATE_OFFHOOK);
        call(TelephonyManager.CALL_STATE_IDLE);
        assertTrue(AudioTrackPlayer.getInstance().isPlaying());
        assertTrue(((Checkable) activity.findViewById(R.id.play_button)).isChecked());
        // 125 seconds after resuming is past the two-minute duration, so playback must have ended.
        ShadowLooper.idleMainLooper(125, TimeUnit.SECONDS);
        assertFalse(AudioTrackPlayer.getInstance().isPlaying());

        activity.findViewById(R.id.play_button).performClick();
        // Going off hook with no ringing before it pauses playback, and returning to idle does not
        // resume it.
        call(TelephonyManager.CALL_STATE_OFFHOOK);
        assertFalse(AudioTrackPlayer.getInstance().isPlaying());
        call(TelephonyManager.CALL_STATE_IDLE);
        assertFalse(AudioTrackPlayer.getInstance().isPlaying());
    }

    @Test
    public void listeningRestartsThreeSecondsAfterTheCall() throws Exception {
        activity.findViewById(R.id.listen_button).performClick();
        assertTrue(Settings.getBoolean("listen_mode"));
        call(TelephonyManager.CALL_STATE_RINGING);
        assertFalse(Settings.getBoolean("listen_mode"));
        // Waits up to about a second of real time for listening to stop, so the restart checked
        // below is a new start.
        for (int i = 0; i < 100 && ListeningManager.getInstance().isListening(); i++) {
            Thread.sleep(10);
        }
        call(TelephonyManager.CALL_STATE_IDLE);
        // 2900 ms after idle, listen_mode is still off; by 3100 ms it is back on and listening has
        // restarted.
        ShadowLooper.idleMainLooper(2900, TimeUnit.MILLISECONDS);
        assertFalse(Settings.getBoolean("listen_mode"));
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
        assertTrue(Settings.getBoolean("listen_mode"));
        assertTrue(ListeningManager.getInstance().isListening());
    }

    /**
     * Every state is set with the same number, and the idle delivers the change to the app's
     * listeners.
     */
    private void call(int state) {
        telephony.setCallState(state, "5550100");
        ShadowLooper.idleMainLooper();
    }
}
