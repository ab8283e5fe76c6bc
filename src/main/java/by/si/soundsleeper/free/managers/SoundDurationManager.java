/*
 * Keeps the duration seek bar and its label in step with the stored loop length, and writes the
 * user's choice back to Settings when the slider is released. The constructor stores the widgets
 * and runs init, which sets the bar's range in minutes, shows the stored "loop_duration" and
 * registers this object as the bar's listener. While a drag is in progress the
 * "duration_slider_in_move" flag is true. On release, onStopTrackingTouchDuration either saves the
 * value and restarts the playing loop timer, or, for non-purchasers choosing more than 30 minutes,
 * asks the fragment to show an upgrade dialog. The fragment calls the public methods to restore,
 * lock, unlock or refresh the bar, and release clears every reference.
 */
package by.si.soundsleeper.free.managers;

import android.content.res.Resources;
import android.widget.SeekBar;
import android.widget.TextView;

import by.si.soundsleeper.free.App;
import by.si.soundsleeper.free.R;
import by.si.soundsleeper.free.fragments.SoundDetailsFragment;
import by.si.soundsleeper.free.model.Sound;
import by.si.soundsleeper.free.sound.AudioTrackPlayer;
import by.si.soundsleeper.free.sound.BaseSoundPlayer;
import by.si.soundsleeper.free.sound.CustomMediaPlayer;
import by.si.soundsleeper.free.sound.SoundConfig;
import by.si.soundsleeper.free.sound.SoundManager;
import by.si.soundsleeper.free.utils.Utils;

import tarrk.framework.android.config.Settings;
import tarrk.framework.android.debug.LLog;
import tarrk.framework.android.format.FormatUtil;

import timber.log.Timber;

public class SoundDurationManager implements SeekBar.OnSeekBarChangeListener {

    private SoundDetailsFragment soundDetailsFragment;
    private TextView durationLabel;
    private SeekBar durationSeekBar;

    /**
     * init runs inside the constructor, so durationSeekBar must already be non-null here. The
     * fragment is kept for the upgrade dialog and the fade-out label.
     */
    public SoundDurationManager(SoundDetailsFragment soundDetailsFragment, SeekBar durationSeekBar, TextView durationLabel) {
        Timber.i("SoundDurationManager");
        this.soundDetailsFragment = soundDetailsFragment;
        this.durationSeekBar = durationSeekBar;
        this.durationLabel = durationLabel;
        init();
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        Timber.i("onProgressChanged - progress - %s - fromUser - %s", progress, fromUser);
        switch (seekBar.getId()) {
            case R.id.duration_seek_bar:
                onDurationChanged(seekBar, progress, fromUser);
                break;
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        Timber.i("onStartTrackingTouch");
        // The flag lives in Settings so other components can see that a drag is under way. It is
        // cleared again only when the duration bar reports the end of a touch.
        Settings.putBoolean("duration_slider_in_move", true);
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        Timber.i("onStopTrackingTouch");

        switch (seekBar.getId()) {
            case R.id.duration_seek_bar:
                onStopTrackingTouchDuration(seekBar);
                Settings.putBoolean("duration_slider_in_move", false);
                break;
        }
    }

    /**
     * Call this last: the other public methods dereference the fields it clears.
     */
    public void release() {
        Timber.i("release");
        soundDetailsFragment = null;
        durationLabel = null;
        if (durationSeekBar != null) {
            durationSeekBar.setOnSeekBarChangeListener(null);
            durationSeekBar = null;
        }
    }

    /**
     * While a sound is playing, the bar shows the remaining "loop_duration_until_finished" rather
     * than the configured length. Any result under one minute is raised to 1, so the bar is never
     * left at zero.
     */
    public void restoreLoopDuration() {
        Timber.i("restoreLoopDuration - %s", FormatUtil.millisToMin(Settings.getLong("loop_duration")));
        long duration = Settings.getLong("loop_duration");
        // With listen mode and sleep tracking both on, the idle value shown is
        // SoundConfig.LISTEN_MODE_SLEEP_TRACKING_DURATION (ten minutes), whatever loop_duration
        // holds.
        if (Settings.getBoolean("listen_mode") && Settings.getBoolean("sleep_tracking")) {
            duration = SoundConfig.LISTEN_MODE_SLEEP_TRACKING_DURATION;
        }
        int durationMin = FormatUtil.millisToMin((SoundManager.getInstance().isPlaying()) ? Settings.getLong("loop_duration_until_finished") : duration);
        if(durationMin < 1) {
            durationMin = 1;
        }
        onDurationChanged(durationSeekBar, durationMin, true);
    }

    public void updateDurationUntilFinished() {
        Timber.i("updateDurationUntilFinished");

        // Unlike restoreLoopDuration, no lower bound is applied, so the bar shows whatever
        // millisToMin returns for the remaining time.
        final int durationMin = FormatUtil.millisToMin(Settings.getLong("loop_duration_until_finished"));
        onDurationChanged(durationSeekBar, durationMin, true);
    }

    /**
     * The value is restored before the bar is enabled, and the label goes back to the normal text
     * colour.
     */
    public void enableDurationSeekBar() {
        Timber.i("enableDurationSeekBar");
        restoreLoopDuration();
        durationSeekBar.setEnabled(true);
        durationLabel.setTextColor(Utils.getColor(R.color.text));
    }

    /**
     * The duration argument is in milliseconds. The bar is moved to it and then locked, and the
     * label is dimmed to the secondary text colour.
     */
    public void disableDurationSeekBar(long duration) {
        Timber.i("disableDurationSeekBar");
        int durationMin = FormatUtil.millisToMin(duration);
        onDurationChanged(durationSeekBar, durationMin, true);
        durationSeekBar.setEnabled(false);
        updateDurationText(durationMin);
        durationLabel.setTextColor(Utils.getColor(R.color.text_secondary));
    }

    /**
     * duration is in minutes. For example, 45 gives the "duration" string, then ": ", then
     * formatHoursMinutes(45). The continuous wording replaces the whole label rather than
     * following the prefix.
     */
    public void updateDurationText(int duration) {
        Timber.i("updateDurationText - %s", duration);

        Timber.i("updateDurationText - LOOP_DURATION - %s - LOOP_DURATION_MAX_PAID - %s - duration - %s", Settings.getLong("loop_duration"), SoundConfig.LOOP_DURATION_MAX_PAID, duration);
        Resources res = App.getContext().getResources();
        String label = res.getString(R.string.duration) + ": ";
        // && binds tighter than ||. The label reads "continuous" either when the stored length is
        // SoundConfig.LOOP_DURATION_MAX_PAID (two hours) and sleep tracking is off, or when the
        // given minutes reach 120 (SoundConfig.LOOP_DURATION_MAX_PAID) or more.
        if(Settings.getLong("loop_duration") == SoundConfig.LOOP_DURATION_MAX_PAID && !Settings.getBoolean("sleep_tracking") || FormatUtil.minToMillis(duration) >= SoundConfig.LOOP_DURATION_MAX_PAID) {
            label = res.getString(R.string.duration_continuous);
        } else {
            label += Utils.formatHoursMinutes(duration);
        }
        durationLabel.setText(label);
    }

    /**
     * 1800000 ms is 30 minutes, the same free cap that onStopTrackingTouchDuration checks. Both
     * stored keys are set, a playing loop is restarted with the new length, and the bar is moved
     * to 30.
     */
    public void setMaxFreeDuration() {
        final long duration = 1800000L;
        Timber.i("setMaxFreeDuration - duration - %s", duration);

        Settings.putLong("loop_duration", duration);
        Settings.putLong("loop_duration_until_finished", duration);
        if (AudioTrackPlayer.getInstance().isPlaying() || CustomMediaPlayer.getInstance().isPlaying()) {
            restartLoopTimer(duration);
        }
        LLog.e("DURATION_UNTIL_FINISHED", "setMaxFreeDuration - " + duration);

        int durationMin = FormatUtil.millisToMin(duration);
        onDurationChanged(durationSeekBar, durationMin, true);
    }

    /**
     * The max must be set before the progress. SeekBar's default max is 100, so a stored 120 would
     * otherwise be clamped. The listener is attached last.
     */
    private void init() {
        setSeekBarMaxValue();
        setSeekBarCurrentValue();
        durationSeekBar.setOnSeekBarChangeListener(this);
    }

    private void setSeekBarMaxValue() {
        // SoundConfig.LOOP_DURATION_MAX_PAID is 120 minutes, so the bar runs from 0 to 120.
        final long duration = SoundConfig.LOOP_DURATION_MAX_PAID;
        int durationMin = FormatUtil.millisToMin(duration);
        Timber.i("setSeekBarMax - %s", durationMin);
        durationSeekBar.setMax(durationMin);
    }

    private void setSeekBarCurrentValue() {
        final long duration = Settings.getLong("loop_duration");
        int durationMin = FormatUtil.millisToMin(duration);
        Timber.i("setSeekBarCurrentValue - %s", durationMin);
        onDurationChanged(durationSeekBar, durationMin, true);
    }

    /**
     * Every internal change goes through here: the bar is moved first, then the label is rewritten
     * when fromUser is true.
     */
    private void onDurationChanged(SeekBar seekBar, int progress, boolean fromUser) {
        Timber.i("onDurationChanged - progress - %s - fromUser - %s", progress, fromUser);
        seekBar.setProgress(progress);
        if (fromUser) {
            updateDurationText(progress);
        }
    }

    /**
     * A release at 0 is treated as 1 minute. For example, 45 becomes 2,700,000 ms, which exceeds
     * 1,800,000, so a non-purchaser gets the dialog. In that case nothing is saved and the bar
     * stays where it was released.
     */
    private void onStopTrackingTouchDuration(SeekBar seekBar) {
        Timber.i("onStopTrackingTouchDuration - %s", seekBar.getProgress());

        int progress = seekBar.getProgress();
        if(progress < 1) {
            progress = 1;
        }
        long durationMillis = FormatUtil.minToMillis(progress);

        boolean isFullVersion = Settings.isAnyPurchased();
        boolean limitExceeded = durationMillis > 1800000;

        Timber.i("onStopTrackingTouchDuration - durationInMillis - %s - isFullVersion - %s - limitExceeded - %s", durationMillis, isFullVersion, limitExceeded);

        if (!isFullVersion && limitExceeded) {
            soundDetailsFragment.showUpgradeLimitedDurationDialog();
        } else {
            // "loop_duration_until_finished" is written before the timer restart, and
            // "loop_duration" after it.
            Settings.putLong("loop_duration_until_finished", durationMillis);
            if (AudioTrackPlayer.getInstance().isPlaying() || CustomMediaPlayer.getInstance().isPlaying()) {
                restartLoopTimer(durationMillis);
            }
            LLog.e("DURATION_UNTIL_FINISHED", "onStopTrackingTouchDuration - " + durationMillis);
            Settings.putLong("loop_duration", durationMillis);
            updateDurationText(progress);
        }
        // This runs in both branches. The fade-out label is shown when the stored running flag
        // disagrees with the fragment's visibility field.
        if (Settings.getBoolean("custom_fade_out_running") != soundDetailsFragment.isFadeOutLabelVisible) {
            soundDetailsFragment.showCustomFadeOutLabel();
        }
    }

    /**
     * The restart is skipped once release has cleared the fragment, or when no sound is current.
     */
    private void restartLoopTimer(long durationMillis) {
        Sound currentSound = BaseSoundPlayer.getInstance().getCurrentSound();
        if (soundDetailsFragment != null && currentSound != null) {
            SoundManager.getInstance().restartLooperTimer(currentSound, durationMillis);
        }
    }

}
