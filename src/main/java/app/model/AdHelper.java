/*
 * Static helpers for the AdMob adapters: a package check for the system WebView, translation
 * between size keys and AdSize values, readable names for AdSize values and AdRequest error codes,
 * and a bounds-checked lookup in a list of native ad images. None of the methods keep state, so
 * adapters can call them in any order.
 */
package app.model;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Point;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.formats.NativeAd;

import java.util.List;

public class AdHelper {

    /**
     * Asks the PackageManager for the package "com.google.android.webview"; when that package is
     * absent the lookup throws NameNotFoundException, which becomes false.
     */
    public static boolean isWebViewInstalled(Context context) {
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo("com.google.android.webview", 0);
            return packageInfo != null;
        } catch (PackageManager.NameNotFoundException ignore) {
            return false;
        }
    }

    public static AdSize adSizeFromString(String secondStr) {
        // This SMART_BANNER default stays in place for null and for any key that matches no case
        // below and that AdUtil.parseSize cannot turn into a Point.
        AdSize adSize = AdSize.SMART_BANNER;
        if (secondStr == null) {
            adSize = AdSize.SMART_BANNER;
        } else if (secondStr.equals("320x50_mb")) {
            adSize = AdSize.BANNER;
        } else if (secondStr.equals("468x60_as")) {
            adSize = AdSize.FULL_BANNER;
        } else if (secondStr.equals("320x100_as")) {
            adSize = AdSize.LARGE_BANNER;
        } else if (secondStr.equals("728x90_as")) {
            adSize = AdSize.LEADERBOARD;
        } else if (secondStr.equals("300x250_as")) {
            adSize = AdSize.MEDIUM_RECTANGLE;
        } else if (secondStr.equals("160x600_as")) {
            adSize = AdSize.WIDE_SKYSCRAPER;
        } else if (secondStr.equals("smart_banner")) {
            adSize = AdSize.SMART_BANNER;
        } else if (secondStr.equals("fluid")) {
            adSize = AdSize.FLUID;
        } else if (secondStr.equals("50x50_mb")) {
            adSize = AdSize.zzrB;
        } else if (secondStr.equals("search_v2")) {
            adSize = AdSize.SEARCH;
        } else {
            // Unknown keys fall back to a custom size: when AdUtil.parseSize returns a Point, its
            // x and y become the width and height of a new AdSize.
            Point size = AdUtil.parseSize(secondStr);
            if (size != null) {
                adSize = new AdSize(size.x, size.y);
            }
        }
        return adSize;

    }

    /**
     * Produces constant names for logging, not the keys that adSizeFromString accepts: BANNER
     * becomes "BANNER", while adSizeFromString expects "320x50_mb". Sizes matching no constant
     * fall through to AdSize.toString(), and null gives "NULL" instead of throwing.
     */
    public static String adSizeToString(AdSize adSize) {
        String adSizeStr;
        if (adSize == null) {
            adSizeStr = "NULL";
        } else if (AdSize.BANNER.equals(adSize)) {
            adSizeStr = "BANNER";
        } else if (AdSize.FULL_BANNER.equals(adSize)) {
            adSizeStr = "FULL_BANNER";
        } else if (AdSize.LARGE_BANNER.equals(adSize)) {
            adSizeStr = "LARGE_BANNER";
        } else if (AdSize.LEADERBOARD.equals(adSize)) {
            adSizeStr = "LEADERBOARD";
        } else if (AdSize.MEDIUM_RECTANGLE.equals(adSize)) {
            adSizeStr = "MEDIUM_RECTANGLE";
        } else if (AdSize.WIDE_SKYSCRAPER.equals(adSize)) {
            adSizeStr = "WIDE_SKYSCRAPER";
        } else if (AdSize.SMART_BANNER.equals(adSize)) {
            adSizeStr = "SMART_BANNER";
        } else if (AdSize.FLUID.equals(adSize)) {
            adSizeStr = "FLUID";
        } else if (AdSize.zzrB.equals(adSize)) {
            adSizeStr = "zzrB";
        } else if (AdSize.SEARCH.equals(adSize)) {
            adSizeStr = "SEARCH";
        } else {
            adSizeStr = adSize.toString();
        }
        return adSizeStr;
    }

    public static String errorCodeToString(int errorCode) {
        // Only four AdRequest error codes get a name; any other int yields "ERROR_CODE_UNKNOWN".
        return errorCode == AdRequest.ERROR_CODE_INTERNAL_ERROR ? "ERROR_CODE_INTERNAL_ERROR" :
                errorCode == AdRequest.ERROR_CODE_INVALID_REQUEST ? "ERROR_CODE_INVALID_REQUEST" :
                        errorCode == AdRequest.ERROR_CODE_NETWORK_ERROR ? "ERROR_CODE_NETWORK_ERROR" :
                                errorCode == AdRequest.ERROR_CODE_NO_FILL ? "ERROR_CODE_NO_FILL" : "ERROR_CODE_UNKNOWN";
    }

    public static NativeAd.Image getImageOrNull(List<NativeAd.Image> images, int w) {
        // Returns null instead of throwing for a null list or an index outside 0..size-1; with two
        // images, w of 2 or -1 both give null.
        if (images == null || w < 0 || images.size() <= w) {
            return null;
        }
        return images.get(w);
    }
}
