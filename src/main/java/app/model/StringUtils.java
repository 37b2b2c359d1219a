package app.model;

import android.net.Uri;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

/**
 * String helpers of the ad code.
 */
public class StringUtils {

    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }

    /**
     * The text of a network's CharSequence field; null stays null.
     */
    public static String asString(CharSequence s) {
        return s != null ? s.toString() : null;
    }

    /**
     * The parameters of a query string ("a=1&b=2", without '?'), decoded; empty for null or empty.
     */
    public static Map<String, String> parseQuery(String query) {
        Map<String, String> params = new HashMap<String, String>();
        if (!isEmpty(query)) {
            // A value keeps any further '=': "a=b=c" maps a to "b=c". A pair without '=' gets an
            // empty value.
            for (String pair : query.split("&")) {
                int eq = pair.indexOf('=');
                String name = eq >= 0 ? pair.substring(0, eq) : pair;
                String value = eq >= 0 ? pair.substring(eq + 1) : "";
                // Pairs with an empty name, like "=x" or the gap in "a=1&&b=2", are skipped. A
                // repeated name keeps its last value.
                if (!isEmpty(name)) {
                    params.put(Uri.decode(name), Uri.decode(value));
                }
            }
        }
        return params;
    }

    /**
     * The url with every member of the JSON object appended as a query parameter.
     */
    public static String buildUrl(String url, JSONObject params) {
        // Parameters already in url stay; a key that is already there is added again, not
        // replaced.
        Uri.Builder builder = Uri.parse(url).buildUpon();
        Iterator<String> keys = params.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            // opt does not throw for a listed key; a nested object or array goes in as its JSON
            // text.
            builder.appendQueryParameter(key, String.valueOf(params.opt(key)));
        }
        return builder.build().toString();
    }
}
