/*
 * Builds one native-ad request from app and device details, sends it with a GET, parses the JSON
 * reply and keeps a uid across calls. The uid is read from private shared preferences before the
 * request and sent with it. It is then replaced by the reply's uid whenever the two differ, so the
 * next request carries the server's latest value. Network, Thrift-read and JSON errors all
 * propagate to the caller.
 */
package app.model;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.os.Build;
import android.os.Environment;

import java.io.IOException;
import java.net.URLEncoder;

import org.apache.thrift.TException;
import org.json.JSONException;
import org.json.JSONObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Clink ad request.
 */
public class ClinkAdRequester {

    private static final Logger logger = LoggerFactory.getLogger(ClinkAdRequester.class);

    public static OfferListResponse loadNativeAds(Context context, String url, String pubId, String appToken, int adCount) throws IOException, TException, JSONException {
        // With nothing stored yet this is 0, so a first request always sends a uid of 0.
        long uid = loadClinkUid(context);
        // request
        AdRequest2 req = new AdRequest2();
        req.setAppToken(appToken);
        req.setAppPkgName(context.getPackageName());
        req.setPubId(pubId);
        req.setUid(uid);
        req.setAdCount(adCount);
        req.setBannerSize("1200x628");
        req.setDirect(0);
        req.setAndroidId(DeviceUtils.getAndroidId(context));
        req.setImei(DeviceUtils.getImei(context));
        req.setImsi(DeviceUtils.getImsi(context));
        req.setGaid(DeviceUtils.getGaid(context));
        req.setOs("android");
        req.setOsSdk(Build.VERSION.SDK_INT);
        req.setOsVersion(Build.VERSION.RELEASE);
        req.setBrand(Build.BRAND);
        // The one-argument URLEncoder.encode uses the platform default charset; a model such as
        // "Pixel 7" is sent as "Pixel+7".
        req.setDeviceModel(URLEncoder.encode(Build.MODEL));
        req.setDeviceType("mobile");
        // Gives 1 only for the read-write MEDIA_MOUNTED state; a read-only or missing card gives
        // 0.
        req.setSdcard(Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()) ? 1 : 0);
        ApplicationInfo appInfo = context.getApplicationInfo();
        // A null application info counts as not a system app.
        boolean systemApp = appInfo != null && (appInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0;
        req.setSystem(systemApp ? 1 : 0);
        // Any network type other than "wifi" (compared case-insensitively), including null, gives
        // 0.
        boolean net = "wifi".equalsIgnoreCase(DeviceUtils.getNetworkType(context));
        req.setNet(net ? 1 : 0);
        // reqData
        JSONObject reqData = new JSONObject();
        // The request's fields are written into a JSON object, which StringUtils.buildUrl then
        // combines with the base url.
        req.write(reqData);
        // reqData2
        url = StringUtils.buildUrl(url, reqData);
        if (logger.isDebugEnabled()) logger.debug("loadNativeAds url:" + url);
        // request
        String res = HttpClient2.get(url, DeviceUtils.getUserAgent(context));
        if (logger.isDebugEnabled()) logger.debug("loadNativeAds res:" + res);
        // response
        OfferListResponse response = new OfferListResponse();
        // A body that is not a JSON object throws JSONException out of this method.
        JSONObject rootObj = new JSONObject(res);
        response.read(rootObj);
        // update
        long newUid = response != null ? response.getUid() : 0;
        if (response != null && newUid != uid) {
            saveClinkUid(context, newUid);
        }
        // done
        return response;
    }

    // ad UID

    private static void saveClinkUid(Context context, long uid) {
        SharedPreferences preferences = getPreferences(context);
        // apply updates the in-memory preferences at once and writes to disk in the background, so
        // the next loadClinkUid already sees the new value.
        preferences.edit()
                .putLong("clink_uid", uid)
                .apply();
    }

    private static long loadClinkUid(Context context) {
        SharedPreferences preferences = getPreferences(context);
        // Returns 0 when no uid has been saved yet.
        return preferences.getLong("clink_uid", 0);
    }

    private static SharedPreferences getPreferences(Context context) {
        // Save and load must use this same file name and key, or the stored uid is lost.
        return context.getSharedPreferences("adsdk_clink", Context.MODE_PRIVATE);
    }
}
