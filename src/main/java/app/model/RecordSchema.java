/*
 * Defines the column names of record_pro_table, the SQL that creates it, and four queries that
 * list its rows newest first by record_time. The SQL strings are assembled from the column name
 * fields once, when the class initialises, so later assignments to those fields do not change
 * them.
 */
package app.model;

/**
 * Used to store call records.
 */
public class RecordSchema {
    public static String phoneNumber = "phone_number";
    public static String contactName = "contact_name";
    public static String contactUri = "contact_uri";
    public static String contactId = "contact_id";
    public static String recordType = "record_type";
    public static String sessionId = "session_id";
    public static String recordTime = "record_time";
    public static String recordInterval = "record_interval";
    public static String isFeatured = "is_featured";
    public static String recordCloudType = "record_cloud_type";
    public static String recordNotes = "record_notes";
    /**
     * IF NOT EXISTS lets this statement run against a file that already has the table. The _id
     * INTEGER PRIMARY KEY column makes each row's id its SQLite rowid.
     */
    public static String createTableSql = "CREATE TABLE IF NOT EXISTS record_pro_table ( " +
            "_id INTEGER PRIMARY KEY, " +
            phoneNumber + " TEXT," +
            contactName + " TEXT," +
            contactUri + " TEXT," +
            contactId + " TEXT," +
            sessionId + " TEXT," +
            isFeatured + " TEXT," +
            recordTime + " INTEGER DEFAULT 0," +
            recordInterval + " INTEGER DEFAULT 0," +
            recordType + " INTEGER DEFAULT 0," +
            recordNotes + " TEXT," +
            recordCloudType + " INTEGER DEFAULT 0" +
            ");";

    /**
     * Returns every record, newest first; the three queries below add one equality filter to this
     * same ordering.
     */
    public static String selectAllSql = "SELECT  * FROM record_pro_table"
            + " ORDER BY " + recordTime + " DESC";


    /**
     * Keeps only rows whose record_type equals 1; the next query does the same for 0.
     */
    public static String selectTypeOneSql = "SELECT  * FROM record_pro_table"
            + " where " + recordType + " =1 ORDER BY " + recordTime + " DESC";

    public static String selectTypeZeroSql = "SELECT  * FROM record_pro_table"
            + " where " + recordType + " =0 ORDER BY " + recordTime + " DESC";

    /**
     * Keeps only rows whose is_featured value compares equal to 1.
     */
    public static String selectFeaturedSql = "SELECT  * FROM record_pro_table"
            + " where " + isFeatured + " =1 ORDER BY " + recordTime + " DESC";
}
