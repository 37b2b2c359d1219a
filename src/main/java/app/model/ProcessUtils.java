package app.model;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;

import java.lang.reflect.Field;
import java.util.List;

public class ProcessUtils {

    /**
     * Returns "" rather than null on Lollipop and later when no top process is found. The older
     * task-based path can still return null.
     */
    public static String getForegroundPackageName() {
        String processName = "";
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            processName = getForegroundProcessByState();
            if (processName == null) {
                processName = "";
            }
        } else {
            processName = getForegroundPackageByTasks();
        }
        return processName;
    }

    /**
     * Picks the first foreground process whose reason code is 0 and whose processState field reads
     * as top. The result is a process name, which equals the package name only for an app's
     * default process.
     */
    private static String getForegroundProcessByState() {
        Field processStateField = null;
        try {
            // A failed lookup is swallowed and leaves the field null. Every process is then
            // skipped and the method returns null.
            processStateField = ActivityManager.RunningAppProcessInfo.class.getDeclaredField("processState");
        } catch (Exception ignored) {
        }
        ActivityManager activityManager = (ActivityManager) AppContext.getContext().getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.RunningAppProcessInfo foregroundAppProcess = null;
        if (activityManager != null) {
            List<ActivityManager.RunningAppProcessInfo> processes = activityManager.getRunningAppProcesses();
            if (processes != null) {
                for (ActivityManager.RunningAppProcessInfo process : processes) {
                    if (process.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND &&
                        process.importanceReasonCode == 0) {
                        Integer state = null;
                        try {
                            // With a null field, getInt throws and the catch leaves state null, so
                            // the process is not chosen.
                            state = processStateField.getInt(process);
                        } catch (Exception ignored) {
                        }

                        if (state != null && state == 2) // PROCESS_STATE_TOP
                        {
                            foregroundAppProcess = process;
                            break;
                        }
                    }
                }
            }
        }

        return foregroundAppProcess != null ? foregroundAppProcess.processName : null;
    }

    private static String getForegroundPackageByTasks() {
        String packageName = null;
        try {
            ActivityManager am = (ActivityManager) AppContext.getContext().getSystemService(Context.ACTIVITY_SERVICE);
            // Asks for at most one task, the most recent. Any failure, including a missing
            // service, yields null.
            List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(1);
            if (tasks != null && tasks.size() != 0) {
                packageName = tasks.get(0).topActivity.getPackageName();
            }
        } catch (Exception ignored) {

        }
        return packageName;
    }
}
