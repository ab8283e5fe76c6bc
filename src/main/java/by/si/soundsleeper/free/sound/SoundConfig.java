/*
 * Fixed tuning values for playback, fading, recording and listen mode. Durations are in
 * milliseconds; the rest are seek bar steps or volumes.
 */
package by.si.soundsleeper.free.sound;

public class SoundConfig {

    public static final boolean LOG_ABSTRACT_FRAGMENT = true;

    public static final int RECORD_INTERVAL = 1000;

    public static final float VOLUME_DEFAULT = 6000f;
    public static final float VOLUME_MAX = 10000f;

    // free version - 30 min loop, paid version - 2 hours.
    public static final long LOOP_DURATION_DEFAULT = 30 * 60 * 1000;
    public static final int LOOP_DURATION_MAX_FREE = 30 * 60 * 1000;
    public static final long LOOP_DURATION_MAX_PAID = 2 * 60 * 60 * 1000;

    /**
     * 600,000,000 ms is 10,000 minutes, about 6.9 days.
     */
    public static final long LOOP_DURATION_CONTINUOUS = 600000000L;

    public static final long LOOP_INTERVAL = 1000;

    public static final long FADE_IN_DEFAULT_DURATION = 5000;
    public static final long FADE_IN_INTERVAL_TIME = 50;

    public static final long FADE_OUT_DEFAULT_DURATION = 2000;
    public static final long FADE_OUT_INTERVAL_TIME = 50;

    /**
     * 60,000 ms. The listen timer and sleep tracking lengths below are built from it.
     */
    public static final long MILLIS_IN_MIN = 1000 * 60;

    // custom fade out
    public static final int CUSTOM_FADE_OUT_DEFAULT = 20000; // 20 seconds

    public static final int CUSTOM_FADE_OUT_STEP_SEEK_BAR = 5;
    public static final int CUSTOM_FADE_OUT_DEFAULT_SEEK_BAR = 0;
    public static final int CUSTOM_FADE_OUT_MAX_SEEK_BAR = 24;
    public static final int CUSTOM_FADE_OUT_MAX_FREE_SEEK_BAR = 3;

    // max listening record duration = 120 seconds
    public static final int MAX_RECORD_DURATION = 1000 * 120;

    /**
     * Listen mode samples every 50 ms, which is 20 ticks a second.
     */
    public static final long LISTEN_MODE_TIMER_INTERVAL = 50;

    // 1 hour
    public static final long LISTEN_MODE_TIMER_DURATION_RELEASE = 60 * MILLIS_IN_MIN;
    public static final long LISTEN_MODE_TIMER_DURATION_DEBUG = 60 * MILLIS_IN_MIN;
    /**
     * The release and debug values are equal, so either one gives a 1 hour timer.
     */
    public static final long LISTEN_MODE_TIMER_DURATION = LISTEN_MODE_TIMER_DURATION_RELEASE;

    // 10 min
    private static final long LISTEN_MODE_SLEEP_TRACKING_DURATION_RELEASE = 10 * MILLIS_IN_MIN;
    // 30 seconds
    private static final long LISTEN_MODE_SLEEP_TRACKING_DURATION_DEBUG = 30 * 1000;
    /**
     * SoundManager.onNoise uses this as the loop length when sleep tracking is on, in place of the
     * stored loop_duration.
     */
    public static final long LISTEN_MODE_SLEEP_TRACKING_DURATION = LISTEN_MODE_SLEEP_TRACKING_DURATION_RELEASE;

    // time needed to be sure about noise
    public static final int LISTEN_MODE_COUNT_NOISE_INTERVALS = 1;
    /**
     * The seek bar runs from 1 to 9 with 7 as the default. ListeningManager maps 7 to an amplitude
     * threshold of 1800.
     */
    public static final int LISTEN_MODE_MIN_SENSITIVITY_SEEK_BAR = 1;
    public static final int LISTEN_MODE_MAX_SENSITIVITY_SEEK_BAR = 9;
    public static final int LISTEN_MODE_DEFAULT_SENSITIVITY_SEEK_BAR = 7;

    /**
     * The cast to int is exact because MILLIS_IN_MIN is 60,000.
     */
    public static final int DISMISS_UPGRADE_DIALOG_DURATION = (int) MILLIS_IN_MIN; // 1 minute

    public static final boolean SHOW_CONSUME_BUTTON = true;

    public static final String PAUSE_TIMER_RUNNING_LOG = "PAUSE_TIMER_RUNNING";
    public static final String DURATION_UNTIL_FINISHED_LOG = "DURATION_UNTIL_FINISHED";

    public static final String TIMERS_TAG = "Timers";
}
