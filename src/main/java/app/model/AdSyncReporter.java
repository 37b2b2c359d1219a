package app.model;

import android.content.Context;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Reports how each sync of the remote ad configuration ended. There is no analytics service here,
 * so the outcome goes to the log.
 */
public class AdSyncReporter {
    private static final Logger log = LoggerFactory.getLogger("AdSync");

    /**
     * Null until init runs; a message logged before that shows pkg:null.
     */
    private static String packageName;

    /**
     * Only the package name is kept, not the context.
     */
    public static void init(Context context) {
        packageName = context.getPackageName();
    }

    public static void reportFailure(String message) {
        log.warn("config sync failed pkg:" + packageName + " msg:" + message);
    }

    public static void reportSuccess(String version) {
        log.info("config sync ok pkg:" + packageName + " version:" + version);
    }
}
