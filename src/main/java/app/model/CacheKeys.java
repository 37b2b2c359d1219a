/*
 * Builds image cache keys of the form uri_WIDTHxHEIGHT and orders keys by their uri part alone.
 */
package app.model;

import com.nostra13.universalimageloader.core.assist.ImageSize;

import java.util.Comparator;

/**
 * @Title: CacheKeys
 */
public final class CacheKeys {

    public static String buildKey(String uri, ImageSize targetSize) {
        // Example: "a.png" at 100x50 gives "a.png_100x50".
        return new StringBuilder(uri).append("_").append(targetSize.getWidth()).append("x").append(targetSize.getHeight()).toString();
    }

    public static Comparator<String> keyComparator() {
        return new Comparator<String>() {
            @Override
            public int compare(String o1, String o2) {
                return compareKeys(o1, o2);
            }

            public int compareKeys(String key1, String key2) {
                // Cutting at the last underscore drops the size, so keys for one uri at different
                // sizes compare equal; a key without an underscore makes substring throw.
                key1 = key1.substring(0, key1.lastIndexOf("_")); // 去掉尺寸后的字符串
                key2 = key2.substring(0, key2.lastIndexOf("_"));
                return key1.compareTo(key2);
            }
        };
    }
}
