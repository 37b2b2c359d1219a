/*
 * Translates an integer ad error code into a fixed symbolic name through a single static switch,
 * keeping no state; the AppLovin banner adapter in this document passes its load failure codes
 * through it.
 */
package app.model;

public class AdmobErrorCodes {

    /**
     * Returns the name for a listed code. Negative codes are grouped by family, and any code not
     * listed, such as 0 or -2, falls out of the switch and yields UNKNOWN, so the result is never
     * null.
     */
    public static String errorName(int errCode) {
        switch (errCode) {
            // Each case returns at once, so no label falls through to the next one.
            case -5001:
                return "MEDIATION_ADAPTER_LOAD_FAILED";
            case -5002:
                return "MEDIATION_ADAPTER_LOAD_FAILED_ON_RENDER";
            case -5003:
                return "MEDIATION_ADAPTER_RENDER_NOT_READY_AD";

            case -5101:
                return "MEDIATION_ADAPTER_TIMEOUT";
            case -5102:
                return "MEDIATION_ADAPTER_IMMEDIATE_TIMEOUT";
            case -5103:
                return "MEDIATION_ADAPTER_DISABLED";
            case -5104:
                return "MEDIATION_ADAPTER_READY_AD";

            case -200:
                return "UNABLE_TO_PRECACHE_RESOURCES";
            case -201:
                return "UNABLE_TO_PRECACHE_IMAGE_RESOURCES";
            case -202:
                return "UNABLE_TO_PRECACHE_VIDEO_RESOURCES";
            case -700:
                return "UNABLE_TO_PREPARE_NATIVE_AD";
            case -702:
                return "NATIVE_AD_IMPRESSION_ALREADY_TRACKED";

            case -300:
                return "INCENTIVIZED_NO_AD_PRELOADED";
            case -400:
                return "INCENTIVIZED_UNKNOWN_SERVER_ERROR";
            case -500:
                return "INCENTIVIZED_SERVER_TIMEOUT";
            case -600:
                return "INCENTIVIZED_USER_CLOSED_VIDEO";

            case -1:
                return "UNSPECIFIED_ERROR";
            case -6:
                return "UNABLE_TO_RENDER_AD";
            case -102:
                return "FETCH_AD_TIMEOUT";
            case -103:
                return "NO_NETWORK";
            case -800:
                return "INVALID_RESPONSE";
            case -900:
                return "INVALID_URL";

            // The only positive code handled; every other positive value reaches the UNKNOWN
            // return.
            case 204:
                return "NO_FILL";

        }
        return "UNKNOWN";
    }

}
