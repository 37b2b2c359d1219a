/*
 * Session carries an i64 timestamp, optional key and value strings, and an i32 count, and
 * serializes them through Protocol or a JSONObject just as Catalog2 does. The setters for
 * timestamp and count also raise the matching setBits flag, while key and value count as present
 * whenever they are non-null. Both writers always emit timestamp and count, but the readers mark
 * those two as set only when the field actually appears with the expected type or key. deepEquals
 * compares the raw numbers, while compareTo checks the set flags first.
 */
package app.model;

import org.apache.thrift.TException;
import org.json.JSONObject;

public class Session implements ThriftStruct {
    private static final StructDesc structDesc = new StructDesc("");

    /**
     * The ids 1 to 4 and the type codes 10 (i64), 11 (string) and 8 (i32) must match the cases in
     * read(Protocol), or the incoming values will be skipped.
     */
    public static final FieldDesc timestampField = new FieldDesc("92F508C6ADD6F2631F0802A59543D54D", (byte) 10, (short) 1, CipherKeys.getInstance());

    public static final FieldDesc keyField = new FieldDesc("491CAFCF5AEA9BBCFC2961F79A08B41D", (byte) 11, (short) 2, CipherKeys.getInstance());

    public static final FieldDesc valueField = new FieldDesc("D6B07D817F862062197D816BC79E59AC", (byte) 11, (short) 3, CipherKeys.getInstance());

    public static final FieldDesc countField = new FieldDesc("F5D683A4EFF8A910EDE0DDCC7F952550", (byte) 8, (short) 4, CipherKeys.getInstance());

    private long timestamp;
    private String key;
    private String value;
    private int count;
    /**
     * Index 0 tracks timestamp and index 1 tracks count, since primitives cannot signal absence
     * through null.
     */
    private boolean[] setBits;

    {
        setBits = new boolean[2];
    }

    public long getTimestamp() {
        return timestamp;
    }

    /**
     * Raises the flag together with the value, so isTimestampSet is true afterwards even when the
     * value is 0.
     */
    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
        this.setTimestampSet(true);
    }

    public boolean isTimestampSet() {
        return setBits[0];
    }

    /**
     * Clearing the flag leaves timestamp unchanged, and both writers still emit the current value.
     */
    public void setTimestampSet(boolean isSet) {
        setBits[0] = isSet;
    }

    public String getKey() {
        return key;
    }

    /**
     * Passing null makes hasKey false, and the key is then left out of both outputs.
     */
    public void setKey(String key) {
        this.key = key;
    }

    public boolean hasKey() {
        return key != null;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public boolean hasValue() {
        return value != null;
    }

    public int getCount() {
        return count;
    }

    /**
     * Raises setBits[1] along with the value, the same way setTimestamp does.
     */
    public void setCount(int count) {
        this.count = count;
        this.setCountSet(true);
    }

    public boolean isCountSet() {
        return setBits[1];
    }

    public void setCountSet(boolean isSet) {
        setBits[1] = isSet;
    }

    @Override
    public boolean equals(Object object) {
        if (object == null || !(object instanceof Session)) {
            return false;
        }
        return deepEquals((Session) object);
    }

    /**
     * Compares timestamp and count by value and ignores their set flags, so a Session whose count
     * was never set equals one whose count was explicitly set to 0. Key and value must be null on
     * both sides or equal on both sides.
     */
    public boolean deepEquals(Session compareObject) {
        boolean result = false;
        if (compareObject != null) {
            boolean selfHasKey = hasKey();
            boolean compareObjectHasKey = compareObject.hasKey();
            boolean selfHasValue = hasValue();
            boolean compareObjectHasValue = compareObject.hasValue();
            if (timestamp == compareObject.timestamp && (selfHasKey == false && compareObjectHasKey == false || selfHasKey == true && compareObjectHasKey == true && key.equals(compareObject.key)) && (selfHasValue == false && compareObjectHasValue == false || selfHasValue == true && compareObjectHasValue == true && value.equals(compareObject.value)) && count == compareObject.count) {
                result = true;
            }
        }
        return result;
    }

    @Override
    public int hashCode() {
        return 0;
    }

    @Override
    public int compareTo(Object object) {
        int result = 0;
        if (!getClass().equals(object.getClass())) {
            return getClass().getName().compareTo(object.getClass().getName());
        }
        Session compareObject = (Session) object;
        boolean selfIsSet = isTimestampSet();
        boolean compareObjectIsSet = compareObject.isTimestampSet();
        result = CompareUtil.compareTo(selfIsSet, compareObjectIsSet);
        if (result != 0) {
            return result;
        }
        // Reached only when both timestamps are set, because a flag mismatch has already returned.
        if (isTimestampSet()) {
            result = CompareUtil.compareTo(timestamp, compareObject.timestamp);
            if (result != 0) {
                return result;
            }
        }
        boolean selfHasKey = hasKey();
        boolean compareObjectHasKey = compareObject.hasKey();
        result = CompareUtil.compareTo(selfHasKey, compareObjectHasKey);
        if (result != 0) {
            return result;
        }
        if (hasKey()) {
            result = CompareUtil.compareTo(key, compareObject.key);
            if (result != 0) {
                return result;
            }
        }
        boolean selfHasValue = hasValue();
        boolean compareObjectHasValue = compareObject.hasValue();
        result = CompareUtil.compareTo(selfHasValue, compareObjectHasValue);
        if (result != 0) {
            return result;
        }
        if (hasValue()) {
            result = CompareUtil.compareTo(value, compareObject.value);
            if (result != 0) {
                return result;
            }
        }
        // A second pair of flag variables for count, following the same check-flag-then-value
        // pattern as timestamp.
        boolean selfIsSet2 = isCountSet();
        boolean compareObjectIsSet2 = compareObject.isCountSet();
        result = CompareUtil.compareTo(selfIsSet2, compareObjectIsSet2);
        if (result != 0) {
            return result;
        }
        if (isCountSet()) {
            result = CompareUtil.compareTo(count, compareObject.count);
            if (result != 0) {
                return result;
            }
        }
        return 0;
    }

    @Override
    public void read(Protocol protocol) throws TException {
        protocol.readStructBegin();
        while (true) {
            FieldDesc header = protocol.readFieldBegin();
            if (header.type == 0) {
                break;
            }
            switch (header.id) {
                case 1: {
                    if (header.type == 10) {
                        timestamp = protocol.readI64();
                        // Only a correctly typed field 1 marks timestamp as set; a skipped one
                        // leaves the flag as it was.
                        setTimestampSet(true);
                        break;
                    }
                    ProtocolUtil.skip(protocol, header.type);
                    break;
                }
                case 2: {
                    if (header.type == 11) {
                        key = protocol.readString();
                        break;
                    }
                    ProtocolUtil.skip(protocol, header.type);
                    break;
                }
                case 3: {
                    if (header.type == 11) {
                        value = protocol.readString();
                        break;
                    }
                    ProtocolUtil.skip(protocol, header.type);
                    break;
                }
                case 4: {
                    if (header.type == 8) {
                        count = protocol.readI32();
                        // As with timestamp, only a correctly typed field 4 raises the count flag.
                        setCountSet(true);
                        break;
                    }
                    ProtocolUtil.skip(protocol, header.type);
                    break;
                }
                default: {
                    ProtocolUtil.skip(protocol, header.type);
                    break;
                }
            }
            protocol.readFieldEnd();
        }
        protocol.readStructEnd();
        validate();
    }

    @Override
    public void write(Protocol protocol) throws TException {
        validate();
        protocol.writeStructBegin(structDesc);
        protocol.writeFieldBegin(timestampField);
        // Emitted even when the timestamp flag is false, so the receiver always gets a timestamp,
        // and reading it back sets the flag.
        protocol.writeI64(timestamp);
        protocol.writeFieldEnd();
        if (key != null) {
            protocol.writeFieldBegin(keyField);
            protocol.writeString(key);
            protocol.writeFieldEnd();
        }
        if (value != null) {
            protocol.writeFieldBegin(valueField);
            protocol.writeString(value);
            protocol.writeFieldEnd();
        }
        // Count is written unconditionally as well; only key and value can be left out of the
        // stream.
        protocol.writeFieldBegin(countField);
        protocol.writeI32(count);
        protocol.writeFieldEnd();
        protocol.writeFieldStop();
        protocol.writeStructEnd();
    }

    public void validate() {
    }

    @Override
    public void read(JSONObject inputJSONObject) throws TException {
        validate();
        try {
            if (inputJSONObject.has(timestampField.getName())) {
                //long
                timestamp = inputJSONObject.optLong(timestampField.getName());
                //isset id assignment
                setTimestampSet(true);
            }
            if (inputJSONObject.has(keyField.getName())) {
                //string
                key = inputJSONObject.optString(keyField.getName());
            }
            if (inputJSONObject.has(valueField.getName())) {
                //string
                value = inputJSONObject.optString(valueField.getName());
            }
            if (inputJSONObject.has(countField.getName())) {
                //int
                count = inputJSONObject.optInt(countField.getName());
                //isset id assignment
                setCountSet(true);
            }
        } catch (Exception e) {
            throw new TException(e);
        }
    }

    @Override
    public void write(JSONObject outputJSONObject) throws TException {
        validate();
        try {
            //long
            outputJSONObject.put(timestampField.getName(), timestamp);
            if (key != null) {
                //string
                outputJSONObject.put(keyField.getName(), key);
            }
            if (value != null) {
                //string
                outputJSONObject.put(valueField.getName(), value);
            }
            //int
            outputJSONObject.put(countField.getName(), count);
        } catch (Exception e) {
            throw new TException(e);
        }
    }
}
