/*
 * Handles the notification's pause action. It clears the paused-listen-mode setting, pauses
 * playback with a fade-out, and then replaces the notification with its play version through the
 * service instance, in that order.
 */
package by.si.soundsleeper.free.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import by.si.soundsleeper.free.App;
import by.si.soundsleeper.free.services.SoundManagerService;
import by.si.soundsleeper.free.sound.SoundManager;

import tarrk.framework.android.config.Settings;

public class PauseNotificationReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (SoundManagerService.ACTION_PAUSE_NOTIFICATION.equals(action)) {
            Settings.putBoolean("pause_listen_mode", false);
            SoundManager.getInstance().pauseWithFadeOut(false);
            SoundManagerService.getInstance().showPlayNotification(App.getContext());
        }
    }
}
