/*
 * Stores Session objects in one SQLite table and implements PageDao over it; DbUtils derives the
 * table's schema from Session's field descriptors. A Session's timestamp is the row id, its key
 * goes in the title column, its value in the url column and its count in the state column. Each
 * operation opens the database, does its work, logs and swallows any exception, then closes the
 * database. Column names and cursor positions are resolved once, when Schema initializes.
 */
package app.model;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PageDatabase extends SQLiteOpenHelper implements PageDao
{
    static final Logger log = LoggerFactory.getLogger(PageDatabase.class.getSimpleName());

    public PageDatabase(Context context, String databaseName)
    {
        // Schema version 1 with the default cursor factory.
        super(context, databaseName, null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db)
    {
        db.execSQL(DbUtils.buildCreateTable(Session.class, Schema.tableName, true));
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
    {
        // Only re-runs CREATE TABLE IF NOT EXISTS, so an existing table keeps its columns across
        // version changes.
        db.execSQL(DbUtils.buildCreateTable(Session.class, Schema.tableName, true));
    }

    @Override
    public void savePages(List<Session> pages)
    {
        if(pages != null && pages.size() > 0) {
            SQLiteDatabase db = getWritableDatabase();
            try {
                db.beginTransaction();
                for(Session page : pages) {
                    ContentValues v = new ContentValues();
                    v.put(Schema.titleColumn, page.getKey());
                    v.put(Schema.urlColumn, page.getValue());
                    v.put(Schema.stateColumn, page.getCount());
                    // First pass updates rows whose id already exists; pages with new ids match
                    // nothing here and are left to the insert pass.
                    db.update(Schema.tableName, v,Schema.idColumn+"="+page.getTimestamp(), null);
                }
                for(Session page : pages) {
                    ContentValues v = new ContentValues();
                    v.put(Schema.idColumn, page.getTimestamp());
                    v.put(Schema.titleColumn, page.getKey());
                    v.put(Schema.urlColumn, page.getValue());
                    v.put(Schema.stateColumn, page.getCount());
                    // CONFLICT_IGNORE skips ids that already exist, so with the update pass each
                    // page ends up inserted if new and updated otherwise.
                    db.insertWithOnConflict(Schema.tableName, null, v, SQLiteDatabase.CONFLICT_IGNORE);
                }
                db.setTransactionSuccessful();
            }  catch (Exception e) {
                log.error("", e);
            } finally {
                // An exception skips setTransactionSuccessful, so endTransaction rolls back every
                // update and insert made in this call.
                if(db.inTransaction()) {
                    db.endTransaction();
                }
                // After this close, the next getWritableDatabase or getReadableDatabase call
                // reopens the database.
                DbUtils.closeQuietly(db);
            }
        }
    }

    @Override
    public List<Session> loadPages()
    {
        SQLiteDatabase db = getReadableDatabase();
        // Projecting getColumnNames keeps cursor positions in the same order as the Schema index
        // constants.
        Cursor cursor = db.query(Schema.tableName, DbUtils.getColumnNames(Session.class), null, null, null, null, null, null);
        if(cursor == null) {
            DbUtils.closeQuietly(cursor);
            DbUtils.closeQuietly(db);
            return null;
        }
        try {
            List<Session> pages = new ArrayList<>();
            while(cursor.moveToNext()) {
                Session page = new Session();
                // Reads by fixed positions rather than looking columns up by name, relying on the
                // projection order above.
                page.setTimestamp(DbUtils.readLong(cursor, Schema.idIndex));
                page.setKey(DbUtils.readString(cursor, Schema.titleIndex));
                page.setValue(DbUtils.readString(cursor, Schema.urlIndex));
                page.setCount(DbUtils.readInt(cursor, Schema.stateIndex));
                pages.add(page);
            }
            // An empty table gives an empty list; null means the query or the reading failed.
            return pages;
        } catch (Exception e) {
            log.error("", e);
        } finally {
            DbUtils.closeQuietly(cursor);
            DbUtils.closeQuietly(db);
        }
        return null;
    }

    @Override
    public List<Session> loadPagesByState(int state)
    {
        SQLiteDatabase db = getReadableDatabase();
        Cursor cursor = db.query(Schema.tableName, DbUtils.getColumnNames(Session.class),
                                 Schema.stateColumn+"="+state, null, null, null, null, null);
        if(cursor == null) {
            DbUtils.closeQuietly(cursor);
            DbUtils.closeQuietly(db);
            return null;
        }
        try {
            List<Session> pages = new ArrayList<>();
            while(cursor.moveToNext()) {
                Session page = new Session();
                page.setTimestamp(DbUtils.readLong(cursor, Schema.idIndex));
                page.setKey(DbUtils.readString(cursor, Schema.titleIndex));
                page.setValue(DbUtils.readString(cursor, Schema.urlIndex));
                page.setCount(DbUtils.readInt(cursor, Schema.stateIndex));
                pages.add(page);
            }
            return pages;
        } catch (Exception e) {
            log.error("", e);
        } finally {
            DbUtils.closeQuietly(cursor);
            DbUtils.closeQuietly(db);
        }
        return null;
    }

    @Override
    public void updateState(List<Session> pages, int state)
    {
        if(pages != null && pages.size() > 0) {
            SQLiteDatabase db = getWritableDatabase();
            try {
                db.beginTransaction();
                // One ContentValues is shared by every update, since only the state changes.
                ContentValues v = new ContentValues();
                v.put(Schema.stateColumn, state);
                for(Session page : pages) {
                    // A page whose id has no row is skipped silently, because the update matches
                    // nothing.
                    db.update(Schema.tableName, v,Schema.idColumn+"="+page.getTimestamp(), null);
                }
                db.setTransactionSuccessful();
            }  catch (Exception e) {
                log.error("", e);
            } finally {
                if(db.inTransaction()) {
                    db.endTransaction();
                }
                DbUtils.closeQuietly(db);
            }
        }
    }

    @Override
    public void updatePage(Session page, String url, int state)
    {
        if(page != null) {
            SQLiteDatabase db = getWritableDatabase();
            try {
                ContentValues v = new ContentValues();
                // Writes url into the url column and state into the state column of the row whose
                // id equals the page's timestamp; the page object itself is not changed.
                v.put(Schema.urlColumn, url);
                v.put(Schema.stateColumn, state);
                db.update(Schema.tableName, v,Schema.idColumn+"="+page.getTimestamp(), null);
            }  catch (Exception e) {
                log.error("", e);
            } finally {
                DbUtils.closeQuietly(db);
            }
        }
    }

    @Override
    public void clearPages()
    {
        SQLiteDatabase db = getWritableDatabase();
        try {
            // A null where clause deletes every row; the table itself stays.
            db.delete(Schema.tableName, null, null);
        } catch (Exception e) {
            log.error("", e);
        } finally {
            DbUtils.closeQuietly(db);
        }
    }

    /**
     * The constants resolve on first use of Schema, which runs DbUtils reflection on Session; a
     * column that cannot be found gives a null name or an index of -1.
     */
    static public class Schema
    {
        /**
         * The table name comes from DeviceInfo's config and is read once here.
         */
        static final String tableName = DeviceInfo.getConfig().getTableName();

        static final String idColumn = DbUtils.getColumnName(Session.class, Session.timestampField);
        static final String titleColumn = DbUtils.getColumnName(Session.class, Session.keyField);
        static final String urlColumn = DbUtils.getColumnName(Session.class, Session.valueField);
        static final String stateColumn = DbUtils.getColumnName(Session.class, Session.countField);

        /**
         * Positions in the sorted column list, which match cursor positions for queries that
         * project getColumnNames.
         */
        static final int idIndex = DbUtils.getColumnIndex(Session.class, Session.timestampField);
        static final int titleIndex = DbUtils.getColumnIndex(Session.class, Session.keyField);
        static final int urlIndex = DbUtils.getColumnIndex(Session.class, Session.valueField);
        static final int stateIndex = DbUtils.getColumnIndex(Session.class, Session.countField);
    }
}
