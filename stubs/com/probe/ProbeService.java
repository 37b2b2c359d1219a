// Stand-in for com.probe.ProbeService, the probe service an outside analytics SDK starts (the SDK
// is served nowhere here). There is no probe service to run, so starting it does nothing.
package com.probe;

import android.content.Context;

public final class ProbeService {

    private ProbeService() {
    }

    public static void start(Context context) {
    }
}
