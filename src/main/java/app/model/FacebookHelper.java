/*
 * Extracts a store identifier from a Facebook native ad for the ad adapters. getStoreUrl reads a
 * link object out of the ad's private fields by reflection. getStoreId parses that link's query
 * string through the shared getQueryString helper and falls back to the nested store_url and
 * store_url_web_fallback links. isFacebookInstalled lets the adapters check that a fixed package
 * is present before loading.
 */
package app.model;

import android.content.Context;

import com.facebook.ads.NativeAd;

import java.lang.reflect.Field;
import java.util.Map;

public class FacebookHelper {

    /**
     * Delegates to LocationUtil.isPackageInstalled with a fixed package name; the adapters consult
     * it only when a setting flag in their params is on.
     */
    public static boolean isFacebookInstalled(Context ctx) {
        return LocationUtil.isPackageInstalled(ctx, "com.facebook.katana");
    }

    // Reads the ad's link from the SDK's internal fields via reflection
    public static String getStoreUrl(NativeAd nativeAd) {
        // Null comes back when the ad is null, a named field is absent, the inner object or link
        // is null, or reflection throws. Every exception is printed and swallowed, so a different
        // internal field layout yields null instead of a crash.
        String storeUrl = null;
        if (nativeAd != null) {
            try {
                Field nativeAdBaseField = nativeAd.getClass().getDeclaredField("a");
                nativeAdBaseField.setAccessible(true);
                Object nativeAdBaseObj = nativeAdBaseField.get(nativeAd);
                Field linkField = nativeAdBaseObj.getClass().getDeclaredField("d");
                linkField.setAccessible(true);
                Object linkObj = linkField.get(nativeAdBaseObj);
                if (linkObj != null) {
                    storeUrl = linkObj.toString();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return storeUrl;
    }

    public static String getQueryString(String url) {
        String queryStr = null;
        if (url != null) {
            int start = url.indexOf("?");
            if (start >= 0) {
                queryStr = url.substring(start + 1);
            } else {
                queryStr = url;
            }
        }
        return queryStr;
    }

    public static String getStoreId(String storeUrl) {
        String storeId = null;
        if (!StringUtils.isEmpty(storeUrl)) {
            Map<String, String> params = StringUtils.parseQuery(getQueryString(storeUrl));
            storeId = params.get("store_id");
            if (StringUtils.isEmpty(storeId)) {
                String link = params.get("store_url");
                Map<String, String> linkParams = StringUtils.parseQuery(getQueryString(link));
                storeId = linkParams.get("id");
                if (StringUtils.isEmpty(storeId)) {
                    link = params.get("store_url_web_fallback");
                    linkParams = StringUtils.parseQuery(getQueryString(link));
                    storeId = linkParams.get("id");
                    if (StringUtils.isEmpty(storeId)) {
                        // An empty id from the last fallback becomes null, so callers only ever
                        // get null or a non-empty id.
                        storeId = null;
                    }
                }
            }
        }
        return storeId;
    }
}
