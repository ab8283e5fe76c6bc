/*
 * Handles the notification's play broadcast. When the action matches the play action, it resumes
 * the sound manager, and it ignores every other action apart from logging the call.
 */
package by.si.soundsleeper.free.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import by.si.soundsleeper.free.services.SoundManagerService;
import by.si.soundsleeper.free.sound.SoundManager;

import timber.log.Timber;

public class PlayNotificationReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Timber.i("onReceive");
        String action = intent.getAction();
        if (SoundManagerService.ACTION_PLAY_NOTIFICATION.equals(action)) {
            Timber.i("onReceive - ACTION_PLAY_NOTIFICATION");
            SoundManager.getInstance().resume();
        }
    }
}
