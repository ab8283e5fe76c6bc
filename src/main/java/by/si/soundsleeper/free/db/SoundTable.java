/*
 * Keeps sound entries in a SQLite table and maps rows to Sound objects. Single inserts compile a
 * statement with eight "?" placeholders and bind the Sound's fields in the same order as the
 * column list. insertAllPredefinedSounds loads each .wav asset under "sounds" in one transaction,
 * then sets the "predefined_sounds_inserted" setting. Reads build Sound objects by column index,
 * following the order in getFields. selectAll lists user sounds before predefined ones. Single
 * inserts and selects log failures and return false or null, while insertAllPredefinedSounds lets
 * its exceptions reach the caller.
 */
package by.si.soundsleeper.free.db;

import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.util.Log;

import by.si.soundsleeper.free.App;
import by.si.soundsleeper.free.model.Sound;

import java.util.ArrayList;
import java.util.List;

import tarrk.framework.android.config.Settings;
import tarrk.framework.android.debug.LLog;

import timber.log.Timber;

public class SoundTable extends AbstractSqlTable {

    private static final String TAG = "SoundTable";

    /**
     * Used by insert(Sound, InsertSoundListener): exactly one of the two methods is called,
     * synchronously, on the caller's thread.
     */
    public interface InsertSoundListener {
        void onSoundInserted();
        void onSoundInsertError();
    }

    public SoundTable(DatabaseHelper dbHelper) {
        super(dbHelper, "SOUNDS_TABLE ");

        Timber.i("SoundTable");
    }

    @Override
    public String fieldsQueryCreate() {
        Timber.i("fieldsQueryCreate");

        String queryCreate = "";

        // In SQLite an INTEGER PRIMARY KEY is an alias for the rowid, so both insert queries leave
        // _id out and get a new id assigned.
        queryCreate += appendComma("_id INTEGER PRIMARY KEY");
        queryCreate += appendComma("name TEXT");
        queryCreate += appendComma("display_name TEXT");
        queryCreate += appendComma("image_name TEXT");
        queryCreate += appendComma("file_path TEXT");
        queryCreate += appendComma("background_sound TEXT");
        queryCreate += appendComma("background_volume TEXT");
        queryCreate += appendComma("background_name TEXT");
        queryCreate += appendNoComma("is_predefined INTEGER");
        return queryCreate;
    }

    /**
     * Returns true when the statement executed, and false after logging any exception. The
     * compiled statement is closed on both paths.
     */
    public boolean insert(Sound sound) {
        Timber.i("insertAsync - " + sound.fileName);

        SQLiteStatement statement = null;
        try {
            statement = getDatabase().compileStatement(queryInsert(sound));
            initInsertSoundStatement(statement, sound);
            statement.execute();
            return true;
        } catch (Exception e) {
            LLog.error(TAG, e);
            return false;
        } finally {
            if (statement != null) {
                statement.close();
            }
        }
    }

    private void initInsertSoundStatement(SQLiteStatement statement, Sound sound) {
        statement.clearBindings();

        // bindObjectToProgram binds a missing field as SQL NULL, where bindString would throw.
        statement.bindString(1, String.valueOf(sound.fileName));
        DatabaseUtils.bindObjectToProgram(statement, 2, sound.imageName);
        // String.valueOf turns a null name into the text "null", so this binding never throws.
        statement.bindString(3, String.valueOf(sound.getLocalizedName()));
        DatabaseUtils.bindObjectToProgram(statement, 4, sound.filePath);
        DatabaseUtils.bindObjectToProgram(statement, 5, sound.backgroundSound);
        DatabaseUtils.bindObjectToProgram(statement, 6, sound.backgroundSoundVolume);
        DatabaseUtils.bindObjectToProgram(statement, 7, sound.backgroundSoundName);
        // is_predefined is stored as an integer and turned back into a boolean by
        // getBooleanFromInt in getSoundFromCursor.
        statement.bindLong(8, getIntFromBoolean(sound.isPredefined));
    }

    public void deleteById(int id) {
        Timber.i("deleteById - " + id);

        // Deleting an id that has no row changes nothing.
        execSQL(queryDeleteById(id));
    }


    public void insert(Sound sound, InsertSoundListener listener) {
        Timber.i("insertAsync - " + sound.fileName);

        // Runs the insert synchronously before calling back.
        if (insert(sound)) {
            listener.onSoundInserted();
        } else {
            listener.onSoundInsertError();
        }
    }

    public void insertAllPredefinedSounds() throws Exception {
        Timber.i("insertAllPredefinedSounds");

        SQLiteDatabase database = getDatabase();
        // One statement is compiled and rebound for every asset file, instead of being compiled
        // per file.
        SQLiteStatement insertStatement = database.compileStatement(getInsertPredefinedSoundQuery());
        database.beginTransaction();

        try {
            for (String fileName : App.getContext().getAssets().list("sounds")) {
                Timber.i("insertAllPredefinedSounds - sound name - " + fileName);

                // This is a substring test, so "rain.wav" matches, and so would any other name
                // containing ".wav". Other files are skipped.
                if (fileName.contains(".wav")) {
                    initInsertPredefinedSoundStatement(insertStatement, new Sound(fileName, true));

                    insertStatement.execute();
                }
            }

            // All predefined rows are committed together. If listing or inserting throws, the
            // transaction is rolled back, the exception reaches the caller and the flag below
            // stays unset.
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
            // The statement is closed after the transaction ends, whether it committed or rolled
            // back.
            insertStatement.close();
        }

        // Reached only when the transaction committed without an exception.
        Settings.putBoolean("predefined_sounds_inserted", true);
    }

    private String getInsertPredefinedSoundQuery() {
        String query = "";
        String values = "";

        String fields = "";
        fields += appendComma("name");
        fields += appendComma("image_name");
        fields += appendComma("file_path");
        fields += appendNoComma("is_predefined");

        query += "INSERT OR REPLACE INTO " + mTableName + " ";
        query += wrapByBrackets(fields);
        query += " VALUES ";

        // There are four placeholders, in the field order above;
        // initInsertPredefinedSoundStatement binds positions 1 to 4 to match.
        values += "(?,";
        values += "?,";
        values += "?,";
        values += "?";
        values += ");";

        query += values;

        return query;
    }

    private void initInsertPredefinedSoundStatement(SQLiteStatement statement, Sound sound) {

        statement.clearBindings();

        // bindString throws on null, so a Sound without an image name or file path makes the whole
        // predefined insert fail and roll back.
        statement.bindString(1, sound.fileName);
        statement.bindString(2, sound.imageName);
        statement.bindString(3, sound.filePath);
        statement.bindLong(4, getIntFromBoolean(sound.isPredefined));
    }

    private void insertRawPredefinedSounds(SQLiteStatement statement) {
        executeInsertRawPredefinedSound(statement, "fireplace.mp3");
        executeInsertRawPredefinedSound(statement, "market.mp3");
        executeInsertRawPredefinedSound(statement, "pond.mp3");
        executeInsertRawPredefinedSound(statement, "womb.mp3");
    }

    private void executeInsertRawPredefinedSound(SQLiteStatement statement, String fileName) {
        initInsertPredefinedSoundStatement(statement, new Sound(fileName, true));

        statement.execute();
    }

    /**
     * Returns null both when no row has this id and when the query fails. Only the first matching
     * row is read.
     */
    public Sound selectById(int id) {
        Timber.i("selectById - " + id);

        Sound sound = null;
        Cursor cursor = null;

        try {
            String query = querySelectById(id);
            cursor = getDatabase().rawQuery(query, null);

            if (cursor.moveToFirst()) {
                sound = getSoundFromCursor(cursor);
                Timber.i("selectById - sound " + sound);
            }
        } catch (Exception e) {
            LLog.error(TAG, e);
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }

        return sound;
    }

    public List<Sound> selectAll() {
        Timber.i("selectAll");

        List<Sound> soundItems;
        ArrayList<Sound> soundItemsArray = new ArrayList<>();

        Cursor cursor = null;
        try {
            String fields = getFields();
            String query = templateSelect(fields);

            cursor = getDatabase().rawQuery(query, null);

            while (cursor.moveToNext()) {
                Sound soundItem = getSoundFromCursor(cursor);
                soundItemsArray.add(soundItem);
            }
            soundItems = sortSounds(soundItemsArray);
        } catch (Exception e) {
            Timber.i("selectAll - Exception - " + Log.getStackTraceString(e));
            // Null signals a failed read, while a table with no rows gives an empty list.
            soundItems = null;
        } finally {
            closeCursor(cursor);
        }

        return soundItems;
    }

    /**
     * The column order here fixes the indices in getSoundFromCursor: 0 is _id, 1 is name, and so
     * on up to 8 for is_predefined.
     */
    private String getFields() {
        Timber.i("getFields");

        String selectFields = "";
        selectFields += appendComma("_id");
        selectFields += appendComma("name");
        selectFields += appendComma("display_name");
        selectFields += appendComma("image_name");
        selectFields += appendComma("file_path");
        selectFields += appendComma("background_sound");
        selectFields += appendComma("background_volume");
        selectFields += appendComma("background_name");
        selectFields += appendNoComma("is_predefined");

        Timber.i("getFields - " + selectFields);
        return selectFields;
    }

    private String querySelectById(int id) {
        String where = idEquals("_id", String.valueOf(id));

        return templateSelectWhere(getFields(), where);
    }

    private String queryInsert(Sound sound) {

        Timber.i("queryInsert - " + sound.fileName);

        String fields = "";
        fields += appendComma("name");
        fields += appendComma("image_name");
        // Placeholder 2 is image_name and 3 is display_name, the order in which
        // initInsertSoundStatement binds them.
        fields += appendComma("display_name");
        fields += appendComma("file_path");
        fields += appendComma("background_sound");
        fields += appendComma("background_volume");
        fields += appendComma("background_name");
        fields += appendNoComma("is_predefined");

        String query = "";
        query += "INSERT OR REPLACE INTO " + mTableName + " ";
        query += wrapByBrackets(fields);
        query += " VALUES ";
        query += "(?,?,?,?,?,?,?,?);";

        Timber.i("queryInsert - " + query);
        return query;
    }

    private Sound getSoundFromCursor(Cursor cursor) {
        Timber.i("getSoundFromCursor");

        Sound soundItem = new Sound();
        soundItem.id = cursor.getInt(0);
        soundItem.fileName = cursor.getString(1);
        soundItem.imageName = cursor.getString(3);
        soundItem.filePath = cursor.getString(4);
        soundItem.backgroundSound = cursor.getString(5);
        soundItem.backgroundSoundVolume = cursor.getString(6);
        soundItem.backgroundSoundName = cursor.getString(7);
        soundItem.isPredefined = getBooleanFromInt(cursor.getInt(8));

        return soundItem;
    }

    private String queryDeleteById(int id) {
        return templateDeleteWhere(idEquals("_id", String.valueOf(id)));
    }

    // User sounds first, in reverse order, followed by the predefined sounds in their original order.
    private List<Sound> sortSounds(List<Sound> sourceSounds) {
        List<Sound> sortedSounds = new ArrayList<>();

        // For example, rows [P1, U1, P2, U2] (P predefined, U user) become [U2, U1, P1, P2].
        for (int position = sourceSounds.size() - 1; position >= 0; position--) {
            Sound sound = sourceSounds.get(position);
            if (!sound.isPredefined) {
                sortedSounds.add(sound);
            }
        }

        for (Sound sound : sourceSounds) {
            if (sound.isPredefined) {
                sortedSounds.add(sound);
            }
        }

        return sortedSounds;
    }
}
