package app.model;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.text.format.Formatter;

/**
 * Wi-Fi facts for the device list (DeviceDao): this device's own address on the Wi-Fi network.
 */
public final class NetworkScanner {

    private NetworkScanner() {
    }

    /**
     * The Wi-Fi IPv4 address in dotted form, "0.0.0.0" while not connected.
     */
    public static String getWifiIpAddress(Context context) {
        // The application context is used for the lookup, so no short-lived caller context is held
        // by the system service.
        WifiManager wm = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        return Formatter.formatIpAddress(wm.getConnectionInfo().getIpAddress());
    }
}
