/*
 * Column names and an idempotent CREATE TABLE statement for a table that pairs phone numbers with
 * contact names.
 */
package app.model;

public class ContactsTable {

    public  static String numberColumn = "contacts_number";
    public static String nameColumn = "contacts_name";

    public static String createTableSql = "CREATE TABLE IF NOT EXISTS record_contacts_number ( _id INTEGER PRIMARY KEY, " + numberColumn + " TEXT," + nameColumn + " TEXT);";
}
