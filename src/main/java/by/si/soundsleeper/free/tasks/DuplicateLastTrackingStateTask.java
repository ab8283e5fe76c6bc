/*
 * Repeats the most recent sleep-tracking state as a new database row. The table is read on a
 * background thread. The insert is started from onPostExecute on the main thread, and only when a
 * known state exists and the "sleep_tracking" setting is on.
 */
package by.si.soundsleeper.free.tasks;

import android.os.AsyncTask;

import by.si.soundsleeper.free.db.DatabaseHelper;
import by.si.soundsleeper.free.model.SleepTrackingState;

import tarrk.framework.android.config.Settings;

import timber.log.Timber;

public class DuplicateLastTrackingStateTask extends AsyncTask<Void, Void, SleepTrackingState> {
  private static final String TAG = "DuplicateLastTrackingStateTask";

  public DuplicateLastTrackingStateTask() {
    Timber.i("DuplicateLastTrackingStateTask");
  }

  @Override
  protected SleepTrackingState doInBackground(Void... voids) {
    Timber.i("doInBackground");
    SleepTrackingState[] states = DatabaseHelper.getInstance().getSleepTrackingTable().selectAll();
    // The last element of selectAll() is taken as the latest state; a null or empty result gives
    // null, and then nothing is inserted.
    return states != null && states.length > 0 ? states[states.length - 1] : null;
  }

  @Override
  protected void onPostExecute(SleepTrackingState lastState) {
    super.onPostExecute(lastState);
    if (lastState != null && !lastState.isUnknownState() && Settings.getBoolean("sleep_tracking")) {
      // Only the state value is copied into a fresh SleepTrackingState, and insertAsync writes it
      // off this thread.
      DatabaseHelper.getInstance().getSleepTrackingTable().insertAsync(new SleepTrackingState(lastState.state));
    }
  }
}
