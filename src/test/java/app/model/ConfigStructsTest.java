package app.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.google.android.gms.cover.protocol.CoverConfigResponse;

import java.util.Vector;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

// The structs need no app start.
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ConfigStructsTest {

    /**
     * Units are a list of lists. The "finish" placement is disabled and carries only a timeout.
     */
    private static final String AD_CONFIG = "{\"status\":\"success\",\"version\":\"3\",\"data\":{"
            + "\"update_interval\":3600000,"
            + "\"setting\":{\"clink_url\":\"http://clink.test/ads\",\"admob_cache_expire\":60000},"
            + "\"placements\":{"
            + "\"start\":{\"enable\":true,\"daily_show_limit\":3,"
            + "\"units\":[[{\"platform\":\"admob\",\"type\":\"banner\",\"weight\":2}]]},"
            + "\"finish\":{\"enable\":false,\"timeout\":5000}}}}";

    // The ad configuration as the server sends it reads into its structs and is written back
    // with the same values.
    @Test
    public void adConfigurationReadAndWrittenBack() throws Exception {
        AppConfigResponse response = new AppConfigResponse();
        response.read(new JSONObject(AD_CONFIG));

        AppSettings2 settings = response.getData();
        assertEquals(3600000L, settings.getUpdateInterval());
        assertEquals("http://clink.test/ads", settings.getSetting().getClinkUrl());
        assertEquals(60000L, settings.getSetting().getAdmobCacheExpire());
        assertEquals(2, settings.getPlacements().size());
        // getPlacements and getUnits are not typed, so the test casts.
        AdPlacementConfig start = (AdPlacementConfig) settings.getPlacements().get("start");
        assertTrue(start.getEnable());
        assertEquals(3, start.getDailyShowLimit());
        // The first unit of the first inner list.
        AdData unit = (AdData) ((Vector) start.getUnits().get(0)).get(0);
        assertEquals("admob", unit.getPlatform());
        assertEquals(2, unit.getWeight());
        AdPlacementConfig finish = (AdPlacementConfig) settings.getPlacements().get("finish");
        assertFalse(finish.getEnable());
        assertEquals(5000L, finish.getTimeout());

        JSONObject written = new JSONObject();
        // Written into an empty object, then read into a fresh response.
        response.write(written);
        JSONObject data = written.getJSONObject("data");
        assertEquals(3600000L, data.getLong("update_interval"));
        assertEquals(3, data.getJSONObject("placements").getJSONObject("start").getInt("daily_show_limit"));
        assertEquals(5000L, data.getJSONObject("placements").getJSONObject("finish").getLong("timeout"));
        AppConfigResponse again = new AppConfigResponse();
        again.read(written);
        // The round trip is compared with equals, so any field that write drops or read misses
        // makes this fail.
        assertEquals(response, again);
    }

    // The cover configuration reads into CoverConfig's parts and is written back unchanged.
    @Test
    public void coverConfigurationReadAndWrittenBack() throws Exception {
        CoverConfigResponse response = new CoverConfigResponse();
        response.read(new JSONObject("{\"status\":\"success\",\"data\":{"
                + "\"config\":{\"pubid\":\"p1\"},\"home\":{\"enable\":true,\"daily_limit\":4}}}"));

        assertEquals("p1", response.getData().getConfig().getPubid());
        assertEquals(4, response.getData().getHome().getDaily_limit());
        // "home" is in the JSON but app exit is not, so only app exit reports as unset.
        assertFalse(response.getData().isSetAppExit());

        JSONObject written = new JSONObject();
        response.write(written);
        // The value must survive the write, not just the read.
        assertEquals(4, written.getJSONObject("data").getJSONObject("home").getInt("daily_limit"));
        CoverConfigResponse again = new CoverConfigResponse();
        again.read(written);
        assertEquals(response, again);
    }
}
