/*
 * Stores blocked phone numbers in the record_black_number table of the database opened through
 * RecordDbHelper, and reads them back as BlackNumberBean items. One shared instance opens the
 * database handle once in its constructor, and each method returns early when that handle is null.
 * Every number passes through CallUtils.removeSpaces before any query, insert, delete or update,
 * so lookups use the same form as stored rows. Writes run in a transaction that is marked
 * successful only after the statement returns without throwing, and errors are logged or dropped
 * instead of reaching callers.
 */
package app.model;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.auto.call.record.R;
import com.eltaria.recorder.pro.bean.BlackNumberBean;

import java.util.ArrayList;
import java.util.List;

public class BlackNumberDbManager {
    /**
     * Created lazily by getInstance on its first call and returned unchanged afterwards, so the
     * context passed on that first call is the one kept.
     */
    private static BlackNumberDbManager blackNumberDbManager;

    private SQLiteDatabase database;
    private RecordDbHelper dbHelper;

    /**
     * The application context outlives any single screen, so the default name resource can be read
     * at any later save.
     */
    private Context appContext;

    public static BlackNumberDbManager getInstance(Context context) {
        if (blackNumberDbManager == null) {

            blackNumberDbManager = new BlackNumberDbManager(context);
        }
        return blackNumberDbManager;
    }

    public BlackNumberDbManager(Context context) {
        appContext = context.getApplicationContext();
        try {
            if (dbHelper == null) {
                dbHelper = RecordDbHelper.getInstance(context);
            }

            if (database == null) {
                // Save, delete and update also write through this handle, so it must be writable
                // even though it comes from getReadableDatabase.
                database = dbHelper.getReadableDatabase();
            }
        } catch (Exception ex) {
            // When opening fails, database stays null and every public method below returns
            // without touching storage.
            DebugLog.logWarning("RecordDatabaseManager exception" + ex);
        }
    }


    /**
     * Returns null if the database never opened. It returns an empty list when the table has no
     * rows, and otherwise one bean per row, with isGone true and isSelect false.
     */
    public List<BlackNumberBean> loadBlackNumbers() {
        DebugLog.log("getCachedRecordData");
        if (database == null) return null;
        List<BlackNumberBean> recordList = new ArrayList<BlackNumberBean>();
        Cursor cursor = null;
        try {
            cursor = database.query("record_black_number", new String[]{"*"}, null, null, null, null, null, null);
            if (cursor != null && cursor.getCount() > 0) {
                DebugLog.logWarning("count > 0");
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    BlackNumberBean item = new BlackNumberBean();
                    item.number = CallUtils.removeSpaces(cursor.getString(cursor.getColumnIndex(BlackNumberColumns.numberColumn)));
                    item.name = cursor.getString(cursor.getColumnIndex(BlackNumberColumns.nameColumn));
                    item.isGone = true;
                    item.isSelect = false;
                    recordList.add(item);
                    cursor.moveToNext();
                }
                ;
            }
        } catch (Exception ex) {
            DebugLog.logWarning("getCachedRecordData" + ex);
        } finally {
            try {
                // If the query threw before assigning cursor, this close throws too and is caught,
                // so the list built so far is still returned.
                cursor.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return recordList;
    }


    /**
     * Inserts only when no row already holds the same removeSpaces number, so repeated saves leave
     * a single row. A null or empty name is stored as the R.string.jm resource text.
     */
    public void saveBlackNumber(BlackNumberBean record) {
        DebugLog.log("saveRecordData");
        if (database == null) {
            DebugLog.log("db null");
            return;
        }
        Cursor cursor = null;
        try {
            String number = CallUtils.removeSpaces(record.number);
            DebugLog.logWithTag("dbg", "saveBlackNumberData");
            DebugLog.logWithTag("dbg", "number:" + number);
            // The existence check uses the same number string that the insert writes, so both
            // steps agree on what counts as a duplicate.
            cursor = database.query("record_black_number", new String[]{"*"}, BlackNumberColumns.numberColumn + "=?", new String[]{number}, null, null, null);
            if (cursor != null && cursor.getCount() > 0) {
                cursor.close();
                return;
            } else {
                DebugLog.logWithTag("dbg", "returnnu");
                database.beginTransaction();
                ContentValues values = new ContentValues();
                values.put(BlackNumberColumns.numberColumn, number);
                if (TextUtils.isEmpty(record.name)) {

                    values.put(BlackNumberColumns.nameColumn, appContext.getResources().getString(R.string.jm));
                } else {
                    values.put(BlackNumberColumns.nameColumn, record.name);
                }
                DebugLog.log("insert");
                database.insert("record_black_number", null, values);
                // Reached only if the resource lookup and insert did not throw; otherwise
                // endTransaction rolls the insert back.
                database.setTransactionSuccessful();
            }
        } catch (Exception ex) {
            DebugLog.logWarning("saveRecordData e" + ex);
        } finally {
            try {
                database.endTransaction();
            } catch (Exception e) {
                DebugLog.logWarning("endTransaction e" + e);
            }
        }
        if (cursor != null) {
            cursor.close();
        }
        DebugLog.logWarning("insert success");
    }



    /**
     * Deletes every row whose number equals the removeSpaces form of the bean's number. No match
     * changes nothing, and exceptions are discarded without logging.
     */
    public void deleteBlackNumber(BlackNumberBean record) {
        if (database == null) return;
        try {
            String number = CallUtils.removeSpaces(record.number);
            database.beginTransaction();
            DebugLog.logWithTag("dbg", "number:" + number);
            database.delete("record_black_number",
                    BlackNumberColumns.numberColumn + "=?",
                    new String[]{number});
            database.setTransactionSuccessful();
        } catch (Exception ex) {
        } finally {
            try {
                database.endTransaction();
            } catch (Exception e) {
            }
        }
    }

    /**
     * Writes status into the name column of each matching row, so a later load returns it as the
     * name.
     */
    public void updateBlackNumberStatus(BlackNumberBean record, String status) {
        DebugLog.log("updateStatusByAction");
        if (database == null) {
            return;
        }

        try {
            String number = CallUtils.removeSpaces(record.number);
            database.beginTransaction();
            ContentValues values = new ContentValues();
            values.put(BlackNumberColumns.nameColumn, status);
            database.update("record_black_number", values, BlackNumberColumns.numberColumn + "=?",
                    new String[]{number});
            database.setTransactionSuccessful();
        } catch (Exception ex) {
            DebugLog.logWarning(ex);
        } finally {
            // Unlike the other methods, this endTransaction is not wrapped in its own try, so an
            // error here reaches the caller.
            database.endTransaction();
        }
    }

}
