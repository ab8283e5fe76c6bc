/*
 * Binds the volume seek bar and its label to the stored "volume" setting and to the player. init
 * sets the bar's max to 10000, shows the stored value, and registers this object as the bar
 * listener and, through SoundManager, as the fade-out listener for the sound. Dragging changes
 * only the label. Releasing saves the value and passes the player-scale volume to SoundManager
 * with fade effects. During a custom fade-out, onVolumeFadingOut animates the bar toward each new
 * player volume.
 */
package by.si.soundsleeper.free.managers;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.res.Resources;
import android.view.animation.LinearInterpolator;
import android.widget.SeekBar;
import android.widget.TextView;

import by.si.soundsleeper.free.App;
import by.si.soundsleeper.free.R;
import by.si.soundsleeper.free.model.Sound;
import by.si.soundsleeper.free.sound.BaseSoundPlayer;
import by.si.soundsleeper.free.sound.SoundConfig;
import by.si.soundsleeper.free.sound.SoundManager;

import tarrk.framework.android.config.Settings;

import timber.log.Timber;

/**
 * Volume is held on three scales: seek bar 0..SoundConfig.VOLUME_MAX, player 0.0..1.0 and label
 * 0..100. The "volume" setting stores the seek-bar scale, with SoundConfig.VOLUME_DEFAULT as
 * default.
 */
public class SoundVolumeManager implements SeekBar.OnSeekBarChangeListener, BaseSoundPlayer.CustomFadeOutListener {

    private TextView label;
    private Sound sound;
    private SeekBar seekBar;

    /**
     * These three public fields are rewritten by calculateValues each time the label is updated.
     */
    public int volumeUser;
    public int volumeSeekBar;
    public float volumePlayer;

    /**
     * Kept so that a newer fade step or restore can cancel an animation still running.
     */
    private ObjectAnimator volumeSeekBarAnimation;

    public SoundVolumeManager(Sound sound, SeekBar seekBar, TextView label) {
        Timber.i("SoundDurationManager");
        this.seekBar = seekBar;
        this.label = label;
        this.sound = sound;
        init();
    }

    /**
     * The animation is cancelled first so that its updates cannot overwrite the restored progress.
     */
    public void restore() {
        Timber.i("restore");
        if (volumeSeekBarAnimation != null) {
            volumeSeekBarAnimation.cancel();
        }
        final int currentVolume = (int) Settings.getFloat("volume", SoundConfig.VOLUME_DEFAULT);
        Timber.i("restore currentVolume - %s", currentVolume);
        calculateValues(currentVolume);
        seekBar.setProgress(currentVolume);
        updateVolumeText(currentVolume);
    }

    /**
     * volumePlayer is volumeSeekBar divided by SoundConfig.VOLUME_MAX. volumeUser truncates
     * volumePlayer times 100, so 0.456 gives 45.
     */
    private void calculateValues(int currentVolume) {
        volumeSeekBar = currentVolume;
        volumePlayer = volumeSeekBar / SoundConfig.VOLUME_MAX;
        volumeUser = (int) (volumePlayer * 100.0F);
        Timber.i("calculateValues volumeSeekBar - %s - volumePlayer - %s - volumeUser - %s", volumeSeekBar, volumePlayer, volumeUser);
    }

    /**
     * This is the inverse of the volumePlayer step, truncated to an int; a volume of 0.5 gives
     * half of SoundConfig.VOLUME_MAX.
     */
    private void calculateSeekBarVolumeFromPlayerVolume(float volume) {
        volumeSeekBar = (int) (volume * SoundConfig.VOLUME_MAX);
    }

    /**
     * Reads the same setting without an instance. The stored float is truncated to a whole value
     * before it is divided.
     */
    public static float getPlayerVolume() {
        final float currentVolume = (int) Settings.getFloat("volume", SoundConfig.VOLUME_DEFAULT);
        return currentVolume / SoundConfig.VOLUME_MAX;
    }

    public void release() {
        Timber.i("release");
        label = null;
        if (seekBar != null) {
            seekBar.setOnSeekBarChangeListener(null);
            seekBar = null;
        }
    }

    /**
     * The max is set before the progress so the stored value is not clamped to the default max of
     * 100. sound is dereferenced here, so it must not be null.
     */
    public void init() {
        Timber.i("init");
        seekBar.setMax(10000);
        final int volume = (int) Settings.getFloat("volume", SoundConfig.VOLUME_DEFAULT);
        Timber.i("initVolumeSeekBar - volume - %s", volume);
        seekBar.setProgress(volume);
        updateVolumeText(volume);
        seekBar.setOnSeekBarChangeListener(this);
        SoundManager.getInstance().setFadeoutListener(this, sound.isPredefined);
    }

    /**
     * This also refreshes the three public fields, because it calls calculateValues.
     */
    public void updateVolumeText(int currentVolume) {
        Timber.i("updateVolumeText - %s", currentVolume);
        Resources res = App.getContext().getResources();
        calculateValues(currentVolume);
        String label = res.getString(R.string.volume) + ": " + volumeUser;
        this.label.setText(label);
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        Timber.i("onProgressChanged - progress - %s - fromUser - %s", progress, fromUser);
        switch (seekBar.getId()) {
            case R.id.volume_seek_bar:
                updateVolumeText(progress);
                break;
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        Timber.i("onStartTrackingTouch");

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        Timber.i("onStopTrackingTouch");
        switch (seekBar.getId()) {
            case R.id.volume_seek_bar:
                Timber.i("onStopTrackingTouch - R.id.volume_seek_bar");
                updatePlayerVolume(seekBar.getProgress());
                break;
        }
    }

    /**
     * The bar-scale value is what gets stored, but SoundManager receives volumePlayer on the 0.0
     * to 1.0 scale.
     */
    private void updatePlayerVolume(int currentVolume) {
        Timber.i("updatePlayerVolume - %s", currentVolume);
        Settings.putFloat("volume", currentVolume);
        updateVolumeText(currentVolume);
        calculateValues(currentVolume);
        if (sound != null) {
            SoundManager.getInstance().setVolumeWithFadeEffects(sound, volumePlayer);
        }
    }

    @Override
    public void onVolumeFadingOut(float volume) {
        Timber.i("onVolumeFadingOut - newValue - %s", volume);
        if (seekBar != null) {
            calculateSeekBarVolumeFromPlayerVolume(volume);
            Timber.i("onVolumeFadingOut - seekBarVolume - %s", volumeSeekBar);
            if (volumeSeekBarAnimation != null) {
                volumeSeekBarAnimation.cancel();
            }
            // With a single value, ObjectAnimator.ofInt animates from the bar's current "progress"
            // to the target.
            volumeSeekBarAnimation = ObjectAnimator.ofInt(seekBar, "progress", volumeSeekBar);
            volumeSeekBarAnimation.setDuration(2000L);
            volumeSeekBarAnimation.setInterpolator(new LinearInterpolator());
            volumeSeekBarAnimation.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    // Progress is written only while "custom_fade_out_running" is true. seekBar is
                    // checked again because release may clear it mid-animation.
                    if (Settings.getBoolean("custom_fade_out_running")) {
                        Timber.i("onAnimationUpdate - animation.getAnimatedValue - %s", animation.getAnimatedValue());
                        if (seekBar != null) {
                            seekBar.setProgress((Integer) animation.getAnimatedValue());
                        }
                    }
                }
            });
            volumeSeekBarAnimation.start();
        }
    }

}
