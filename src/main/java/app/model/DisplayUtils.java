package app.model;

import android.content.res.Resources;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Screen and date helpers for the recorder screens.
 */
public class DisplayUtils {

    public static int getScreenWidth() {
        return AppContextHolder.getAppContext().getResources().getDisplayMetrics().widthPixels;
    }

    public static int dpToPx(float dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    /**
     * Same "yyyy-MM-dd" form and default locale as CallUtils.getCurrentDate, whose stored value
     * it is compared with.
     */
    public static String getTodayDate() {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
    }

    public static String getDateString() {
        return getTodayDate();
    }
}
