/*
 * Stores sleep-tracking states in a SQLite table, one row per timestamp, using the query-building
 * helpers of AbstractSqlTable. insertAsync and its awake/asleep/unknown shortcuts check the
 * "sleep_tracking" setting, then hand the insert to InsertTrackingStateTask. When that insert
 * succeeds, the task reports the new state to the listener set through setTrackingStatesListener.
 * insert runs the same statement on the caller's thread. selectAll reads every row back, and on
 * failure it records the error, reruns the table's create query and returns null.
 */
package by.si.soundsleeper.free.db;

import android.database.Cursor;
import android.os.AsyncTask;
import android.util.Log;

import by.si.soundsleeper.free.managers.SleepTrackingManager;
import by.si.soundsleeper.free.model.SleepTrackingState;
import by.si.soundsleeper.free.tasks.AsyncTaskCompat;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import tarrk.framework.android.config.Settings;

import timber.log.Timber;

public class SleepTrackingTable extends AbstractSqlTable {

    /**
     * Called only after a successful background insert, and skipped while null.
     */
    private SleepTrackingManager.OnStatesChangedListener mStatesChangedListener;

    private static final String TAG = "SleepTrackingTable";

    public SleepTrackingTable(DatabaseHelper dbHelper) {
        super(dbHelper, "SLEEP_TRACKING_STATES ");
    }

    public void setTrackingStatesListener(SleepTrackingManager.OnStatesChangedListener listener) {
        this.mStatesChangedListener = listener;
    }

    @Override
    public String fieldsQueryCreate() {
        Timber.i("fieldsQueryCreate");

        String queryCreate = "";
        // time_stamp is the primary key, so the table holds at most one row per timestamp value.
        queryCreate += appendComma("time_stamp INTEGER PRIMARY KEY");
        queryCreate += appendNoComma("tracking_state INTEGER");
        return queryCreate;
    }

    public void insertAsync(SleepTrackingState trackingState) {
        Timber.i("insertAsync - " + trackingState);

        // With the setting off, the state is dropped: nothing is written and the listener is not
        // called.
        if (Settings.getBoolean("sleep_tracking")) {
            AsyncTaskCompat.executeParallel(new InsertTrackingStateTask(this, trackingState), new Void[0]);
        }
    }

    public void insert(SleepTrackingState trackingState) {
        Timber.i("insert - " + trackingState);

        // Synchronous, with no settings check and no listener call, unlike insertAsync.
        execSQL(queryInsert(trackingState));
    }

    @SuppressWarnings("unused")
    public void insertUnknownState() {
        Timber.i("insertUnknownState");

        insertAsync(new SleepTrackingState(SleepTrackingState.STATE_UNKNOWN));
    }

    public void insertAwakeState() {
        Timber.i("insertAwakeState");

        insertAsync(new SleepTrackingState(SleepTrackingState.STATE_AWAKE));
    }

    public void insertAsleepState() {
        Timber.i("insertAsleepState");

        insertAsync(new SleepTrackingState(SleepTrackingState.STATE_ASLEEP));
    }

    public SleepTrackingState[] selectAll() {
        Timber.i("selectAll");

        SleepTrackingState[] trackingStates;
        ArrayList<SleepTrackingState> trackingStatesArray = new ArrayList<>();

        Cursor cursor = null;
        try {
            String fields = getFields();
            String query = templateSelect(fields);

            cursor = getDatabase().rawQuery(query, null);
            while (cursor.moveToNext()) {
                SleepTrackingState trackingState = getStateFromCursor(cursor);
                trackingStatesArray.add(trackingState);
            }
            // No rows gives an empty array, so a null result means only that the read failed.
            trackingStates = trackingStatesArray.toArray(new SleepTrackingState [trackingStatesArray.size()]);
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
            Timber.i("selectAll - Exception - " + Log.getStackTraceString(e));
            // After any failure, the create query is run again before null is returned.
            recreateTable();
            trackingStates = null;
        } finally {
            // The cursor is still null here if building the query or rawQuery threw.
            closeCursor(cursor);
        }

        return trackingStates;
    }

    /**
     * The column order fixes the cursor indices that getStateFromCursor reads: 0 is time_stamp and
     * 1 is tracking_state.
     */
    private String getFields() {
        Timber.i("getFields");

        String selectFields = "";
        selectFields += appendComma("time_stamp");
        selectFields += appendNoComma("tracking_state");

        Timber.i("getFields - " + selectFields);
        return selectFields;
    }

    private String queryInsert(SleepTrackingState trackingState) {

        Timber.i("queryInsert - " + trackingState);

        String fields = "";
        fields += appendComma("time_stamp");
        fields += appendNoComma("tracking_state");

        String values = "";
        values += wrapByQuotesAndComma(String.valueOf(trackingState.timeStamp));
        values += wrapByQuotesNoComma(String.valueOf(trackingState.state));

        Timber.i("queryInsert - " + templateInsertOrReplace(fields, values));
        return templateInsertOrReplace(fields, values);
    }

    private void recreateTable() {
        Timber.i("recreateTable");
        execSQL(queryCreate());
    }

    private SleepTrackingState getStateFromCursor(Cursor cursor) {
        Timber.i("getSoundFromCursor");

        long timeStamp = cursor.getLong(0);
        int state = cursor.getInt(1);

        // Arguments go in the order state, then timestamp, the reverse of the column order.
        return new SleepTrackingState(state, timeStamp);
    }

    /**
     * Holds the table only weakly, so a pending task does not keep it alive. If the table has been
     * collected, the insert is skipped and reported as failed.
     */
    private static class InsertTrackingStateTask extends AsyncTask<Void, Void, Boolean> {

        private WeakReference<SleepTrackingTable> mStatesTable;
        private SleepTrackingState mTrackingState;

        public InsertTrackingStateTask(SleepTrackingTable trackingTable, SleepTrackingState trackingState) {
            super();
            mStatesTable = new WeakReference<>(trackingTable);
            mTrackingState = trackingState;
        }

        @Override
        protected Boolean doInBackground(Void... params) {
            SleepTrackingTable trackingTable = mStatesTable.get();

            // The result is execSQL's own success flag, and false when the table is gone.
            return trackingTable != null && trackingTable.execSQL(trackingTable.queryInsert(mTrackingState));
        }

        @Override
        protected void onPostExecute(Boolean success) {
            super.onPostExecute(success);

            Timber.i("onPostExecute - " + success);

            // onPostExecute runs on the main thread, so the listener is called there with the
            // exact state that was inserted.
            if (success) {
                SleepTrackingTable trackingTable = mStatesTable.get();

                if (trackingTable != null && trackingTable.mStatesChangedListener != null) {
                    trackingTable.mStatesChangedListener.onSleepTrackingStatesChanged(mTrackingState);
                }
            }

        }
    }
}
