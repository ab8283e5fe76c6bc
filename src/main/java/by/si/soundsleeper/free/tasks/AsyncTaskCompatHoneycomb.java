/*
 * Runs an AsyncTask on the shared thread pool, so it runs alongside other tasks instead of waiting
 * on the default serial executor.
 */
package by.si.soundsleeper.free.tasks;

import android.os.AsyncTask;

class AsyncTaskCompatHoneycomb {
  static <Params, Progress, Result> void executeParallel(AsyncTask<Params, Progress, Result> task,
                                                         Params... params) {
    task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, params);
  }
}
