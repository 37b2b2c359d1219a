package com.eltaria.recorder.pro;

import android.app.Application;
import android.content.Intent;

import com.eltaria.recorder.pro.service.RecordService;
import com.lorratec.common.Common;
import com.lorratec.gamesdk.activity.GameActivity;

import java.util.Map;

import app.model.AdManager;
import app.model.AlarmScheduler;
import app.model.AppContext;
import app.model.AppContextHolder;
import app.model.DebugLog;

/**
 * onCreate runs before any activity, service or receiver of the app starts.
 */
public class MyApp extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        // Every part reads the application context through this holder.
        AppContextHolder.setAppContext(this);
        // The recorder's periodic upkeep (statistics, cloud backup, expiry of old recordings);
        // nothing else schedules it.
        AlarmScheduler.scheduleAlarm(this);
        // Screens load ads through AdManager, which refuses until it has its configuration. No key
        // is set for the ad configuration server, so no remote sync runs; the ad events go where
        // the app's analytics events go.
        AdManager.getInstance(this).init(new AdManager.AdConfig.AdConfigBuilder()
                .setListener(new AdManager.EventListener() {
                    @Override
                    public void onEvent(String eventType, Map<String, Object> params) {
                        // Only the event type is logged; params are dropped.
                        trackEvent("ad", eventType, null);
                    }
                })
                .build());
        // AdManager refills its ad cache when the app in front changes, which Common watches
        // (at Common's own default interval).
        Common.startAppTopChecker(this, AdManager.class.getName(), 400);
        // The lock-screen SDK, joined as AppContext documents it: the context first, since every
        // lock class reads it; its reports go where the app's own events go; its gift-box route
        // (the {index:1, type:2} bundle) opens the gift box. start() then runs the lock driver and
        // fetches the SDK's config and feeds.
        AppContext.getInstance().setContext(this)
                .setReportListener(new AppContext.ReportListener() {
                    @Override
                    public void report(String category, String name, Long value) {
                        trackEvent(category, name, value);
                    }
                })
                .setExitListener(new AppContext.ExitListener() {
                    @Override
                    public void onExit() {
                        trackEvent("lock_sdk", "exit", null);
                    }
                })
                .setVideoRewardedListener(new AppContext.VideoRewardedListener() {
                    @Override
                    public void onRewarded() {
                        trackEvent("lock_sdk", "video_rewarded", null);
                    }
                })
                .setActivityClass(GameActivity.class);
        // Runs after all the setters, so the first reports and exits already reach their
        // listeners.
        AppContext.getInstance().start();
        // Calls are recorded by RecordService's receivers; nothing else starts it.
        startService(new Intent(this, RecordService.class));
    }

    /**
     * There is no analytics service here: events go to the debug log.
     */
    public static void trackEvent(String category, String action, Long value) {
        // A null value prints as "null": category lock_sdk with action exit logs "lock_sdk exit
        // null".
        DebugLog.logWithTag("event", category + " " + action + " " + value);
    }
}
