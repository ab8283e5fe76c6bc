/*
 * Single shared SQLiteOpenHelper for the app database, owning one SoundTable and one
 * SleepTrackingTable that it builds with itself as their helper. A new database gets both tables.
 * An upgrade from any older version only runs the sleep-tracking CREATE, which leaves tables that
 * already exist as they are.
 */
package by.si.soundsleeper.free.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import by.si.soundsleeper.free.App;

import timber.log.Timber;

@SuppressWarnings("WeakerAccess")
public class DatabaseHelper extends SQLiteOpenHelper {

    private static final String TAG = "DatabaseHelper";
    private final SleepTrackingTable mSleepTrackingTable;

    /**
     * Constants
     */
    public static final String SLEEP_TRACKING_TABLE_NAME = "SLEEP_TRACKING_STATES ";
    public static final String SOUND_TABLE_NAME = "SOUNDS_TABLE ";
    public static final String DATABASE_NAME = "new_sound_sleeper.db";
    /**
     * Raising this number makes SQLiteOpenHelper call onUpgrade for existing databases stored with
     * a lower version.
     */
    public static final int DATABASE_VERSION = 2;

    /**
     * Usage "Double Checked Locking" (DCL)
     */
    private static volatile DatabaseHelper sInstance;
    private final SoundTable mSoundTable;

    public static DatabaseHelper getInstance() {
        if (sInstance == null) {
            synchronized (DatabaseHelper.class) {
                if (sInstance == null) {
                    sInstance = new DatabaseHelper(App.getContext());
                }
            }
        }
        return sInstance;
    }

    /**
     * Only builds the table objects; SQLiteOpenHelper opens or creates the database file later,
     * when a table first asks for it.
     */
    private DatabaseHelper(final Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        Timber.i("new DatabaseHelper");
        mSoundTable = new SoundTable(this);
        mSleepTrackingTable = new SleepTrackingTable(this);
    }

    @Override
    public void onCreate(final SQLiteDatabase db) {
        Timber.i("onCreate");
        createTables(db);
    }

    @Override
    public void onUpgrade(final SQLiteDatabase db, int oldVersion, int newVersion) {
        Timber.i("onUpgrade - from - " + oldVersion + " to - " + newVersion);
        mSleepTrackingTable.create(db);
    }

    public SoundTable getSoundTable() {
        return mSoundTable;
    }

    public SleepTrackingTable getSleepTrackingTable() {
        return mSleepTrackingTable;
    }

    private void createTables(final SQLiteDatabase db) {
        Timber.i("createTables");
        mSoundTable.create(db);
        mSleepTrackingTable.create(db);
    }
}
