package app.model;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.Arrays;

import org.apache.thrift.TEnum;
import org.apache.thrift.protocol.TBinaryProtocol;
import org.apache.thrift.transport.TMemoryBuffer;
import org.apache.thrift.transport.TMemoryInputTransport;
import org.json.JSONObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Moves structs in and out of the places the ad code keeps them: JSON text in preferences and
 * assets, bytes in an Intent extra, log lines. Each method answers null where the struct cannot be
 * made, and logs why.
 */
public class ParamParser {

    private static final Logger log = LoggerFactory.getLogger("ParamParser");

    /**
     * Thrift's binary encoding, through the struct's own write(Protocol); deserialize reads it back
     * into a new instance of the same class.
     */
    public static byte[] serialize(ThriftStruct struct) {
        try {
            // 256 is only the starting size; the buffer grows as the struct writes.
            TMemoryBuffer buffer = new TMemoryBuffer(256);
            struct.write(new Protocol(new TBinaryProtocol(buffer)));
            // getArray returns the whole backing array, which is longer than the data; copying
            // length() bytes drops the unused tail.
            return Arrays.copyOf(buffer.getArray(), buffer.length());
        } catch (Exception e) {
            log.warn("serialize failed:" + e);
        }
        return null;
    }

    public static <T extends ThriftStruct> T deserialize(byte[] bytes, Class<T> cls) {
        try {
            // newInstance needs a public no-argument constructor. Without one the call throws and
            // null is returned.
            T struct = cls.newInstance();
            struct.read(new Protocol(new TBinaryProtocol(new TMemoryInputTransport(bytes))));
            return struct;
        } catch (Exception e) {
            log.warn("deserialize failed:" + cls.getSimpleName() + " " + e);
        }
        return null;
    }

    public static JSONObject toJson(ThriftStruct struct) {
        try {
            JSONObject json = new JSONObject();
            struct.write(json);
            return json;
        } catch (Exception e) {
            log.warn("toJson failed:" + e);
        }
        return null;
    }

    static <T extends ThriftStruct> T fromJson(String text, Class<T> cls) {
        try {
            T struct = cls.newInstance();
            struct.read(new JSONObject(text));
            return struct;
        } catch (Exception e) {
            log.warn("fromJson failed:" + cls.getSimpleName() + " " + e);
        }
        return null;
    }

    /**
     * Null when nothing is stored under the key.
     */
    public static <T extends ThriftStruct> T read(SharedPreferences prefs, String key, Class<T> cls) {
        String text = prefs.getString(key, null);
        // Stored text that is not valid JSON for the struct also gives null, through fromJson.
        return text != null ? fromJson(text, cls) : null;
    }

    /**
     * A struct that cannot be written leaves the stored copy as it was.
     */
    public static void write(SharedPreferences prefs, String key, ThriftStruct struct) {
        JSONObject json = toJson(struct);
        if (json != null) {
            prefs.edit().putString(key, json.toString()).apply();
        }
    }

    /**
     * The configuration bundled with the app: the asset named by type ("ad" for the ad SDK), as
     * JSON. Null when the app carries none.
     */
    public static <T extends ThriftStruct> T loadDefault(Context context, String type, Class<T> cls, Logger logger) {
        InputStream in = null;
        try {
            in = context.getAssets().open(type);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            // With a non-empty buffer, read never returns 0, so the loop ends only at end of
            // stream (-1).
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            // The asset is read as UTF-8 JSON text.
            return fromJson(out.toString("UTF-8"), cls);
        } catch (Exception e) {
            // A missing asset throws from open and ends up here, reported as no default config.
            logger.warn("no default config:" + type + " " + e);
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (Exception ignored) {
                }
            }
        }
        return null;
    }

    /**
     * A struct as its JSON text, anything else as String.valueOf gives it.
     */
    public static String describe(Object value) {
        if (value instanceof ThriftStruct) {
            // A struct that cannot be turned into JSON shows as "null".
            return String.valueOf(toJson((ThriftStruct)value));
        }
        return String.valueOf(value);
    }

    /**
     * Equality, not a bit test: a format's value is a plain number and FORMAT_BANNER is 0.
     */
    public static boolean matches(int value, TEnum format) {
        return value == format.getValue();
    }

    /**
     * Flags are single bits that a unit's int ORs together.
     */
    public static boolean hasFlag(int flags, TEnum flag) {
        return (flags & flag.getValue()) != 0;
    }
}
