/*
 * Turns page-view and event calls into analytics events. Each call wraps its numbers in a struct,
 * converts it to JSON through ParamParser, flattens the JSON into a map and hands it to
 * Analytics2.dispatch. The tag comes from a lazily built, shared AnalyticsPayload, and that
 * payload's value1 string, when non-empty, is prefixed to the tag.
 */
package app.model;

import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

/**
 * @Title: AnalyticsFacade
 * @Description: 分析服务统一对外接口
 */
public class AnalyticsFacade {
    //分析具体对象
    private static AnalyticsPayload payload;

    /**
     * Both track methods pass a null summary and a null record type, so only the tag and the extra
     * map vary between events.
     */
    public static void trackPageView(int value20) {
        sendStruct(getOrCreatePayload().getValue20(), null, null, new StatusCode(value20));
    }

    public static void trackEvent(int valueNum, int value21) {
        sendStruct(getOrCreatePayload().getValue21(), null, null, new PageRange(valueNum, value21));
    }

    /**
     * A null collection counts as empty and gives 0.
     */
    public static <T> int sizeOf(Collection<T> collection) {
        return collection != null ? collection.size() : 0;
    }

    private static void sendStruct(final String tag, final String summary, Long recordType, ThriftStruct obj) {
        JSONObject source = ParamParser.toJson(obj);
        sendJson(tag, summary, recordType, source);
    }

    private static void sendJson(final String tag, final String summary, Long recordType, JSONObject source) {
        Analytics2.dispatch(withPrefix(tag), summary, recordType, toMap(source));
    }

    /**
     * 获取分析片段
     */
    private static AnalyticsPayload getOrCreatePayload() {
        // The payload is created once and then reused by every call; DeviceInfo.getConfig() runs
        // just before that first construction.
        if (payload != null) {
            return payload;
        }

        DeviceInfo.getConfig();
        payload = new AnalyticsPayload();
        return payload;
    }

    /**
     * 获取带前缀的标签
     */
    private static String withPrefix(String tag) {
        String value = getOrCreatePayload().getValue1();
        // Example: value1 "app" and tag "view" give "app_view"; a null or empty value1 leaves the
        // tag unchanged.
        if (value != null && !value.isEmpty()) {
            return value + "_" + tag;
        }
        return tag;
    }

    /**
     * 将JSON对象转换为Map
     */
    private static Map<String, Object> toMap(JSONObject source) {
        // A null JSON object yields a null map rather than an empty one, and dispatch then
        // receives null as the extra.
        Map<String, Object> map = null;
        if (source != null) {
            map = new HashMap<>();

            Iterator<String> iterator = source.keys();
            while (iterator.hasNext()) {
                String key = iterator.next();
                Object value = source.opt(key);
                map.put(key, value);
            }
        }
        return map;
    }


}
