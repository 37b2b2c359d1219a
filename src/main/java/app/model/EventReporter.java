/*
 * Reports typed analytics events: each public method builds a small event struct and takes its
 * event id from a field of the lazily created AccountRecord. sendEvent turns the struct into JSON
 * through ParamParser. sendEventMap flattens that JSON to a map and prefixes the id before handing
 * off to EventDispatcher. Every report passes null for both label and value.
 */
package app.model;

import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.apache.thrift.TEnum;
import org.json.JSONObject;

public class EventReporter {
    /**
     * Created on first use by getTracker and reused after that.
     */
    private static AccountRecord tracker;

    public static void reportIntPair(int i, int i2) {
        sendEvent(getTracker().getField20(), null, null, new IntPairEvent(i, i2));
    }

    /**
     * The enum contributes only its numeric value, through TEnum.getValue.
     */
    public static void reportStringValue(String str, TEnum eventValue) {
        sendEvent(getTracker().getField23(), null, null, new StringValueEvent(str, eventValue.getValue()));
    }

    public static void reportLongEvent(long j, String str, String str2) {
        sendEvent(getTracker().getField21(), null, null, new LongEvent(j, str, str2));
    }

    public static void reportLongEventWithType(long j, String str, String str2, int i) {
        LongEvent longEvent = new LongEvent(j, str, str2);
        longEvent.setType(i);
        sendEvent(getTracker().getField22(), null, null, longEvent);
    }

    public static void reportIntPairTwo(int i, int i2) {
        sendEvent(getTracker().getField24(), null, null, new IntPairEventExtra(i, i2));
    }

    public static void reportIntPairThree(int i, int i2) {
        sendEvent(getTracker().getField40(), null, null, new IntPairEventAlt(i, i2));
    }

    public static void reportStringValueTwo(String str, TEnum eventValue) {
        sendEvent(getTracker().getField43(), null, null, new StringValueEvent(str, eventValue.getValue()));
    }

    public static void reportLongEventTwo(long j, String str, String str2) {
        sendEvent(getTracker().getField41(), null, null, new LongEvent(j, str, str2));
    }

    public static void reportLongEventWithTypeTwo(long j, String str, String str2, int i) {
        LongEvent longEvent = new LongEvent(j, str, str2);
        longEvent.setType(i);
        sendEvent(getTracker().getField42(), null, null, longEvent);
    }

    public static void reportIntPairFour(int i, int i2) {
        sendEvent(getTracker().getField44(), null, null, new IntPairEventExtra(i, i2));
    }

    public static void reportName(String str) {
        sendEvent(getTracker().getField60(), null, null, new NameEvent(str));
    }

    public static void reportNameTwo(String str) {
        sendEvent(getTracker().getField61(), null, null, new NameEvent(str));
    }

    /**
     * A null collection counts as 0.
     */
    public static <T> int sizeOf(Collection<T> collection) {
        return collection != null ? collection.size() : 0;
    }

    private static void sendEvent(String str, String str2, Long l, ThriftStruct thriftStruct) {
        sendEventMap(str, str2, l, ParamParser.toJson(thriftStruct));
    }

    private static void sendEventMap(String str, String str2, Long l, JSONObject jSONObject) {
        EventDispatcher.dispatchEvent(prefixedEventId(str), str2, l, toMap(jSONObject));
    }

    private static AccountRecord getTracker() {
        if (tracker != null) {
            return tracker;
        }
        // The return value is discarded; the call happens just before the first AccountRecord is
        // built.
        AppSettings.getSharedConfig();
        tracker = new AccountRecord();
        return tracker;
    }

    // Prepends the configured prefix, if any, to the event id
    private static String prefixedEventId(String str) {
        String field1 = getTracker().getField1();
        // A null or empty prefix leaves the id unchanged; prefix "x" and id "open" give "x_open".
        return (field1 == null || field1.isEmpty()) ? str : field1 + "_" + str;
    }

    private static Map<String, Object> toMap(JSONObject jSONObject) {
        // A null JSON object becomes a null extra map, not an empty one.
        if (jSONObject == null) {
            return null;
        }
        Map<String, Object> hashMap = new HashMap();
        Iterator keys = jSONObject.keys();
        while (keys.hasNext()) {
            String str = (String) keys.next();
            // opt returns the stored value, so nested objects and arrays stay as JSONObject and
            // JSONArray inside the map.
            hashMap.put(str, jSONObject.opt(str));
        }
        return hashMap;
    }
}
