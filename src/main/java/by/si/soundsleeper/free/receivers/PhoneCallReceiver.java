/*
 * Pauses sound playback and listening while a phone call is in progress and restores whichever one
 * was active once the call ends.
 */
package by.si.soundsleeper.free.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import by.si.soundsleeper.free.sound.AudioTrackPlayer;
import by.si.soundsleeper.free.sound.CustomMediaPlayer;
import by.si.soundsleeper.free.sound.ListeningManager;

import tarrk.framework.android.config.Settings;

import timber.log.Timber;

/**
 * Each broadcast registers the one call-state listener again, which keeps the interruption flags
 * from one call state to the next.
 */
public class PhoneCallReceiver extends BroadcastReceiver {

    /**
     * Milliseconds to wait after the call ends before listening restarts; 3000 is three seconds.
     */
    private static final int mRestoreListenDelay = 3000;
    /**
     * Created with no Looper argument, so it posts to the Looper of the thread that first loads
     * this class.
     */
    private static final Handler mRestoreListenHandler = new RestoreListenHandler();
    /**
     * Static, so the saved resume flags live as long as the class, not the receiver instance.
     */
    private static final CustomPhoneStateListener mPhoneStateListener = new CustomPhoneStateListener();
    private static final Runnable mRestoreListenRunnable = new Runnable() {
        @Override
        public void run() {
            ListeningManager.getInstance().startListen();
        }
    };

    @Override
    public void onReceive(Context context, Intent intent) {
        Timber.i("onReceive");
        TelephonyManager telephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        telephony.listen(mPhoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);
    }

    private static class CustomPhoneStateListener extends PhoneStateListener {

        private boolean mIsInterrupted;
        private boolean mResumePlayDefault;
        private boolean mResumePlayCustom;
        private boolean mResumeListen;

        @Override
        public void onCallStateChanged(int state, String incomingNumber) {
            switch (state) {
                case TelephonyManager.CALL_STATE_RINGING:
                    Timber.i("onCallStateChanged - TelephonyManager.CALL_STATE_RINGING");
                    // The guard stops a repeated ringing event from saving again after the pause,
                    // which would find nothing playing and clear the saved flags.
                    if (!mIsInterrupted){
                        savePlayerState();
                        interruptPlayer();
                        mIsInterrupted = true;
                    }
                    break;
                case TelephonyManager.CALL_STATE_OFFHOOK:
                    Timber.i("onCallStateChanged - TelephonyManager.CALL_STATE_OFFHOOK");
                    // Pauses without saving, so a call that reaches off-hook without ringing
                    // first, such as an outgoing one, leaves mIsInterrupted false and nothing is
                    // restored at idle.
                    interruptPlayer();
                    break;
                case TelephonyManager.CALL_STATE_IDLE:
                    Timber.i("onCallStateChanged - TelephonyManager.CALL_STATE_IDLE");
                    // Restores only after a ringing interruption, and clears the flag first so the
                    // next call can save afresh.
                    if (mIsInterrupted){
                        mIsInterrupted = false;
                        restorePlayerState();
                    }
                    break;
            }
        }

        /**
         * Pauses both players immediately if they are playing, and either pauses listen mode or
         * calls the asynchronous stop when it is not listening.
         */
        private void interruptPlayer(){
            Timber.i("interruptPlayer");
            if (AudioTrackPlayer.getInstance().isPlaying()){
                AudioTrackPlayer.getInstance().pauseImmediate(false);
            }
            if (CustomMediaPlayer.getInstance().isPlaying()){
                CustomMediaPlayer.getInstance().pauseImmediate(false);
            }
            if (ListeningManager.getInstance().isListening()){
                ListeningManager.getInstance().pauseListenMode();
            }
            else {
                ListeningManager.getInstance().stopListenAsync();
            }
        }

        /**
         * Resets all three flags, then sets at most one in priority order: default player, then
         * custom player, then the listen_mode setting.
         */
        private void savePlayerState(){
            Timber.i("savePlayerState");
            mResumePlayDefault = false;
            mResumePlayCustom = false;
            mResumeListen = false;
            if (AudioTrackPlayer.getInstance().isPlaying()){
                Timber.i("onCallStateChanged - default mRestorePlayback");
                mResumePlayDefault = true;
            }
            else if (CustomMediaPlayer.getInstance().isPlaying()){
                Timber.i("onCallStateChanged - custom mRestorePlayback");
                mResumePlayCustom = true;
            }
            else if (Settings.getBoolean("listen_mode")){
                Timber.i("onCallStateChanged - mRestoreListen");
                mResumeListen = true;
            }
        }

        private void restorePlayerState(){
            Timber.i("restorePlayerState");
            // Listening restarts through the delayed runnable after clearing the
            // paused-listen-mode setting; the players resume at once.
            if (mResumeListen) {
                mResumeListen = false;
                Settings.putBoolean("pause_listen_mode", false);
                mRestoreListenHandler.postDelayed(mRestoreListenRunnable, mRestoreListenDelay);
            }
            else if (mResumePlayDefault) {
                mResumePlayDefault = false;
                AudioTrackPlayer.getInstance().restartPlay();
            }
            else if (mResumePlayCustom) {
                CustomMediaPlayer.getInstance().resumePlay();
            }
        }
    }

    /**
     * Adds no behavior and is used only to post the delayed listen restart.
     */
    private static class RestoreListenHandler extends Handler {
    }
}
