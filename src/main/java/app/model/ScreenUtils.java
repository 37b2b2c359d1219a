/*
 * Tells whether the device is interactive, with the screen on and ready for use. It uses
 * isInteractive from API 20 (KITKAT_WATCH) and the older isScreenOn below that.
 */
package app.model;

import android.content.Context;
import android.os.Build;
import android.os.PowerManager;

public class ScreenUtils {

    public static boolean isScreenOn() {
        PowerManager powerManager = (PowerManager)AppContext.getContext()
                .getSystemService(Context.POWER_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT_WATCH) {
            return powerManager.isInteractive();
        }else{
            return powerManager.isScreenOn();
        }
    }
}
