/*
 * Configures the base TLog file logger used as one shared instance: the timestamp pattern, a 5 MiB
 * cap (5,242,880 bytes) and the app directory name. The constructor calls createFile() from the
 * base class when the instance is first built.
 */
package by.si.soundsleeper.free.utils;

import java.text.SimpleDateFormat;
import java.util.Locale;

import tarrk.framework.android.debug.TLog;

/**
 * Used for logging application to file.
 */
public class FileLog extends TLog {
  public static final String TAG = "FileLog";

  private static volatile FileLog sInstance;
  private static final long MAX_FILE_SIZE = 5 * 1024 * 1024;
  private static final String LOG_TIME_STAMP_PATTERN = "yyyy.MM.dd HH:mm:ss.SSS";

  public static FileLog getInstance() {
    if (sInstance == null) {
      synchronized (FileLog.class) {
        if (sInstance == null) {
          sInstance = new FileLog();
        }
      }
    }
    return sInstance;
  }

  private FileLog() {
    createFile();
  }

  @Override
  protected SimpleDateFormat getDateFormat() {
    // A new formatter on each call avoids sharing a SimpleDateFormat, which is not thread-safe;
    // Locale.UK keeps the timestamp layout independent of the device locale.
    return new SimpleDateFormat(LOG_TIME_STAMP_PATTERN, Locale.UK);
  }

  @Override
  protected long getFileMaxSize() {
    return MAX_FILE_SIZE;
  }

  @Override
  protected String getAppDirectoryName() {
    return "SoundSleeper/";
  }
}
