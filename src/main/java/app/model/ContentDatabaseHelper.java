/*
 * Stores LogEvent rows in a page table and Record2 rows in a task table in an Android SQLite
 * database, implementing ContentDao. Table schemas, query projections and cursor indexes all come
 * from SqlTableUtils, which derives them from each class's static field descriptors; the nested
 * PageTable and TaskTable hold the resolved names and positions. Every DAO method opens the
 * database, does its work and closes it in a finally block, so no connection is held between
 * calls. Errors are logged and swallowed: writes report nothing, and reads return null instead of
 * a list.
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

public class ContentDatabaseHelper extends SQLiteOpenHelper implements ContentDao {

    static final Logger logger = LoggerFactory.getLogger(ContentDatabaseHelper.class.getSimpleName());

    /**
     * The schema version is fixed at 1 and no cursor factory is passed. dbName selects the
     * database, so helpers built with different names work on separate databases.
     */
    public ContentDatabaseHelper(Context context, String dbName) {
        super(context, dbName, null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // The column order in this generated DDL is the same descriptor order that fixes the
        // PageTable and TaskTable cursor indexes used by every reader below.
        db.execSQL(SqlTableUtils.buildCreateTable(LogEvent.class, PageTable.tableName, true));
        db.execSQL(SqlTableUtils.buildCreateTable(Record2.class, TaskTable.tableName, true));
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Re-runs the same IF NOT EXISTS statements, so an upgrade creates any missing table but
        // leaves existing tables and their columns as they are.
        db.execSQL(SqlTableUtils.buildCreateTable(LogEvent.class, PageTable.tableName, true));
        db.execSQL(SqlTableUtils.buildCreateTable(Record2.class, TaskTable.tableName, true));
    }

    /**
     * Upserts in two passes inside one transaction. The first pass updates the row whose id
     * matches each page. The second inserts every page with CONFLICT_IGNORE, so an insert that
     * collides with an existing key is dropped and only new pages are added. Example: with a
     * stored row id 7 and input ids 7 and 9, row 7 gets the new path, title and size but keeps its
     * stored url and status, while 9 is inserted with all six values.
     */
    @Override
    public void upsertPages(List<LogEvent> pages) {
        // Null or empty input returns before the database is opened.
        if (pages == null || pages.size() <= 0) {
            return;
        }

        SQLiteDatabase db = getWritableDatabase();
        try {
            db.beginTransaction();
            for (LogEvent page : pages) {
                ContentValues values = new ContentValues();
                values.put(PageTable.pathColumn, page.getLabel());
                values.put(PageTable.titleColumn, page.getValue());
                values.put(PageTable.sizeColumn, page.getPriority());

                // The id is concatenated into the where clause; when no row matches, the update
                // changes nothing and does not fail.
                db.update(PageTable.tableName, values, PageTable.idColumn + "=" + page.getRecordId(), null);
            }
            for (LogEvent page : pages) {
                ContentValues values = new ContentValues();
                values.put(PageTable.idColumn, page.getRecordId());
                values.put(PageTable.urlColumn, page.getName());
                values.put(PageTable.pathColumn, page.getLabel());
                values.put(PageTable.titleColumn, page.getValue());
                values.put(PageTable.sizeColumn, page.getPriority());
                values.put(PageTable.statusColumn, page.getCount());
                db.insertWithOnConflict(PageTable.tableName, null, values, SQLiteDatabase.CONFLICT_IGNORE);
            }
            // Reached only if every statement succeeded; if an exception skips it, endTransaction
            // rolls back the whole batch, so no page from this call is kept.
            db.setTransactionSuccessful();
        }
        catch (Exception e) {
            logger.error("", e);
        } finally {
            // inTransaction guards against calling endTransaction when beginTransaction itself
            // threw and no transaction is open.
            if (db.inTransaction()) {
                db.endTransaction();
            }
            SqlTableUtils.closeQuietly(db);
        }
    }

    /**
     * Reads every page row, passing the ordered LogEvent column list as the projection, so the
     * fixed PageTable indexes line up with cursor positions. An empty table gives an empty list. A
     * missing cursor or a read failure gives null, and pages already read are discarded.
     */
    @Override
    public List<LogEvent> getAllPages() {
        List<LogEvent> pages = null;
        SQLiteDatabase db = getReadableDatabase();
        Cursor c = db.query(PageTable.tableName, SqlTableUtils.getColumnNames(LogEvent.class), null, null, null, null, null, null);
        // A null cursor is reported as a null list, which callers can tell apart from an empty
        // table.
        if (c == null) {
            SqlTableUtils.closeQuietly(c);
            SqlTableUtils.closeQuietly(db);
            return pages;
        }

        try {
            pages = new ArrayList<>();
            // Each row is mapped field by field by index. Reordering the LogEvent descriptors
            // shifts these indexes together with the projection, so the mapping stays aligned.
            while (c.moveToNext()) {
                LogEvent page = new LogEvent();
                page.setRecordId(SqlTableUtils.getLongAt(c, PageTable.idIndex));
                page.setName(SqlTableUtils.getStringAt(c, PageTable.urlIndex));
                page.setLabel(SqlTableUtils.getStringAt(c, PageTable.pathIndex));
                page.setValue(SqlTableUtils.getStringAt(c, PageTable.titleIndex));
                page.setPriority(SqlTableUtils.getIntAt(c, PageTable.sizeIndex));
                page.setCount(SqlTableUtils.getIntAt(c, PageTable.statusIndex));
                pages.add(page);
            }
        } catch (Exception e) {
            logger.error("", e);
            pages = null;
        } finally {
            SqlTableUtils.closeQuietly(c);
            SqlTableUtils.closeQuietly(db);
        }

        return pages;
    }

    /**
     * Same mapping as getAllPages, limited to rows whose status column equals statusValue; for
     * example, statusValue 2 becomes the filter status-column=2. No ordering is requested, so rows
     * come back in whatever order SQLite returns.
     */
    @Override
    public List<LogEvent> getPagesByStatus(int statusValue) {
        List<LogEvent> pages = null;
        SQLiteDatabase db = getReadableDatabase();
        Cursor c = db.query(PageTable.tableName, SqlTableUtils.getColumnNames(LogEvent.class),
                PageTable.statusColumn + "=" + statusValue, null, null, null, null, null);
        if (c == null) {
            SqlTableUtils.closeQuietly(c);
            SqlTableUtils.closeQuietly(db);
            return pages;
        }

        try {
            pages = new ArrayList<>();
            while (c.moveToNext()) {
                LogEvent page = new LogEvent();
                page.setRecordId(SqlTableUtils.getLongAt(c, PageTable.idIndex));
                page.setName(SqlTableUtils.getStringAt(c, PageTable.urlIndex));
                page.setLabel(SqlTableUtils.getStringAt(c, PageTable.pathIndex));
                page.setValue(SqlTableUtils.getStringAt(c, PageTable.titleIndex));
                page.setPriority(SqlTableUtils.getIntAt(c, PageTable.sizeIndex));
                page.setCount(SqlTableUtils.getIntAt(c, PageTable.statusIndex));
                pages.add(page);
            }
        } catch (Exception e) {
            logger.error("", e);
            pages = null;
        } finally {
            SqlTableUtils.closeQuietly(c);
            SqlTableUtils.closeQuietly(db);
        }

        return pages;
    }

    /**
     * Selects pages whose title column equals key, passed as a bound argument rather than
     * concatenated, sorted by the size column in ascending order. Null and empty results follow
     * the same rules as getAllPages.
     */
    @Override
    public List<LogEvent> getPagesByKey(String key) {
        List<LogEvent> pages = null;
        SQLiteDatabase db = getReadableDatabase();
        Cursor c = db.query(PageTable.tableName, SqlTableUtils.getColumnNames(LogEvent.class), PageTable.titleColumn + " = ?",
                new String[]{key}, null, null, PageTable.sizeColumn + " asc", null);
        if (c == null) {
            SqlTableUtils.closeQuietly(c);
            SqlTableUtils.closeQuietly(db);
            return pages;
        }

        try {
            pages = new ArrayList<>();
            while (c.moveToNext()) {
                LogEvent page = new LogEvent();
                page.setRecordId(SqlTableUtils.getLongAt(c, PageTable.idIndex));
                page.setName(SqlTableUtils.getStringAt(c, PageTable.urlIndex));
                page.setLabel(SqlTableUtils.getStringAt(c, PageTable.pathIndex));
                page.setValue(SqlTableUtils.getStringAt(c, PageTable.titleIndex));
                page.setPriority(SqlTableUtils.getIntAt(c, PageTable.sizeIndex));
                page.setCount(SqlTableUtils.getIntAt(c, PageTable.statusIndex));
                pages.add(page);
            }
        } catch (Exception e) {
            logger.error("", e);
            pages = null;
        } finally {
            SqlTableUtils.closeQuietly(c);
            SqlTableUtils.closeQuietly(db);
        }

        return pages;
    }

    /**
     * Sets one status value on every listed page by id, within a single transaction. The same
     * ContentValues is reused for each update because only the where clause changes. Pages not
     * present in the table are skipped silently, and any exception rolls back every status change
     * made in this call.
     */
    @Override
    public void updatePagesStatus(List<LogEvent> pages, int statusValue) {
        if (pages == null || pages.size() <= 0) {
            return;
        }

        SQLiteDatabase db = getWritableDatabase();
        try {
            db.beginTransaction();

            ContentValues values = new ContentValues();
            values.put(PageTable.statusColumn, statusValue);
            for (LogEvent page : pages) {
                db.update(PageTable.tableName, values, PageTable.idColumn + "=" + page.getRecordId(), null);
            }

            db.setTransactionSuccessful();
        } catch (Exception e) {
            logger.error("", e);
        } finally {
            if (db.inTransaction()) {
                db.endTransaction();
            }
            SqlTableUtils.closeQuietly(db);
        }
    }

    /**
     * Overwrites title, path, size and status of the row matching the page's record id; summary is
     * written to the path column. It is a single statement, so it runs without a transaction. The
     * url column and the passed page object are left unchanged.
     */
    @Override
    public void updatePage(LogEvent page, String title, String summary, int size, int status) {
        if (page == null) {
            return;
        }

        SQLiteDatabase db = getWritableDatabase();
        try {
            ContentValues values = new ContentValues();
            values.put(PageTable.titleColumn, title);
            values.put(PageTable.pathColumn, summary);
            values.put(PageTable.sizeColumn, size);
            values.put(PageTable.statusColumn, status);
            db.update(PageTable.tableName, values, PageTable.idColumn + "=" + page.getRecordId(), null);

        } catch (Exception e) {
            logger.error("", e);
        } finally {
            SqlTableUtils.closeQuietly(db);
        }
    }

    /**
     * Deletes all rows with no where clause; the table itself remains, so later upserts need no
     * re-creation.
     */
    @Override
    public void clearPages() {
        SQLiteDatabase db = getWritableDatabase();
        try {
            db.delete(PageTable.tableName, null, null);
        } catch (Exception e) {
            logger.error("", e);
        } finally {
            SqlTableUtils.closeQuietly(db);
        }
    }

    /**
     * Same two-pass update-then-insert scheme as upsertPages, keyed by the task's timestamp. The
     * update pass rewrites only path, url and size, so an existing task keeps its stored name,
     * priority and retry values. The insert pass writes all seven columns and takes effect only
     * for tasks whose key is not already stored.
     */
    @Override
    public void upsertTasks(List<Record2> tasks) {
        if (tasks == null || tasks.size() <= 0) {
            return;
        }

        SQLiteDatabase db = getWritableDatabase();
        try {
            db.beginTransaction();
            for (Record2 task : tasks) {
                ContentValues values = new ContentValues();
                values.put(TaskTable.pathColumn, task.getAuthor());
                values.put(TaskTable.urlColumn, task.getDescription());
                values.put(TaskTable.sizeColumn, task.getCount());
                db.update(TaskTable.tableName, values, TaskTable.idColumn + "=" + task.getTimestamp(), null);
            }
            for (Record2 task : tasks) {
                ContentValues values = new ContentValues();
                values.put(TaskTable.idColumn, task.getTimestamp());
                values.put(TaskTable.nameColumn, task.getTitle());
                values.put(TaskTable.pathColumn, task.getAuthor());
                values.put(TaskTable.urlColumn, task.getDescription());
                values.put(TaskTable.sizeColumn, task.getCount());
                values.put(TaskTable.priorityColumn, task.getLimit());
                values.put(TaskTable.retryColumn, task.getOffset());
                db.insertWithOnConflict(TaskTable.tableName, null, values, SQLiteDatabase.CONFLICT_IGNORE);
            }
            db.setTransactionSuccessful();
        } catch (Exception e) {
            logger.error("", e);
        } finally {
            if (db.inTransaction()) {
                db.endTransaction();
            }
            SqlTableUtils.closeQuietly(db);
        }
    }

    /**
     * Reads all task rows using the Record2 projection. As with pages, a missing cursor or a read
     * error gives null, and an empty table gives an empty list.
     */
    @Override
    public List<Record2> getAllTasks() {
        List<Record2> tasks = null;
        SQLiteDatabase db = getReadableDatabase();
        Cursor c = db.query(TaskTable.tableName, SqlTableUtils.getColumnNames(Record2.class), null, null, null, null, null, null);
        if ( c == null ) {
            SqlTableUtils.closeQuietly(c);
            SqlTableUtils.closeQuietly(db);
            return tasks;
        }

        try {
            tasks = new ArrayList<>();
            while (c.moveToNext()) {
                Record2 task = new Record2();
                task.setTimestamp(SqlTableUtils.getLongAt(c, TaskTable.idIndex));
                task.setTitle(SqlTableUtils.getStringAt(c, TaskTable.nameIndex));
                task.setAuthor(SqlTableUtils.getStringAt(c, TaskTable.pathIndex));
                task.setDescription(SqlTableUtils.getStringAt(c, TaskTable.urlIndex));
                task.setCount(SqlTableUtils.getIntAt(c, TaskTable.sizeIndex));
                // statusIndex and priorityIndex resolve to the limit and offset descriptors
                // respectively (see TaskTable), so limit and offset are filled from those columns.
                task.setLimit(SqlTableUtils.getIntAt(c, TaskTable.statusIndex));
                task.setOffset(SqlTableUtils.getIntAt(c, TaskTable.priorityIndex));
                tasks.add(task);
            }
        } catch (Exception e) {
            logger.error("", e);
            tasks = null;
        } finally {
            SqlTableUtils.closeQuietly(c);
            SqlTableUtils.closeQuietly(db);
        }

        return tasks;
    }

    /**
     * Returns tasks whose priority column (the limit descriptor) is strictly below priorityValue,
     * in ascending order. For example, priorityValue 5 returns rows with priority 3 and 4 in that
     * order but excludes a row with 5.
     */
    @Override
    public List<Record2> getTasksBefore(int priorityValue) {
        List<Record2> tasks = null;
        SQLiteDatabase db = getReadableDatabase();
        Cursor c = db.query(TaskTable.tableName, SqlTableUtils.getColumnNames(Record2.class),
                TaskTable.priorityColumn + "<" + priorityValue, null, null, null, TaskTable.priorityColumn + " asc", null);
        if (c == null) {
            SqlTableUtils.closeQuietly(c);
            SqlTableUtils.closeQuietly(db);
            return tasks;
        }

        try {
            tasks = new ArrayList<>();
            while (c.moveToNext()) {
                Record2 task = new Record2();
                task.setTimestamp(SqlTableUtils.getLongAt(c, TaskTable.idIndex));
                task.setTitle(SqlTableUtils.getStringAt(c, TaskTable.nameIndex));
                task.setAuthor(SqlTableUtils.getStringAt(c, TaskTable.pathIndex));
                task.setDescription(SqlTableUtils.getStringAt(c, TaskTable.urlIndex));
                task.setCount(SqlTableUtils.getIntAt(c, TaskTable.sizeIndex));
                task.setLimit(SqlTableUtils.getIntAt(c, TaskTable.statusIndex));
                task.setOffset(SqlTableUtils.getIntAt(c, TaskTable.priorityIndex));
                tasks.add(task);
            }
        } catch (Exception e) {
            logger.error("", e);
            tasks = null;
        } finally {
            SqlTableUtils.closeQuietly(c);
            SqlTableUtils.closeQuietly(db);
        }

        return tasks;
    }

    /**
     * Writes url, path, size and priority for the row keyed by the task's timestamp: description
     * goes to the url column, author to the path column and limit to the priority column. The name
     * and retry columns stay untouched.
     */
    @Override
    public void updateTask(Record2 task, String description, String author, int count, int limit) {
        if (task == null) {
            return;
        }

        SQLiteDatabase db = getWritableDatabase();
        try {
            ContentValues values = new ContentValues();
            values.put(TaskTable.urlColumn, description);
            values.put(TaskTable.pathColumn, author);
            values.put(TaskTable.sizeColumn, count);
            values.put(TaskTable.priorityColumn, limit);
            db.update(TaskTable.tableName, values, TaskTable.idColumn + "=" + task.getTimestamp(), null);

        } catch (Exception e) {
            logger.error("", e);
        } finally {
            SqlTableUtils.closeQuietly(db);
        }
    }

    /**
     * Removes every task row while keeping the table for later inserts.
     */
    @Override
    public void clearTasks() {
        SQLiteDatabase db = getWritableDatabase();
        try {
            db.delete(TaskTable.tableName, null, null);
        } catch (Exception e) {
            logger.error("", e);
        } finally {
            SqlTableUtils.closeQuietly(db);
        }
    }

    /**
     * Resolved once, when the class first loads: the table name comes from the shared AppSettings
     * config, and each column name and cursor index comes from the LogEvent descriptors. An index
     * is -1 if its descriptor is not among the registered columns. Because the name is read only
     * at load time, later config changes do not affect it.
     */
    public static class PageTable {
        static final String tableName = AppSettings.getSharedConfig().getPageTableName();
        static final String idColumn = SqlTableUtils.getColumnName(LogEvent.class, LogEvent.RECORD_ID_FIELD_DESC);
        static final String urlColumn = SqlTableUtils.getColumnName(LogEvent.class, LogEvent.NAME_FIELD_DESC);
        static final String pathColumn = SqlTableUtils.getColumnName(LogEvent.class, LogEvent.LABEL_FIELD_DESC);
        static final String titleColumn = SqlTableUtils.getColumnName(LogEvent.class, LogEvent.VALUE_FIELD_DESC);
        static final String sizeColumn = SqlTableUtils.getColumnName(LogEvent.class, LogEvent.PRIORITY_FIELD_DESC);
        static final String statusColumn = SqlTableUtils.getColumnName(LogEvent.class, LogEvent.COUNT_FIELD_DESC);

        static final int idIndex = SqlTableUtils.getColumnIndex(LogEvent.class, LogEvent.RECORD_ID_FIELD_DESC);
        static final int urlIndex = SqlTableUtils.getColumnIndex(LogEvent.class, LogEvent.NAME_FIELD_DESC);
        static final int pathIndex = SqlTableUtils.getColumnIndex(LogEvent.class, LogEvent.LABEL_FIELD_DESC);
        static final int titleIndex = SqlTableUtils.getColumnIndex(LogEvent.class, LogEvent.VALUE_FIELD_DESC);
        static final int sizeIndex = SqlTableUtils.getColumnIndex(LogEvent.class, LogEvent.PRIORITY_FIELD_DESC);
        static final int statusIndex = SqlTableUtils.getColumnIndex(LogEvent.class, LogEvent.COUNT_FIELD_DESC);
    }

    /**
     * Same resolution for Record2. The field names do not follow the descriptors: priorityColumn
     * and statusIndex both refer to the limit descriptor, retryColumn and priorityIndex to the
     * offset descriptor, and idColumn to the timestamp descriptor.
     */
    public static class TaskTable {
        static final String tableName = AppSettings.getSharedConfig().getTaskTableName();
        static final String idColumn = SqlTableUtils.getColumnName(Record2.class, Record2.TIMESTAMP_FIELD);
        static final String nameColumn = SqlTableUtils.getColumnName(Record2.class, Record2.TITLE_FIELD);
        static final String pathColumn = SqlTableUtils.getColumnName(Record2.class, Record2.AUTHOR_FIELD);
        static final String urlColumn = SqlTableUtils.getColumnName(Record2.class, Record2.DESCRIPTION_FIELD);
        static final String sizeColumn = SqlTableUtils.getColumnName(Record2.class, Record2.COUNT_FIELD);
        static final String priorityColumn = SqlTableUtils.getColumnName(Record2.class, Record2.LIMIT_FIELD);
        static final String retryColumn = SqlTableUtils.getColumnName(Record2.class, Record2.OFFSET_FIELD);

        static final int idIndex = SqlTableUtils.getColumnIndex(Record2.class, Record2.TIMESTAMP_FIELD);
        static final int nameIndex = SqlTableUtils.getColumnIndex(Record2.class, Record2.TITLE_FIELD);
        static final int pathIndex = SqlTableUtils.getColumnIndex(Record2.class, Record2.AUTHOR_FIELD);
        static final int urlIndex = SqlTableUtils.getColumnIndex(Record2.class, Record2.DESCRIPTION_FIELD);
        static final int sizeIndex = SqlTableUtils.getColumnIndex(Record2.class, Record2.COUNT_FIELD);
        static final int statusIndex = SqlTableUtils.getColumnIndex(Record2.class, Record2.LIMIT_FIELD);
        static final int priorityIndex = SqlTableUtils.getColumnIndex(Record2.class, Record2.OFFSET_FIELD);
    }

}
