/*
 * Handles the notification's close broadcast. It removes the playback notification for any
 * broadcast it gets, and pauses playback with a fade-out only when the action is the close action
 * and the sound manager reports that it is playing.
 */
package by.si.soundsleeper.free.receivers;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import by.si.soundsleeper.free.services.SoundManagerService;
import by.si.soundsleeper.free.sound.SoundManager;

public class CloseNotificationReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Removes the playback notification on every broadcast, before the action is checked.
        notificationManager.cancel(SoundManagerService.PLAYBACK_NOTIFICATION_ID);

        if (SoundManagerService.ACTION_CLOSE_NOTIFICATION.equals(action)) {
            // Skips the pause when nothing is playing.
            if (SoundManager.getInstance().isPlaying()){
                SoundManager.getInstance().pauseWithFadeOut(false);
            }
        }
    }
}
