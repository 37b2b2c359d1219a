/*
 * Keeps a list of contact numbers in the record_contacts_number table, using the same database
 * file and BlackNumberBean type as the blocked-number store. A single shared instance obtains the
 * database handle once in its constructor, and each operation is skipped when that handle could
 * not be opened. Numbers go through CallUtils.removeSpaces before every read or write, so saved
 * keys and lookup keys take the same form. Inserts, deletes and updates each run in their own
 * transaction, committed only when the statement completes without an exception.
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

public class ContactNumberDbManager {
    /**
     * Shared instance built on the first getInstance call; contexts passed to later calls are not
     * used.
     */
    private static ContactNumberDbManager blackNumberDbManager;

    private SQLiteDatabase database;
    private RecordDbHelper dbHelper;

    /**
     * Kept as the application context so the fallback name resource can be read long after
     * construction.
     */
    private Context appContext;

    public static ContactNumberDbManager getInstance(Context context) {
        if (blackNumberDbManager == null) {

            blackNumberDbManager = new ContactNumberDbManager(context);
        }
        return blackNumberDbManager;
    }

    public ContactNumberDbManager(Context context) {
        appContext = context.getApplicationContext();
        try {
            if (dbHelper == null) {
                dbHelper = RecordDbHelper.getInstance(context);
            }

            if (database == null) {
                // The save, delete and update methods write through this handle as well as reading
                // from it.
                database = dbHelper.getReadableDatabase();
            }
        } catch (Exception ex) {
            // A failure here leaves database null, which turns every operation below into a no-op.
            DebugLog.logWarning("RecordDatabaseManager exception" + ex);
        }
    }


    /**
     * The list is created before the null check, so callers get an empty list rather than null
     * when the database never opened, the table is empty or the query fails.
     */
    public List<BlackNumberBean> loadContactNumbers() {
        List<BlackNumberBean> contactNumberList = new ArrayList<BlackNumberBean>();
        DebugLog.log("getCachedRecordData");
        if (database == null) return contactNumberList;
        Cursor cursor = null;
        try {
            cursor = database.query("record_contacts_number", new String[]{"*"}, null, null, null, null, null, null);
            if (cursor != null && cursor.getCount() > 0) {
                DebugLog.logWarning("count > 0");
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    BlackNumberBean item = new BlackNumberBean();
                    item.number = CallUtils.removeSpaces(cursor.getString(cursor.getColumnIndex(ContactsTable.numberColumn)));
                    item.name = cursor.getString(cursor.getColumnIndex(ContactsTable.nameColumn));
                    item.isGone = true;
                    // Every loaded item starts with isGone true and isSelect false, whatever was
                    // stored.
                    item.isSelect = false;
                    contactNumberList.add(item);
                    cursor.moveToNext();
                }
                ;
            }
        } catch (Exception ex) {
            DebugLog.logWarning("getCachedRecordData" + ex);
        } finally {
            try {
                // A cursor left null by a failed query makes this close throw, and the exception
                // is caught so the method still returns the list.
                cursor.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return contactNumberList;
    }



    /**
     * Skips the insert when a row with the same removeSpaces number exists, so saving one contact
     * twice leaves one row. A null or empty name is replaced by the R.string.jm resource text.
     */
    public void saveContactNumber(BlackNumberBean record) {
        DebugLog.log("saveRecordData");
        if (database == null) {
            DebugLog.log("db null");
            return;
        }
        Cursor cursor = null;
        try {
            String number = CallUtils.removeSpaces(record.number);
            DebugLog.logWithTag("dbg", "saveBlackNumberData");
            cursor = database.query("record_contacts_number", new String[]{"*"}, ContactsTable.numberColumn + "=?", new String[]{number}, null, null, null);
            if (cursor != null && cursor.getCount() > 0) {
                cursor.close();
                return;
            } else {
                    DebugLog.logWithTag("dbg", "returnnu");
                    // The transaction is opened only on the insert path, after the duplicate check
                    // has finished.
                    database.beginTransaction();
                    ContentValues values = new ContentValues();
                    values.put(ContactsTable.numberColumn, number);
                    if (TextUtils.isEmpty(record.name)) {

                        values.put(ContactsTable.nameColumn, appContext.getResources().getString(R.string.jm));
                    } else {
                        values.put(ContactsTable.nameColumn, record.name);
                    }
                    DebugLog.log("insert");
                    database.insert("record_contacts_number", null, values);
                    // Only reached once the insert returns; an exception before this point leaves
                    // the transaction unmarked, so endTransaction rolls it back.
                    database.setTransactionSuccessful();
                }
            } catch(Exception ex){
                DebugLog.logWarning("saveRecordData e" + ex);
            } finally{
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
     * Removes all rows matching the number. A number that is not stored leaves the table
     * unchanged, and any exception is silently discarded.
     */
    public void deleteContactNumber(BlackNumberBean record) {
        if (database == null) return;
        try {
            String number = CallUtils.removeSpaces(record.number);
            database.beginTransaction();
            database.delete("record_contacts_number",
                    ContactsTable.numberColumn + "=?",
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
     * Replaces the stored name with status on each row whose number matches. A number with no row
     * updates nothing.
     */
    public void updateContactNumberStatus(BlackNumberBean record, String status) {
        DebugLog.log("updateStatusByAction");
        if (database == null) {
            return;
        }

        try {
            String number = CallUtils.removeSpaces(record.number);
            database.beginTransaction();
            ContentValues values = new ContentValues();
            values.put(ContactsTable.nameColumn, status);
            database.update("record_contacts_number", values, ContactsTable.numberColumn + "=?",
                    new String[]{number});
            database.setTransactionSuccessful();
        } catch (Exception ex) {
            DebugLog.logWarning(ex);
        } finally {
            // Called without its own try, so a failure while ending the transaction propagates to
            // the caller.
            database.endTransaction();
        }
    }

}
