/*
 * Static timing flags for a test mode that ENABLED turns on; with ENABLED false, preparedToStart()
 * always returns false. start() records the start time once, stop() clears it, and
 * preparedToNoise() reports whether TEST_TIME_IN_MILLIS has passed since then.
 */
package by.si.soundsleeper.free.test;

public class SamsungListenTest {

  public static long startTime;
  public static boolean isStarted;
  public static final boolean ENABLED = false;
  public static final long ONE_SECOND = 1000L;
  public static final long TWENTY_SECONDS = 20 * ONE_SECOND;
  public static final long ONE_MINUTE = 60 * ONE_SECOND;
  public static final long TWO_MINUTES = 2 * ONE_MINUTE;
  public static final long TEN_MINUTES = 10 * ONE_MINUTE;
  public static final long TWENTY_MINUTES = 20 * ONE_MINUTE;
  public static final long FORTY_MINUTES = 40 * ONE_MINUTE;
  public static final long ONE_HOUR = 60 * ONE_MINUTE;
  public static final long TWO_HOURS = 2 * ONE_HOUR;
  public static final long FOUR_HOURS = 4 * ONE_HOUR;
  public static final long TEST_TIME_IN_MILLIS = ONE_HOUR;
  /**
   * With TEST_TIME_IN_MILLIS at one hour, the name ends in 3600000.txt.
   */
  public static final String LOG_FILE_NAME = "samsung_test_log_" + String.valueOf(TEST_TIME_IN_MILLIS) + ".txt";

  public static boolean enabled() {
    return ENABLED;
  }

  public static boolean preparedToStart() {
    if (!ENABLED) {
      return false;
    }

    return true;
  }

  public static boolean preparedToNoise() {
    long currentTime = System.currentTimeMillis();
    // If start() never ran, startTime is 0, so this is true at once; after start(), it becomes
    // true once more than 3,600,000 ms have passed.
    if (currentTime - startTime > TEST_TIME_IN_MILLIS) {
      return true;
    }
    return false;
  }

  public static void start() {
    // Repeat calls keep the first start time until stop() resets it.
    if (isStarted) {
      return;
    }
    startTime = System.currentTimeMillis();
    isStarted = true;
  }

  public static void stop() {
    startTime = 0;
    isStarted = false;
  }
}
