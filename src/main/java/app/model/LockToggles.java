package app.model;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;

import java.lang.reflect.Method;
import java.util.List;

/**
 * Static helpers for the lock screen's quick toggles: connectivity, Wi-Fi and hotspot, location,
 * Bluetooth, calculator launch, screen timeout, ringer mode and auto-rotate. Each method looks up
 * its system service through AppContext on every call and keeps no state. Most setters catch every
 * Throwable, log it and return false instead of throwing. Hotspot control goes through WifiManager
 * methods reached by reflection.
 */
public class LockToggles {
    /**
     * Looks only at the active default network, so it returns false whenever Wi-Fi is the active
     * network, even if mobile data is switched on.
     */
    public static boolean isMobileDataConnected() {
        Context context = AppContext.getContext();
        ConnectivityManager cm = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = cm.getActiveNetworkInfo();
        if (networkInfo != null
                && networkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
            return true;
        }
        return false;
    }

    public static void openDataRoamingSettings() {
        Intent intent = new Intent(Settings.ACTION_DATA_ROAMING_SETTINGS);
        // NEW_TASK is needed because the activity is started from the application context, not
        // from an Activity. NO_HISTORY drops the settings screen from the back stack once the user
        // leaves it.
        intent.addFlags(
                Intent.FLAG_ACTIVITY_NEW_TASK|
                Intent.FLAG_ACTIVITY_NO_HISTORY);
        AppContext.getContext().startActivity(intent);
    }

    /**
     * True only when the active network is Wi-Fi. Wi-Fi that is on but not the active network
     * reports false.
     */
    public static boolean isWifiConnected() {
        boolean isOpen = false;
        Context context = AppContext.getContext();
        ConnectivityManager cm = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        if (info != null && info.getType() == ConnectivityManager.TYPE_WIFI) {
            isOpen = true;
            AppLog.info("FuncUtils wifi当前的状态是打开的");
        } else {
            AppLog.info("FuncUtils wifi当前的状态是关闭的");
        }
        return isOpen;
    }

    public static String getWifiSsid() {
        String wifiName = "Wi-Fi";
        try {
            WifiManager wifiMgr = (WifiManager) AppContext.getContext()
                    .getSystemService(Context.WIFI_SERVICE);
            WifiInfo wifiInfo = wifiMgr.getConnectionInfo();
            // getSSID returns the name in double quotes, and the substring removes the first and
            // last characters, so "\"Home\"" becomes Home.
            wifiName = wifiInfo.getSSID();
            wifiName = wifiName.substring(1, wifiName.length() - 1);
            // The platform reports a placeholder containing "unknown" when the name cannot be
            // read, and that is replaced by the generic label.
            if (wifiName.contains("unknown")) {
                wifiName = "Wi-Fi";
                AppLog.info("FuncUtils 当前wifi的名字是unknown 换成wifi");
            }
            AppLog.info("FuncUtils 当前wifi的名字=" + wifiName);
        } catch (Exception e) {
            wifiName = "Wi-Fi";
        }
        return wifiName;
    }

    /**
     * Returns true whenever no exception was thrown. The return values of setWifiEnabled are
     * ignored, so true does not prove that the radio changed state.
     */
    public static boolean setWifiEnabled(boolean isOpen) {
        boolean flag = false;
        try {
            AppLog.info("FuncUtils 设置wifi的开关 isOpen=" + isOpen);
            WifiManager wifiManager = (WifiManager) AppContext.getContext()
                    .getSystemService(Context.WIFI_SERVICE);
            if (isOpen) {
                wifiManager.setWifiEnabled(true);
                // Turning Wi-Fi on also turns the hotspot off through the reflective call below.
                setWifiApEnabled(false);
            } else {
                wifiManager.setWifiEnabled(false);
            }
            flag = true;
        } catch (Throwable e) {
            AppLog.info("FuncUtils设置wifi出错  " + e.getMessage());
        }
        return flag;
    }

    public static boolean isWifiApEnabled() {
        boolean isWifiApEnabled = false;
        try {
            WifiManager manager = (WifiManager) AppContext.getContext()
                    .getSystemService(Context.WIFI_SERVICE);
            // Reached by reflection, so if the method is missing or blocked, or returns null and
            // fails to unbox, the catch makes the result false.
            Method method = manager.getClass().getMethod("isWifiApEnabled");
            method.setAccessible(true);
            Boolean enabled = (Boolean) method.invoke(manager);
            AppLog.info("FuncUtils 当前wifi热点的状态=" + enabled);
            isWifiApEnabled = enabled;
        } catch (Throwable e) {
            AppLog.info("FuncUtils 判断wifi热点是否开启出错了  " + e.getMessage());
        }
        return isWifiApEnabled;
    }

    /**
     * Returns whatever the reflective setWifiApEnabled call returns, or false if it throws.
     */
    public static boolean setWifiApEnabled(boolean isopen) {
        boolean isSuccess = false;
        WifiManager manager = (WifiManager) AppContext.getContext()
                .getSystemService(Context.WIFI_SERVICE);
        // 热点打开先关闭wifi
        if (isopen) {
            // Outside the try block, so an exception from disabling Wi-Fi here reaches the caller.
            manager.setWifiEnabled(false);
        }
        try {
            AppLog.info("FuncUtils 设置wifi热点isopen=" + isopen);
            WifiConfiguration wifiConf = new WifiConfiguration();
            // The hotspot configuration is named after Build.MANUFACTURER.
            wifiConf.SSID = Build.MANUFACTURER; // 默认名字是厂商名
            Method m = manager.getClass().getMethod("setWifiApEnabled",
                    WifiConfiguration.class, boolean.class);
            isSuccess = (Boolean) m.invoke(manager, wifiConf, isopen);

        } catch (Throwable e) {
            AppLog.info("FuncUtils 设置wifi热点出错了 " + e.getMessage());
        }
        return isSuccess;
    }

    /**
     * True when either the GPS or the network provider is enabled.
     */
    public static final boolean isLocationEnabled() {
        LocationManager locationManager = ((LocationManager) AppContext.getContext()
                .getSystemService(Context.LOCATION_SERVICE));
        boolean gpsEnabled = locationManager
                .isProviderEnabled(LocationManager.GPS_PROVIDER);
        boolean networkEnabled = locationManager
                .isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        return gpsEnabled || networkEnabled;
    }

    public static void openLocationSettings() {
        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        intent.addFlags(
                Intent.FLAG_ACTIVITY_NEW_TASK|
                Intent.FLAG_ACTIVITY_NO_HISTORY);
        AppContext.getContext().startActivity(intent);
    }

    public static boolean isBluetoothEnabled() {
        boolean isOpen = false;
        // A device with no Bluetooth adapter gets null here, and both Bluetooth methods then
        // return false.
        BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        if (bluetoothAdapter != null) {
            isOpen = bluetoothAdapter.isEnabled();
        }
        return isOpen;
    }

    public static boolean setBluetoothEnabled(boolean isOpen) {
        boolean setResult = false;
        BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        if (bluetoothAdapter != null) {
            if(isOpen) {
                // enable and disable only start the change, so true means the request was
                // accepted, not that the new state has been reached.
                setResult = bluetoothAdapter.enable();
            }else{
                setResult = bluetoothAdapter.disable();
            }
        }
        return setResult;
    }

    /**
     * Does nothing visible when no match is found or when the matched package has no launchable
     * activity; only the no-match case is logged.
     */
    public static void openCalculator() {
        PackageInfo pi = findCalculatorPackage();
        if (pi != null) {
            Intent intent = AppContext.getContext().getPackageManager().getLaunchIntentForPackage(pi.packageName);
            if (intent != null) {
                AppContext.getContext().startActivity(intent);
            }
        } else {
            AppLog.info("未找到计算器");
        }
    }

    /**
     * Takes the first installed package whose name contains "calculator", ignoring case. With
     * several matches, the order of getInstalledPackages decides which one is used.
     */
    private static PackageInfo findCalculatorPackage() {
        PackageInfo findPI = null;
        PackageManager packageManager = AppContext.getContext().getPackageManager();
        List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);
        for (int i = 0; i < pinfo.size(); i++) {
            PackageInfo pi = pinfo.get(i);
            if (pi.packageName.toLowerCase().contains("calculator")) {
                findPI = pi;
                break;
            }
        }
        return findPI;
    }

    /**
     * The value is in milliseconds; 0 means the setting could not be read.
     */
    public static int getScreenOffTimeout() {
        int timeout = 0;
        try {
            timeout = android.provider.Settings.System.getInt(AppContext.getContext().getContentResolver(),
                    android.provider.Settings.System.SCREEN_OFF_TIMEOUT);
        } catch (Throwable e) {
            AppLog.info(" 获取手机的自动休眠时间出错了  " + e.getMessage());
        }
        return timeout;
    }

    /**
     * False when the write throws, for example when the app is not allowed to change system
     * settings.
     */
    public static boolean setScreenOffTimeout(int timeout) {
        boolean isSucc = false;
        try {
            android.provider.Settings.System.putInt(AppContext.getContext().getContentResolver(),
                    android.provider.Settings.System.SCREEN_OFF_TIMEOUT, timeout);
            isSucc = true;
        } catch (Throwable e) {
            AppLog.info(" 设置系统休眠时间出错了  " + e.getMessage());
        }
        return isSucc;
    }

    /**
     * Returns one of the AudioManager RINGER_MODE_* values, which setRingerMode accepts back.
     */
    public static int getRingerMode() {
        AudioManager audioManager = (AudioManager) AppContext.getContext()
                .getSystemService(Context.AUDIO_SERVICE);
        int ringerMode = audioManager.getRingerMode();
        return ringerMode;
    }

    public static void setRingerMode(int ringerMode) {
        AudioManager audioManager = (AudioManager) AppContext.getContext()
                .getSystemService(Context.AUDIO_SERVICE);
        audioManager
                .setRingerMode(ringerMode);
    }

    /**
     * 1 means auto-rotate is on and 0 means off; a missing setting reads as 0, and -1 is returned
     * only if the read throws.
     */
    public static int getAutoRotateFlag() {
        int flag = -1;
        try {
            flag = android.provider.Settings.System.getInt(AppContext.getContext()
                            .getContentResolver(),
                    android.provider.Settings.System.ACCELEROMETER_ROTATION, 0);
            AppLog.info(" 旋转的flag=" + flag);
        }catch(Throwable e){
        }
        return flag;
    }

    /**
     * Callers pass 1 to enable auto-rotate or 0 to disable it. The result is false if the write
     * throws, for example without permission to change system settings.
     */
    public static boolean setAutoRotate(int flag) {
        boolean success = false;
        try {
            android.provider.Settings.System.putInt(AppContext.getContext()
                            .getContentResolver(),
                    android.provider.Settings.System.ACCELEROMETER_ROTATION, flag);
            success = true;
        }catch(Throwable e){
        }
        return success;
    }
}
