/*
 * Runs SoundManagerService by hand with the start intent that MainActivity issues. It checks the
 * service's foreground notification as sound 1 is played, paused, resumed and closed from the
 * notification's own actions, and while listening. Actions are fired through their pending
 * intents, with looper time allowed for fades to finish. After the service is destroyed, playing a
 * recording must not post a new foreground notification.
 */
package by.si.soundsleeper.free.services;

import static by.si.soundsleeper.free.BackgroundWork.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import by.si.soundsleeper.free.MainActivity;
import by.si.soundsleeper.free.R;
import by.si.soundsleeper.free.db.DatabaseHelper;
import by.si.soundsleeper.free.model.Sound;
import by.si.soundsleeper.free.sound.CustomMediaPlayer;
import by.si.soundsleeper.free.sound.SoundManager;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowService;
import org.robolectric.shadows.util.DataSource;

/** Job 9: the service's foreground notification while playing (its Pause, Play, Close actions) and listening; none once it is destroyed. */
@RunWith(RobolectricTestRunner.class)
public class SoundManagerServiceTest {
    @Test
    public void notificationFollowsPlaybackAndItsActionsWork() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // The activity starts the service during setup, and its intent is reused so the service
        // gets the same extras; startCommand is called with flags 0 and start id 1.
        Intent start = shadowOf(app).getNextStartedService();
        ServiceController<SoundManagerService> controller =
                Robolectric.buildService(SoundManagerService.class, start).create().startCommand(0, 1);
        ShadowService service = shadowOf(controller.get());

        activity.showSoundDetailsFragment(1);
        ShadowLooper.idleMainLooper();
        activity.findViewById(R.id.play_button).performClick();
        // The foreground notification appears asynchronously; while playing it carries a single
        // Pause action under the playback id.
        waitFor(() -> service.getLastForegroundNotification() != null);
        Notification playing = service.getLastForegroundNotification();
        assertEquals(SoundManagerService.PLAYBACK_NOTIFICATION_ID, service.getLastForegroundNotificationId());
        assertEquals("Pause", playing.actions[0].title);
        assertEquals(1, playing.actions.length);

        playing.actions[0].actionIntent.send();
        // After the pause, three seconds let the fade-out end; the service leaves the foreground
        // but keeps the notification posted, now with Play and Close.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertFalse(SoundManager.getInstance().isPlaying());
        assertTrue(service.isForegroundStopped());
        Notification paused = shadowOf(manager).getNotification(SoundManagerService.PLAYBACK_NOTIFICATION_ID);
        assertEquals("Play", paused.actions[0].title);
        assertEquals("Close", paused.actions[1].title);

        paused.actions[0].actionIntent.send();
        waitFor(() -> !service.isForegroundStopped());
        assertTrue(SoundManager.getInstance().isPlaying());

        // The Pause intent of the first notification still works after that notification was
        // replaced, and Close then stops playback and removes the playback notification.
        playing.actions[0].actionIntent.send();
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        paused.actions[1].actionIntent.send();
        ShadowLooper.idleMainLooper();
        assertFalse(SoundManager.getInstance().isPlaying());
        assertNull(shadowOf(manager).getNotification(SoundManagerService.PLAYBACK_NOTIFICATION_ID));

        activity.findViewById(R.id.listen_button).performClick();
        // Listening posts its own foreground notification under a separate id, with the listening
        // text.
        waitFor(() -> service.getLastForegroundNotificationId() == SoundManagerService.LISTENING_NOTIFICATION_ID);
        assertEquals(app.getString(R.string.listening),
                service.getLastForegroundNotification().extras.getCharSequence(Notification.EXTRA_TEXT).toString());

        // Listening is turned off and the service destroyed; the last notification is kept so it
        // can be compared by identity.
        activity.findViewById(R.id.listen_button).performClick();
        controller.destroy();
        Notification last = service.getLastForegroundNotification();
        Sound night = new Sound("night");
        DatabaseHelper.getInstance().getSoundTable().insert(night);
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(night.filePath), new ShadowMediaPlayer.MediaInfo(60000, 0));
        // Details are shown for every non-predefined sound, here only the inserted recording,
        // whose duration is registered so the shadow player can prepare it.
        for (Sound sound : DatabaseHelper.getInstance().getSoundTable().selectAll()) {
            if (!sound.isPredefined) {
                activity.showSoundDetailsFragment(sound.id);
            }
        }
        ShadowLooper.idleMainLooper();
        activity.findViewById(R.id.play_button).performClick();
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertTrue(CustomMediaPlayer.getInstance().isPlaying());
        // The recording plays through CustomMediaPlayer, yet the service's last foreground
        // notification is the same object as before destroy, so nothing new was posted.
        assertSame(last, service.getLastForegroundNotification());
    }
}
