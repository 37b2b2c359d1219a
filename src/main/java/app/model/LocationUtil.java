/*
 * Reads device state: whether a package is installed, and the last known location, turned into an
 * Address through the platform Geocoder.
 */
package app.model;

import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Criteria;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;

import java.util.List;
import java.util.Locale;

/**
 * 位置信息工具类.
 */
public class LocationUtil {

    /**
     * 是否已安装某应用.
     *
     * @param context     上下文
     * @param packageName 应用包名
     * @return 该应用是否存在
     */
    public static boolean isPackageInstalled(Context context, String packageName) {
        boolean installed = false;
        try {
            // getPackageInfo throws for a package that is not installed; that and any other
            // exception map to false.
            installed = context.getPackageManager().getPackageInfo(packageName, PackageManager.GET_META_DATA) != null;
        } catch (Exception e) {
            // Ignored.
        }
        return installed;
    }

    /**
     * 获取地址信息.
     *
     * @param context 上下文
     * @return 地址{@link android.location.Address}
     */
    public static Address getLastKnownAddress(Context context) {
        Address address = null;
        try {
            LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            // Lists enabled providers that match an empty Criteria and reads only the first one's
            // cached fix. No new fix is requested.
            List<String> providers = manager.getProviders(new Criteria(), true);
            Location location = null;
            double lat = 0;
            double lng = 0;
            if (providers != null && providers.size() > 0) {
                location = manager.getLastKnownLocation(providers.get(0));
                if (location != null) {
                    lat = location.getLatitude();
                    lng = location.getLongitude();
                }
            }
            // A fix at exactly latitude 0 and longitude 0 counts as no location, and null is
            // returned. An exception, such as a missing location permission, also leads to null
            // through the outer catch.
            if (lat != 0 || lng != 0) {
                Address addressOkhttp = null;
                try {
                    // Asks for one result in English. When geocoding throws or finds nothing, an
                    // Address in the default locale carrying only the coordinates is returned
                    // instead.
                    Geocoder gcd = new Geocoder(context.getApplicationContext(), Locale.ENGLISH);
                    List<Address> addresses = gcd.getFromLocation(lat, lng, 1);
                    if (addresses != null && addresses.size() > 0) {
                        addressOkhttp = addresses.get(0);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (addressOkhttp != null) {
                    address = addressOkhttp;
                } else {
                    address = new Address(Locale.getDefault());
                    address.setLatitude(lat);
                    address.setLongitude(lng);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return address;
    }
}
