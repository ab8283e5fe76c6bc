/*
 * Passes an AsyncTask and its parameters unchanged to AsyncTaskCompatHoneycomb.executeParallel.
 */
package by.si.soundsleeper.free.tasks;

import android.os.AsyncTask;

public final class AsyncTaskCompat {

  @SafeVarargs
  public static <Params, Progress, Result> void executeParallel(AsyncTask<Params, Progress, Result> task,
                                                                Params... params) {
    AsyncTaskCompatHoneycomb.executeParallel(task, params);
  }
}
