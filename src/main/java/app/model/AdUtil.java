/*
 * Gathers static helpers for an ad layer: it builds a per-request context map, reads and writes
 * typed entries in it, creates ad adapters from platform and type strings, picks a unit from a
 * placement, and posts ad events onto a Handler. The context map is the shared state. buildParams
 * fills it with the three config objects plus caller extras, loadAd hands it to Ad2.load, and the
 * get/put helpers read keys such as "unit", "size" and "session", falling back to fresh default
 * configs when a key is absent. A static map from adapter class to short code backs buildAdKey,
 * and the availability checks probe whether each vendor SDK class can be loaded.
 */
package app.model;

import android.content.Context;
import android.graphics.Point;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;

import com.applovin.sdk.AppLovinSdk;
import com.google.android.gms.ads.AdListener;
import com.inmobi.sdk.InMobiSdk;
import com.loopme.LoopMeInterstitial;
import com.mopub.mobileads.MoPubView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.Vector;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 广告工具类
 */
public class AdUtil {
    private static final Logger log = LoggerFactory.getLogger("AdUtil");

    /**
     * Minimal factory interface that getOrCreate calls to build a default value when a context key
     * is missing or null.
     */
    public interface Supplier<T> { T get(); }

    /**
     * Builds a new AdConfig on every call, so getSetting on a context without "setting" returns a
     * fresh default that is not stored back into the map.
     */
    public static final Supplier<AdConfig> settingSupplier = new Supplier<AdConfig>() {
        @Override
        public AdConfig get() {
            return new AdConfig();
        }
    };

    /**
     * Default for a missing "placement" entry; like the setting supplier, its result is returned
     * to the caller but never put into the context.
     */
    public static final Supplier<AdPlacementConfig> placementSupplier = new Supplier<AdPlacementConfig>() {
        @Override
        public AdPlacementConfig get() {
            return new AdPlacementConfig();
        }
    };

    /**
     * Default for a missing "unit" entry, so getUnit and the unit getters built on it never see
     * null while this supplier is used.
     */
    public static final Supplier<AdData> unitSupplier = new Supplier<AdData>() {
        @Override
        public AdData get() {
            return new AdData();
        }
    };

    /**
     * Shared generator used by passesChance for the percent roll and by selectRandom for the
     * weighted pick.
     */
    final static Random random = new Random();

    // region 上下文构建
    public static Map<String, Object> buildParams(AdConfig setting, AdPlacementConfig placement, AdData unit,
                                                  Map<String, Object> adParams) {
        // Caller extras are copied first and the three config entries are written last, so they
        // override any "setting", "placement" or "unit" keys in adParams. A null config becomes a
        // new default instance, so the map always holds all three keys.
        Map<String, Object> result = new HashMap<>();
        if (adParams != null) {
            result.putAll(adParams);
        }
        result.put("setting", setting != null ? setting.copy() : new AdConfig());
        result.put("placement", placement != null ? placement.copy() : new AdPlacementConfig());
        result.put("unit", unit != null ? unit.copy() : new AdData());
        return result;
    }

    /**
     * The cast is unchecked: a stored value of another type is not caught here but fails with
     * ClassCastException where the caller uses it as T. A null context, a missing key or a key
     * mapped to null all yield def.
     */
    public static <T> T getOrDefault(Map<String, Object> context, String key, T def) {
        Object o = context != null ? context.get(key) : null;
        return o != null ? (T) o : def;
    }

    public static <T> T getOrCreate(Map<String, Object> context, String key, Supplier<T> creator) {
        Object o = context != null ? context.get(key) : null;
        // The value from creator is returned but not stored, so two calls on a map lacking the key
        // give two distinct objects. A null creator yields null.
        return o != null ? (T) o : creator != null ? creator.get() : null;
    }

    public static <T> void putValue(Map<String, Object> context, String key, T value) {
        // Writes are dropped silently for a null context, a null or empty key, or a null value, so
        // putting null never clears an existing entry.
        if (context != null && !StringUtils.isEmpty(key) && value != null) {
            context.put(key, value);
        }
    }

    public static AdConfig getSetting(Map<String, Object> context) {
        return getOrCreate(context, "setting", settingSupplier);
    }

    /**
     * These setting getters all go through getSetting, so on a context without "setting" they read
     * from a fresh default AdConfig.
     */
    public static boolean isEnabled(Map<String, Object> context) {
        return getSetting(context).isAdmobNativeCheckWebView();
    }

    public static boolean isSettingFlag(Map<String, Object> context) {
        return getSetting(context).isFacebookCheckApp();
    }

    public static String getSettingR(Map<String, Object> context) {
        return getSetting(context).getClinkUrl();
    }

    public static String getSettingT(Map<String, Object> context) {
        return getSetting(context).getClinkPubid();
    }

    public static String getSettingV(Map<String, Object> context) {
        return getSetting(context).getClinkToken();
    }

    public static long getExpiry(AdConfig setting, AdData unit) {
        // The platform match ignores case. A null unit, a null platform, or a platform not listed
        // here (for example "displayio") keeps the default of 1000 * 3600 = 3,600,000. A null
        // setting is replaced by a default AdConfig first, so the listed branches never
        // dereference null.
        if (setting == null) setting = new AdConfig();
        long expires = 1000 * 3600;
        if (unit != null) {
            String platform = unit.getPlatform();
            if ("admob".equalsIgnoreCase(platform)) {
                expires = setting.getAdmobCacheExpire();
            } else if ("facebook".equalsIgnoreCase(platform)) {
                expires = setting.getFacebookCacheExpire();
            } else if ("custom".equalsIgnoreCase(platform)) {
                expires = setting.getCustomCacheExpire();
            } else if ("inmobi".equalsIgnoreCase(platform)) {
                expires = setting.getInmobiCacheExpire();
            } else if ("mopub".equalsIgnoreCase(platform)) {
                expires = setting.getMopubCacheExpire();
            } else if ("clink".equalsIgnoreCase(platform)) {
                expires = setting.getClinkCacheExpire();
            } else if ("loopme".equalsIgnoreCase(platform)) {
                expires = setting.getLoopmeCacheExpire();
            } else if ("applovin".equalsIgnoreCase(platform)) {
                expires = setting.getApplovinCacheExpire();
            }
        }
        return expires;
    }

    public static long getRequestTimeout(AppSettings2 setting) {
        // Falls back to a default AdConfig when either the AppSettings2 or its inner setting is
        // null, then returns its auto-cache delay unchanged.
        AdConfig adConfig = setting != null && setting.getSetting() != null ? setting.getSetting() : new AdConfig();
        return adConfig.getAutoCacheDelay();
    }

    public static long getMinRequestTimeout(AppSettings2 setting) {
        AdConfig adConfig = setting != null && setting.getSetting() != null ? setting.getSetting() : new AdConfig();
        // Clamps the configured interval to at least 30,000: a configured 10,000 returns 30,000,
        // while 60,000 is returned as is.
        return Math.max(adConfig.getAutoCacheInterval(), 30 * 1000);
    }

    public static AdPlacementConfig getPlacement(Map<String, Object> context) {
        return getOrCreate(context, "placement", placementSupplier);
    }

    /**
     * Placement getters fall back to a fresh default AdPlacementConfig through getPlacement, the
     * same way the setting getters do.
     */
    public static long getPlacementLong(Map<String, Object> context) {
        return getPlacement(context).getTimeout();
    }

    public static String getPlacementString(Map<String, Object> context) {
        return getPlacement(context).getFacebookClickAreas();
    }

    public static AdData getUnit(Map<String, Object> context) {
        return getOrCreate(context, "unit", unitSupplier);
    }

    public static void putUnit(Map<String, Object> context, AdData val) {
        putValue(context, "unit", val);
    }

    /**
     * Unit getters read from getUnit, which falls back to a new default AdData when the context
     * has no "unit".
     */
    public static int getUnitInt(Map<String, Object> context) {
        return getUnit(context).getSubType();
    }

    public static String getUnitString(Map<String, Object> context) {
        return getUnit(context).getAdId();
    }

    public static String getUnitId(Map<String, Object> context) {
        return getUnit(context).getSize();
    }

    public static long getUnitLong(Map<String, Object> context) {
        return getUnit(context).getTimeout();
    }

    public static boolean isUnitFlag(Map<String, Object> context) {
        return getUnit(context).getMedia();
    }

    public static String getSize(Map<String, Object> context) {
        // Returns null when "size" is absent. A non-String value under that key fails at the
        // caller's use of it.
        return getOrDefault(context, "size", null);
    }

    public static void putSize(Map<String, Object> context, String val) {
        putValue(context, "size", val);
    }

    public static String getSizeOrUnit(Map<String, Object> context) {
        // Prefers the unit's size value and uses the context's "size" entry only when the unit's
        // value is null or empty.
        String id = getUnitId(context);
        return StringUtils.isEmpty(id) ? getSize(context) : id;
    }

    public static String getPlacementId(Map<String, Object> context) {
        return getOrDefault(context, "placement_id", null);
    }

    public static void putPlacementId(Map<String, Object> context, String val) {
        putValue(context, "placement_id", val);
    }

    public static String getSession(Map<String, Object> context) {
        return getOrDefault(context, "session", null);
    }

    public static void putSession(Map<String, Object> context, String val) {
        putValue(context, "session", val);
    }

    public static int getCacheType(Map<String, Object> context) {
        // A missing "cache_type" gives the banner format value. The stored Integer is unboxed on
        // return, so the value kept under this key must be an Integer.
        return getOrDefault(context, "cache_type", AdFormat.FORMAT_BANNER.getValue());
    }

    public static void putCacheType(Map<String, Object> context, int val) {
        // The int is boxed to Integer before storage, which is the type getCacheType expects when
        // it reads the key back.
        putValue(context, "cache_type", val);
    }

    public static String getChance(Map<String, Object> context) {
        return getOrDefault(context, "chance", null);
    }

    public static void putChance(Map<String, Object> context, String val) {
        putValue(context, "chance", val);
    }

    public static <T extends Ad2> AdExtras<T> getLogger(Map<String, Object> context) {
        return getOrDefault(context, "logger", null);
    }

    public static <T extends Ad2> void putLogger(Map<String, Object> context, AdExtras<T> val) {
        putValue(context, "logger", val);
    }

    public static StringCallback getReporter(Map<String, Object> context) {
        return getOrDefault(context, "reporter", null);
    }

    public static void putReporter(Map<String, Object> context, StringCallback val) {
        putValue(context, "reporter", val);
    }

    public static AdManager.AdRequest2 getAdRequest(Map<String, Object> context) {
        return getOrDefault(context, "ad_request", null);
    }

    public static void putAdRequest(Map<String, Object> context, AdManager.AdRequest2 val) {
        putValue(context, "ad_request", val);
    }

    public static boolean isAdRequestAllowed(Map<String, Object> context) {
        AdManager.AdRequest2 adRequest = getAdRequest(context);
        // With no request stored, loading is allowed. With one stored, its keepAlive field
        // decides.
        return adRequest == null || adRequest.keepAlive;
    }

    public static String getAdmobTestDevice(Map<String, Object> context) {
        return getOrDefault(context, "admob_test_device", null);
    }

    public static void putAdmobTestDevice(Map<String, Object> context, String val) {
        putValue(context, "admob_test_device", val);
    }

    public static boolean isMopubTestMode(Map<String, Object> context) {
        // A missing flag reads as false. The Boolean is unboxed only after the null check, so an
        // absent key cannot throw here.
        Boolean enabled = getOrDefault(context, "mopub_test_mode", null);
        return enabled != null ? enabled : false;
    }

    public static void putMopubTestMode(Map<String, Object> context, boolean val) {
        putValue(context, "mopub_test_mode", val);
    }
    // endregion

    // region 广告工厂
    public static Ad2 createAd(String platform, String adType) {
        // Chooses the factory by ad type, and each factory then chooses by platform, both ignoring
        // case. An unknown type, or a pair no factory covers, yields null. For example, ("loopme",
        // "native") gives null because createNativeAd has no loopme branch.
        Ad2 ad = null;
        if ("banner".equalsIgnoreCase(adType)) {
            ad = createBanner(platform);
        } else if ("interstitial".equalsIgnoreCase(adType)) {
            ad = createInterstitial(platform);
        } else if ("native".equalsIgnoreCase(adType)) {
            ad = createNativeAd(platform);
        } else if ("native_list".equalsIgnoreCase(adType)) {
            ad = createNativeList(platform);
        } else if ("url".equalsIgnoreCase(adType)) {
            ad = createUrlAd(platform);
        } else if ("rewarded_video".equalsIgnoreCase(adType)) {
            ad = createRewardedVideo(platform);
        } else if ("native_video".equalsIgnoreCase(adType)) {
            ad = createNativeVideo(platform);
        }
        return ad;
    }

    public static Ad2 createAdForUnit(AdData unit) {
        // A null unit throws NullPointerException. Otherwise the unit's platform and type strings
        // go through the same two-level dispatch as createAd.
        return createAd(unit.getPlatform(), unit.getType());
    }

    public static void loadAd(Context context, Ad2 ad, AdConfig setting, AdPlacementConfig placement, AdData unit, Map<String, Object> adParams, AdCallback<Ad2> listener) {
        // A null ad is ignored, so no callback fires. Otherwise a new context map is built for
        // each load from the given configs and extras.
        if (ad != null) {
            ad.load(context, buildParams(setting, placement, unit, adParams), listener);
        }
    }

    public static Ad2 createAdWithFallback(AdPlacementConfig placement, AdData unit) {
        Ad2 ad = null;
        // The "fall" strategy returns a FallAd without reading the unit, so unit may be null
        // there. Any other strategy builds from the unit, and a null placement throws before
        // either branch.
        if ("fall".equalsIgnoreCase(placement.getStrategy())) {
            ad = new FallAd();
        } else {
            ad = createAd(unit.getPlatform(), unit.getType());
        }
        return ad;
    }

    public static BannerAdapter createBanner(String platform) {
        // Covers six platforms. "custom", "clink" and "displayio" banners return null.
        BannerAdapter ad = null;
        if ("admob".equalsIgnoreCase(platform)) {
            ad = new AdmobBannerAdapter();
        } else if ("facebook".equalsIgnoreCase(platform)) {
            ad = new FacebookBannerAd();
        } else if ("inmobi".equalsIgnoreCase(platform)) {
            ad = new BannerInmobiAdapter();
        } else if ("mopub".equalsIgnoreCase(platform)) {
            ad = new MoPubBanner();
        } else if ("loopme".equalsIgnoreCase(platform)) {
            ad = new BannerLoopmeAdapter();
        } else if ("applovin".equalsIgnoreCase(platform)) {
            ad = new AppLovinBannerAdapter();
        }
        return ad;
    }

    public static BaseInterstitialAdapter createInterstitial(String platform) {
        // The only factory with a "displayio" branch. Platforms not matched here, such as
        // "applovin", return null.
        BaseInterstitialAdapter ad = null;
        if ("admob".equalsIgnoreCase(platform)) {
            ad = new AdmobInterstitialAdapter();
        } else if ("facebook".equalsIgnoreCase(platform)) {
            ad = new FacebookInterstitialAd();
        } else if ("inmobi".equalsIgnoreCase(platform)) {
            ad = new InterstitialInmobiAdapter();
        } else if ("mopub".equalsIgnoreCase(platform)) {
            ad = new MoPubInterstitialAdapter();
        } else if ("loopme".equalsIgnoreCase(platform)) {
            ad = new InterstitialLoopmeAdapter();
        } else if ("displayio".equalsIgnoreCase(platform)) {
            ad = new DisplayIoInterstitialAd();
        }
        return ad;
    }

    public static BaseNativeAdapter createNativeAd(String platform) {
        // The only factory with "custom" and "clink" native branches. "loopme" and "applovin"
        // return null.
        BaseNativeAdapter ad = null;
        if ("admob".equalsIgnoreCase(platform)) {
            ad = new AdmobNativeAdAdapter();
        } else if ("facebook".equalsIgnoreCase(platform)) {
            ad = new FacebookNativeAd();
        } else if ("custom".equalsIgnoreCase(platform)) {
            ad = new CustomNativeAd();
        } else if ("inmobi".equalsIgnoreCase(platform)) {
            ad = new NativeInmobiAdapter();
        } else if ("mopub".equalsIgnoreCase(platform)) {
            ad = new MoPubNativeAd();
        } else if ("clink".equalsIgnoreCase(platform)) {
            ad = new ClinkNativeAd();
        }
        return ad;
    }

    public static NativeAdListBase createNativeList(String platform) {
        // Only "facebook" supports native lists; every other platform returns null.
        NativeAdListBase ad = null;
        if ("facebook".equalsIgnoreCase(platform)) {
            ad = new FacebookNativeListAd();
        }
        return ad;
    }

    public static UrlAd createUrlAd(String platform) {
        UrlAd ad = null;
        if ("custom".equalsIgnoreCase(platform)) {
            ad = new CustomUrlAd();
        }
        return ad;
    }

    public static RewardedAd createRewardedVideo(String platform) {
        RewardedAd ad = null;
        if ("admob".equalsIgnoreCase(platform)) {
            ad = new AdmobRewardedVideoAdapter();
        } else if ("facebook".equalsIgnoreCase(platform)) {
            ad = new FacebookRewardedVideoAd();
        } else if ("loopme".equalsIgnoreCase(platform)) {
            ad = new LoopMeRewardedVideo();
        }
        return ad;
    }

    public static BannerAdapter createNativeVideo(String platform) {
        // Native video is produced as a BannerAdapter, so the banner branches of the dispatch
        // helpers also apply to it.
        BannerAdapter ad = null;
        if ("loopme".equalsIgnoreCase(platform)) {
            ad = new LoopMeNativeVideo();
        }
        return ad;
    }

    public static Vector<AdData> flattenUnits(Vector<Vector<AdData>> keywordGroups) {
        // Concatenates the groups in order, skipping null groups but keeping null entries inside a
        // group; the selectors below skip those. A null input returns null rather than an empty
        // vector.
        Vector<AdData> units = null;
        if (keywordGroups != null) {
            units = new Vector<>();
            for (Vector<AdData> group : keywordGroups) {
                if (group != null) {
                    units.addAll(group);
                }
            }
        }
        return units;
    }

    public static String sizeToString(int width, int height) {
        return width + "x" + height;
    }

    public static Point parseSize(String s) {
        // Splits on "x", then cuts the height at the first "_" and truncates fractions: "320x50_2"
        // gives (320, 50), and "300.7x250" gives (300, 250). Input without a height, such as
        // "320", or with non-numeric parts throws inside the try and returns null, as does a null
        // or empty string.
        if (!StringUtils.isEmpty(s)) {
            try {
                String[] segs = s.split("x");
                float width = Float.parseFloat(segs[0]);
                segs = segs[1].split("_");
                float height = Float.parseFloat(segs[0]);
                return new Point((int) width, (int) height);
            } catch (Exception e) {
            }
        }
        return null;
    }

    public static boolean passesChance(AdPlacementConfig pc) {
        // The probability is a percent. A null config, a negative value, or a value of 100 or more
        // always passes. Otherwise nextInt(100) yields 0..99 and passes when below the value, so
        // 30 passes about 30 of 100 calls and 0 never passes.
        return pc == null || pc.getProbability() < 0 || pc.getProbability() >= 100 || (random.nextInt(100) < pc.getProbability());
    }

    public static AdData selectUnit(String strategy, List<AdData> units) {
        AdData adResult = null;
        // Unknown strategies, including "fall", select nothing and return null. An empty or
        // missing unit list also returns null.
        if (CollectionUtil.size(units) > 0) {
            if ("first".equalsIgnoreCase(strategy)) {
                adResult = selectFirst(units);
            } else if ("random".equalsIgnoreCase(strategy)) {
                adResult = selectRandom(units);
            }
        }
        return adResult;
    }

    private static AdData selectFirst(List<AdData> units) {
        if (units != null) {
            for (AdData unit : units) {
                // Returns the first non-null enabled unit in list order; weight plays no part in
                // this choice.
                if (unit != null && unit.getEnable()) {
                    return unit;
                }
            }
        }
        return null;
    }

    private static AdData selectRandom(List<AdData> units) {
        AdData adResult = null;
        int weightTotal = 0;
        List<AdData> available = new ArrayList<>(CollectionUtil.size(units));
        for (AdData unit : units) {
            // Only non-null, enabled units with positive weight can be picked; zero or negative
            // weights drop a unit entirely.
            if (unit != null && unit.getEnable() && unit.getWeight() > 0) {
                available.add(unit);
            }
        }
        for (AdData unit : available) {
            weightTotal += unit.getWeight();
        }
        if (weightTotal > 0) {
            // Draws a roll in 0..total-1 and picks the first unit whose running weight sum exceeds
            // it. With weights 1 and 3 the total is 4: a roll of 0 picks the first unit, and rolls
            // 1 to 3 pick the second, giving 25% and 75%.
            int weightOff = random.nextInt(weightTotal);
            int weightCount = 0;
            for (AdData unit : available) {
                weightCount += unit.getWeight();
                if (weightCount > weightOff) {
                    adResult = unit;
                    break;
                }
            }
        }
        return adResult;
    }

    public static AdData selectUnitForPlacement(AdPlacementConfig pc) {
        AdData adResult = null;
        if (pc != null) {
            // Applies the placement's strategy to all of its unit groups flattened in order. A
            // null placement returns null.
            adResult = selectUnit(pc.getStrategy(), flattenUnits(pc.getUnits()));
        }
        return adResult;
    }
    // endregion

    // region 广告依赖

    public static boolean isAdMobAvailable() {
        boolean result = false;
        try {
            // A class literal makes the runtime load the class. When the SDK is absent this raises
            // NoClassDefFoundError, an Error rather than an Exception, which is why the catch
            // takes Throwable.
            AdListener.class.getSimpleName();
            result = true;
        } catch (Throwable t) {
        }
        return result;
    }

    public static boolean isFacebookAvailable() {
        boolean result = false;
        try {
            // Same probe applied to the Facebook audience SDK listener class, fully qualified
            // because the AdMob AdListener is imported under the same simple name.
            com.facebook.ads.AdListener.class.getSimpleName();
            result = true;
        } catch (Throwable t) {
        }
        return result;
    }

    public static boolean isInMobiAvailable() {
        boolean result = false;
        try {
            // Each remaining check repeats the probe with one class from its SDK and reports false
            // whenever loading that class fails.
            InMobiSdk.class.getSimpleName();
            result = true;
        } catch (Throwable t) {
        }
        return result;
    }

    public static boolean isMoPubAvailable() {
        boolean result = false;
        try {
            MoPubView.class.getSimpleName();
            result = true;
        } catch (Throwable t) {
        }
        return result;
    }

    public static boolean isLoopMeAvailable() {
        boolean result = false;
        try {
            LoopMeInterstitial.class.getSimpleName();
            result = true;
        } catch (Throwable t) {
        }
        return result;
    }

    public static boolean isAppLovinAvailable() {
        boolean result = false;
        try {
            AppLovinSdk.class.getSimpleName();
            result = true;
        } catch (Throwable t) {
        }
        return result;
    }
    // endregion

    private static final Map<Class<? extends Ad2>, String> adTypeNames = new HashMap<>();

    static {
        // Keys are exact runtime classes, so buildAdKey finds no code for subclasses or wrappers
        // of these adapters. Codes are platform_type, such as "adm_banner", while FallAd and
        // NoopAd get bare codes.
        adTypeNames.put(AdmobBannerAdapter.class, joinKey("adm", "banner"));
        adTypeNames.put(AdmobInterstitialAdapter.class, joinKey("adm", "inter"));
        adTypeNames.put(AdmobNativeAdAdapter.class, joinKey("adm", "native"));
        adTypeNames.put(AdmobRewardedVideoAdapter.class, joinKey("adm", "rvideo"));
        adTypeNames.put(FacebookBannerAd.class, joinKey("fb", "banner"));
        adTypeNames.put(FacebookInterstitialAd.class, joinKey("fb", "inter"));
        adTypeNames.put(FacebookNativeAd.class, joinKey("fb", "native"));
        adTypeNames.put(FacebookNativeListAd.class, joinKey("fb", "natives"));
        adTypeNames.put(FacebookRewardedVideoAd.class, joinKey("fb", "rvideo"));
        adTypeNames.put(CustomNativeAd.class, joinKey("ctm", "native"));
        adTypeNames.put(CustomUrlAd.class, joinKey("ctm", "url"));
        adTypeNames.put(BannerInmobiAdapter.class, joinKey("imb", "banner"));
        adTypeNames.put(InterstitialInmobiAdapter.class, joinKey("imb", "inter"));
        adTypeNames.put(NativeInmobiAdapter.class, joinKey("imb", "native"));
        adTypeNames.put(MoPubBanner.class, joinKey("mpb", "banner"));
        adTypeNames.put(MoPubInterstitialAdapter.class, joinKey("mpb", "inter"));
        adTypeNames.put(MoPubNativeAd.class, joinKey("mpb", "native"));
        adTypeNames.put(ClinkNativeAd.class, joinKey("clk", "native"));
        adTypeNames.put(BannerLoopmeAdapter.class, joinKey("lpm", "banner"));
        adTypeNames.put(InterstitialLoopmeAdapter.class, joinKey("lpm", "inter"));
        adTypeNames.put(LoopMeRewardedVideo.class, joinKey("lpm", "rvideo"));
        adTypeNames.put(LoopMeNativeVideo.class, joinKey("lpm", "nvideo"));
        adTypeNames.put(AppLovinBannerAdapter.class, joinKey("apl", "banner"));
        adTypeNames.put(DisplayIoInterstitialAd.class, joinKey("dio", "inter"));
        adTypeNames.put(FallAd.class, "fl");
        adTypeNames.put(AdManager.NoopAd.class, "sdk");
    }

    private static String joinKey(String a, String b) {
        return a + "_" + b;
    }

    // region 广告类型缩写
    public static String describeAd(Ad2 ad) {
        // A tracker with a config renders as platform_type#toString#adId. A tracker without a
        // config, or any other ad, falls back to its simple class name. The AdTracker test runs
        // before the FallAd test, so a FallAd that also implements AdTracker takes the tracker
        // branch.
        String info = "null";
        if (ad == null) {
            info = "null";
        } else if (ad instanceof AdTracker) {
            AdTracker tracker = (AdTracker) ad;
            AdData unit = tracker.getConfig();
            if (unit != null) {
                info = unit.getPlatform() + "_" + unit.getType() + "#" + ad + "#" + unit.getAdId();
            } else {
                info = ad.getClass().getSimpleName();
            }
        } else if (ad instanceof FallAd) {
            info = "AdFall";
        } else {
            info = ad.getClass().getSimpleName();
        }
        return info;
    }

    public static String randomId() {
        // Produces 32 lowercase hex characters: the 36-character UUID form with its four hyphens
        // removed.
        return UUID.randomUUID().toString().replace("-", "");
    }

    public static String buildAdKey(String label, Ad2 ad, String flag) {
        // For example, label "home", an AdmobBannerAdapter and flag "show" give
        // "ad_home_adm_banner_show". A null ad, or a class missing from adTypeNames, puts
        // "unknown" in the middle.
        String adType = ad != null ? adTypeNames.get(ad.getClass()) : null;
        return "ad_" + label + "_" + (adType != null ? adType : "unknown") + "_" + flag;
    }
    // endregion

    // region 广告UI
    public static void removeViewsAfter(ViewGroup parent, View view) {
        // Leaves view as the only child. With children [a, b, view, c], index 2 leads to
        // removeViews(0, 2), giving [view, c], then removeViews(1, 1), giving [view]. If view is
        // not a child, every child is removed.
        int index = parent.indexOfChild(view);
        if (index < 0) {
            parent.removeAllViews();
        } else {
            // 只保留指定的子视图: 先移除其前面的, 此时它位于 0, 再移除其后面的
            parent.removeViews(0, index);
            parent.removeViews(1, parent.getChildCount() - 1);
        }
    }
    // endregion

    // region 广告通知
    public static void dispatchStart(final Context context, Handler handler, final Ad2 ad) {
        // The work is posted, so it runs later on the handler's thread. AdManager.unwrapAd
        // supplies the underlying tracker, and a target that is both a BannerAdapter and a
        // RewardedAd gets both calls. Here banners get pause() and rewarded ads get
        // pause(context).
        if (ad != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    AdTracker target = AdManager.unwrapAd(ad);
                    if (target instanceof BannerAdapter) {
                        ((BannerAdapter) target).pause();
                    }
                    if (target instanceof RewardedAd) {
                        ((RewardedAd) target).pause(context);
                    }
                }
            });
        }
    }

    public static void dispatchStop(final Context context, Handler handler, final Ad2 ad) {
        // Same posting pattern; here banners get resume() and rewarded ads get resume(context).
        if (ad != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    AdTracker target = AdManager.unwrapAd(ad);
                    if (target instanceof BannerAdapter) {
                        ((BannerAdapter) target).resume();
                    }
                    if (target instanceof RewardedAd) {
                        ((RewardedAd) target).resume(context);
                    }
                }
            });
        }
    }

    public static void dispatchPause(final Context context, Handler handler, final Ad2 ad) {
        // Same posting pattern; here banners get release() and rewarded ads get
        // onDestroy(context).
        if (ad != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    AdTracker target = AdManager.unwrapAd(ad);
                    if (target instanceof BannerAdapter) {
                        ((BannerAdapter) target).release();
                    }
                    if (target instanceof RewardedAd) {
                        ((RewardedAd) target).onDestroy(context);
                    }
                }
            });
        }
    }

    public static <T> void attachAdToView(final Logger log, final Handler handler, View view, final Ad2<T> ad, final AdCallback callback, final boolean destroyOnDetach, final View.OnAttachStateChangeListener listener) {
        // On attach, the wrapper dispatches shown through the handler and then forwards to the
        // optional listener. On detach, it releases the ad only when destroyOnDetach is set, then
        // forwards. The listener is not removed here, so it fires on every later attach and
        // detach.
        View.OnAttachStateChangeListener attachListener = new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                log.debug("onViewAttachedToWindow onShown");
                dispatchShown(handler, callback, ad);
                if (listener != null) {
                    listener.onViewAttachedToWindow(v);
                }
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                log.debug("onViewDetachedFromWindow destroyOnDetach:" + destroyOnDetach);
                if (destroyOnDetach) {
                    ad.release();
                }
                if (listener != null) {
                    listener.onViewDetachedFromWindow(v);
                }
            }
        };
        // A listener added to an already attached view gets no attach event for the current state,
        // so the attach handling runs directly before registering.
        if (view.getWindowToken() != null) {
            attachListener.onViewAttachedToWindow(view);
        }
        view.addOnAttachStateChangeListener(attachListener);
    }

    public static void setVisibleOnly(View viewVisible, int visibilityInvisible, View... views) {
        // Shows one view and applies the given visibility, such as View.GONE, to the rest,
        // skipping nulls. A view passed both as viewVisible and in views ends up hidden, because
        // the loop runs last.
        if (viewVisible != null) {
            viewVisible.setVisibility(View.VISIBLE);
        }
        for (View v : views) {
            if (v != null) {
                v.setVisibility(visibilityInvisible);
            }
        }
    }

    public static <T> void attachAdToViewDefault(final Logger log, final Handler handler, View view, final Ad2<T> ad, final AdCallback callback, final boolean destroyOnDetach) {
        attachAdToView(log, handler, view, ad, callback, destroyOnDetach, null);
    }

    public static <T> void dispatchLoaded(Handler handler, final AdCallback callback, final Ad2<T> adView) {
        // Each dispatch helper posts, so the callback runs on the handler's thread after the
        // current call returns. A null callback means nothing is posted.
        if (callback != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    callback.onLoaded(adView);
                }
            });
        }
    }

    public static <T> void dispatchFailed(Handler handler, final AdCallback callback, final Ad2<T> ad, final int code, final String message, final Object tag) {
        if (callback != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    callback.onFailed(ad, code, message, tag);
                }
            });
        }
    }

    public static <T> void dispatchBind(Handler handler, final AdCallback callback, final Ad2<T> adView) {
        if (callback != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    callback.onBind(adView);
                }
            });
        }
    }

    public static <T> void dispatchShown(Handler handler, final AdCallback callback, final Ad2<T> adView) {
        if (callback != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    callback.onShown(adView);
                }
            });
        }
    }

    public static <T> void dispatchImpression(Handler handler, final AdCallback callback, final Ad2<T> adView) {
        if (callback != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    callback.onImpression(adView);
                }
            });
        }
    }

    public static <T> void dispatchClicked(Handler handler, final AdCallback callback, final Ad2<T> adView) {
        if (callback != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    callback.onClicked(adView);
                }
            });
        }
    }

    public static <T> void dispatchDismissed(Handler handler, final AdCallback callback, final Ad2<T> adView) {
        if (callback != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    callback.onDismissed(adView);
                }
            });
        }
    }

    public static <T> void dispatchDestroy(Handler handler, final Ad2<T> ad) {
        // Checks the ad rather than a callback, and releases it on the handler's thread.
        if (ad != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    ad.release();
                }
            });
        }
    }
    // endregion
}
