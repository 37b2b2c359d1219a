/*
 * Tells whether the device's manufacturer string, lower-cased, exactly equals one of four fixed
 * vendor names.
 */
package app.model;

import android.os.Build;

public class ManufacturerUtils {

    /**
     * 是否中国方的定制系统，不是google pixel  htc
     */
    public static boolean isChineseOem() {
        String manufacturer = Build.MANUFACTURER;
        // Lower-casing makes the check ignore case, but any extra characters in the string make it
        // fail.
        String lowerManufacturer = manufacturer.toLowerCase();
        return lowerManufacturer.equals("xiaomi")
                || lowerManufacturer.equals("huawei")
                || lowerManufacturer.equals("vivo")
                || lowerManufacturer.equals("oppo");
    }


}
