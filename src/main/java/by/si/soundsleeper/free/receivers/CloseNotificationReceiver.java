package by.si.soundsleeper.free.receivers;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import by.si.soundsleeper.free.sound.SoundManager;

public class CloseNotificationReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Removes notification 4862 on every broadcast, before the action is checked.
        mNotificationManager.cancel(4862);

        // Only the close action pauses, and only while something is playing.
        if ("action_close_sound_sleeper_notification".equals(action)) {
            if (SoundManager.getInstance().isPlaying()){
                SoundManager.getInstance().pauseWithFadeOut(false);
            }
        }
    }
}
