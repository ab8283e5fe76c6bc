/*
 * Routes playback commands to one of two player singletons by the kind of sound: predefined sounds
 * go to AudioTrackPlayer and all others to CustomMediaPlayer. isForMediaPlayer returns false, so
 * the combined checks reduce to the isPredefined flag. When listen mode hears noise, it pauses
 * listening, plays the current sound in a loop and writes an awake record to the sleep tracking
 * table.
 */
package by.si.soundsleeper.free.sound;

import by.si.soundsleeper.free.analytics.Analytics;
import by.si.soundsleeper.free.db.DatabaseHelper;
import by.si.soundsleeper.free.model.Sound;
import by.si.soundsleeper.free.utils.FileLog;

import tarrk.framework.android.config.Settings;

import timber.log.Timber;

public class SoundManager {

    /**
     * Volatile so that the double-checked lock in getInstance hands other threads a fully built
     * object.
     */
    protected static volatile SoundManager sInstance;


    //region init
    public static SoundManager getInstance() {
        FileLog.getInstance().writeMethodName();

        if (sInstance == null) {
            synchronized (SoundManager.class) {
                if (sInstance == null) {
                    sInstance = new SoundManager();
                }
            }
        }
        return sInstance;
    }
    //endregion


    public boolean isPlaying() {
        return AudioTrackPlayer.getInstance().isPlaying()
                || CustomMediaPlayer.getInstance().isPlaying();
    }

    public void pause(boolean fromUser) {
        Timber.i("pause");

        // Returns early when neither player is playing, so the current sound is not looked up.
        if (!isPlaying()) {
            return;
        }

        Sound sound = BaseSoundPlayer.getInstance().getCurrentSound();

        if (sound.isPredefined && (!isForMediaPlayer(sound))) {
            AudioTrackPlayer.getInstance().pauseWithFadeOut(fromUser, false);
        } else {
            CustomMediaPlayer.getInstance().pauseWithFadeOut(fromUser, false);
        }
    }

    /**
     * Unlike pause(boolean), this does not check whether anything is playing, and the caller
     * supplies both the sound and keepState.
     */
    public void pause(Sound sound, boolean fromUser, boolean keepState) {
        if (sound.isPredefined && (!isForMediaPlayer(sound))) {
            AudioTrackPlayer.getInstance().pauseWithFadeOut(fromUser, keepState);
        } else {
            CustomMediaPlayer.getInstance().pauseWithFadeOut(fromUser, keepState);
        }
    }

    public void resume() {
        Sound sound = BaseSoundPlayer.getInstance().getCurrentSound();
        // sleep_time is reset to 0 each time playback resumes.
        Settings.putInt("sleep_time", 0);

        // A predefined sound starts a new loop for the stored loop_duration. A custom sound
        // continues from where its media player paused.
        if (sound.isPredefined) {
            long duration = Settings.getLong("loop_duration");
            AudioTrackPlayer.getInstance().playInLoop(sound, duration);
        } else {
            CustomMediaPlayer.getInstance().resumePlay();
        }

        Analytics.getInstance().trackPlaySound(sound.getName(), true);
    }

    public void playInLoop(Sound sound, long duration) {
        if (sound.isPredefined) {
            AudioTrackPlayer.getInstance().playInLoop(sound, duration);
        } else {
            CustomMediaPlayer.getInstance().playInLoop(sound, duration);
        }
    }

    public void restartLooperTimer(Sound sound, long duration) {
        // The loop timer is cancelled before the restart, so a single loop timer stays running for
        // that player.
        if (sound.isPredefined) {
            AudioTrackPlayer.getInstance().cancelLoopTimer();
            AudioTrackPlayer.getInstance().startLoopTimer(duration, false );
        } else {
            CustomMediaPlayer.getInstance().cancelLoopTimer();
            CustomMediaPlayer.getInstance().startLoopTimer(duration, false);
        }
    }

    public void setVolumeWithFadeEffects(Sound sound, float volume) {
        if (sound.isPredefined && (!getInstance().isForMediaPlayer(sound))) {
            // Volume changes are dropped while the chosen player is fading out for a pause, so
            // they do not interfere with the fade.
            if (!AudioTrackPlayer.getInstance().isPauseWithFadeOut()) {
                Timber.i("updatePlayerVolume - is not fading out");
                AudioTrackPlayer.getInstance().setVolumeWithFadeEffects(volume);
            }
        } else {
            if (!CustomMediaPlayer.getInstance().isPauseWithFadeOut()) {
                CustomMediaPlayer.getInstance().setVolumeWithFadeEffects(volume);
            }
        }
    }

    public void setSoundPlayerListener(Sound sound, OnPlayerListener listener) {
        // Only the player for this sound keeps the listener and the other gets null, so callbacks
        // come from one player only.
        if (sound.isPredefined) {
            AudioTrackPlayer.getInstance().setSoundPlayerListener(listener);
            CustomMediaPlayer.getInstance().setSoundPlayerListener(null);
        } else {
            AudioTrackPlayer.getInstance().setSoundPlayerListener(null);
            CustomMediaPlayer.getInstance().setSoundPlayerListener(listener);
        }
    }

    public void onSoundOpened(Sound sound) {
        // Both players are given the sound's name, whichever one will play it.
        AudioTrackPlayer.getInstance().setSoundName(sound);
        CustomMediaPlayer.getInstance().setSoundName(sound);
    }

    public void stopCustomFadeOutTimer(Sound sound) {
        if (sound.isPredefined) {
            AudioTrackPlayer.getInstance().stopCustomFadeOutTimer();
        } else {
            CustomMediaPlayer.getInstance().stopCustomFadeOutTimer();
        }
    }

    public boolean isForMediaPlayer(Sound sound) {
        return false;
    }

    private boolean equals(String string1, String string2) {

        boolean equals = true;

        if (string1.length() != string2.length()) {
            return false;
        } else {

            for (int i = 0; i < string1.length(); i++) {
                if (string1.charAt(i) != string2.charAt(i)) {
                    equals = false;
                }
            }
        }

        return equals;
    }


    //region Noise

    public void onNoise() {
        Timber.i("onNoise");
        FileLog.getInstance().writeMethodName();

        // Marks listen mode as paused in Settings and cancels the listen timer before playback
        // starts. pauseListenMode below does this again and also clears the flag and stops the
        // recorder.
        ListeningManager.getInstance().prepareStopListen(true);

        long loopDuration = Settings.getLong("loop_duration");

        boolean isSleepTracking = Settings.getBoolean("sleep_tracking");

        // With sleep tracking on, the loop is forced to 10 minutes whatever loop_duration is
        // stored.
        if (isSleepTracking) {
            loopDuration = SoundConfig.LISTEN_MODE_SLEEP_TRACKING_DURATION;
        }

        Sound sound = BaseSoundPlayer.getInstance().getCurrentSound();

        if (sound.isPredefined) {
            AudioTrackPlayer.getInstance().playInLoop(sound, loopDuration);
        } else {
            CustomMediaPlayer.getInstance().playInLoop(sound, loopDuration);
        }

        ListeningManager.getInstance().pauseListenMode();
        // Each detected noise adds one awake entry to the sleep tracking table.
        DatabaseHelper.getInstance().getSleepTrackingTable().insertAwakeState();
    }

    //endregion

    public void pauseWithFadeOut(boolean fromUser) {

        // Both players are told to pause, since the caller does not say which one is playing.
        AudioTrackPlayer.getInstance().pauseWithFadeOut(fromUser, false);
        CustomMediaPlayer.getInstance().pauseWithFadeOut(fromUser, false);
    }

    public void setFadeoutListener(BaseSoundPlayer.CustomFadeOutListener customFadeOutListener, boolean isAudioTrack) {

        // The fade-out listener is kept on one player only, and the other player's listener is set
        // to null.
        if (isAudioTrack) {
            AudioTrackPlayer.getInstance().fadeOutListener = customFadeOutListener;
            CustomMediaPlayer.getInstance().fadeOutListener = null;
        } else {
            AudioTrackPlayer.getInstance().fadeOutListener = null;
            CustomMediaPlayer.getInstance().fadeOutListener = customFadeOutListener;
        }
    }
}
