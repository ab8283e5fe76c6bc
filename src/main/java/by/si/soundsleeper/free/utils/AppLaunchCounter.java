/*
 * Counts app launches in persistent Settings under "app_launch_count" and reports when the count
 * reaches 200, the point for showing a review dialog. A single lazily created instance is shared,
 * built through volatile double-checked locking.
 */
package by.si.soundsleeper.free.utils;

import tarrk.framework.android.config.Settings;

public class AppLaunchCounter {
  private static final int LAUNCH_COUNT_TO_SHOW_DIALOG_RELEASE = 200;
  private static final int LAUNCH_COUNT_TO_SHOW_DIALOG_DEBUG = 5;

  private static final int LAUNCH_COUNT_TO_SHOW_DIALOG = LAUNCH_COUNT_TO_SHOW_DIALOG_RELEASE;

  private static volatile AppLaunchCounter sInstance;

  public static AppLaunchCounter getInstance() {
    if (sInstance == null) {
      synchronized (AppLaunchCounter.class) {
        if (sInstance == null) {
          sInstance = new AppLaunchCounter();
        }
      }
    }
    return sInstance;
  }

  public void increase() {
    // Read and write are separate steps, so two concurrent calls can both store the same count.
    Settings.putInt("app_launch_count", get() + 1);
  }

  public int get() {
    return Settings.getInt("app_launch_count", 0);
  }

  public boolean readyToShowReviewDialog() {
    // The check uses >= so it stays true on every launch after the 200th.
    return get() >= LAUNCH_COUNT_TO_SHOW_DIALOG;
  }

  private AppLaunchCounter() {
  }
}
