// Stand-in for InMobi's com.inmobi.sdk.InMobiSdk (the SDK can't be had here): there is no SDK to set
// up, so initialising and the log level change nothing.
package com.inmobi.sdk;

import android.content.Context;

public final class InMobiSdk {

    public enum LogLevel {
        DEBUG
    }

    private InMobiSdk() {
    }

    /**
     * The account id is ignored here.
     */
    public static void init(Context context, String accountId) {
    }

    public static void setLogLevel(LogLevel logLevel) {
    }
}
