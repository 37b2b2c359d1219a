package app.model;

import android.content.res.Resources;

/**
 * Screen and date helpers for the recorder screens.
 */
public class DisplayUtils {

    public static int getScreenWidth() {
        return AppContextHolder.getAppContext().getResources().getDisplayMetrics().widthPixels;
    }

    public static int dpToPx(float dp) {
        // Adds 0.5 and truncates, so 3 dp at density 1.5 is 4.5, which becomes 5. Uses the system
        // metrics, not the app's.
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    /**
     * CallUtils.getCurrentDate, whose stored value it is compared with.
     */
    public static String getTodayDate() {
        return CallUtils.getCurrentDate();
    }

    public static String getDateString() {
        return getTodayDate();
    }
}
