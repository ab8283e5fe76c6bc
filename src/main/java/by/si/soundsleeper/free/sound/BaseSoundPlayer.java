/*
 * Holds one shared player state that times volume changes and tells listeners about play and
 * pause. play records the sound and the loop length and asks up to three listeners to prepare. A
 * loop countdown then ticks: it adds to the stored sleep time, refreshes the stored time left,
 * starts a gradual fade to silence near its end, and pauses when it runs out. Fade-in, fade-out
 * and fade-to-pause each run as a countdown that moves the volume in a straight line between two
 * values, and the running flags let a newer fade silence an older one. Here isPlaying returns
 * false, so volume changes only take effect where it is overridden.
 */
package by.si.soundsleeper.free.sound;

import android.os.CountDownTimer;
import android.util.Log;

import by.si.soundsleeper.free.db.DatabaseHelper;
import by.si.soundsleeper.free.managers.SoundVolumeManager;
import by.si.soundsleeper.free.model.Sound;
import by.si.soundsleeper.free.utils.FileLog;
import by.si.soundsleeper.free.utils.Utils;

import java.lang.ref.WeakReference;
import java.util.Locale;

import tarrk.framework.android.config.Settings;
import tarrk.framework.android.debug.LLog;

import timber.log.Timber;

/**
 * The constructor is protected, so subclasses can extend this class; getInstance builds a plain
 * base instance.
 */
public class BaseSoundPlayer implements BasePlayerListener {

    private static final String TAG = BaseSoundPlayer.class.getSimpleName();

    /**
     * Each event goes to every slot that is not null. Prepare, start and pause-start reach the
     * general slot first. Pause-finished reaches the two service slots first.
     */
    protected OnPlayerListener mPlayerListener;
    protected OnPlayerListener mPlayerListenerForService;
    protected OnPlayerListener mMediaPlayerListenerForService;

    /**
     * These flags are shared across the timers. Each timer's onTick checks its own flag and
     * finishes early once it is cleared, and starting or ticking one fade clears the others. The
     * custom fade-out only steps while all three of the first flags are false.
     */
    public boolean mPauseTimerRunning;
    public boolean mFadeInTimerRunning;
    public boolean mFadeOutTimerRunning;
    public boolean customFadeOutRunning;

    /**
     * volatile makes the double-checked locking in getInstance publish a fully built instance to
     * other threads.
     */
    protected static volatile BaseSoundPlayer sBaseInstance;
    public String soundName;
    protected CountDownTimer mLoopTimer;
    protected CountDownTimer mFadeInTimer;
    protected CountDownTimer mFadeOutTimer;
    protected CountDownTimer mPauseTimer;
    /**
     * stopCustomFadeOutTimer cancels this timer but keeps the reference; only cancelTimers sets it
     * to null.
     */
    protected CustomFadeOutTimer customFadeOutTimer;

    protected Sound mSound;
    protected boolean mLooping;

    /**
     * The loop length in milliseconds as requested. startLoopTimer keeps the value before
     * checkIncreaseDuration changes it.
     */
    protected long mDuration;

    /**
     * Volume last accepted by setVolumeImmediate. Every fade starts from it, and the custom
     * fade-out lowers it directly.
     */
    protected float mCurrentVolume;

    /**
     * The first call creates the instance under the class lock. Later calls return it without
     * locking.
     */
    public static BaseSoundPlayer getInstance() {
        FileLog.getInstance().writeMethodName();
        if (sBaseInstance == null) {
            synchronized (BaseSoundPlayer.class) {
                if (sBaseInstance == null) {
                    sBaseInstance = new BaseSoundPlayer();
                }
            }
        }

        return sBaseInstance;
    }

    /**
     * A null sound is ignored, so the previous name stays.
     */
    public void setSoundName(Sound sound) {
        if (sound != null)
            soundName = sound.getLocalizedName();
    }

    @Override
    public void playInLoop(Sound sound) {
        play(sound, true);
    }

    @Override
    public void playInLoop(Sound sound, long duration) {
        play(sound, true, duration);
    }

    @Override
    public void playOnce(Sound sound) {
        play(sound, false);
    }

    /**
     * Starts no audio here. It only stores the state and notifies the prepare listeners. mDuration
     * is reset from the loop_duration setting on every call.
     */
    protected void play(Sound sound, boolean looping) {
        FileLog.getInstance().writeLine("play - " + sound.getLocalizedName() + ", " + looping);
        mSound = sound;
        mLooping = looping;
        mDuration = Settings.getLong("loop_duration");

        triggerOnPlayPrepare(mSound);

        // Saves whether sleep tracking was on when playback was requested, so later code can
        // compare it with the current value.
        Settings.putBoolean(
                "sleep_tracking_before_playing",
                Settings.getBoolean("sleep_tracking"));
    }

    /**
     * The three-argument play runs first and loads loop_duration. A positive duration then
     * overrides it, and zero or less keeps the stored setting.
     */
    protected void play(Sound sound, boolean looping, long duration) {
        FileLog.getInstance().writeLine("play - " + sound.getLocalizedName() + ", " + looping + ", " + duration);
        play(sound, looping);
        if (duration > 0) {
            mDuration = duration;
            Timber.i("duration - %s", duration);
        }
    }

    /**
     * The cached sound is reloaded from the database when it is null or its id differs from
     * current_sound_id. This keeps the cache in step with a selection made elsewhere.
     */
    public Sound getCurrentSound(){
        FileLog.getInstance().writeMethodName();
        int id = Settings.getInt("current_sound_id");

        if (mSound == null  || mSound.id != id)
            mSound = DatabaseHelper.getInstance().getSoundTable().selectById(id);

        return mSound;
    }

    /**
     * Makes no audio change in this class. It only runs the pause notification and settings logic
     * in triggerOnPlayerPaused.
     */
    @Override
    public void pauseImmediate(boolean fromUser) {
        FileLog.getInstance().writeMethodName();
        triggerOnPlayerPaused(fromUser);
    }

    @Override
    public void release(){}

    /**
     * Always false here, so setVolumeImmediate and setVolumeWithFadeEffects do nothing unless a
     * subclass overrides it.
     */
    @Override
    public boolean isPlaying() {
        return false;
    }

    /**
     * Fades from the current volume to 0 over FADE_OUT_DEFAULT_DURATION, then pauses in the pause
     * timer's onFinish.
     */
    public void pauseWithFadeOut(boolean fromUser,boolean reversCheckboxState) {
        FileLog.getInstance().writeMethodName();
        startPauseTimer(mCurrentVolume, 0f, SoundConfig.FADE_OUT_DEFAULT_DURATION, fromUser, reversCheckboxState);
    }

    public void stopImmediate(){}

    @Override
    public void reset(){}

    public void restartPlay(){}

    /**
     * The volume is only recorded while playing, so fades that tick while stopped leave
     * mCurrentVolume unchanged.
     */
    @Override
    public void setVolumeImmediate(float volume) {
        if(isPlaying()){
            mCurrentVolume = volume;
        }
    }

    /**
     * Rising volume fades in over FADE_IN_DEFAULT_DURATION. Falling or equal volume fades out over
     * FADE_OUT_DEFAULT_DURATION; an equal target ends on the first tick.
     */
    public void setVolumeWithFadeEffects(float newVolume) {
        FileLog.getInstance().writeLine(
                "setVolumeWithFadeEffects - newVolume - "
                        + newVolume + ", mCurrentVolume - " + mCurrentVolume);

        // Fades are never started while not playing, so a stopped player keeps its recorded
        // volume.
        if (!isPlaying()) return;

        if (newVolume > mCurrentVolume) {
            startFadeInTimer(mCurrentVolume, newVolume, SoundConfig.FADE_IN_DEFAULT_DURATION);
        } else {
            startFadeOutTimer(mCurrentVolume, newVolume, SoundConfig.FADE_OUT_DEFAULT_DURATION);
        }
    }

    /**
     * Replacing the listener with null turns on the settings branch in triggerOnPlayerPaused and
     * in the pause timer's onFinish.
     */
    public void setSoundPlayerListener(OnPlayerListener listener) {
        mPlayerListener = listener;
    }

    public void setSoundPlayerListenerForService(OnPlayerListener listener) {
        Timber.i("setSoundPlayerListenerForService");
        mPlayerListenerForService = listener;
    }

    public void setMediaPlayerListenerForService(OnPlayerListener listener) {
        mMediaPlayerListenerForService = listener;
    }

    /**
     * Gets the volume after each step of the custom fade-out.
     */
    public interface CustomFadeOutListener {
        void onVolumeFadingOut(float currentVolume);
    }

    /**
     * Setting the volume to zero first makes the fade-in rise from silence to the player volume.
     */
    public void resumePlay() {
        mCurrentVolume = 0;
        fadeInOnStart();
    }

    /**
     * True from the start of a fade-to-pause until it finishes, is cancelled, or a fade-in clears
     * it.
     */
    public boolean isPauseWithFadeOut() {
        return mPauseTimerRunning;
    }

    /**
     * The previous loop timer is cancelled so only one counts down. The adjusted duration is saved
     * in loop_duration_until_finished, and the timer ticks once per LOOP_INTERVAL (one second).
     * The duration is kept, so a restart after a call runs the length that was set last.
     */
    public void startLoopTimer(long duration, boolean fadeIn) {
        FileLog.getInstance().writeLine("startLoopTimer - " + duration + ", fadeIn - " + fadeIn);
        // The requested length is kept in mDuration, and only the timer gets the adjusted length.
        // A request of at least LOOP_DURATION_MAX_PAID may therefore run as
        // LOOP_DURATION_CONTINUOUS while mDuration still holds the request.
        mDuration = duration;
        duration = checkIncreaseDuration(duration);
        Settings.putLong("loop_duration_until_finished", duration);
        LLog.e("DURATION_UNTIL_FINISHED", "startLoopTimer - " + duration);
        Utils.cancelTimer(mLoopTimer);
        mLoopTimer = new LooperTimer(this, duration, SoundConfig.LOOP_INTERVAL);
        mLoopTimer.start();
        if (fadeIn) fadeInOnStart();
    }

    /**
     * Stops every timer and resets every flag. Loop end and pause end both use it, and the
     * constructor uses it to set a known start state.
     */
    public void cancelTimers() {
        FileLog.getInstance().writeMethodName();
        Utils.cancelTimer(mLoopTimer);
        Utils.cancelTimer(mFadeInTimer);
        Utils.cancelTimer(mFadeOutTimer);
        Utils.cancelTimer(mPauseTimer);
        // Runs before customFadeOutTimer is set to null, because stopping clears the running state
        // through that timer.
        stopCustomFadeOutTimer();
        mFadeInTimer = null;
        mFadeOutTimer = null;
        mPauseTimer = null;
        customFadeOutTimer = null;
        mLoopTimer = null;
        mFadeInTimerRunning = false;
        mFadeOutTimerRunning = false;
        mPauseTimerRunning = false;
        LLog.e("PAUSE_TIMER_RUNNING", "cancelTimers");
    }

    /**
     * Stops only the countdown to loop end. Fades and the custom fade-out keep running.
     */
    public void cancelLoopTimer() {
        FileLog.getInstance().writeMethodName();
        Utils.cancelTimer(mLoopTimer);
        mLoopTimer = null;
        LLog.e("PAUSE_TIMER_RUNNING", "cancelLoopTimer");

    }

    /**
     * Counts down the loop. Each tick updates the sleep-time and time-left settings and starts or
     * steers the custom fade-out; the end pauses the player.
     */
    protected static class LooperTimer extends CountDownTimer {

        /**
         * Held weakly so the timer does not keep the player reachable. Every callback checks for
         * null.
         */
        private WeakReference<BaseSoundPlayer> mBaseSoundPlayer;

        private long mDuration;
        private long mDurationUntilFinished;
        private long mDurationDiff;
        private long mSecPassed;
        private long mCurrentSleepTimePoint;

        private String mLogString;

        public LooperTimer(BaseSoundPlayer baseSoundPlayer, long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);

            mBaseSoundPlayer = new WeakReference<>(baseSoundPlayer);
            mDuration = millisInFuture;
            // Countdown value at which sleep time was last credited, starting at the full length.
            mCurrentSleepTimePoint = millisInFuture;
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // For example, with a length of 600000 ms and 479500 ms left, 120500 / 1000 gives 120
            // seconds and 2 minutes.
            mSecPassed = (mDuration - millisUntilFinished) / 1000L;
            int minPassed = (int) (mSecPassed / 60);
            Timber.i("looperTimer - secPassed \t %s, minPassed \t %s, , duration (sec) \t %s",
                    mSecPassed,
                    minPassed,
                    mDuration / 1000L);
            checkIncrementSleepTime(millisUntilFinished);
            checkDurationUntilFinishedChanged(millisUntilFinished);
            checkCustomFadeOut(millisUntilFinished);

            makeSpecialLog();
        }


        @Override
        public void onFinish() {
            Timber.i("LoopTimer onFinish");
            BaseSoundPlayer baseSoundPlayer = mBaseSoundPlayer.get();
            if (baseSoundPlayer != null) {
                baseSoundPlayer.pauseImmediate(false);
                baseSoundPlayer.setVolumeImmediate(0);
                baseSoundPlayer.cancelTimers();
            }
        }

        /**
         * Once the time left fits within the fade-out length, the first tick starts the custom
         * fade-out. Later ticks refit its step to the time left. If the time left grows beyond the
         * fade length again, the fade is stopped.
         */
        private void checkCustomFadeOut(long millisUntilFinished) {
            BaseSoundPlayer baseSoundPlayer = mBaseSoundPlayer.get();

            if (baseSoundPlayer != null) {
                if (CustomFadeOutTimer.isTimeToFadeOut(millisUntilFinished)) {
                    if (!baseSoundPlayer.customFadeOutRunning) {
                        baseSoundPlayer.runCustomFadeOutTimer();
                    } else {
                        baseSoundPlayer.customFadeOutTimer.recalculateVolumeStep(millisUntilFinished);
                    }
                } else if (baseSoundPlayer.customFadeOutRunning) {
                    baseSoundPlayer.stopCustomFadeOutTimer();
                }
            }
        }

        /**
         * Credits 60 seconds to sleep_time for each 58 s or more of countdown, but only while one
         * of the two players reports playing. The point does not move while silent, so a long
         * silent gap still adds only 60.
         */
        private void checkIncrementSleepTime(long millisUntilFinished) {
            if (!(AudioTrackPlayer.getInstance().isPlaying() || CustomMediaPlayer.getInstance().isPlaying()))
                return;

            // For example, with the point at 600000 and a tick at 542000, the difference is 58000,
            // so 60 is added and the point becomes 542000.
            if (mCurrentSleepTimePoint - millisUntilFinished >= 58000L) {
                mCurrentSleepTimePoint = millisUntilFinished;
                int currentSleepTime = Settings.getInt("sleep_time");
                currentSleepTime += 60;
                Settings.putInt("sleep_time", currentSleepTime);
                Timber.i("checkIncrementSleepTime - %s", currentSleepTime);
            }
        }

        /**
         * Skips the update when the loop is long unless sleep tracking and pause-listen mode are
         * both on. That is the same condition under which checkIncreaseDuration keeps the long
         * length instead of the continuous one.
         */
        private void checkDurationUntilFinishedChanged(long millisUntilFinished) {
            if (Settings.getLong("loop_duration") >= SoundConfig.LOOP_DURATION_MAX_PAID
                    && !(Settings.getBoolean("sleep_tracking")
                    && Settings.getBoolean("pause_listen_mode"))) {
                return;
            }

            mDurationUntilFinished = Settings.getLong("loop_duration_until_finished");
            mDurationDiff = mDurationUntilFinished - millisUntilFinished;
            // The stored time left is rewritten about once a minute. For example, stored 600000
            // with 542000 left gives 58000, so 542000 is stored.
            if (mDurationDiff >= 58000L) {
                Settings.putLong("loop_duration_until_finished", millisUntilFinished);
                LLog.e("DURATION_UNTIL_FINISHED", "checkDurationUntilFinishedChanged - " + millisUntilFinished);
            }
        }

        /**
         * Logs the duration in minutes and the sleep time converted from seconds to minutes.
         */
        private void makeSpecialLog() {
            int sleepTime = Settings.getInt("sleep_time");

            mLogString = String.format(
                    Locale.getDefault(),
                    "loop " + "secPassed: %d, minPassed: %d, duration: %d, sleepTime: %d, fadeoutTime: %d",
                    mSecPassed, mSecPassed / 60, mDuration / 60000L, sleepTime / 60, 2L);

            Log.e(
                    "Timers", mLogString);
        }
    }

    /**
     * Restarts the loop with the last requested length, not the value checkIncreaseDuration
     * returned.
     */
    protected void startLooperTimer(boolean fadeIn) {
        FileLog.getInstance().writeMethodName();
        startLoopTimer(mDuration, fadeIn);
    }

    /**
     * Sends onPreparePlay to each listener that is set. The item's toString is called for the log
     * first, so the item must not be null.
     */
    protected void triggerOnPlayPrepare(Sound item) {
        FileLog.getInstance().writeLine("triggerOnPlayPrepare - " + item.toString());

        if (mPlayerListener != null)
            mPlayerListener.onPreparePlay(item);

        if (mPlayerListenerForService != null) {
            mPlayerListenerForService.onPreparePlay(item);
        }

        if (mMediaPlayerListenerForService != null) {
            mMediaPlayerListenerForService.onPreparePlay(item);
        }
    }

    /**
     * Same fan-out as triggerOnPlayPrepare, but for onPlayStarted; subclasses call it once
     * playback begins.
     */
    protected void onPlayStarted(Sound item) {
        FileLog.getInstance().writeLine("onPlayStarted - " + item.toString());

        if (mPlayerListener != null)
            mPlayerListener.onPlayStarted(item);

        if (mPlayerListenerForService != null) {
            mPlayerListenerForService.onPlayStarted(item);
        }

        if (mMediaPlayerListenerForService != null) {
            mMediaPlayerListenerForService.onPlayStarted(item);
        }
    }

    /**
     * Protected, so subclasses can create their own instances; getInstance only builds the base
     * type.
     */
    protected BaseSoundPlayer() {
        FileLog.getInstance().writeMethodName();
        mCurrentVolume = 0;
        cancelTimers();
    }

    /**
     * Durations under LOOP_DURATION_MAX_PAID (2 h) pass through unchanged. Longer ones are kept
     * only when pause_listen_mode and sleep_tracking are both on. Otherwise they become
     * LOOP_DURATION_CONTINUOUS (about 6.9 days), which the log names continuous.
     */
    private long checkIncreaseDuration(long duration) {
        Timber.i("checkIncreaseDuration - %s %s", duration, SoundConfig.LOOP_DURATION_MAX_PAID);
        // A length exactly equal to LOOP_DURATION_MAX_PAID counts as long and goes on to the
        // settings check.
        if (duration < SoundConfig.LOOP_DURATION_MAX_PAID) {
            Timber.i("checkIncreaseDuration duration < LOOP_DURATION_MAX_PAID");
            return duration;
        } else {
            if (Settings.getBoolean("pause_listen_mode") &&
                    Settings.getBoolean("sleep_tracking")){
                Timber.i("checkIncreaseDuration LISTEN_MODE_ON_PAUSE && SLEEP_TRACKING");
                return duration;
            } else {
                Timber.i("checkIncreaseDuration LOOP_DURATION_CONTINUOUS");
                return SoundConfig.LOOP_DURATION_CONTINUOUS;
            }
        }
    }

    /**
     * Resets the recorded volume without touching the player, so the next fade starts from
     * silence.
     */
    public void dropCurrentVolume() {
        mCurrentVolume = 0;
    }

    /**
     * Fades from the recorded volume up to the volume chosen in SoundVolumeManager. If the
     * recorded volume is already at or above it, the fade-in ends on its first tick.
     */
    public void fadeInOnStart() {
        FileLog.getInstance().writeMethodName();
        startFadeInTimer(mCurrentVolume, SoundVolumeManager.getPlayerVolume(), SoundConfig.FADE_IN_DEFAULT_DURATION);
    }

    private void startFadeOutTimer(final float fromVolume, final float toVolume, long duration) {
        FileLog.getInstance().writeLine("startFadeOutTimer - "
                + fromVolume + ", " + toVolume + ", " + duration);
        LLog.e(TAG + "Timers", "startFadeOutTimer - "
                + fromVolume + ", " + toVolume + ", " + duration);
        // The flag is cleared before the old timer is cancelled, so any tick it still delivers
        // finishes instead of setting a volume.
        mFadeOutTimerRunning = false;
        Utils.cancelTimer(mFadeOutTimer);

        // The fade runs in FADE_OUT_INTERVAL_TIME (50 ms) steps, so 2000 ms gives 40 steps. The
        // volume falls linearly with the step index: from 0.8 to 0.2, step 10 gives coefficient
        // 0.25 and volume 0.8 − 0.6 × 0.25 = 0.65.
        final long fadeOutStepsCount = duration / SoundConfig.FADE_OUT_INTERVAL_TIME;

        mFadeOutTimer = new CountDownTimer(duration, SoundConfig.FADE_OUT_INTERVAL_TIME) {
            private long mCurrentFadeOutStep;

            private float decreaseVolumeCoef;
            private float volumeDiff;
            private float volume;
            private float timePassed;

            private String mLogString;
            private int mMaxLogStep = 4;
            private int mCurrentLogStep = 0;

            @Override
            public void onTick(long millisUntilFinished) {
                // A cleared flag means a newer fade or a pause took over. Near-equal or rising
                // targets also land here, and onFinish then sets the target at once.
                if (!mFadeOutTimerRunning || (fromVolume - toVolume < 0.000001)) {
                    Timber.i("startFadeOutTimer - that timer not running OR from-to too small");
                    onFinish();
                    return;
                }

                // A fade-out silences a running fade-in. The fade-in's onFinish then skips its
                // jump to the target.
                if(mFadeInTimerRunning) mFadeInTimerRunning = false;
                mCurrentFadeOutStep = (millisUntilFinished / SoundConfig.FADE_OUT_INTERVAL_TIME);
                mCurrentFadeOutStep = fadeOutStepsCount - mCurrentFadeOutStep;

                // When less than one interval is left the step equals the count; the tick only
                // returns, and the timer's own onFinish sets the final volume.
                if (mCurrentFadeOutStep == fadeOutStepsCount) {
                    Timber.i("startFadeOutTimer - we are finished");
                    return;
                }

                decreaseVolumeCoef = mCurrentFadeOutStep / (float) fadeOutStepsCount;
                volumeDiff = (fromVolume - toVolume) * decreaseVolumeCoef;
                volume = fromVolume - volumeDiff;

                // Integer division by 1000 makes timePassed whole seconds.
                timePassed = (duration - millisUntilFinished) / 1000L;

                Timber.i("startFadeOutTimer - fadeout - %s, %s, %s, %s, %s",
                        timePassed, fromVolume, toVolume, volume, duration);

                setVolumeImmediate(volume);
                makeSpecialLog();
            }

            // Only every fourth tick is logged, to keep the log short.
            private void makeSpecialLog() {
                mCurrentLogStep += 1;
                if (mCurrentLogStep == mMaxLogStep) {
                    mLogString = String.format(
                            Locale.getDefault(),
                            "fadeOut timePassed:%.2f, fromVolume: %.2f, toVolume: %.2f, duration:%.1f, playerVolume: %.2f",
                            timePassed, fromVolume, toVolume, 2.0f, mCurrentVolume);

                    Log.e("Timers", mLogString);
                    mCurrentLogStep = 0;
                }
            }


            // Lands exactly on the target whether it is reached normally or by an early finish
            // from onTick.
            @Override
            public void onFinish() {
                Timber.i("startFadeOutTimer - onFinish");
                Timber.i("startFadeOutTimer - fade out ---------------- ");
                setVolumeImmediate(toVolume);
                mFadeOutTimerRunning = false;
                Utils.cancelTimer(mFadeOutTimer);
            }
        };

        // Only the fade-in is cancelled here; a running pause timer goes on.
        mFadeInTimerRunning = false;
        Utils.cancelTimer(mFadeInTimer);
        mFadeOutTimerRunning = true;
        mFadeOutTimer.start();
    }

    /**
     * Works like startFadeOutTimer, but when it ends the player pauses and the listeners hear
     * onBeforePause and onPauseFinished. The last parameter is not read.
     */
    private void startPauseTimer(final float fromVolume, final float toVolume, long duration, boolean fromUser,boolean reverseCheckbox) {
        FileLog.getInstance().writeLine("startPauseTimer - " + fromVolume + ", " + toVolume + ", " + duration);
        Timber.i("startPauseTimer - fromVolume - %s - toVolume - %s - duration - %s", fromVolume, toVolume, duration);
        mPauseTimerRunning = false;
        LLog.e("PAUSE_TIMER_RUNNING", "startPauseTimer - false");
        Utils.cancelTimer(mPauseTimer);

        final long fadeOutStepsCount = duration / SoundConfig.FADE_OUT_INTERVAL_TIME;

        mPauseTimer = new CountDownTimer(duration, SoundConfig.FADE_OUT_INTERVAL_TIME) {
            private long mCurrentFadeOutStep;

            private float decreaseVolumeCoef;
            private float volumeDiff;
            private float volume;
            private float timePassed;

            private String mLogString;
            private int mMaxLogStep = 4;
            private int mCurrentLogStep = 0;

            @Override
            public void onTick(long millisUntilFinished) {
                // If the recorded volume is already zero or below the target, the first tick
                // finishes at once and the pause happens without a fade.
                if (!mPauseTimerRunning || (fromVolume - toVolume < 0.000001)) {
                    Timber.i("startPauseTimer - that timer not running OR from-to too small");
                    onFinish();
                    return;
                }

                // The pause takes over from both fades, so their next ticks finish.
                if(mFadeInTimerRunning) mFadeInTimerRunning = false;
                if(mFadeOutTimerRunning) mFadeOutTimerRunning = false;

                mCurrentFadeOutStep = (millisUntilFinished / SoundConfig.FADE_OUT_INTERVAL_TIME);
                mCurrentFadeOutStep = fadeOutStepsCount - mCurrentFadeOutStep;

                // Unlike the fade-out, the last step calls onFinish here, so the pause happens as
                // soon as less than one interval is left.
                if (mCurrentFadeOutStep == fadeOutStepsCount) {
                    Timber.i("startPauseTimer - last fade out step");
                    onFinish();
                    return;
                }

                decreaseVolumeCoef = mCurrentFadeOutStep / (float) fadeOutStepsCount;
                volumeDiff = (fromVolume - toVolume) * decreaseVolumeCoef;
                volume = fromVolume - volumeDiff;

                timePassed = (duration - millisUntilFinished) / 1000L;


                Timber.i("timer log - pause - %s, %s, %s, %s, %s",
                        timePassed, fromVolume, toVolume, volume, duration);

                setVolumeImmediate(volume);
                makeSpecialLog(timePassed);
            }

            private void makeSpecialLog(float timePassed) {
                mCurrentLogStep += 1;
                if (mCurrentLogStep == mMaxLogStep) {
                    mLogString = String.format(
                            Locale.getDefault(),
                            "pause timePassed:%.2f, fromVolume: %.2f, toVolume: %.2f, duration:%.1f, playerVolume: %.2f",
                            timePassed, fromVolume, toVolume, 2.0f, mCurrentVolume);

                    Log.e("Timers", mLogString);
                    mCurrentLogStep = 0;
                }
            }

            @Override
            public void onFinish() {
                Timber.i("startPauseTimer - onFinish");
                Timber.i("startPauseTimer - timer log - pause ---------------- ");
                pauseImmediate(fromUser);

                if (mPlayerListenerForService != null) {
                    mPlayerListenerForService.onPauseFinished();
                }

                if (mMediaPlayerListenerForService != null) {
                    mMediaPlayerListenerForService.onPauseFinished();
                }

                if (mPlayerListener != null) {
                    mPlayerListener.onPauseFinished();
                } else{
                    if(Settings.getBoolean("fade_out_before_listen")){
                        Settings.putBoolean("fade_out_before_listen",false);
                        ListeningManager.getInstance().startListen();
                    }
                }
                // Also stops the loop timer and the custom fade-out, so a paused player has no
                // countdown left.
                cancelTimers();
            }
        };

        // Both fades are stopped before the pause fade begins, so only one timer changes the
        // volume.
        mFadeInTimerRunning = false;
        mFadeOutTimerRunning = false;
        Utils.cancelTimer(mFadeInTimer);
        Utils.cancelTimer(mFadeOutTimer);

        if (mPlayerListenerForService != null) {
            mPlayerListenerForService.onBeforePause();
        }

        if (mMediaPlayerListenerForService != null) {
            mMediaPlayerListenerForService.onBeforePause();
        }

        // Set just before start, so the new timer's first tick sees its own flag.
        mPauseTimerRunning = true;
        LLog.e("PAUSE_TIMER_RUNNING", "startPauseTimer - true");
        mPauseTimer.start();
    }

    /**
     * The volume rises in a straight line from fromVolume to toVolume, one FADE_IN_INTERVAL_TIME
     * step at a time. Starting it cancels any fade-out and pause timer.
     */
    private void startFadeInTimer(final float fromVolume, final float toVolume, long duration) {
        FileLog.getInstance().writeLine("startFadeInTimer - " + fromVolume + ", " + toVolume + ", " + duration);
        LLog.e(TAG +"Timers", "startFadeInTimer - " + fromVolume + ", " + toVolume + ", " + duration);

        // 5000 ms in FADE_IN_INTERVAL_TIME (50 ms) steps gives 100 steps. For example, from 0 to
        // 0.6, step 25 gives 0.6 × 0.25 = 0.15.
        final long fadeInStepsCount = duration / SoundConfig.FADE_IN_INTERVAL_TIME;
        mFadeInTimerRunning = false;
        Utils.cancelTimer(mFadeInTimer);

        mFadeInTimer = new CountDownTimer(duration, SoundConfig.FADE_IN_INTERVAL_TIME) {
            private long mCurrentFadeInStep;

            private float increaseVolumeCoef;
            private float increaseVolumeDiff;
            private float volume;
            private float timePassed; // in sec

            private String mLogString;
            private int mMaxLogStep = 4;
            private int mCurrentLogStep = 0;

            @Override
            public void onTick(long millisUntilFinished) {
                // Also covers a target at or below the start volume. onFinish then sets the target
                // at once, because the flag is still set.
                if (!mFadeInTimerRunning || (toVolume - fromVolume < 0.000001)) {
                    Timber.i("startFadeInTimer - that timer not running OR from-to too small");
                    onFinish();
                    return;
                }

                // Clearing the pause flag here also lets a pending custom fade-out resume
                // stepping.
                if(mFadeOutTimerRunning) mFadeOutTimerRunning = false;
                if(mPauseTimerRunning) {
                    mPauseTimerRunning = false;
                    LLog.e("PAUSE_TIMER_RUNNING", "startFadeInTimer onTick - false");
                }

                mCurrentFadeInStep = (millisUntilFinished / SoundConfig.FADE_IN_INTERVAL_TIME);
                mCurrentFadeInStep = fadeInStepsCount - mCurrentFadeInStep;

                // The final step finishes early, and onFinish sets the exact target.
                if (mCurrentFadeInStep == fadeInStepsCount) {
                    Timber.i("startFadeInTimer - last fade in step");
                    onFinish();
                    return;
                }

                increaseVolumeCoef = mCurrentFadeInStep / (float) fadeInStepsCount;
                increaseVolumeDiff = (toVolume - fromVolume) * increaseVolumeCoef;
                volume = fromVolume + increaseVolumeDiff;
                timePassed = (duration - millisUntilFinished) / 1000L;

                Timber.i("timer log - startFadeInTimer - %s, %s, %s, %s, %s",
                        timePassed, fromVolume, toVolume, volume, duration);

                setVolumeImmediate(volume);
                makeSpecialLog();
            }

            private void makeSpecialLog() {
                mCurrentLogStep += 1;
                if (mCurrentLogStep == mMaxLogStep) {
                    mLogString = String.format(
                            Locale.getDefault(),
                            "fadeIn timePassed:%.2f, fromVolume: %.2f, toVolume: %.2f, duration:%.1f, playerVolume: %.2f",
                            timePassed, fromVolume, toVolume, 2.0f, mCurrentVolume);

                    Log.e("Timers", mLogString);
                    mCurrentLogStep = 0;
                }
            }

            @Override
            public void onFinish() {
                Timber.i("startFadeInTimer - onFinish");
                Timber.i("startFadeInTimer - ---------------- ");
                // A fade-in that ran to its end lands on the target volume.
                if (mFadeInTimerRunning) {
                    setVolumeImmediate(toVolume);
                }
                mFadeInTimerRunning = false;
                Utils.cancelTimer(mFadeInTimer);
            }
        };

        // Fade-out and pause are cancelled, so a fade-in started during a fade-to-pause stops that
        // pause.
        mFadeOutTimerRunning = false;
        mPauseTimerRunning = false;
        LLog.e("PAUSE_TIMER_RUNNING", "startFadeInTimer - false");
        Utils.cancelTimer(mFadeOutTimer);
        Utils.cancelTimer(mPauseTimer);

        mFadeInTimerRunning = true;
        mFadeInTimer.start();
    }

    /**
     * With a general listener, only that listener hears the pause start. Without one, settings
     * decide whether to offer the upgrade dialog or to begin listening, and the asleep state is
     * recorded. Both service listeners are always notified afterwards.
     */
    private void triggerOnPlayerPaused(boolean fromUser) {

        FileLog.getInstance().writeLine("fromUser - "+fromUser);
        if (mPlayerListener != null) {
            FileLog.getInstance().writeLine("triggerOnPlayerPaused - mPlayerListener != null");
            mPlayerListener.onPauseStarts();
        } else {
            // This branch only applies when pause-listen mode is on and listening has not already
            // started.
            if (!Settings.getBoolean("listen_mode") && Settings.getBoolean("pause_listen_mode")) {

                // Only pauses not made by the user ask for the upgrade dialog to be restored.
                if (Settings.isAnyPurchased() == false){
                    if(!fromUser){
                        FileLog.getInstance().writeLine("triggerOnPlayerPaused - RESTORE_UPGRADE_DIALOG - true");
                        Settings.putBoolean("restore_upgrade_dialog",true);
                    }
                }else{
                    FileLog.getInstance().writeLine("Settings.getBoolean(Preferences.FULL_VERSION)");

                    // If sound is still playing, listening is deferred: the flags are set and the
                    // pause timer's onFinish starts it after the fade. Otherwise listening starts
                    // at once.
                    if (isPlaying()) {
                            Settings.putBoolean("listen_mode", true);
                            Settings.putBoolean("fade_out_before_listen",true);

                    } else {
                        Settings.putBoolean("fade_out_before_listen",false);
                        ListeningManager.getInstance().startListen();
                    }


                    // Runs in both cases, so a paid pause without a general listener always writes
                    // an asleep record.
                    DatabaseHelper.getInstance().getSleepTrackingTable().insertAsleepState();
                }
            }
        }

        if (mPlayerListenerForService != null) {
            FileLog.getInstance().writeLine("mPlayerListenerForService.onPauseStarts();");
            mPlayerListenerForService.onPauseStarts();
        }

        if (mMediaPlayerListenerForService != null) {
            mMediaPlayerListenerForService.onPauseStarts();
        }
    }

    /**
     * Replaces any earlier custom fade-out and records the player volume it starts from.
     */
    private void runCustomFadeOutTimer() {
        Timber.i("runCustomFadeOutTimer");
        Utils.cancelTimer(customFadeOutTimer);
        customFadeOutTimer = new CustomFadeOutTimer(this);
        customFadeOutTimer.start();
        // The running state is set after start; the loop timer's next tick then refits the step
        // instead of starting a new timer.
        customFadeOutTimer.setCustomFadeOutRunning(true);
        Settings.putFloat("custom_fade_out_init_volume", SoundVolumeManager.getPlayerVolume());
    }

    /**
     * The running state is cleared directly when there is no timer, and through the timer's setter
     * otherwise. Both paths update the setting and the field.
     */
    public void stopCustomFadeOutTimer() {
        Timber.i("stopCustomFadeOutTimer");

        if (customFadeOutTimer == null) {
            Settings.putBoolean("custom_fade_out_running", false);
            customFadeOutRunning = false;
        } else {
            customFadeOutTimer.setCustomFadeOutRunning(false);
        }

        Utils.cancelTimer(customFadeOutTimer);
    }

    /**
     * Set from outside; null means the fade steps are not reported.
     */
    public CustomFadeOutListener fadeOutListener;

    /**
     * Lowers the recorded volume by a fixed step once a second, so it reaches zero as the loop
     * ends. It runs on its own countdown but only steps while no other fade or pause is running.
     */
    private static class CustomFadeOutTimer extends CountDownTimer {
        public static final float TIME_INTERVAL = 1000.0f;

        public WeakReference<BaseSoundPlayer> player;

        public float volumeStep;

        /**
         * For example, with custom_fade_out set to 1 the length is 300000 ms, so the loop starts
         * the fade when five minutes or less are left.
         */
        public static boolean isTimeToFadeOut(long timeUntilFinished) {
            Timber.i("isTimeToFadeOut durationUntilFinish - %s, fadeOutDuration - %s", timeUntilFinished, getFadeOutDuration());
            return timeUntilFinished <= getFadeOutDuration();
        }

        /**
         * custom_fade_out counts in units of five minutes. For example, 2 gives 2 × 5 × 60 × 1000
         * = 600,000 ms, and 0 or less falls back to CUSTOM_FADE_OUT_DEFAULT (20,000 ms). The
         * product is int arithmetic and stays exact only up to a setting of 7158.
         */
        public static long getFadeOutDuration() {
            if (Settings.getInt("custom_fade_out") > 0) {
                return Settings.getInt("custom_fade_out") * 5 * 60 * 1000;
            } else {
                return SoundConfig.CUSTOM_FADE_OUT_DEFAULT;
            }
        }

        /**
         * The first step assumes the whole fade length is left; the loop timer's ticks refit it to
         * the real time left.
         */
        public CustomFadeOutTimer(BaseSoundPlayer player) {
            super(getFadeOutDuration(), (int) TIME_INTERVAL);
            this.player = new WeakReference<>(player);
            recalculateVolumeStep(getFadeOutDuration());
        }

        /**
         * The step is sized to reach zero when the time runs out. For example, volume 0.6 with
         * 600000 ms left gives 0.6 × 1000 / 600000 = 0.001 per tick.
         */
        public void recalculateVolumeStep(long millisUntilFinished) {
            BaseSoundPlayer baseSoundPlayer = player.get();
            if (baseSoundPlayer != null) volumeStep = baseSoundPlayer.mCurrentVolume * TIME_INTERVAL / millisUntilFinished;
        }

        @Override
        public void onTick(long millisUntilFinished) {
            BaseSoundPlayer baseSoundPlayer = player.get();
            if (baseSoundPlayer != null
                    && baseSoundPlayer.customFadeOutRunning
                    && !baseSoundPlayer.mFadeInTimerRunning
                    && !baseSoundPlayer.mFadeOutTimerRunning
                    && !baseSoundPlayer.mPauseTimerRunning) {
                baseSoundPlayer.mCurrentVolume -= volumeStep;
                // A step that goes below zero is not applied, but mCurrentVolume keeps the
                // negative value.
                if (baseSoundPlayer.mCurrentVolume < 0) return;
                Log.e(
                        "Timers",
                        String.format(
                                Locale.getDefault(),
                                "custom fade out - currentVolume - %.3f - step - %.3f",
                                baseSoundPlayer.mCurrentVolume,
                                volumeStep));
                baseSoundPlayer.setVolumeImmediate(baseSoundPlayer.mCurrentVolume);

                if (baseSoundPlayer.fadeOutListener != null) baseSoundPlayer.fadeOutListener.onVolumeFadingOut(baseSoundPlayer.mCurrentVolume);
            }
        }

        /**
         * Writes the setting and the player's field together, so the two stay in step.
         */
        public void setCustomFadeOutRunning(boolean customFadeOutRunning) {
            Timber.i("setCustomFadeOutRunning - %s", customFadeOutRunning);
            Settings.putBoolean("custom_fade_out_running", customFadeOutRunning);
            BaseSoundPlayer baseSoundPlayer = player.get();
            if (baseSoundPlayer != null) baseSoundPlayer.customFadeOutRunning = customFadeOutRunning;
        }

        @Override
        public void onFinish() {
            Timber.i("onFinish");
        }
    }
}
