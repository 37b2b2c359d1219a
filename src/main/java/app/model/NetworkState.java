/*
 * Checks the active default network: isNetworkAvailable needs any available network, and
 * isWifiAvailable also needs that network to be Wi-Fi.
 */
package app.model;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 判断手机当前是否联网的
 */
public class NetworkState {
    public static boolean isNetworkAvailable() {
        ConnectivityManager conn = (ConnectivityManager) AppContext.getContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = conn.getActiveNetworkInfo();
        // No active network, for example in airplane mode, gives false.
        return info != null ? info.isAvailable() : false;
    }

    public static boolean isWifiAvailable() {
        boolean flag = false;
        ConnectivityManager conn = (ConnectivityManager) AppContext.getContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = conn.getActiveNetworkInfo();
        flag = info != null && info.getType() == ConnectivityManager.TYPE_WIFI && info.isAvailable();
        return flag;
    }
}
