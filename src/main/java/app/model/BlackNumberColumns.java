package app.model;

/**
 * Schema of the record_black_number table (the numbers never recorded), which
 * BlackNumberDbManager reads and writes.
 */
public class BlackNumberColumns {

    public static String numberColumn = "black_number";
    public static String nameColumn = "black_name";

    /**
     * IF NOT EXISTS, so running this on every open leaves an existing table and its rows alone.
     */
    public static String createTableSql = "CREATE TABLE IF NOT EXISTS record_black_number ( _id INTEGER PRIMARY KEY, " + numberColumn + " TEXT," + nameColumn + " TEXT);";
}
