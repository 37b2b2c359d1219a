package com.lorratec.lock.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.lorratec.lock.service.LockService;

import app.model.AppPrefs;
import app.model.AppUtils;

/**
 * Fired every 10 minutes by AlarmScheduler2. It keeps the lock driver running, refetches the
 * config when it is due, and lets the config switch a feature back on that the user turned off:
 * after pre_close_time_interval hours from the user's close, first_auto_enforce_time hours after
 * install, and then every auto_enforce_time hours. Only a feature whose config has enforce_open
 * set is touched.
 */
public class AlarmReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // Started on every alarm so the lock driver comes back after the process was killed.
        // Starting a service that is already running only delivers another onStartCommand.
        context.startService(new Intent(context, LockService.class));
        AppUtils.triggerCleanIfDue();
        AppPrefs prefs = AppPrefs.getInstance();
        // Each feature is checked on its own. Only a feature the config may force and the user has
        // switched off is a candidate.
        if (AppUtils.isLockEnforceOpen() && !prefs.isLockOpen()) {
            // The pre-close trigger runs on every pass, before the choice between
            // first-after-install and repeat.
            AppUtils.triggerLockPreClose();
            // The first-after-install trigger fires on every call once due, so it runs only until
            // it has recorded a forced open; the repeat trigger takes over from there.
            if (prefs.getPreForceOpenLockTime() <= 0) {
                AppUtils.triggerLockFirstAfterInstall();
            } else {
                AppUtils.triggerLockRepeat();
            }
        }
        // Same order as for the lock: pre-close first, then first-after-install until a forced
        // open is recorded.
        if (AppUtils.isCleanEnforceOpen() && !prefs.isJumpClean()) {
            AppUtils.triggerCleanPreClose();
            if (prefs.getPreForceOpenCleanTime() <= 0) {
                AppUtils.triggerCleanFirstAfterInstall();
            } else {
                AppUtils.triggerCleanRepeat();
            }
        }
        if (AppUtils.isWifiEnforceOpen() && !prefs.isUsingWifiCheck()) {
            AppUtils.triggerWifiPreClose();
            if (prefs.getPreForceOpenWifiTime() <= 0) {
                AppUtils.triggerWifiFirstAfterInstall();
            } else {
                AppUtils.triggerWifiRepeat();
            }
        }
    }
}
