package app.model;

/**
 * Settings of the page store (PageDatabase, AnalyticsFacade): the name of the store's table.
 */
public class DeviceInfo {

    private static final DeviceInfo config = new DeviceInfo();

    public static DeviceInfo getConfig() {
        return config;
    }

    /**
     * Every caller of the page store reads and writes this one table.
     */
    public String getTableName() {
        return "pages";
    }
}
