/*
 * Keeps ad loading, in-memory ad caching and show-frequency limits for placements defined by a
 * remote configuration, and exposes them through one process-wide instance. After init, lifecycle
 * callbacks, system broadcasts, a polling timer and cache removals all post refill checks to the
 * main thread; autoCheckCache then preloads placements whose cache is below its target and whose
 * conditions match the reason given. loadAd, preloadAd and the automatic refill all pass through
 * requestAd, which checks the placement, can answer from the cache, and otherwise creates and
 * loads an SDK ad. A separate worker thread resends queued report URLs and periodically downloads,
 * decrypts, stores and applies the remote configuration. Every public load call and requestAd must
 * run on the main thread after init.
 */
package app.model;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.ads.AdSettings;
import com.lorratec.common.Common;
import com.nostra13.universalimageloader.cache.memory.impl.LRULimitedMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.regex.Pattern;

import org.json.JSONObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 广告上层管理
 */
@SuppressWarnings({"rawtypes", "CanBeFinal", "FieldCanBeLocal", "unchecked"})
public class AdManager implements StringCallback {
    // Shared by every instance and inner class, including the worker-thread sync code, so all SDK
    // output appears under the "AdSdk" logger name.
    private static final Logger log = LoggerFactory.getLogger("AdSdk");

    // Always the application context, so holding it in the singleton keeps no activity alive.
    private final Context appContext;
    // Main-thread handler: auto checks, the poll timer and config updates from the sync thread are
    // all posted here, so cache and config changes run on one thread.
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    // Lifecycle state per live activity: 0 created, 3 started, 4 resumed, 2 paused, 1 stopped.
    // Weak keys let destroyed activities drop out without explicit cleanup.
    private final WeakHashMap<Activity, Integer> activityStates = new WeakHashMap<Activity, Integer>();
    // Task id recorded when an activity resumes and removed when it pauses.
    private final WeakHashMap<Activity, Integer> activityTaskIds = new WeakHashMap<Activity, Integer>();
    // Ads bound to an activity through bindActivity; lifecycle callbacks walk this list to forward
    // state changes to each ad.
    private final WeakHashMap<Activity, List<Ad2>> activityBindings = new WeakHashMap<Activity, List<Ad2>>();
    // Loaded ads keyed by placement id, each with an expiry; its listener, set in init, logs
    // changes and queues a refill check when an entry is removed.
    private final ExpiringKeyedStore<String> adCache = new ExpiringKeyedStore<String>();
    // Optional per-placement filter consulted by isAllowed before an automatic preload; a
    // placement with no entry is always allowed.
    private final Map<String, ShowFilter> placementLimiters = new HashMap<String, ShowFilter>();
    private final String processName;
    // Local configuration given to init; null means not initialized, which checkInitialized and
    // syncConfig test.
    private AdConfig adConfig;
    // Current remote configuration with the placement table; replaced by updateRemoteConfig and
    // read by nearly every check.
    private AppSettings2 remoteConfig;
    // When false, autoCheckCache still purges expired entries but then returns before any clearing
    // or preloading.
    private boolean autoCheckEnabled = true;
    // Request templates per placement used by automatic preloads; addRequestConfig fills this map.
    private final Map<String, AdRequest2> requestConfigs = new HashMap<String, AdRequest2>();
    // Volatile so the unlocked first read in getInstance sees a fully constructed object published
    // by another thread.
    private static volatile AdManager instance;

    // Periodic refill trigger on the main thread. The 60000 ms given here is only the starting
    // interval; init and onConfigChanged replace it with the configured minimum request timeout.
    private final RepeatingTask pollTimer = new RepeatingTask(mainHandler, new RepeatingTask.Callback() {
        @Override
        public boolean run() {
            // The reason depends on the screen state, so placements can list "poll_screen_on" or
            // "poll_screen_off" separately in their chance lists.
            autoCheckCache(null, DeviceUtils.isScreenOn(appContext) ? "poll_screen_on" : "poll_screen_off");
            return false;
        }
    }, 60000);

    private final Set<Class<? extends Activity>> ignoredActivities = new HashSet<Class<? extends Activity>>();

    /**
     * 获取单例
     *
     * @param context Context
     * @return AdManager
     */
    public static AdManager getInstance(Context context) {
        // Fast path without locking once the singleton exists.
        if (instance != null) {
            return instance;
        }

        // These two init calls sit outside the lock, so they run again on each call made before
        // the instance exists, including concurrent first calls.
        AdBootstrap.init(context);
        AdSyncReporter.init(context);

        // Second check under the class lock so only one thread constructs the instance.
        synchronized (AdManager.class) {
            if (instance != null) {
                return instance;
            }

            instance = new AdManager(context);
            return instance;
        }
    }

    // Default for requiresNetwork in every new AdRequestBuilder.
    private static boolean defaultFlag = false;

    // Immutable description of one ad request: placement, optional session and size, the container
    // to render into, and flags for which ad kinds renderAd may show.
    public static class AdRequest2 {
        final Context context;
        final String placementId;
        final String sessionId;
        final AdSize size;
        /**
         * Held weakly so a pending request does not keep a removed view hierarchy alive;
         * getContainer returns null once it has been collected.
         */
        final WeakReference<ViewGroup> container;
        final long timeoutMillis;

        public final NativeViewBinderFactory viewConfig;
        final boolean renderNative, renderStatic, renderBanner, renderVideo;
        final boolean makeVisible, fillContainer;
        public final boolean keepAlive;
        final boolean requiresNetwork;
        public final boolean reuse;
        public final AdProvider provider;

        public AdRequest2(Context context, String placementId, String sessionId, AdSize size, ViewGroup container, long timeoutMillis, NativeViewBinderFactory viewConfig, boolean renderNative, boolean renderStatic, boolean renderBanner, boolean renderVideo, boolean makeVisible, boolean fillContainer, boolean keepAlive, boolean requiresNetwork, boolean reuse, AdProvider provider) {
            this.context = context;
            this.placementId = placementId;
            this.sessionId = sessionId;
            this.size = size;
            // A null container stays null rather than being wrapped, so getContainer has a single
            // null case to handle.
            this.container = container != null ? new WeakReference<ViewGroup>(container) : null;
            this.timeoutMillis = timeoutMillis;
            this.viewConfig = viewConfig;
            this.renderNative = renderNative;
            this.renderStatic = renderStatic;
            this.renderBanner = renderBanner;
            this.renderVideo = renderVideo;
            this.makeVisible = makeVisible;
            this.fillContainer = fillContainer;
            this.keepAlive = keepAlive;
            this.requiresNetwork = requiresNetwork;
            this.reuse = reuse;
            this.provider = provider;
        }

        /**
         * May return null either because no container was set or because the view was garbage
         * collected; renderAd uses the result without a null check.
         */
        ViewGroup getContainer() {
            return container != null ? container.get() : null;
        }

        /**
         * Fluent builder for AdRequest2; all render flags, makeVisible, fillContainer and
         * keepAlive default to true, reuse to false.
         */
        public static class AdRequestBuilder {
            final Context context;
            final String placementId;
            private String sessionId;
            private AdSize size;
            private ViewGroup container;
            private NativeViewBinderFactory viewConfig;
            private AdProvider provider;
            /**
             * No setter changes this, so requests made by the builder carry -1 and loadAd's
             * timeout check never applies to them.
             */
            private long timeoutMillis = -1;
            private boolean renderNative = true;
            private boolean renderStatic = true;
            private boolean renderBanner = true;
            private boolean renderVideo = true;
            private boolean makeVisible = true;
            private boolean fillContainer = true;
            private boolean keepAlive = true;
            /**
             * Copies the static default at builder creation time, so changing defaultFlag later
             * does not affect builders already made.
             */
            private boolean requiresNetwork = defaultFlag;
            private boolean reuse = false;

            /**
             * Context and placement id are the only required values; passing null for either
             * throws immediately.
             */
            public AdRequestBuilder(Context context, String placementId) {
                if (context == null || placementId == null) {
                    throw new IllegalArgumentException("can not be null!");
                }

                this.context = context;
                this.placementId = placementId;
            }

            public AdRequestBuilder setSessionId(String sessionId) {
                this.sessionId = sessionId;
                return this;
            }

            public AdRequestBuilder setSize(AdSize size) {
                this.size = size;
                return this;
            }

            public AdRequestBuilder setSize(int width, int height) {
                this.size = new AdSize(width, height);
                return this;
            }

            public AdRequestBuilder setContainer(ViewGroup container) {
                this.container = container;
                return this;
            }

            public AdRequestBuilder setViewConfig(NativeViewBinderFactory viewConfig) {
                this.viewConfig = viewConfig;
                return this;
            }

            public AdRequestBuilder setRenderNative(boolean renderNative) {
                this.renderNative = renderNative;
                return this;
            }

            public AdRequestBuilder setRenderStatic(boolean renderStatic) {
                this.renderStatic = renderStatic;
                return this;
            }

            public AdRequestBuilder setRenderBanner(boolean renderBanner) {
                this.renderBanner = renderBanner;
                return this;
            }

            public AdRequestBuilder setRenderVideo(boolean renderVideo) {
                this.renderVideo = renderVideo;
                return this;
            }

            public AdRequestBuilder setMakeVisible(boolean makeVisible) {
                this.makeVisible = makeVisible;
                return this;
            }

            public AdRequestBuilder setFillContainer(boolean fillContainer) {
                this.fillContainer = fillContainer;
                return this;
            }

            public AdRequestBuilder setKeepAlive(boolean keepAlive) {
                this.keepAlive = keepAlive;
                return this;
            }

            public AdRequestBuilder setRequiresNetwork(boolean requiresNetwork) {
                this.requiresNetwork = requiresNetwork;
                return this;
            }

            public AdRequestBuilder setReuse(boolean reuse) {
                this.reuse = reuse;
                return this;
            }

            public AdRequestBuilder setProvider(AdProvider provider) {
                this.provider = provider;
                return this;
            }

            /**
             * Builds a request from the current builder values; the builder can be reused
             * afterwards.
             */
            public AdRequest2 build() {
                return new AdRequest2(context, placementId, sessionId, size, container, timeoutMillis, viewConfig, renderNative, renderStatic, renderBanner, renderVideo, makeVisible, fillContainer, keepAlive, requiresNetwork, reuse, provider);
            }
        }

        /**
         * Plain width and height pair; preloadAd and loadAd turn it into a string parameter
         * through AdUtil.sizeToString.
         */
        static class AdSize {
            final int width;
            final int height;

            public AdSize(int width, int height) {
                this.width = width;
                this.height = height;
            }
        }
    }

    // Stores a render-free template for a placement's automatic preloads; a second call for the
    // same placement id replaces the first.
    public void addRequestConfig(AdRequest2 request) {
        if (request == null || StringUtils.isEmpty(request.placementId)) {
            throw new IllegalArgumentException("can not be null!");
        }

        // The template keeps size, view config, keepAlive, requiresNetwork, reuse and provider but
        // drops session id and container and sets every render and display flag to false, so a
        // preload never shows anything or touches a view.
        requestConfigs.put(request.placementId, new AdRequest2.AdRequestBuilder(appContext, request.placementId).setSessionId(null).setSize(request.size).setContainer(null).setViewConfig(request.viewConfig).setRenderNative(false).setRenderStatic(false).setRenderBanner(false).setRenderVideo(false).setMakeVisible(false).setFillContainer(false).setKeepAlive(request.keepAlive).setRequiresNetwork(request.requiresNetwork).setReuse(request.reuse).setProvider(request.provider).build());
    }

    // True when the store holds at least one entry for the placement; whether expired entries are
    // counted depends on when purgeExpired last ran.
    public boolean isCached(String placementId) {
        return adCache.size(placementId) > 0;
    }

    // Returns true when no filter is registered for the placement; otherwise the filter decides
    // from the reason string.
    private boolean isAllowed(String placementId, String reason) {
        ShowFilter limiter = placementLimiters.get(placementId);
        return limiter == null || limiter.accept(reason);
    }

    /**
     * 自动填充缓存，在各种事件发生时发现缓存变化都尝试填充缓存
     *
     * @param placementId 广告位
     * @param reason      原因
     */
    private void autoCheckCache(String placementId, String reason) {
        // Runs before the enabled check, so even with auto checks disabled every call still drops
        // expired entries.
        adCache.purgeExpired();

        Hashtable<String, AdPlacementConfig> placements;
        // Preloading only happens while this flag is true.
        if (!autoCheckEnabled) {
            if (log.isDebugEnabled()) {
                log.debug("Cache auto check disabled");
            }
            return;
        }

        // Without a remote configuration or with an empty placement table nothing is cleared or
        // loaded.
        placements = remoteConfig != null ? remoteConfig.getPlacements() : null;
        if (placements == null || placements.size() <= 0) {
            if (log.isDebugEnabled()) {
                log.debug("Cache auto check no placements");
            }
            return;
        }

        // One timestamp is shared by every limit check in both passes, so all placements are
        // judged at the same instant.
        long now = System.currentTimeMillis();

        // step 1. 清除不可用广告位的缓存
        for (String cachePlacementId : new HashSet<String>(adCache.keys())) {
            // The loop iterates over a copy of the keys because clear below changes the store's
            // own key set while it is being walked.
            boolean hit = false;
            AdPlacementConfig placement = placements.get(cachePlacementId);
            if (placement != null && placement.getEnable()) {
                hit = true;
            }
            boolean showLimited = false;
            FrequencyLimiter showLimit = getShowLimit(cachePlacementId);
            if (showLimit != null && !showLimit.isUnderLimit(now)) {
                showLimited = true;
            }
            // Cached ads are dropped when their placement has left the config, is disabled, or has
            // reached its show limit, since such ads could not be shown.
            if (placement == null || !hit || showLimited) {
                if (log.isDebugEnabled()) {
                    log.debug("Cache auto check clear placementId:" + cachePlacementId + " enable:" + hit + " showLimited:" + showLimited);
                }
                adCache.clear(cachePlacementId);
            }
        }

        // Clearing stale entries needs only remoteConfig, but preloading needs the local config,
        // so this check sits between the two passes.
        if (adConfig == null) {
            log.warn("Cache auto check not initialized!");
            return;
        }

        // step 2. 尝试填充缓存
        if (log.isDebugEnabled()) {
            log.debug("Cache auto check start target:" + placementId + " chance:" + reason);
        }

        // Poll reasons count as an open chance: a placement with an empty chance list accepts them
        // but no other reason.
        boolean openChance = "poll_screen_on".equals(reason) || "poll_screen_off".equals(reason);
        Date nowDate = new Date();
        // The reason is wrapped in word boundaries. Underscore is a word character, so reason
        // "screen_on" matches a chance list "screen_on|network" but not "poll_screen_on", because
        // the underscore before "screen" gives no boundary.
        Pattern chancePattern = !StringUtils.isEmpty(reason) ? Pattern.compile("\\b" + reason + "\\b") : null;
        // Second pass walks the configured placements instead of the cache, so placements with no
        // cached ads can be filled.
        for (String cachePlacementId : placements.keySet()) {
            AdPlacementConfig placement = placements.get(cachePlacementId);
            // A non-null placementId limits this pass to that placement; null checks every
            // placement.
            if (placementId != null && !placementId.equals(cachePlacementId)) {
                continue;
            }

            boolean hit = false;
            boolean autoCache = false;
            if (placement != null) {
                hit = placement.getEnable();
                autoCache = placement.getAutoCache();
            }
            boolean showLimited = false;
            FrequencyLimiter showLimit = getShowLimit(cachePlacementId);
            if (showLimit != null && !showLimit.isUnderLimit(now)) {
                showLimited = true;
            }

            // Skips placements that are missing, disabled, not marked for automatic caching, or
            // already at their show limit.
            if (placement == null || !hit || !autoCache || showLimited) {
                if (log.isDebugEnabled()) {
                    log.debug("Cache auto check skip placementId:" + cachePlacementId + " enable:" + hit + " autoCache:" + autoCache + " showLimited:" + showLimited);
                }
                continue;
            }

            int cachedCount = adCache.size(cachePlacementId);
            // Stops once the cache reaches the target. With a cacheCount of 2 and one cached ad,
            // one preload is sent; each check sends at most one request per placement, so further
            // triggers fill the rest.
            if (placement.getCacheCount() <= adCache.size(cachePlacementId)) {
                if (log.isDebugEnabled()) {
                    log.debug("Cache auto check cached placementId:" + cachePlacementId + " count:" + cachedCount);
                }
                continue;
            }
            // A placement with no periods list is allowed at any time; otherwise the current time
            // must fall inside one of its periods.
            if (placement.getAutoCachePeriods() != null && !TimeUtil.isInPeriods(nowDate, placement.getAutoCachePeriods())) {
                if (log.isDebugEnabled()) {
                    log.debug("Cache auto check period placementId:" + cachePlacementId + " periods:" + placement.getAutoCachePeriods());
                }
                continue;
            }
            // A placement with an empty chance list passes only on poll reasons; any other reason
            // has to appear as a whole word in its chance list.
            boolean passChance = openChance && StringUtils.isEmpty(placement.getAutoCacheChances());
            if (!passChance && placement.getAutoCacheChances() != null && chancePattern != null) {
                passChance = chancePattern.matcher(placement.getAutoCacheChances()).find();
            }
            if (!passChance) {
                if (log.isDebugEnabled()) {
                    log.debug("Cache auto check chance placementId:" + cachePlacementId + " chance:" + reason + " chances:" + placement.getAutoCacheChances());
                }
                continue;
            }
            // "${pkg}" in the process list is replaced with the package name. For package
            // "pkg.demo", "${pkg}|${pkg}:sync" allows the processes "pkg.demo" and
            // "pkg.demo:sync".
            String searchProcess = placement.getAutoCacheProcess() != null ? placement.getAutoCacheProcess().replace("${pkg}", appContext.getPackageName()) : "";
            // Processes are separated by "|". The filter applies only when both the current
            // process name and the list are non-empty; otherwise every process may preload.
            if (!StringUtils.isEmpty(processName) && !StringUtils.isEmpty(searchProcess) && ArrayUtils.indexOf(searchProcess.split("\\|"), processName) < 0) {
                if (log.isDebugEnabled()) {
                    log.debug("Cache auto check process placementId:" + cachePlacementId + " current:" + processName + " process:" + searchProcess);
                }
                continue;
            }
            // Last gate: an optional per-placement filter registered in placementLimiters.
            if (!isAllowed(cachePlacementId, reason)) {
                if (log.isDebugEnabled()) {
                    log.debug("Cache auto check intercepted placementId:" + cachePlacementId);
                }
                continue;
            }

            if (log.isDebugEnabled()) {
                log.debug("Cache auto check preload placementId:" + cachePlacementId);
            }

            // A template from addRequestConfig is used when one exists; otherwise a minimal
            // request with every render flag off is built.
            AdRequest2 request = requestConfigs.get(cachePlacementId);
            if (request == null) {
                request = new AdRequest2.AdRequestBuilder(appContext, cachePlacementId).setRenderNative(false).setRenderStatic(false).setRenderBanner(false).setRenderVideo(false).setMakeVisible(false).setFillContainer(false).build();
            }

            // Automatic preloads use the interstitial format, which makes preloadAd skip its cache
            // lookup and always send a request, carrying the triggering reason as the chance.
            preloadAd(appContext, request, null, AdFormat.FORMAT_INTERSTITIAL, reason);
        }
    }

    /**
     * 在主线程中发起一次
     *
     * @param placementId 广告位，null时为全部
     * @param reason      原因
     */
    private void postAutoCheck(final String placementId, final String reason) {
        // Posting, even when already on the main thread, runs the check after the current callback
        // or broadcast returns and keeps all cache work on the main thread.
        mainHandler.post(new Runnable() {
            public void run() {
                autoCheckCache(placementId, reason);
            }
        });
    }

    // Public, but getInstance is the path that also runs the bootstrap and reporter setup.
    public AdManager(Context context) {
        // Takes the application context so the manager never holds a caller's activity.
        this.appContext = context.getApplicationContext();

        // Read once; autoCheckCache compares it against each placement's allowed process list.
        this.processName = DeviceUtils.getProcessName(appContext);
    }

    /**
     * 初始化广告管理
     *
     * @param config {@link AdManager.AdConfig}
     */
    public void init(AdConfig config) {
        // Must be called exactly once: a null config or a second call throws, and every load
        // method throws until this has run.
        if (config == null) {
            throw new IllegalArgumentException("configuration can not be null!");
        }
        if (adConfig != null) {
            throw new IllegalStateException("already initialized!");
        }

        // Assigned before anything below so later steps that read adConfig, such as
        // setupReceivers, see it.
        adConfig = config;

        // Registers the configured test device with the ad library's settings when one is given.
        if (!StringUtils.isEmpty(adConfig.testDevice)) {
            AdSettings.addTestDevice(adConfig.testDevice);
        }

        // A configuration saved by an earlier successful sync takes priority over the bundled
        // default.
        AppConfigResponse storedConfig = loadStoredConfig();
        remoteConfig = storedConfig != null ? storedConfig.getData() : null;

        // The config type defaults to "ad" and selects which bundled default is loaded when
        // nothing is stored.
        String type = adConfig.type != null ? adConfig.type : "ad";
        if (remoteConfig == null) {
            remoteConfig = ParamParser.loadDefault(appContext, type, AppSettings2.class, log);
        }

        // Applies the poll interval from whichever configuration was chosen.
        onConfigChanged(remoteConfig);

        ((Application) appContext).registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {

            // Keeps the "first_activity_create" reason to the first activity created after init.
            private boolean firstCreated = false;

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                // Registers the activity as known; later callbacks update its state only if this
                // entry exists, so activities created before init are never tracked.
                activityStates.put(activity, 0);

                AppSettings2 tmpConfig = remoteConfig;
                if (tmpConfig != null && tmpConfig.getSetting() != null && AdUtil.isInMobiAvailable()) {
                    InmobiHelper.initSdk(appContext, tmpConfig.getSetting().getInmobiAppId());
                }

                // The first activity gets two checks: "first_activity_create" once, then the
                // per-class reason every time.
                if (!firstCreated) {
                    postAutoCheck(null, "first_activity_create");
                    firstCreated = true;
                }
                postAutoCheck(null, "activity_create_" + activity.getClass().getSimpleName());
            }

            @Override
            public void onActivityStarted(Activity activity) {
                // State codes match those read by bindActivity: 3 started, 4 resumed, 2 paused, 1
                // stopped.
                if (activityStates.containsKey(activity)) {
                    activityStates.put(activity, 3);
                }
            }

            @Override
            public void onActivityResumed(Activity activity) {
                // Stored on resume and removed on pause, so the map holds task ids of resumed
                // activities only.
                activityTaskIds.put(activity, activity.getTaskId());
                if (activityStates.containsKey(activity)) {
                    activityStates.put(activity, 4);
                }

                // Each ad bound to this activity receives the same call that bindActivity issues
                // for an activity already in state 4.
                List<Ad2> bindAds = activityBindings.get(activity);
                if (bindAds != null) {
                    for (Ad2 a : bindAds) {
                        AdUtil.dispatchStop(activity, mainHandler, a);
                    }
                }

                postAutoCheck(null, "activity_resume_" + activity.getClass().getSimpleName());
            }

            @Override
            public void onActivityPaused(Activity activity) {
                // Drops the task id recorded on resume, then sends bound ads the call bindActivity
                // issues for state 2.
                activityTaskIds.remove(activity);
                if (activityStates.containsKey(activity)) {
                    activityStates.put(activity, 2);
                }

                // Bound ads are looked up without removing them; only onActivityDestroyed removes
                // the list.
                List<Ad2> bindAds = activityBindings.get(activity);
                if (bindAds != null) {
                    for (Ad2 a : bindAds) {
                        AdUtil.dispatchStart(activity, mainHandler, a);
                    }
                }

                postAutoCheck(null, "activity_pause_" + activity.getClass().getSimpleName());
            }

            @Override
            public void onActivityStopped(Activity activity) {
                if (activityStates.containsKey(activity)) {
                    activityStates.put(activity, 1);
                }
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                // Removes both the state and the bound ad list, so a destroyed activity stops
                // receiving lifecycle dispatches and can no longer be bound.
                activityStates.remove(activity);
                List<Ad2> bindAds = activityBindings.remove(activity);
                if (bindAds != null) {
                    for (Ad2 a : bindAds) {
                        AdUtil.dispatchPause(activity, mainHandler, a);
                    }
                }

                postAutoCheck(null, "activity_destroy_" + activity.getClass().getSimpleName());
            }
        });

        // The shared image loader is set up only when caching is enabled and no one else
        // initialized it first, using disk caching for display and a limited LRU memory cache.
        if (adConfig.enableCache && !ImageLoader.getInstance().isInited()) {
            ImageLoaderConfiguration imageConfig = new ImageLoaderConfiguration.Builder(appContext).defaultDisplayImageOptions(new DisplayImageOptions.Builder().cacheInMemory(false).cacheOnDisk(true).build()).memoryCache(new LRULimitedMemoryCache(300)).build();
            ImageLoader.getInstance().init(imageConfig);
        }

        // The poll period comes from the minimum request timeout and the first run from the
        // request timeout, both taken from the chosen configuration.
        long pollInterval = AdUtil.getMinRequestTimeout(remoteConfig);
        long pollDelay = AdUtil.getRequestTimeout(remoteConfig);
        pollTimer.setInterval(pollInterval);
        pollTimer.start(pollDelay);

        // Screen, unlock, connectivity and app-top broadcasts each map to a named reason for
        // autoCheckCache.
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_SCREEN_ON);
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        filter.addAction(Intent.ACTION_USER_PRESENT);
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        filter.addAction(Common.actionAppTop);
        appContext.registerReceiver(new BroadcastReceiver() {
            // Starts with the real screen state so an unlock before any screen broadcast is still
            // judged correctly.
            boolean screenOn = DeviceUtils.isScreenOn(appContext);
            // Counts unlocks since the last screen change so only the first one after a screen
            // change triggers a check.
            int userPresentCount = 0;
            // The connectivity broadcast is sticky and delivered at registration; this flag makes
            // that first delivery skip the check.
            boolean firstConnectivityChange = true;

            @Override
            public void onReceive(Context context, Intent intent) {
                log.debug("onReceive intent:" + intent);

                long now = System.currentTimeMillis();
                if (intent == null) {
                    return;
                }
                try {
                    String action = intent.getAction();
                    if (Intent.ACTION_SCREEN_ON.equals(action)) {
                        screenOn = true;
                        userPresentCount = 0;
                        postAutoCheck(null, "screen_on");
                    } else if (Intent.ACTION_SCREEN_OFF.equals(action)) {
                        screenOn = false;
                        userPresentCount = 0;
                        postAutoCheck(null, "screen_off");
                    } else if (Intent.ACTION_USER_PRESENT.equals(action)) {
                        // Only the first unlock while the screen is on counts: count 0 triggers
                        // and becomes 1; later unlocks are ignored until the next screen on or off
                        // resets it.
                        if (screenOn && userPresentCount++ == 0) {
                            postAutoCheck(null, "user_present");
                        }
                    } else if (ConnectivityManager.CONNECTIVITY_ACTION.equals(action)) {
                        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                        NetworkInfo info = connectivityManager.getActiveNetworkInfo();
                        // Only a change to a connected network triggers a refill, and never the
                        // first delivery.
                        if (info != null && info.isConnected() && !firstConnectivityChange) {
                            postAutoCheck(null, "network");
                        }
                        firstConnectivityChange = false;
                    } else if (Common.actionAppTop.equals(action)) {
                        postAutoCheck(null, "app_top");
                    }
                } finally {
                    // The finally block logs handling time even when a branch throws.
                    long cost = System.currentTimeMillis() - now;
                    log.debug("onReceive used:" + cost + "ms");
                }
            }
        }, filter);

        // Store callbacks only log, except onRemoved, which also queues a refill check.
        adCache.setListener(new ExpiringKeyedStore.Listener<String>() {
            @Override
            public void onRemoved(String key, Ad2 value) {
                handleRemoved(key, value);
            }

            @Override
            public void onExpired(String key, Ad2 value, long expires) {
                handleExpired(key, value, expires);
            }

            @Override
            public void onCancelled(String key, Ad2 value) {
                handleCancelled(key, value);
            }

            @Override
            public void onAdded(String key, Ad2 value, long expires) {
                handleAdded(key, value, expires);
            }

            public void handleAdded(String key, Ad2 value, long expires) {
                if (log.isDebugEnabled()) {
                    log.debug("Cache add placementId:" + key + " expire:" + TimeUtil.formatDuration(expires) + " ad:" + AdUtil.describeAd(unwrapAd(value)));
                }
            }

            public void handleCancelled(String key, Ad2 value) {
                if (log.isDebugEnabled()) {
                    log.debug("Cache clear placementId:" + key + " ad:" + AdUtil.describeAd(unwrapAd(value)));
                }
            }

            public void handleRemoved(String key, Ad2 value) {
                if (log.isDebugEnabled()) {
                    log.debug("Cache remove placementId:" + key + " ad:" + AdUtil.describeAd(unwrapAd(value)));
                }
                // Removal of a cached ad queues a "used" check for just that placement, so its
                // cache can be refilled.
                postAutoCheck(key, "used");
            }

            public void handleExpired(String key, Ad2 value, long expires) {
                if (log.isDebugEnabled()) {
                    log.debug("Cache purge placementId:" + key + " expire:" + TimeUtil.formatDuration(expires) + " ad:" + AdUtil.describeAd(unwrapAd(value)));
                }
            }
        });

        // Must follow the assignment of adConfig because setupReceivers reads
        // adConfig.syncInterval.
        setupReceivers(appContext);

        // First refill check, posted so it runs after init returns.
        postAutoCheck(null, "init");
    }

    // Built fresh on every call so it reflects the current remote settings; non-empty cookie, tag
    // and keyword from the local config override the matching fields.
    private app.model.AdConfig buildRequestParams() {
        app.model.AdConfig config = remoteConfig != null && remoteConfig.hasSetting() ? new app.model.AdConfig(remoteConfig.getSetting()) : new app.model.AdConfig();
        if (adConfig != null) {
            if (!StringUtils.isEmpty(adConfig.cookie)) {
                config.setClinkUrl(adConfig.cookie);
            }
            if (!StringUtils.isEmpty(adConfig.tag)) {
                config.setClinkPubid(adConfig.tag);
            }
            if (!StringUtils.isEmpty(adConfig.keyword)) {
                config.setClinkToken(adConfig.keyword);
            }
        }
        return config;
    }

    @SuppressWarnings({"unchecked"})
    public void bindActivity(Ad2<?> ad, Activity activity) {
        // Only activities created after init have a state entry; binding to any other activity
        // logs a warning and does nothing.
        Integer activityState = activityStates.get(activity);
        if (activityState == null) {
            log.warn("bind activity not running!");
            return;
        }

        List<Ad2> bindAds = activityBindings.get(activity);
        if (bindAds == null) {
            bindAds = new ArrayList<Ad2>();
            activityBindings.put(activity, bindAds);
        }
        // The same ad is bound only once per activity, so lifecycle calls are not dispatched to it
        // twice.
        if (bindAds.contains(ad)) {
            log.warn("bind already!");
            return;
        }

        bindAds.add(ad);

        // Catches a late-bound ad up: state 4 sends the call onActivityResumed would send, and
        // state 2 the call onActivityPaused would send.
        if (activityState.equals(4)) {
            AdUtil.dispatchStop(activity, mainHandler, ad);
        }
        if (activityState.equals(2)) {
            AdUtil.dispatchStart(activity, mainHandler, ad);
        }
    }

    /**
     * 更新远程配置
     *
     * @param config {@link AppSettings2}
     */
    public void updateRemoteConfig(AppSettings2 config) {
        // Applies a new remote configuration; syncConfig posts successful downloads here on the
        // main thread.
        if (log.isDebugEnabled()) {
            log.debug("config:" + ParamParser.describe(config));
        }
        // Throws before init even when the config is null.
        checkInitialized();

        if (config == null) {
            log.warn("config not valid:" + ParamParser.describe(config));
            return;
        }

        // An equal configuration is ignored so the poll timer is not reset needlessly.
        if (remoteConfig != null && remoteConfig.isEqualTo(config)) {
            log.debug("config not changed!");
            return;
        }

        this.remoteConfig = config;

        onConfigChanged(this.remoteConfig);
    }

    /**
     * 获取当前远程配置中的广告位配置
     *
     * @param placementId 广告位
     * @return {@link AdPlacementConfig}
     */
    public AdPlacementConfig getPlacement(String placementId) {
        // Returns a copy so callers cannot change the placement inside the live configuration;
        // null when the placement is unknown.
        AdPlacementConfig config = findPlacement(placementId);
        return config == null ? null : new AdPlacementConfig(config);
    }

    // Finds the tracker behind an ad: the ad itself when it is an AdTracker, otherwise the
    // tracking of an app.model.AdProvider, otherwise null.
    public static AdTracker unwrapAd(Ad2 ad) {
        AdTracker tracker = ad instanceof app.model.AdProvider ? ((app.model.AdProvider) ad).getTracking() : null;
        // The AdTracker test wins, so an ad that is both yields itself rather than its tracking
        // object.
        return ad instanceof AdTracker ? (AdTracker) ad : tracker;
    }

    // Shows a loaded ad according to its concrete adapter type and the request's render flags; the
    // first matching branch wins and an ad matching none is left unshown.
    public static void renderAd(Context context, Ad2 ad, AdRequest2 request) {
        ViewGroup container = request.getContainer();

        AdTracker adTracking = unwrapAd(ad);
        // The BannerAdapter branch is gated by renderNative and the BaseNativeAdapter branch by
        // renderStatic; a false flag lets the ad fall through to the later branches.
        if (adTracking instanceof BannerAdapter && request.renderNative) {
            View nativeAdView = ((BannerAdapter) adTracking).getView();
            if (request.makeVisible) {
                container.setVisibility(View.VISIBLE);
            }
            if (request.fillContainer) {
                AdUtil.removeViewsAfter(container, nativeAdView);
            }
            BannerAdapter.attachTo((BannerAdapter) adTracking, container);
        } else if (adTracking instanceof BaseNativeAdapter && request.renderStatic) {
            // Without a view config nothing is built or shown for this adapter type.
            NativeViewBinderFactory viewConfig = request.viewConfig;
            if (viewConfig != null) {
                View adView = ((BaseNativeAdapter) adTracking).createAdView(context, viewConfig, container);
                if (adView != null) {
                    if (request.makeVisible) {
                        container.setVisibility(View.VISIBLE);
                    }
                    if (request.fillContainer) {
                        AdUtil.removeViewsAfter(container, adView);
                    }
                    // createAdView receives the container and may attach the view itself, so the
                    // view is added only when it still has no parent.
                    if (adView.getParent() == null) {
                        container.addView(adView);
                    }
                }
            }
        } else if (adTracking instanceof BaseInterstitialAdapter && request.renderBanner) {
            // The interstitial branch is gated by renderBanner and the rewarded branch by
            // renderVideo; both show the ad themselves rather than using the container.
            BaseInterstitialAdapter interstitialAd = (BaseInterstitialAdapter) adTracking;
            interstitialAd.show();
        } else if (adTracking instanceof RewardedAd && request.renderVideo) {
            RewardedAd rewardedAd = (RewardedAd) adTracking;
            rewardedAd.show();
        }
    }

    // Public preload in native format: a cached ad for the placement is handed to the callback at
    // once, otherwise a new load is sent and its result cached.
    @SuppressWarnings("unused")
    public String preloadAd(Context context, AdRequest2 request, AdCallback<Ad2> callback) {
        return preloadAd(context, request, callback, AdFormat.FORMAT_NATIVE, null);
    }

    // Shared preload path, also used by autoCheckCache. Returns the session id, generated when the
    // request has none, so callers can match reports to this load.
    @SuppressWarnings({"unchecked"})
    private String preloadAd(final Context context, final AdRequest2 request, final AdCallback<Ad2> callback, final AdFormat cacheType, String chance) {
        checkInitialized();
        checkMainThread();

        final String placementId = request.placementId;
        // A random session id is generated when the request carries none.
        final String sessionId = !StringUtils.isEmpty(request.sessionId) ? request.sessionId : AdUtil.randomId();

        // The request, size, session, format and chance travel to requestAd in this map rather
        // than as arguments.
        Map<String, Object> params = new HashMap<String, Object>();
        if (request.size != null) {
            AdUtil.putSize(params, AdUtil.sizeToString(request.size.width, request.size.height));
        }
        AdUtil.putAdRequest(params, request);
        AdUtil.putSession(params, sessionId);
        AdUtil.putCacheType(params, cacheType.getValue());
        AdUtil.putChance(params, chance);

        // Only native preloads may be served from the cache; interstitial preloads from
        // autoCheckCache always send a request.
        if (cacheType == AdFormat.FORMAT_NATIVE) {
            ExpiringKeyedStore.Entry cached = adCache.first(placementId);
            if (cached != null) {
                if (callback != null) {
                    callback.onLoaded(cached.listener);
                    cached.source.addListener(callback);
                }
                log.debug("preload cached placementId:" + placementId + " cacheType:" + cacheType.getValue());
                return sessionId;
            }
        }

        // This wrapper is also stored with the cached ad, so callers that later receive the ad
        // from the cache can attach themselves to it.
        final AdCallbackWrapper<Ad2> receivedCallback = new AdCallbackWrapper<Ad2>();
        receivedCallback.addListener(new DelegatingAdListener<Ad2>() {
            // Guards against a second onLoaded for the same load adding a duplicate cache entry.
            private boolean done = false;

            @Override
            protected void recordEvent(Ad2 ad, String event) {
                adCache.removeListener(ad, false);
            }

            @Override
            public void onLoaded(Ad2 ad) {
                // Expiry is computed from the current request settings and the ad's unit data,
                // then the ad is cached under the placement.
                if (!done) {
                    AdData adData = unwrapAd(ad).getConfig();
                    long expires = AdUtil.getExpiry(buildRequestParams(), adData);
                    adCache.add(placementId, ad, receivedCallback, expires);
                    done = true;
                    log.debug("preload ok placementId:" + placementId + " cacheType:" + cacheType.getValue() + " expire:" + expires);
                }
            }
        });
        // The caller's callback is added after the caching listener, so by the time it sees
        // onLoaded the ad is already in the cache.
        if (callback != null) {
            receivedCallback.addListener(callback);
        }
        // requestAd still applies placement, limit and network checks; a failure there reaches the
        // callback and nothing is cached.
        return requestAd(context, placementId, params, receivedCallback);
    }

    // Loads an ad for immediate display and renders it into the request's container when it
    // arrives in time. Returns the session id.
    @SuppressWarnings({"rawtypes"})
    public String loadAd(final Context context, final AdRequest2 request, final AdCallback<Ad2> callback) {
        checkInitialized();
        checkMainThread();

        final long beginAt = System.currentTimeMillis();
        final String placementId = request.placementId;
        // As in preloadAd, a random session id is used when the request has none.
        final String sessionId = !StringUtils.isEmpty(request.sessionId) ? request.sessionId : AdUtil.randomId();

        Map<String, Object> params = new HashMap<String, Object>();
        if (request.size != null) {
            AdUtil.putSize(params, AdUtil.sizeToString(request.size.width, request.size.height));
        }
        AdUtil.putAdRequest(params, request);
        AdUtil.putSession(params, sessionId);
        // The banner format makes requestAd apply the probability check and try the cache before
        // creating a new SDK ad.
        AdUtil.putCacheType(params, AdFormat.FORMAT_BANNER.getValue());

        final AdCallbackWrapper<Ad2> callbackWrapper = new AdCallbackWrapper<Ad2>();
        // The caller's callback is passed to the delegating listener, but onLoaded is overridden
        // here, so the callback receives onLoaded only from this code.
        callbackWrapper.addListener(new DelegatingAdListener<Ad2>(callback) {
            boolean loaded = false;

            @Override
            protected void recordEvent(Ad2 ad, String event) {
                adCache.removeListener(ad, false);
            }

            @Override
            public void onLoaded(Ad2 ad) {
                // Skips caching when the ad is already stored, as with an ad served from the cache
                // by requestAd, and adds at most once per call.
                if (!loaded && !adCache.contains(ad)) {
                    AdData adData = unwrapAd(ad).getConfig();
                    long expires = AdUtil.getExpiry(buildRequestParams(), adData);
                    adCache.add(placementId, ad, callbackWrapper, expires);
                    loaded = true;
                }
                // A late load is reported as failure 12 but stays cached. With a timeout of 3000
                // ms and a load taking 4500 ms the caller gets "load timeout" and a later request
                // can still use the ad.
                if (request.timeoutMillis > 0 && System.currentTimeMillis() - beginAt > request.timeoutMillis) {
                    log.warn("loadAd placement load timeout:" + placementId);
                    AdUtil.dispatchFailed(mainHandler, callback, ad, 12, "load timeout", null);
                } else {
                    // An on-time ad is taken back out of the cache before rendering and then
                    // passed to the callback.
                    adCache.removeListener(ad, false);
                    renderAd(context, ad, request);
                    if (callback != null) {
                        callback.onLoaded(ad);
                    }
                }
            }
        });
        return requestAd(context, placementId, params, callbackWrapper);
    }

    // Common load path: wraps the callback with show counting and event reporting, rejects invalid
    // requests with a failure code, serves banner-format requests from the cache when possible,
    // and otherwise creates and loads an SDK ad.
    private String requestAd(final Context context, final String placementId, Map<String, Object> params, AdCallback<Ad2> callback) {
        checkInitialized();
        checkMainThread();

        final String sessionId = AdUtil.getSession(params);

        // Holds the caller's callback plus a listener that counts a show for the placement when
        // the ad records its first event.
        final AdCallbackWrapper<Ad2> receivedCallback = new AdCallbackWrapper<Ad2>();
        if (callback != null) {
            receivedCallback.addListener(callback);
        }
        // commitShow counts each ad instance once, so repeated events on one ad do not use up the
        // daily limit.
        receivedCallback.addListener(new DelegatingAdListener<Ad2>() {
            @Override
            protected void recordEvent(Ad2 ad, String event) {
                commitShow(placementId, ad, event);
            }
        });

        AdRequest2 request = AdUtil.getAdRequest(params);

        int cacheType = AdUtil.getCacheType(params);

        String reportReason = AdUtil.getChance(params);
        // The reporter carries placement, session, format and chance, and is attached both to
        // failures here and to the SDK load through params.
        AdExtras<Ad2> logger = buildRequest(placementId, sessionId, cacheType, reportReason);
        // Failures before any SDK ad exists go through this wrapper so they are also reported,
        // with emptyAd standing in as the ad.
        AdCallbackWrapper<Ad2> loggedCallback = new AdCallbackWrapper<Ad2>(receivedCallback, logger);

        // Checks run in this order, each with its code: missing or disabled placement 4, show
        // limit 7, network required but absent 8, probability 11, ad creation failure 4.
        AdPlacementConfig placement = findPlacement(placementId);
        if (placement == null) {
            log.warn("loadAd placement not found:" + placementId);
            AdUtil.dispatchFailed(mainHandler, loggedCallback, emptyAd, 4, "placement not found", null);
        } else if (!placement.getEnable()) {
            log.warn("loadAd placement not enable:" + placementId);
            AdUtil.dispatchFailed(mainHandler, loggedCallback, emptyAd, 4, "placement disabled", null);
        } else if (!canShowPlacement(placementId, cacheType)) {
            FrequencyLimiter limiter = getShowLimit(placementId);
            log.warn("loadAd placement limited:" + placementId + " cacheType:" + cacheType + " lastCount:" + limiter.getCount() + " lastTime:" + TimeUtil.formatTime(limiter.getTime()));
            AdUtil.dispatchFailed(mainHandler, loggedCallback, emptyAd, 7, "placement limited", null);
        } else if ((request != null && request.requiresNetwork) && !DeviceUtils.isNetworkAvailable(appContext)) {
            log.warn("loadAd placement network required:" + placementId);
            AdUtil.dispatchFailed(mainHandler, loggedCallback, emptyAd, 8, "placement network required", null);
        } else {
            // Only the banner format, used by loadAd, gets the probability check and the cache
            // lookup; preloads skip both.
            boolean directLoad = ParamParser.matches(cacheType, AdFormat.FORMAT_BANNER);
            if (directLoad && !AdUtil.passesChance(placement)) {
                log.warn("loadAd placement placement probability:" + placementId);
                AdUtil.dispatchFailed(mainHandler, loggedCallback, emptyAd, 11, "placement probability", null);
            } else {
                if (directLoad) {
                    // A cached ad is passed to the callback and the callback subscribes to the
                    // entry's wrapper; no new SDK request is made.
                    ExpiringKeyedStore.Entry cached = adCache.first(placementId);
                    if (cached != null) {
                        if (callback != null) {
                            callback.onLoaded(cached.listener);
                        }
                        if (callback != null) {
                            cached.source.addListener(callback);
                        }
                        return sessionId;
                    }
                }

                // One unit is chosen from the placement and an ad is created for it, with a
                // fallback when the first choice cannot be created.
                AdData adData = AdUtil.selectUnitForPlacement(placement);
                Ad2<?> sdkAd = AdUtil.createAdWithFallback(placement, adData);
                if (sdkAd == null) {
                    log.warn("loadAd create fail:" + placementId);
                    AdUtil.dispatchFailed(mainHandler, loggedCallback, emptyAd, 4, "create fail:" + placementId, null);
                } else {
                    // The params map is extended with placement, session, reporter, callbacks
                    // target and test settings before being handed to the SDK load.
                    if (params == null) {
                        params = new HashMap<String, Object>();
                    }
                    AdUtil.putPlacementId(params, placementId);
                    AdUtil.putSession(params, sessionId);
                    AdUtil.putLogger(params, logger);
                    AdUtil.putReporter(params, this);
                    AdUtil.putAdmobTestDevice(params, adConfig.appId);
                    AdUtil.putMopubTestMode(params, adConfig.debug);
                    // The SDK result goes to receivedCallback, which feeds both the caller's
                    // callback and the show counter.
                    AdUtil.loadAd(context, sdkAd, buildRequestParams(), placement, adData, params, receivedCallback);
                }
            }
        }
        // The session id is returned even when the request failed, since failures are delivered
        // through the callback.
        return sessionId;
    }

    // Local settings fixed at init: event listener, credentials for config sync, test options,
    // request overrides, image caching and sync interval.
    public static class AdConfig {
        public final EventListener listener;
        public final String appId;
        public final String appKey;
        public final String appSecret;
        public final String testDevice;
        public final boolean debug;
        public final String cookie;
        public final String tag;
        public final String keyword;
        public final boolean enableCache;
        public final long syncInterval;
        public final String type;

        private AdConfig(EventListener listener, String appId, String testDevice, boolean debug, String cookie, String tag, String keyword, boolean enableCache, String appKey, String appSecret, long syncInterval, String type) {
            this.listener = listener;
            this.appId = appId;
            this.testDevice = testDevice;
            this.debug = debug;
            this.cookie = cookie;
            this.tag = tag;
            this.keyword = keyword;
            this.enableCache = enableCache;
            this.appKey = appKey;
            this.appSecret = appSecret;
            this.syncInterval = syncInterval;
            this.type = type;
        }

        /**
         * Only the listener, appKey and appSecret have setters; every other field keeps its
         * default, so built configs use enableCache true, a one-hour sync interval and null or
         * false for the rest.
         */
        public static class AdConfigBuilder {
            private EventListener listener;
            private String appId;
            private String testDevice;
            private boolean debug;
            private String cookie;
            private String tag;
            private String keyword;
            private boolean enableCache = true;
            private String appKey;
            private String appSecret;
            /**
             * Default sync timer period of one hour; setupReceivers never lets the timer run more
             * often than every five minutes.
             */
            private long syncInterval = 60 * 60 * 1000L;
            private String type;

            public AdConfigBuilder setListener(EventListener listener) {
                this.listener = listener;
                return this;
            }

            public AdConfigBuilder setAppKey(String appKey) {
                this.appKey = appKey;
                return this;
            }

            public AdConfigBuilder setAppSecret(String appSecret) {
                this.appSecret = appSecret;
                return this;
            }

            /**
             * A null type in the result makes init fall back to "ad".
             */
            public AdConfig build() {
                return new AdConfig(listener, appId, testDevice, debug, cookie, tag, keyword, enableCache, appKey, appSecret, syncInterval, type);
            }
        }
    }

    // Receives every reported SDK event; without one, dispatchEvent only logs.
    public interface EventListener {
        void onEvent(String eventType, Map<String, Object> params);
    }

    // Per-placement gate for automatic preloads; it is given the reason that triggered the check.
    public interface ShowFilter {
        boolean accept(String chance);
    }

    // Optional request field that supplies offer information to the load.
    public interface AdProvider {
        OfferInfo getProvider();
    }

    // Ad that does nothing when loaded or released, used as the ad argument of failures reported
    // before any real ad exists.
    public static class NoopAd implements Ad2<NoopAd> {

        public void load(Context context, Map<String, Object> params, AdCallback<NoopAd> callback) {
        }

        public void release() {
        }
    }

    // One shared instance serves every failure report.
    private static final NoopAd emptyAd = new NoopAd();

    // Creates the event reporter for one request; chance is added only when present, so user loads
    // carry no chance attribute.
    private <T extends Ad2> AdExtras<T> buildRequest(String placementId, String sessionId, int cacheType, final String chance) {
        Map<String, Object> attrs = new HashMap<String, Object>();
        attrs.put("placement_id", placementId);
        attrs.put("session_id", sessionId);
        attrs.put("cache", cacheType);
        if (chance != null) {
            attrs.put("chance", chance);
        }
        // Events from the reporter are forwarded to dispatchEvent, which passes them to the
        // configured listener.
        return new AdEventReporter<>(new EventListener() {
            public void onEvent(String eventType, Map<String, Object> attrs) {
                dispatchEvent(eventType, attrs);
            }
        }, placementId, attrs);
    }

    // Guards every public load path; init is the only place that sets adConfig.
    private void checkInitialized() {
        if (adConfig == null) {
            throw new IllegalStateException("not initialized!");
        }
    }

    // Compares against the main looper's thread, so calls from any background thread throw.
    private void checkMainThread() {
        if (Thread.currentThread() != Looper.getMainLooper().getThread()) {
            throw new IllegalThreadStateException("must be called in main thread!");
        }
    }

    // A null config leaves the poll interval unchanged.
    private void onConfigChanged(AppSettings2 config) {
        if (log.isDebugEnabled()) {
            log.debug("onConfig:" + ParamParser.describe(config));
        }
        if (config != null) {
            long minRequestTimeout = AdUtil.getMinRequestTimeout(config);
            pollTimer.setInterval(minRequestTimeout);
        }
    }

    // Looks up the live placement without copying; null when there is no config, no table, or no
    // such id.
    private AdPlacementConfig findPlacement(String placementId) {
        return remoteConfig != null && remoteConfig.getPlacements() != null ? (AdPlacementConfig) remoteConfig.getPlacements().get(placementId) : null;
    }

    // Without a configured listener events are logged at debug level and dropped.
    void dispatchEvent(String eventType, Map<String, Object> attrs) {
        if (adConfig == null || adConfig.listener == null) {
            if (log.isDebugEnabled()) {
                log.debug("onEvent without analytics provider eventId:" + eventType + " params:" + attrs);
            }
            return;
        }

        if (log.isDebugEnabled()) {
            log.debug("onEvent eventId:" + eventType + " params:" + attrs);
        }
        adConfig.listener.onEvent(eventType, attrs);
    }

    // region 各种保存

    private SharedPreferences getPrefs() {
        // All stored config and sync timing shares the private "adsdk" preferences file.
        return appContext.getSharedPreferences("adsdk", Context.MODE_PRIVATE);
    }

    // Returns the response saved by the last successful sync, which init prefers over the bundled
    // default.
    private AppConfigResponse loadStoredConfig() {
        return ParamParser.read(getPrefs(), "config", AppConfigResponse.class);
    }

    // Saved only by syncConfig after a successful response.
    private void saveConfig(AppConfigResponse config) {
        ParamParser.write(getPrefs(), "config", config);
    }

    // A new limiter is built on each call, but its counters live in the "adsdk_status" preferences
    // under per-placement keys, so every instance sees the same history across restarts.
    private FrequencyLimiter getShowLimit(String placementId) {
        AdPlacementConfig config = findPlacement(placementId);
        // A negative daily limit means unlimited and becomes Integer.MAX_VALUE; the show interval
        // comes straight from the placement.
        return config == null ? null : new FrequencyLimiter(appContext.getSharedPreferences("adsdk_status", Context.MODE_PRIVATE), "last_show_time_" + placementId, config.getShowInterval(), "last_show_count_" + placementId, config.getDailyShowLimit() < 0 ? Integer.MAX_VALUE : config.getDailyShowLimit(), false);
    }

    // Ads whose show was already counted; weak keys let collected ads drop out on their own.
    final WeakHashMap<Ad2<?>, Long> showTimes = new WeakHashMap<Ad2<?>, Long>();

    // Banner-format requests use limiter.canShow, other formats limiter.isUnderLimit; an unknown
    // placement is never limited.
    boolean canShowPlacement(String placementId, int cacheType) {
        FrequencyLimiter limiter = getShowLimit(placementId);
        return limiter == null || (ParamParser.matches(cacheType, AdFormat.FORMAT_BANNER) ? limiter.canShow() : limiter.isUnderLimit(System.currentTimeMillis()));
    }

    // Counts a show once per ad instance and returns whether it was counted: false for an ad
    // already counted or a placement not in the config.
    boolean commitShow(String placementId, Ad2<?> adTracker, String reason) {
        FrequencyLimiter limiter;
        // This check keeps repeated events on one ad from each adding to the show count.
        if (showTimes.containsKey(adTracker)) {
            return false;
        }
        limiter = getShowLimit(placementId);
        if (limiter == null) {
            return false;
        }
        log.debug("checkCommitPlacementShowControl chance:" + reason);
        long now = System.currentTimeMillis();
        // Records the show in the persistent limiter before marking the ad, so the count survives
        // a restart.
        limiter.recordAt(now);
        showTimes.put(adTracker, now);
        return true;
    }

    // endregion

    // region 同步

    private final List<String> reportUrls = new ArrayList<String>();
    // Handler on the worker thread; all report queue and config sync work runs here, away from the
    // main thread.
    private Handler syncHandler;

    // Started in setupReceivers; syncHandler is null until then, so onResult needs init to have
    // run.
    private HandlerThread syncThread = new HandlerThread("SyncWorker");

    // Starts the worker thread and the sync triggers: a connectivity receiver, a report timer and
    // a config timer.
    private void setupReceivers(Context context) {
        // The thread must be started before getLooper, which otherwise returns null.
        syncThread.start();
        syncHandler = new Handler(syncThread.getLooper());

        // On every connected-network broadcast, including the sticky one at registration, queued
        // reports are resent and a config sync is scheduled.
        context.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                log.debug("onReceive intent:" + intent);

                String action = intent.getAction();
                try {
                    if (ConnectivityManager.CONNECTIVITY_ACTION.equals(action)) {
                        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                        NetworkInfo network = manager.getActiveNetworkInfo();
                        // Nothing is sent while there is no connected network.
                        if (network != null && network.isConnected()) {
                            flushReports();
                            scheduleConfigSync();
                        }
                    }
                } catch (Exception e) {
                    log.error("onReceive", e);
                }
            }
        }, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));

        // Resends queued reports every five minutes, starting one minute after setup.
        new RepeatingTask(syncHandler, new RepeatingTask.Callback() {
            @Override
            public boolean run() {
                syncReports();
                return false;
            }
        }, 5 * 60 * 1000).start(60 * 1000L);

        // Config sync starts at once and repeats at the sync interval but never under five
        // minutes; with the default one-hour interval it fires hourly, and syncConfig applies its
        // own minimum on top.
        new RepeatingTask(syncHandler, new RepeatingTask.Callback() {
            @Override
            public boolean run() {
                syncConfig();
                return false;
            }
        }, Math.max(5 * 60 * 1000L, adConfig.syncInterval)).start(0);
    }

    // Receives a report URL, queues it and asks for an immediate send.
    @Override
    public void onResult(final String url) {
        // The add is posted to the worker thread so the list is only touched there; newest URLs go
        // to the front.
        syncHandler.post(new Runnable() {
            @Override
            public void run() {
                log.debug("report add url:" + url);
                reportUrls.add(0, url);
            }
        });
        // flushReports posts after the add above on the same looper, so the send pass runs after
        // the URL is queued.
        flushReports();
    }

    // Kept as a field so flushReports can remove an already queued run before posting again.
    private final Runnable syncReportTask = new Runnable() {
        @Override
        public void run() {
            syncReports();
        }
    };

    // Removing first collapses bursts of requests into a single pending send pass.
    private void flushReports() {
        // Only pending runs are removed; a pass already running is not affected.
        syncHandler.removeCallbacks(syncReportTask);
        syncHandler.post(syncReportTask);
    }

    // Kept as a field for the same debounce in scheduleConfigSync.
    private final Runnable syncConfigTask = new Runnable() {
        @Override
        public void run() {
            syncConfig();
        }
    };

    // Waits one second after the last trigger, so several connectivity broadcasts in a row cause
    // one sync.
    private void scheduleConfigSync() {
        syncHandler.removeCallbacks(syncConfigTask);
        syncHandler.postDelayed(syncConfigTask, 1000);
    }

    // Sends each queued URL once per pass; URLs that fail stay queued for the next pass.
    private void syncReports() {
        log.debug("syncReport start");
        // The index advances only on failure, because removing a sent URL shifts the next one into
        // the same slot. With three URLs where the second fails: the first is sent and removed,
        // the second fails and i becomes 1, the third is sent and removed, leaving one.
        for (int i = 0; i < reportUrls.size(); ) {
            String url = reportUrls.get(i);
            boolean ok;
            try {
                byte[] ret = HttpClient2.getBytes(url, DeviceUtils.getUserAgent(appContext));
                log.debug("syncReport ok url:" + url + " ret:" + ret);
                ok = true;
            } catch (Exception e) {
                log.error("syncReport fail url:" + url, e);
                ok = false;
            }
            // Any exception, including a network error, leaves the URL in place.
            if (ok) {
                reportUrls.remove(i);
            } else {
                ++i;
            }
        }
    }

    // Downloads, decrypts and applies the remote configuration at most once per interval; does
    // nothing without an appKey.
    private void syncConfig() {
        if (adConfig == null || StringUtils.isEmpty(adConfig.appKey)) {
            log.debug("syncConfig no config url!");
            return;
        }

        // The interval comes from the current config, or from a new default settings object when
        // there is none.
        long postInterval = remoteConfig != null ? remoteConfig.getUpdateInterval() : new AppSettings2().getUpdateInterval();
        // The interval is never under one hour: a configured 30 minutes becomes 60, while 3 hours
        // stays 3.
        long realInterval = postInterval >= 60 * 60 * 1000L ? postInterval : 60 * 60 * 1000L;
        // The last sync time lives in preferences, so the interval also holds across restarts and
        // against the more frequent timer.
        PrefsInterval limiter = new PrefsInterval(getPrefs(), "config_last_sync", realInterval);
        if (!limiter.isExpired()) {
            log.debug("syncConfig interval limited! syncInterval:" + realInterval);
            return;
        }

        try {
            // Read once into a local so the rest of the method uses one config object.
            AdConfig config = adConfig;
            AppConfigResponse storedConfig = loadStoredConfig();
            // The stored version is sent along with the request; an empty string is used when
            // nothing is stored.
            String currentVersion = storedConfig != null ? storedConfig.getVersion() : "";
            String url = UrlBuilder.build(appContext, config.appKey, config.appSecret, "ad", 52, "1.0.52", currentVersion);
            if (log.isDebugEnabled()) {
                log.debug("syncConfig url:" + url);
            }
            String ret = HttpClient2.getString(url, DeviceUtils.getUserAgent(appContext));
            if (log.isDebugEnabled()) {
                log.debug("syncConfig res:" + ret);
            }
            // An empty reply is reported as a failure and not timestamped, so the next trigger
            // tries again.
            if (StringUtils.isEmpty(ret)) {
                AdSyncReporter.reportFailure("empty");
                return;
            }

            // The body is decrypted as UTF-8 bytes and the result read as a UTF-8 JSON string.
            byte[] contents = DesCrypto.decrypt(ret.getBytes("utf-8"), "YOUR_CONFIG_KEY");
            String response = new String(contents, "utf-8");
            if (log.isDebugEnabled()) {
                log.debug("syncConfig decrypt:" + response);
            }

            // A parse failure throws and is caught below, leaving the stored config and the sync
            // time unchanged.
            final AppConfigResponse configResponse = new AppConfigResponse();
            configResponse.read(new JSONObject(response));

            // Any non-success status is reported; only "unchanged" updates the sync time, so other
            // failures retry on the next trigger.
            if (!"success".equalsIgnoreCase(configResponse.getStatus())) {
                log.warn("syncConfig fail error:" + configResponse.getMsg());
                AdSyncReporter.reportFailure(configResponse.getMsg());
                // An unchanged reply counts as a completed sync and waits out the full interval.
                if ("unchanged".equalsIgnoreCase(configResponse.getStatus())) {
                    limiter.markNow();
                }
                return;
            }

            // Saved first, so the new config is used by init on the next start even if the update
            // below never runs.
            saveConfig(configResponse);
            // Applied on the main thread, where remoteConfig is read by the load and cache code.
            mainHandler.post(new Runnable() {
                public void run() {
                    updateRemoteConfig(configResponse.getData());
                }
            });
            // Success is reported with the new version and the sync time recorded, which starts
            // the next interval.
            AdSyncReporter.reportSuccess(configResponse.getVersion());
            limiter.markNow();
        } catch (Throwable e) {
            log.error("syncConfig", e);
        }
    }

    // endregion
}
