/*
 * Stores call-recording rows in the SQLite table record_pro_table and maps them to and from
 * RecordBean, matching rows by their sessionId column. Both readers copy the same eleven columns
 * into a bean and turn a negative cloud type into 0. Each write, delete or update runs in its own
 * transaction, which is committed only when the statement does not throw. Exceptions from the
 * statements are caught and logged or dropped, so callers get an empty list, null or no effect
 * instead.
 */
package app.model;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.eltaria.recorder.pro.bean.RecordBean;

import java.util.ArrayList;
import java.util.List;

public class RecordDao {


    private RecordDbHelper dbHelper;
    private Context context;
    /**
     * Obtained once in the constructor and never reopened. If opening failed it stays null, and
     * every method then returns at once with an empty list, null or nothing.
     */
    private SQLiteDatabase database;
    private static RecordDao instance;

    /**
     * After the first call this returns the cached instance and ignores the context argument.
     */
    public static RecordDao getInstance(Context context){
        if (instance==null){
            instance = new RecordDao(context);

        }
        return instance;
    }

    public RecordDao(Context context){
        this.context = context.getApplicationContext();
        try {
            if (dbHelper == null)
                dbHelper = RecordDbHelper.getInstance(context);

            // This readable handle also serves every insert, update and delete below.
            if (database == null)
                database = dbHelper.getReadableDatabase();

        }catch (Exception e){

            // The failure is only logged, and database stays null.
            DebugLog.logWarning("RecordDatabaseManager exception" + e);
        }

    }

    /**
     * type picks the statement: 0 reads all rows, 1 and 2 the two type-filtered queries, and any
     * other value the featured query. Row order is whatever that statement yields.
     */
    public List<RecordBean> getCachedRecords(int limit,int type) {
        DebugLog.log("getCachedRecordData");
        List<RecordBean> items = new ArrayList<RecordBean>();
        Cursor cursor = null;
        if (database == null) {
            return items;
        }
        try {
            if (type == 0){
                cursor = database.rawQuery(RecordSchema.selectAllSql,null);

            }else if (type == 1){
                cursor = database.rawQuery(RecordSchema.selectTypeOneSql,null);

            }else if (type == 2){
                cursor = database.rawQuery(RecordSchema.selectTypeZeroSql, null);
            }else {
                cursor = database.rawQuery(RecordSchema.selectFeaturedSql,null);
            }


            // An empty result skips the loop and returns the empty list.
            if (cursor != null && cursor.getCount() > 0) {
                DebugLog.logWarning("count > 0");
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    RecordBean item = new RecordBean();
                    item.phoneNumber = cursor.getString(cursor.getColumnIndex(RecordSchema.phoneNumber));
                    item.contactName = cursor.getString(cursor.getColumnIndex(RecordSchema.contactName));
                    item.contactId= cursor.getString(cursor.getColumnIndex(RecordSchema.contactId));
                    item.contactDrawableUri = cursor.getString(cursor.getColumnIndex(RecordSchema.contactUri));
                    item.sessionId = cursor.getString(cursor.getColumnIndex(RecordSchema.sessionId));

                    item.recordType = cursor.getInt(cursor.getColumnIndex(RecordSchema.recordType));
                    item.isFeatured = cursor.getInt(cursor.getColumnIndex(RecordSchema.isFeatured));
                    item.recordInterval = cursor.getInt(cursor.getColumnIndex(RecordSchema.recordInterval));
                    item.recordTime = cursor.getLong(cursor.getColumnIndex(RecordSchema.recordTime));
                    item.cloudType = cursor.getInt(cursor.getColumnIndex(RecordSchema.recordCloudType));
                    item.notes = cursor.getString(cursor.getColumnIndex(RecordSchema.recordNotes));

                    // A negative stored cloud type is read as 0, so callers see only non-negative
                    // values.
                    if (item.cloudType<0){
                        item.cloudType = 0;
                    }

                    items.add(item);


                    cursor.moveToNext();
                    // -1 means no limit. The check runs after each add, so a limit of 20 returns
                    // at most 20 rows, while 0 or any other negative value never equals a size of
                    // 1 or more and so returns every row.
                    if (limit != -1 && limit == items.size()) {
                        break;
                    }
                }
            }
        } catch (Exception ignored) {
            // On failure, the rows read up to that point are still returned.
            DebugLog.logWarning("getCachedRecordData" + ignored);
        } finally {
            // If rawQuery threw, cursor is still null, and the resulting NullPointerException from
            // close is caught here.
            try { cursor.close() ; } catch(Exception e) { e.printStackTrace(); }
        }
        return items;
    }

    /**
     * Inserts one row that holds every RecordBean field.
     */
    public void saveRecord(RecordBean record){
        DebugLog.log("saveRecordData");
        if (database == null) {
            DebugLog.log("db null");
            return;
        }
        try {
            DebugLog.log("insert 0");

            database.beginTransaction();
            ContentValues v = new ContentValues();
            v.put(RecordSchema.phoneNumber, record.phoneNumber);
            v.put(RecordSchema.contactName, record.contactName);
            v.put(RecordSchema.contactId,record.contactId);

            v.put(RecordSchema.contactUri, record.contactDrawableUri);
            v.put(RecordSchema.sessionId, record.sessionId);
            v.put(RecordSchema.recordType,record.recordType);
            v.put(RecordSchema.isFeatured,record.isFeatured);
            v.put(RecordSchema.recordInterval,record.recordInterval);
            v.put(RecordSchema.recordTime,record.recordTime);
            v.put(RecordSchema.recordCloudType,record.cloudType);
            v.put(RecordSchema.recordNotes,record.notes);



            DebugLog.log("insert");
            // SQLiteDatabase.insert signals an SQL failure by returning -1 rather than throwing.
            // Its result is not read here, so the transaction is marked successful either way.
            database.insert("record_pro_table", null, v);
            database.setTransactionSuccessful();
        } catch (Exception e) {
            DebugLog.logWarning("saveRecordData e"  + e);
        } finally {
            // endTransaction commits only if setTransactionSuccessful ran and otherwise rolls
            // back; an exception from it is logged.
            try {
                database.endTransaction();
            }catch (Exception e){
                DebugLog.logWarning("endTransaction e" + e);
            }

        }

        DebugLog.logWarning("insert success");
    }
    /**
     * Removes every row with the item's sessionId, using the same statement as
     * deleteRecordBySession. A null item, or any other failure, rolls back and is dropped without
     * a log.
     */
    public void deleteRecord(RecordBean item){
        if (database == null) {
            return;
        }
        try {
            database.beginTransaction();
            database.delete("record_pro_table", RecordSchema.sessionId + "=?", new String[]{item.sessionId});
            database.setTransactionSuccessful();
        } catch (Exception ignored) {
        } finally {
            try {
                database.endTransaction();
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * Returns the first row with this sessionId, or null when none matches, on any exception, or
     * when the database is unavailable. The read runs inside a transaction that is committed after
     * the cursor is closed.
     */
    public RecordBean findRecordBySession(String sessionId){
        if (database == null) {
            return null;
        }
        try {
            RecordBean item = new RecordBean();
            database.beginTransaction();

            Cursor cursor = database.query("record_pro_table", new String[]{"*"}, RecordSchema.sessionId + "=?", new String[]{sessionId}, null, null, null);

            // When several rows share the sessionId, only the first one is read.
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();

                item.phoneNumber = cursor.getString(cursor.getColumnIndex(RecordSchema.phoneNumber));
                item.contactName = cursor.getString(cursor.getColumnIndex(RecordSchema.contactName));
                item.contactDrawableUri = cursor.getString(cursor.getColumnIndex(RecordSchema.contactUri));
                item.contactId= cursor.getString(cursor.getColumnIndex(RecordSchema.contactId));
                item.sessionId = cursor.getString(cursor.getColumnIndex(RecordSchema.sessionId));


                item.recordType = cursor.getInt(cursor.getColumnIndex(RecordSchema.recordType));
                item.isFeatured = cursor.getInt(cursor.getColumnIndex(RecordSchema.isFeatured));
                item.recordInterval = cursor.getInt(cursor.getColumnIndex(RecordSchema.recordInterval));
                item.recordTime = cursor.getLong(cursor.getColumnIndex(RecordSchema.recordTime));
                item.cloudType = cursor.getInt(cursor.getColumnIndex(RecordSchema.recordCloudType));
                item.notes = cursor.getString(cursor.getColumnIndex(RecordSchema.recordNotes));

                // Negative cloud types are clamped to 0 here too.
                if (item.cloudType<0){
                    item.cloudType = 0;
                }
            }else {
                item = null;
            }

            if (cursor != null) {
                cursor.close();
            }
            database.setTransactionSuccessful();
            return item;
        } catch (Exception e) {
            DebugLog.logWarning(e);
        } finally {
            try {
                database.endTransaction();
            } catch (Exception ignored) {
            }
        }
        return null;
    }

    /**
     * Deletes by the id itself; a sessionId that matches no row is not an error.
     */
    public void deleteRecordBySession(String sessionId){
        if (database == null) {
            return;
        }
        try {
            database.beginTransaction();
            database.delete("record_pro_table", RecordSchema.sessionId + "=?", new String[]{sessionId});
            database.setTransactionSuccessful();
        } catch (Exception ignored) {
        } finally {
            try {
                database.endTransaction();
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * Sets the featured flag on every row with this sessionId, storing the value as given with no
     * range check. A sessionId that matches no row changes nothing and raises no error.
     */
    public void setFeatured(String sessionId, int featured){
        DebugLog.log("updateStatusByAction");
        if( database == null ) {
            return;
        } else {
            try {
                database.beginTransaction();
                ContentValues values = new ContentValues();
                values.put(RecordSchema.isFeatured, featured);
                database.update("record_pro_table", values, RecordSchema.sessionId + "=?", new String[] {sessionId});
                database.setTransactionSuccessful();
            } catch( Exception e ) {
                DebugLog.logWarning( e );
            } finally {
                // When update threw, setTransactionSuccessful was skipped, so this rolls back.
                database.endTransaction();
            }
        }
    }

    /**
     * Stores cloudType as given; a negative value written here reads back as 0 through both
     * readers.
     */
    public void updateCloudType(String sessionId,int cloudType){
        DebugLog.log("updateStatusByAction");
        if( database == null ) {
            return;
        } else {
            try {
                database.beginTransaction();
                ContentValues values = new ContentValues();
                values.put(RecordSchema.recordCloudType, cloudType);
                database.update("record_pro_table", values, RecordSchema.sessionId + "=?", new String[] {sessionId});
                database.setTransactionSuccessful();
            } catch( Exception e ) {
                DebugLog.logWarning( e );
            } finally {
                database.endTransaction();
            }
        }
    }

    /**
     * Replaces only the contact name on matching rows and leaves every other column unchanged.
     */
    public void updateContactName(String sessionId,String contactName){
        DebugLog.log("updateStatusByAction");
        if( database == null ) {
            return;
        } else {
            try {
                database.beginTransaction();
                ContentValues values = new ContentValues();
                values.put(RecordSchema.contactName, contactName);
                database.update("record_pro_table", values, RecordSchema.sessionId + "=?", new String[] {sessionId});
                database.setTransactionSuccessful();
            } catch( Exception e ) {
                DebugLog.logWarning( e );
            } finally {
                database.endTransaction();
            }
        }
    }

    /**
     * Replaces only the notes on matching rows, in the same single-statement transaction as the
     * other updates.
     */
    public void updateNotes(String sessionId,String notes){
        DebugLog.log("updateStatusByAction");
        if( database == null ) {
            return;
        } else {
            try {
                database.beginTransaction();
                ContentValues values = new ContentValues();
                values.put(RecordSchema.recordNotes, notes);
                database.update("record_pro_table", values, RecordSchema.sessionId + "=?", new String[] {sessionId});
                database.setTransactionSuccessful();
            } catch( Exception e ) {
                DebugLog.logWarning( e );
            } finally {
                database.endTransaction();
            }
        }
    }
}
