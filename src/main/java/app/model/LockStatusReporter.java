package app.model;

/**
 * Reports how long the lock screen stayed up: LockScreenWindow marks the show, and
 * LockScreenView.dismissLock reports the seconds since then through the report listener.
 */
public class LockStatusReporter {
    private static long shownAt;

    public static void markShown() {
        shownAt = System.currentTimeMillis();
        AppContext.getReportListener().report(AppConstants.lockerSdkShowKey, "", null);
    }

    public static void reportStatus() {
        // No report without a prior show, and only one per show, since shownAt is cleared
        // afterwards.
        if (shownAt <= 0) {
            return;
        }
        // Whole seconds, rounded down: 2.9 s reports 2.
        long seconds = (System.currentTimeMillis() - shownAt) / 1000;
        AppContext.getReportListener().report(AppConstants.lockerSdkDurationKey, "duration", seconds);
        shownAt = 0;
    }
}
