package app.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

// AdManager as the app sets it up (MyApp), with a placement configured through
// updateRemoteConfig; the banner stand-ins answer "no fill".
@RunWith(RobolectricTestRunner.class)
public class AdManagerTest {

    /**
     * One banner unit. Both %s take the platform, so the ad_id becomes "<platform>-unit".
     */
    private static final String UNIT = "{\"enable\":true,\"weight\":1,\"type\":\"banner\",\"platform\":\"%s\",\"ad_id\":\"%s\"}";

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * JUnit makes a new instance per test, so this list starts empty in each test.
     */
    private final List<Integer> failures = new ArrayList<Integer>();

    private void configure(String placement, String extra, String... platforms) throws Exception {
        StringBuilder units = new StringBuilder();
        for (String platform : platforms) {
            // Each platform is a separate inner list of units, in the order given, which the
            // fallback test relies on.
            units.append(units.length() > 0 ? "," : "").append('[').append(String.format(UNIT, platform, platform + "-unit")).append(']');
        }
        AppSettings2 settings = new AppSettings2();
        settings.read(new JSONObject("{\"setting\":{\"facebook_check_app\":false},\"placements\":{\"" + placement
                + "\":{\"enable\":true" + extra + ",\"units\":[" + units + "]}}}"));
        AdManager.getInstance(app).updateRemoteConfig(settings);
    }

    private void load(String placement) {
        AdManager.getInstance(app).loadAd(app, new AdManager.AdRequest2.AdRequestBuilder(app, placement).build(), new AdListener2<Ad2>() {
            @Override
            public void onFailed(Ad2 ad, int code, String message, Object tag) {
                failures.add(code);
            }
        });
        // Idling the main looper runs the posted load steps and callbacks before the assertions.
        shadowOf(Looper.getMainLooper()).idle();
    }

    // the ad events, as MyApp hands them to its event log
    private List<String> events() {
        List<String> events = new ArrayList<String>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("event")) {
            events.add(item.msg);
        }
        return events;
    }

    private int indexOf(List<String> events, String part) {
        for (int i = 0; i < events.size(); i++) {
            if (events.get(i).contains(part)) {
                return i;
            }
        }
        // -1 means no event contains part.
        return -1;
    }

    @Test
    public void loadTriesEachNetworkInOrderAndFailsOnce() throws Exception {
        configure("fall_test", "", "admob", "facebook");

        load("fall_test");

        List<String> events = events();
        int admobLoad = indexOf(events, "ad_fall_test_adm_banner_load");
        int admobFail = indexOf(events, "ad_fall_test_adm_banner_fail");
        int facebookLoad = indexOf(events, "ad_fall_test_fb_banner_load");
        int facebookFail = indexOf(events, "ad_fall_test_fb_banner_fail");
        // A load before the fail for AdMob, and the AdMob fail before the Facebook load, show the
        // networks are tried one after another. A single failure means the listener hears only
        // once, after both have failed.
        assertTrue(events.toString(), admobLoad >= 0 && admobLoad < admobFail);
        assertTrue(events.toString(), admobFail < facebookLoad && facebookLoad < facebookFail);
        assertEquals(1, failures.size());
    }

    @Test
    public void placementInsideItsShowIntervalIsNotRequested() throws Exception {
        // show_interval is 3600000 ms, one hour. The placement was shown 60000 ms ago, which is
        // inside that hour.
        configure("limited", ",\"show_interval\":3600000", "admob");
        // shown a minute ago
        app.getSharedPreferences("adsdk_status", Context.MODE_PRIVATE).edit()
                .putLong("last_show_time_limited", System.currentTimeMillis() - 60000)
                .putInt("last_show_count_limited", 1)
                .commit();

        load("limited");

        assertEquals(1, failures.size());
        // Failure code 7 with no AdMob event shows the request stopped before any network was
        // asked.
        assertEquals(7, (int) failures.get(0));
        assertFalse(events().toString(), indexOf(events(), "_adm_banner_") >= 0);
    }

    @Test
    public void unknownPlacementFails() {
        load("nowhere");

        assertEquals(1, failures.size());
        // A placement missing from the config fails once, with code 4.
        assertEquals(4, (int) failures.get(0));
    }
}
