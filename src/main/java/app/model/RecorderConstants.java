package app.model;

import android.os.Environment;

/**
 * Recorder constants.
 */
public class RecorderConstants {

    /**
     * Folder of the recordings, with the trailing slash callers append file names to. The same
     * path is written out in SearchActivity and SelectRecordActivity.
     */
    public static String recordDirPath = Environment.getExternalStorageDirectory() + "/recorder/";

    /**
     * Broadcast action on which RecordService opens the main screen with its settings drawer.
     */
    public static String settingsAction = "com.auto.call.record.ACTION_SETTINGS";
}
