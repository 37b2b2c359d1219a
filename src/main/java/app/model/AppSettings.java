package app.model;

/**
 * Shared settings of the content store (ContentDatabaseHelper, EventReporter): the names of the
 * store's two tables.
 */
public class AppSettings {

    private static final AppSettings sharedConfig = new AppSettings();

    public static AppSettings getSharedConfig() {
        return sharedConfig;
    }

    /**
     * Fixed names; changing one points the store at another table.
     */
    public String getPageTableName() {
        return "pages";
    }

    public String getTaskTableName() {
        return "tasks";
    }
}
