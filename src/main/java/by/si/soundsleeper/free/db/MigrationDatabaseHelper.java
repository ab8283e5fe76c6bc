/*
 * Opens the separate database named soundSleeper at version 1; its one read method is
 * selectAllSounds. That method queries the sounds table for rows whose sound_type is "1", sorts
 * them by name ignoring case, and turns each row into a Sound through fillSoundStorage. When the
 * file does not exist, onCreate builds empty sounds, category and records tables, so the query
 * finds an empty table. Access goes through the lazily created singleton.
 */
package by.si.soundsleeper.free.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import by.si.soundsleeper.free.App;
import by.si.soundsleeper.free.model.Sound;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.sql.SQLException;
import java.util.ArrayList;

import tarrk.framework.android.debug.LLog;

import timber.log.Timber;

public class MigrationDatabaseHelper extends SQLiteOpenHelper {

    private static final int DATABASE_VERSION = 1;
    private static final String DATABASE_NAME = "soundSleeper";
    private static final String TAG = MigrationDatabaseHelper.class.getSimpleName();
    /**
     * volatile so the instance published inside the synchronized block is seen by threads that
     * take the unlocked check.
     */
    private static volatile MigrationDatabaseHelper instance;

    public static MigrationDatabaseHelper getInstance() {
        if (instance == null) {
            synchronized (MigrationDatabaseHelper.class) {
                if (instance == null) {
                    instance = new MigrationDatabaseHelper(App.getContext());
                }
            }
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        Timber.i("onCreate");
        try {
            createSoundsTable(db);
            createCategoriesTable(db);
            createRecordsTable(db);
        } catch (SQLException e) {
            LLog.error(TAG, e);
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    /**
     * With DATABASE_VERSION fixed at 1, there is no lower stored version to upgrade from, so this
     * is not reached.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public ArrayList<Sound> selectAllSounds() {
        ArrayList<Sound> list = new ArrayList<Sound>();
        // Uses the singleton field rather than this; they are the same object because the
        // constructor is private and only getInstance calls it.
        SQLiteDatabase db = instance.getWritableDatabase();
        // Selection sound_type=? with the argument "1" keeps only rows whose sound_type equals
        // that string. Collate NOCASE orders "b" and "A" as "A", "b".
        Cursor cursor = db.query("sounds", null, "sound_type=?", new String[]{"1"}, null, null,
                "name" + " Collate NOCASE");
        if (cursor != null) {
            while (cursor.moveToNext()) {
                Sound sound = fillSoundStorage(cursor);
                list.add(sound);
                Timber.i(sound.toString());
            }
        }
        // Close failures are logged and swallowed, so the collected list is still returned.
        if (cursor != null) {
            try {
                cursor.close();
            } catch (Exception e) {
                LLog.error(TAG, e);
            }
        }

        return list;
    }

    private MigrationDatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    /**
     * Fill Sound fields from DB Cursor
     * Cursor position here is NOT affected - 'as-is' when put in, and so when left
     *
     * @param cursor - DB cursor, valid and positioned on the row to read
     */
    public Sound fillSoundStorage(final Cursor cursor) {

        // Created before the null check, so a null cursor returns null and any other cursor yields
        // a Sound object.
        Sound currentSound = new Sound();

        if (cursor == null)
            return null;

        // If a read throws, for a column the row lacks for example, the fields set before it stay
        // and the partly filled Sound is still returned.
        try {
            String audio_file = cursor.getString(cursor.getColumnIndex("audio_file"));
            String format = cursor.getString(cursor.getColumnIndex("format"));
            // The name and format are joined with no separator: audio_file "a" with format "b"
            // gives fileName "ab" and filePath <filesDir>/sounds/ab.
            currentSound.fileName = audio_file + format;
            currentSound.imageName = "custom.png";
            currentSound.filePath = App.getContext().getFilesDir() + "/sounds/" + audio_file + format;
            currentSound.isPredefined = false;
            currentSound.backgroundSound = cursor.getString(cursor.getColumnIndex("bg1_sound_name"));
            currentSound.backgroundSoundVolume = cursor.getString(cursor.getColumnIndex("bg2_sound_name"));
            currentSound.backgroundSoundName = cursor.getString(cursor.getColumnIndex("bg_sound_display_name"));
        } catch (Exception e) {
            LLog.error(TAG, e);
        }

        return currentSound;
    }


    /**
     * Column names here must match those read in fillSoundStorage and selectAllSounds: audio_file,
     * format, the three bg columns, name and sound_type.
     */
    private void createSoundsTable(SQLiteDatabase db) throws SQLException {
        Timber.i("createSoundsTable");
        final String createSoundsTableQuery =
                "create table sounds ("
                        + "id integer primary key autoincrement,"
                        + "audio_file text,"
                        + "format text,"
                        + "category_id text,"
                        + "is_favorite text,"
                        + "name text,"
                        + "picture text,"
                        + "sound_id text,"
                        + "sound_description text,"
                        + "bg1_sound_name text,"
                        + "bg2_sound_name text,"
                        + "bg_sound_display_name text,"
                        + "price_tiers text,"
                        + "sound_type text"
                        + ");";
        db.execSQL(createSoundsTableQuery);
    }

    private void createCategoriesTable(SQLiteDatabase db) throws SQLException {
        Timber.i("createCategoriesTable");
        final String createCategoriesTableQuery =
                "create table category ("
                        + "id integer primary key autoincrement,"
                        + "category_id text,"
                        + "name text,"
                        + "short_name text,"
                        + "_order text"
                        + ");";
        db.execSQL(createCategoriesTableQuery);
    }

    private void createRecordsTable(SQLiteDatabase db) throws SQLException {
        Timber.i("createRecordsTable");
        final String createRecordsTableQuery =
                "create table records ("
                        + "id integer primary key autoincrement,"
                        + "state text,"
                        + "timeStamp text"
                        + ");";
        db.execSQL(createRecordsTableQuery);
    }
}
