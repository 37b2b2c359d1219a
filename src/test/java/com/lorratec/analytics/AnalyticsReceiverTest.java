package com.lorratec.analytics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import core.ReferrerUtils;

@RunWith(RobolectricTestRunner.class)
public class AnalyticsReceiverTest {

    // The install-referrer broadcast reaches the manifest receiver, which stores the referrer
    // and passes it on inside the app.
    @Test
    public void installReferrerIsStoredAndPassedOn() {
        Application app = RuntimeEnvironment.getApplication();
        // Nothing is stored beforehand, so the value read afterwards can only come from this
        // broadcast.
        assertNull(ReferrerUtils.getSavedReferrer(app));

        app.sendBroadcast(new Intent("com.android.vending.INSTALL_REFERRER")
                .putExtra("referrer", "utm_source=test"));
        // The receiver runs only once the main looper is idled.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("utm_source=test", ReferrerUtils.getSavedReferrer(app));
        Intent passedOn = null;
        // The last matching broadcast is kept. If none arrives, passedOn stays null and the
        // assertion below throws.
        for (Intent i : shadowOf(app).getBroadcastIntents()) {
            if ("com.lorratec.analytics.REFERRER".equals(i.getAction())) {
                passedOn = i;
            }
        }
        assertEquals("utm_source=test", passedOn.getStringExtra("referrer"));
    }
}
