package app.model;

import android.content.Context;
import android.net.Uri;

/**
 * The address the remote ad configuration is fetched from. The code names no configuration
 * server, so the host is a placeholder; the request fails and syncConfig takes its failure path.
 * The app secret is not sent: it signs the request.
 */
public class UrlBuilder {

    static final String CONFIG_URL = "http://adconfig.example/config";

    public static String build(Context context, String appKey, String appSecret, String type, int sdkVersionCode, String sdkVersionName, String currentVersion) {
        // The same time goes into both the query and the signature, so the server can recompute
        // sign.
        String time = Long.toString(System.currentTimeMillis());
        // sign is the md5 of appKey, type, time and appSecret joined in that order; the server
        // must join them the same way.
        return Uri.parse(CONFIG_URL).buildUpon()
                .appendQueryParameter("app_key", appKey)
                .appendQueryParameter("type", type)
                .appendQueryParameter("sdk_ver", Integer.toString(sdkVersionCode))
                .appendQueryParameter("sdk_ver_name", sdkVersionName)
                .appendQueryParameter("version", currentVersion)
                .appendQueryParameter("pkg", context.getPackageName())
                .appendQueryParameter("time", time)
                .appendQueryParameter("sign", Md5Util.md5(appKey + type + time + appSecret))
                .build().toString();
    }
}
