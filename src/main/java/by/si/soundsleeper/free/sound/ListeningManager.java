/*
 * Watches the microphone for noise while listen mode is on and reports it to listeners.
 * startListen sets the listening flag, stores listen_mode and starts a countdown timer on the
 * calling thread, then gives the recorder start to a single worker thread. Stop and pause clear
 * the flag and cancel the timer at once, and queue the recorder stop behind any pending start. On
 * each tick the timer reads the peak amplitude from the shared NoiseMeter and compares it with a
 * threshold taken from the stored sensitivity. Enough loud ticks in a row call triggerOnNoise. The
 * two atomic flags are shared between callers, timer callbacks and the worker.
 */
package by.si.soundsleeper.free.sound;

import android.os.CountDownTimer;
import android.util.Log;

import by.si.soundsleeper.free.test.SamsungListenTest;
import by.si.soundsleeper.free.utils.FileLog;
import by.si.soundsleeper.free.utils.Utils;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;

import tarrk.framework.android.config.Settings;
import tarrk.framework.android.debug.LLog;

import timber.log.Timber;

public class ListeningManager {

    private static final String TAG = ListeningManager.class.getSimpleName();

    private ListeningTimer mListeningTimer;

    private NoiseMeter mNoiseMeter;
    /**
     * Gets onNoise only while mOnNoiseListener is null. It also gets onStartListen and
     * onStopListen around each recorder start and stop.
     */
    private ListeningManagerListener mSoundManagerServiceNoiseListener;
    private NoiseMeter.OnNoiseListener mOnNoiseListener;
    /**
     * Volatile so that the double-checked lock in getInstance hands other threads a fully built
     * object.
     */
    protected static volatile ListeningManager sInstance;
    /**
     * True from prepareStartListening until a stop, a pause or a failed recorder start. Ticks read
     * it before sampling, and the worker reads it before starting the recorder.
     */
    private AtomicBoolean mIsListening;
    /**
     * True only while the worker is inside NoiseMeter.stop, so ticks that land in that window skip
     * reading the amplitude.
     */
    private AtomicBoolean mIsStopping;
    /**
     * Runs the recorder starts and stops one at a time, in the order they were asked for.
     */
    private final ExecutorService mWorker = Executors.newSingleThreadExecutor();


    //region init
    public static ListeningManager getInstance() {
        FileLog.getInstance().writeMethodName();

        // The outer check avoids locking once the instance exists. The inner check stops two
        // threads that both saw null from each building an instance.
        if (sInstance == null) {
            synchronized (ListeningManager.class) {
                if (sInstance == null) {
                    sInstance = new ListeningManager();
                }
            }
        }
        return sInstance;
    }

    private ListeningManager() {
        FileLog.getInstance().writeMethodName();
        mNoiseMeter = new NoiseMeter();
        mIsListening = new AtomicBoolean(false);
        mIsStopping = new AtomicBoolean(false);
    }

    public void setSoundManagerServiceNoiseListener(ListeningManagerListener soundManagerServiceNoiseListener) {
        Timber.i("setSoundManagerServiceNoiseListener");
        FileLog.getInstance().writeMethodName();
        mSoundManagerServiceNoiseListener = soundManagerServiceNoiseListener;
    }

    public void setOnNoiseListener(NoiseMeter.OnNoiseListener onNoiseListener) {
        Timber.i("setOnNoiseListener");
        FileLog.getInstance().writeMethodName();
        mOnNoiseListener = onNoiseListener;
    }
    //endregion


    public void startListen() {
        Timber.i("startListen");
        FileLog.getInstance().writeMethodName();

        // A second start while already listening is ignored, so no second timer or recorder is
        // created.
        if (mIsListening.get()) {
            return;
        }

        // The flag and the timer are set on the caller's thread before the worker runs.
        // startNoiseMeter therefore finds the flag set unless a stop clears it in between.
        prepareStartListening();

        mWorker.execute(new Runnable() {
            @Override
            public void run() {
                startNoiseMeter();
            }
        });
    }

    public void stopListenAsync() {
        Timber.i("stopNoiseMeter");
        FileLog.getInstance().writeMethodName();

        // The timer is cancelled and the listening and stored flags are cleared before this
        // returns. Only the recorder stop happens in the background. Passing false marks a full
        // stop rather than a pause.
        prepareStopListen(false);
        mIsListening.set(false);

        mWorker.execute(new Runnable() {
            @Override
            public void run() {
                stopNoiseMeter();
            }
        });
    }

    public void pauseListenMode() {
        Timber.i("pauseListenMode");
        FileLog.getInstance().writeMethodName();

        // Passing true stores pause_listen_mode so a pause can be told apart from a full stop.
        // listen_mode is still cleared.
        prepareStopListen(true);
        mIsListening.set(false);

        mWorker.execute(new Runnable() {
            @Override
            public void run() {
                stopNoiseMeter();
            }
        });
    }

    public void triggerOnNoise() {
        Timber.i("triggerOnNoise");
        FileLog.getInstance().writeMethodName();

        // Only one listener is told about the noise, and the one set by setOnNoiseListener takes
        // priority.
        if (mOnNoiseListener != null) {
            mOnNoiseListener.onNoise();
        } else if (mSoundManagerServiceNoiseListener != null) {
            mSoundManagerServiceNoiseListener.onNoise();
        }
    }

    public boolean isListening() {
        return mIsListening.get();
    }


    //region Listening Timer
    private class ListeningTimer extends CountDownTimer {

        int mAmplitude;
        /**
         * Counts loud ticks in a row. Any tick under the threshold sets it back to zero.
         */
        int mCountNoiseIntervals;
        int mThreshold;
        int mUserSensitivity;

        int mMaxLogStep = 8;
        int mCurrentLogStep = 0;
        String mLogStringListening = "Listening... millisUntilFinished - ";
        String mLogString;

        /**
         * One hour counted down in 50 ms steps, which gives about 72,000 samples per timer run.
         */
        ListeningTimer() {
            super(SoundConfig.LISTEN_MODE_TIMER_DURATION,
                    SoundConfig.LISTEN_MODE_TIMER_INTERVAL);
        }

        @Override
        public void onTick(long millisUntilFinished) {

            // Ticks that come after a stop or pause, or while the recorder is being stopped,
            // return without reading the amplitude or changing the count.
            if (!mIsListening.get() || mIsStopping.get()) {
                return;
            }

            // MediaRecorder.getMaxAmplitude gives the peak since the previous call, so each tick
            // sees the loudest sample of its own 50 ms slice. With no recorder the value is 0.
            mAmplitude = mNoiseMeter.getAmplitude();
            // The threshold is looked up again on every tick, so a sensitivity change in Settings
            // applies from the next tick.
            mThreshold = calculateNoiseThreshold();

            // With the default sensitivity 7 the threshold is 1800. Amplitudes 2000 then 2500
            // raise the count to 1 and then 2, and a following 900 resets it to 0.
            if (mAmplitude < mThreshold) {
                mCountNoiseIntervals = 0;
            } else {
                mCountNoiseIntervals++;
            }

            if (SoundConfig.LOG_ABSTRACT_FRAGMENT) {
                printAmplitudeLog();
            }

            onAmplitudeMeasured(mAmplitude);

            // In this test mode the real count is ignored. Noise is reported once the test reports
            // it is ready, and the test is stopped before triggerOnNoise is called.
            if (SamsungListenTest.enabled()) {
                Timber.i("onTick - imitate noise now");
                if (SamsungListenTest.preparedToNoise()) {
                    SamsungListenTest.stop();
                    triggerOnNoise();
                }
            } else {
                checkTriggerOnNoise();
            }
        }

        @Override
        public void onFinish() {
            // If listen_mode is still stored when the hour ends, listening restarts with a new
            // timer and a new recorder instead of ending.
            if (Settings.getBoolean("listen_mode")) {
                restartListening();
            }
        }

        private void checkTriggerOnNoise() {
            // LISTEN_MODE_COUNT_NOISE_INTERVALS is 1, so a single tick at or above the threshold
            // is enough. The count is cleared before notifying, so the next report needs new loud
            // ticks.
            if (mCountNoiseIntervals >= SoundConfig.LISTEN_MODE_COUNT_NOISE_INTERVALS) {
                Timber.i("checkTriggerOnNoise - noise detected");
                FileLog.getInstance().writeMethodName();

                mCountNoiseIntervals = 0;
                triggerOnNoise();
            }
        }

        private int calculateNoiseThreshold() {

            mUserSensitivity = Settings.getInt("listen_sensitivity",
                    SoundConfig.LISTEN_MODE_DEFAULT_SENSITIVITY_SEEK_BAR);

            // A higher sensitivity gives a lower amplitude threshold: 0 needs 30000 and 9 needs
            // only 600. Any value outside 0 to 9 falls back to 1800, the same as the default 7.
            switch (mUserSensitivity) {
                case 0:
                    return 30000;
                case 1:
                    return 20000;
                case 2:
                    return 15000;
                case 3:
                    return 10000;
                case 4:
                    return 5000;
                case 5:
                    return 3000;
                case 6:
                    return 2500;
                case 7:
                    return 1800;
                case 8:
                    return 1200;
                case 9:
                    return 600;
                default:
                    return 1800;
            }
        }

        private void printListeningLog(long millisUntilFinished) {
            mCurrentLogStep++;

            if (mCurrentLogStep >= mMaxLogStep) {

                Log.e(SoundConfig.TIMERS_TAG, mLogStringListening + millisUntilFinished);
                mCurrentLogStep = 0;
            }
        }

        private void printAmplitudeLog() {
            // Only amplitudes above 300 are logged, so quiet ticks arriving 20 times a second do
            // not fill the logs.
            if (mAmplitude > 300) {
                mLogString = "listen - mic sens: " + mAmplitude + " , user sens " + mThreshold;

                Timber.i(mLogString);
                Log.e(SoundConfig.TIMERS_TAG, mLogString);
                FileLog.getInstance().writeLine(mLogString);
            }
        }

    }
    //endregion

    private void startListeningTimer() {
        Timber.i("startListeningTimer");
        FileLog.getInstance().writeMethodName();


        // The old timer is cancelled before a new one is created, so a single timer is ticking
        // against the shared count and flags.
        Utils.cancelTimer(mListeningTimer);

        mListeningTimer = new ListeningTimer();
        mListeningTimer.start();

        if (SamsungListenTest.preparedToStart()) {
            SamsungListenTest.start();
        }
    }

    private void startNoiseMeter() {
        Timber.i("startNoiseMeter");
        FileLog.getInstance().writeMethodName();

        // A stop asked after this start has cleared the flag, and its worker runs next, so the
        // recorder is not started.
        if (!mIsListening.get()) {
            return;
        }

        // If the recorder cannot start, the flag is cleared. Ticks then return early, and a later
        // startListen is no longer ignored.
        try {
            mNoiseMeter.start();

            if (mSoundManagerServiceNoiseListener != null) {
                mSoundManagerServiceNoiseListener.onStartListen();
            }
        } catch (Exception e) {
            mIsListening.set(false);
            LLog.error(TAG, e);
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    private void stopNoiseMeter() {
        Timber.i("stopNoiseMeter");
        FileLog.getInstance().writeMethodName();

        // The flag is held across the stop so that ticks in that window skip getAmplitude.
        // NoiseMeter.stop catches its own runtime errors, so the flag is cleared again.
        mIsStopping.set(true);
        mNoiseMeter.stop();
        mIsStopping.set(false);

        // The service listener hears onStopListen after every recorder stop, including the one
        // inside restartListening.
        if (mSoundManagerServiceNoiseListener != null) {
            mSoundManagerServiceNoiseListener.onStopListen();
        }
    }

    private void prepareStartListening() {
        Timber.i("prepareStartListening");
        FileLog.getInstance().writeMethodName();

        mIsListening.set(true);
        Settings.putBoolean("listen_mode", true);
        startListeningTimer();
    }

    public void prepareStopListen(boolean pauseListenMode) {
        Timber.i("prepareStopListen");
        FileLog.getInstance().writeMethodName();

        Utils.cancelTimer(mListeningTimer);

        // These three keys are cleared or set on each stop and pause, and on each hourly restart.
        Settings.putBoolean("pause_listen_mode", pauseListenMode);
        Settings.putBoolean("listen_mode", false);
        Settings.putBoolean("fade_out_before_listen", false);
    }

    private void restartListening() {
        Timber.i("restartListening");
        FileLog.getInstance().writeMethodName();

        // This reuses the full-stop path to cancel the timer and clear the stored keys, then sets
        // listen_mode back on. mIsListening is not cleared, so the new timer's ticks and the
        // worker's startNoiseMeter both go ahead.
        prepareStopListen(false);
        Settings.putBoolean("listen_mode", true);

        startListeningTimer();

        // The recorder is cycled on the worker thread. Each start writes a new cache file.
        mWorker.execute(new Runnable() {
            @Override
            public void run() {
                stopNoiseMeter();
                startNoiseMeter();
            }
        });
    }

    private void onAmplitudeMeasured(int amplitude) {
        // Each measured amplitude goes only to mOnNoiseListener. The service listener never
        // receives amplitudes.
        if (mOnNoiseListener != null) {
            mOnNoiseListener.onAmplitudeMeasured(amplitude);
        }
    }

    public interface ListeningManagerListener {
        void onNoise();

        void onStartListen();

        void onStopListen();
    }

}
