/*
 * Polls on a background thread until usage-stats access is found, then tells the registered
 * listeners once with code 1. getInstance keeps one instance bound to the application context;
 * start launches the polling thread unless running is already set, and stop ends it after its
 * current sleep. The static running flag is shared by the thread and these calls.
 */
package app.model;

import android.content.Context;
import android.os.Build;
import android.os.Environment;

import java.io.IOException;
import java.nio.channels.FileLock;
import java.util.ArrayList;
import java.util.List;

public class PermissionMonitor {

    public static final String lockFilePath = Environment.getExternalStorageState() + "/.permissionlock";

    private static PermissionMonitor instance;

    private boolean granted;
    private Context context;
    private List<PermissionListener> listeners;
    private FileLock fileLock;
    /**
     * Copied from checkIntervalMs at construction, after static setup, so each check waits 200 ms.
     */
    private int intervalMs = checkIntervalMs;

    private static int checkIntervalMs = 200;
    private static boolean running;

    /**
     * A null context leaves listeners null, and then addListener and removeListener do nothing.
     */
    private PermissionMonitor(Context context) {

        if (context != null) {
            this.context = context.getApplicationContext();
            listeners = new ArrayList<>();
        }
    }

    public static synchronized PermissionMonitor getInstance(Context context) {
        if (instance == null) {
            instance = new PermissionMonitor(context);
        }

        return instance;
    }

    public synchronized void start() {
        if (!running) {
            running = true;
            new CheckThread().start();
        }
    }

    public void stop() {
        running = false;
    }

    private void checkPermissions() {

        // Access counts only on Lollipop and later, and only when the usage access settings exist
        // and access is granted.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && CallUtils.isUsageAccessSettingsAvailable() && CallUtils.hasUsageStatsAccess()) {
            // granted never returns to false, so listeners hear of the grant at most once per
            // instance.
            if (!granted) {
                granted = true;
                DebugLog.logWithTag("PerMiss", "mIsUserstasGranted");
                // A copy, because a listener removes itself from the list in its callback.
                for (PermissionListener listener : new ArrayList<>(listeners)) {
                    listener.onPermissionChanged(1);
                }
            }
        }

    }


    public void addListener(PermissionListener listener) {
        if (listener != null && listeners != null) {
            listeners.add(listener);
        }
    }

    public void removeListener(PermissionListener listener) {
        if (listener != null && listeners != null) {
            listeners.remove(listener);
        }
    }

    public static interface PermissionListener {
        void onPermissionChanged(int permissionCode);
    }

    class CheckThread extends Thread {

        private CheckThread() {
        }

        private void pause() {
            try {
                sleep(intervalMs);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void run() {
            // running is read on each pass, so stop takes effect after at most one more check and
            // sleep.
            while (running) {
                checkPermissions();
                pause();
            }

            // Any lock held in fileLock is released once polling stops.
            if (fileLock != null) {
                try {
                    fileLock.release();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
