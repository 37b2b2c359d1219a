/*
 * Holds the InMobi SDK setup shared by every InMobi adapter, plus a parser for the numeric ad ids
 * that SDK expects; the adapters check isInitialized before creating any ad.
 */
package app.model;

import android.content.Context;

import com.inmobi.sdk.InMobiSdk;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class InmobiHelper {
    private static final Logger LOG = LoggerFactory.getLogger("AdInmobiHelper");
    /**
     * Non-null once an SDK init call has returned without throwing; it records the app id last
     * used.
     */
    private static String appId = null;

    /**
     * Returns the id as a long, or -1 when Long.parseLong throws; for example "12345" gives 12345
     * and "abc" gives -1.
     */
    public static long parseAdId(String adId) {
        long adIdNumber = -1;
        try {
            adIdNumber = Long.parseLong(adId);
        } catch (Exception e) {
            // ignore
        }
        return adIdNumber;
    }

    public static void initSdk(Context context, String appId2) {
        try {
            // Skips init for an empty id or one equal to the stored id, so repeat calls with the
            // same id run the SDK init only once.
            if (!StringUtils.isEmpty(appId2) && !appId2.equals(appId)) {
                InMobiSdk.init(context, appId2);
                InMobiSdk.setLogLevel(InMobiSdk.LogLevel.DEBUG);
                // Recorded only after init and setLogLevel return, so an exception leaves
                // isInitialized unchanged.
                appId = appId2;
                LOG.debug("init finish:" + appId2);
            }
        } catch (Exception e) {
            LOG.error("init", e);
        }
    }

    public static boolean isInitialized() {
        return appId != null;
    }
}
