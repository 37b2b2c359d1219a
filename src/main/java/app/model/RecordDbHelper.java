/*
 * Opens the record_pro_data.db SQLite file through one lazily created helper, and on first
 * creation builds the three tables defined by RecordSchema, BlackNumberColumns and ContactsTable.
 */
package app.model;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class RecordDbHelper extends SQLiteOpenHelper {
    private static final String mDatabaseName = "record_pro_data" + ".db";

    /**
     * Raising this number makes SQLiteOpenHelper call onUpgrade, which is empty, so existing files
     * would keep their old tables.
     */
    private static final int mDatabaseVersion = 1;

    private static RecordDbHelper instance;

    public static RecordDbHelper getInstance(Context context) {
        if (instance == null) {
            instance = new RecordDbHelper(context);
        }
        return instance;
    }

    private RecordDbHelper(Context context) {
        super(context, mDatabaseName, null, mDatabaseVersion);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Runs only when the database file does not exist yet, so tables added here later never
        // reach files that already exist.
        db.execSQL(RecordSchema.createTableSql);
        db.execSQL(BlackNumberColumns.createTableSql);
        db.execSQL(ContactsTable.createTableSql);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }
}
