/*
 * Base for SQLite tables that build their statements as strings. Subclasses supply the column
 * definitions through fieldsQueryCreate, and the helpers here join keywords, the table name and
 * caller-given fragments into CREATE, INSERT OR REPLACE, SELECT, UPDATE and DELETE text.
 * Statements run through one of two execSQL overloads: one uses a database passed in, the other
 * the writable database from the shared DatabaseHelper. Both log failures to Crashlytics and
 * Timber instead of throwing. The helper and the table name are fixed at construction.
 */
package by.si.soundsleeper.free.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import timber.log.Timber;

public abstract class AbstractSqlTable {
    /**
     * Constants
     **/
    protected static final String CREATE_TABLE = "CREATE TABLE IF NOT EXISTS ";
    /**
     * Type and key fragments carry a leading space so they can follow a column name directly: "id"
     * + TYPE_INTEGER + PRIMARY_KEY gives "id INTEGER PRIMARY KEY".
     */
    protected static final String TYPE_TEXT = " TEXT";
    protected static final String TYPE_INTEGER = " INTEGER";
    protected static final String PRIMARY_KEY = " PRIMARY KEY";

    /**
     * Utility constants
     **/
    protected static final String INSERT_OR_REPLACE_INTO = "INSERT OR REPLACE INTO ";
    protected static final String VALUES = " VALUES ";
    protected static final String SET = "SET ";
    protected static final String UPDATE = "UPDATE ";
    protected static final String WHERE = " WHERE ";
    protected static final String SELECT = "SELECT ";
    protected static final String FROM = " FROM ";
    protected static final String DELETE = "DELETE ";
    protected static final String EQUALS = "= ";

    /**
     * Symbolic constants
     **/
    protected static final String QUOTE = "'";
    protected static final String DOUBLE_QUOTE = "\"";
    protected static final String LEFT_BRACKET = "(";
    protected static final String RIGHT_BRACKET = ") ";
    protected static final String COMMA = ", ";

    /**
     * Members
     **/
    private static final String TAG = "AbstractSqlTable";
    protected final DatabaseHelper mDatabaseHelper;
    protected final String mTableName;


    /**
     * Takes the database as an argument rather than opening it, so it can run inside the helper's
     * onCreate or onUpgrade, where the database being built is already handed in.
     */
    public void create(final SQLiteDatabase db) {
        Timber.i("create");
        execSQL(db, queryCreate());
    }

    /**
     * Removes every row but keeps the table; it runs on the writable database, and any failure is
     * only logged.
     */
    public void clear() {
        Timber.i("clear");
        execSQL(queryClear());
    }

    protected AbstractSqlTable(final DatabaseHelper dbHelper, final String tableName) {
        Timber.i("new AbstractSqlTable - " + tableName);
        this.mTableName = tableName;
        this.mDatabaseHelper = dbHelper;
    }

    /**
     * Returns true once execSQL completes, and false when opening the database or running the
     * statement throws; the exception is recorded, not rethrown.
     */
    protected boolean execSQL(String sql) {
        Timber.i("execSQL - " + sql);
        try {
            SQLiteDatabase db = getDatabase();
            db.execSQL(sql);
            return true;
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
            Timber.i("exesSQL - Exception - " + Log.getStackTraceString(e));
        }
        return false;
    }

    protected SQLiteDatabase getDatabase() {
        return mDatabaseHelper.getWritableDatabase();
    }

    /**
     * Unlike the overload above, this one reports nothing back: a failed statement is recorded and
     * the caller carries on.
     */
    protected void execSQL(final SQLiteDatabase db, final String sql) {
        Timber.i("execSQL - " + sql);
        try {
            db.execSQL(sql);
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
            Timber.i("exesSQL - Exception - " + Log.getStackTraceString(e));
        }
    }

    /**
     * Table name "T" with fields "a TEXT, b INTEGER" gives "CREATE TABLE IF NOT EXISTS T(a TEXT, b
     * INTEGER) ". Because of IF NOT EXISTS, a repeated call leaves an existing table as it is.
     */
    protected String queryCreate() {
        return CREATE_TABLE + mTableName + wrapByBrackets(fieldsQueryCreate());
    }

    protected abstract String fieldsQueryCreate();

    protected String queryClear() {
        return AbstractSqlTable.DELETE + " FROM " + mTableName;
    }

    /**
     * SQLite has no boolean column type, so flags are stored as 1 or 0; getBooleanFromInt reads
     * any non-zero value as true, so 2 gives true.
     */
    protected int getIntFromBoolean(boolean isTrue) {
        return isTrue ? 1 : 0;
    }

    protected boolean getBooleanFromInt(int isTrue) {
        return isTrue != 0;
    }

    /**
     * @param fieldNames - field names: col1_name, col2_name ...
     * @param values     - field values: col1_value, col2_value ...
     */
    protected String templateInsertOrReplace(final String fieldNames, String values) {
        return commonInsert(AbstractSqlTable.INSERT_OR_REPLACE_INTO, fieldNames, values);
    }

    /**
     * Both lists are comma-separated and must line up column for column. Table "T" with "a, b" and
     * "'x', 1" gives actionType + "T(a, b)  VALUES ('x', 1) ".
     */
    protected String commonInsert(final String actionType, final String fieldNames, String values) {
        final StringBuilder sql = new StringBuilder();
        sql.append(actionType);
        sql.append(mTableName);
        sql.append(wrapByBrackets(fieldNames));
        sql.append(AbstractSqlTable.VALUES);
        sql.append(wrapByBrackets(values));
        return sql.toString();
    }

    /**
     * SELECT cols FROM TABLE
     */
    protected String templateSelect(final String cols) {
        final StringBuilder sql = new StringBuilder();
        sql.append(AbstractSqlTable.SELECT);
        sql.append(cols);
        sql.append(AbstractSqlTable.FROM);
        sql.append(mTableName);
        return sql.toString();
    }

    protected String templateSelectWhere(final String cols, final String cond) {
        final StringBuilder sql = new StringBuilder();
        sql.append(templateSelect(cols));
        sql.append(AbstractSqlTable.WHERE);
        sql.append(cond);
        return sql.toString();
    }

    /**
     * idEquals("id", "5") gives id= "5", with the value wrapped in double quotes.
     */
    protected String idEquals(final String id, final String value) {
        return id + AbstractSqlTable.EQUALS + wrapByDoubleQuotes(value);
    }

    protected String templateDeleteWhere(final String cond) {
        final StringBuilder sql = new StringBuilder();
        sql.append(AbstractSqlTable.DELETE);
        sql.append(" FROM ");
        sql.append(mTableName);
        sql.append(AbstractSqlTable.WHERE);
        sql.append(cond);
        return sql.toString();
    }

    /**
     * SET has no leading space, so the table name is joined straight to it. With DatabaseHelper's
     * names, which end in a space, this yields UPDATE SOUNDS_TABLE SET col = "v" WHERE cond.
     */
    protected String templateUpdate(final String column, final String value, final String cond) {
        return AbstractSqlTable.UPDATE + mTableName
                + AbstractSqlTable.SET + column + " = " + wrapByDoubleQuotes(value)
                + AbstractSqlTable.WHERE + cond;
    }

    protected String appendComma(final String text) {
        return text + AbstractSqlTable.COMMA;
    }

    /**
     * Returns the text unchanged; it is the no-separator counterpart of appendComma.
     */
    protected String appendNoComma(final String text) {
        return text;
    }

    protected String wrapByQuotes(final String text) {
        return AbstractSqlTable.QUOTE + text + AbstractSqlTable.QUOTE;
    }

    protected String wrapByDoubleQuotes(final String text) {
        return AbstractSqlTable.DOUBLE_QUOTE + text + AbstractSqlTable.DOUBLE_QUOTE;
    }

    protected String wrapByQuotesAndComma(final String text) {
        return appendComma(wrapByQuotes(text));
    }

    protected String wrapByQuotesNoComma(final String text) {
        return wrapByQuotes(text);
    }

    protected String wrapByBrackets(final String text) {
        return AbstractSqlTable.LEFT_BRACKET + text + AbstractSqlTable.RIGHT_BRACKET;
    }

    /**
     * Accepts null or an already closed cursor and closes only an open one.
     */
    protected void closeCursor(final Cursor cur) {
        if (cur != null && !cur.isClosed()) {
            cur.close();
        }
    }
}
