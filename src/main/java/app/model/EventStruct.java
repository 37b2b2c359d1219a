package app.model;

import org.apache.thrift.TException;
import org.json.JSONObject;

/**
 * Base of the small event structs that EventReporter and AnalyticsFacade send (IntPairEvent,
 * LongEvent, NameEvent, StatusCode, PageRange ...). Their field names are not in the tree (this
 * struct family keeps its names encrypted), so a field's JSON key is its field id, the way
 * Thrift's own JSON protocol keys fields. Fields are i32 (8), i64 (10) or string (11); a field
 * counts as set once it has a value, and only set fields are written.
 */
abstract class EventStruct implements ThriftStruct {

    static final byte I32 = 8;
    static final byte I64 = 10;
    static final byte STRING = 11;

    private static final StructDesc structDesc = new StructDesc("");

    private final FieldDesc[] fields;
    private final Object[] values;

    /**
     * fieldTypes[i] is the type of field id i + 1.
     */
    EventStruct(byte... fieldTypes) {
        // Ids start at 1: EventStruct(I32, STRING) declares field 1 as i32 and field 2 as string,
        // with JSON keys "1" and "2".
        fields = new FieldDesc[fieldTypes.length];
        for (int i = 0; i < fieldTypes.length; i++) {
            short id = (short) (i + 1);
            fields[i] = new FieldDesc(String.valueOf(id), fieldTypes[i], id);
        }
        // Every value starts null, that is, unset.
        values = new Object[fieldTypes.length];
    }

    /**
     * Sets field id index + 1; the value's class must match the field type (Integer, Long, String).
     */
    final void set(int index, Object value) {
        // A null value unsets the field, and both writes then leave it out.
        values[index] = value;
    }

    /**
     * Same class: field by field, an unset field before a set one, then by value. Other classes
     * are ordered by class name.
     */
    @Override
    @SuppressWarnings("unchecked")
    public int compareTo(Object other) {
        if (!getClass().equals(other.getClass())) {
            return getClass().getName().compareTo(other.getClass().getName());
        }
        EventStruct that = (EventStruct) other;
        for (int i = 0; i < values.length; i++) {
            int result = CompareUtil.compareBooleans(values[i] != null, that.values[i] != null);
            if (result == 0 && values[i] != null) {
                // Both values are set here; the cast relies on them having the same class, which
                // set and read keep for each field.
                result = ((Comparable<Object>) values[i]).compareTo(that.values[i]);
            }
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
            FieldDesc field = protocol.readFieldBegin();
            if (field.type == 0) {
                break;
            }
            // Id 1 maps to values[0]; an id of 0 or less gives a negative index and is skipped.
            int index = field.id - 1;
            // An unknown id, or a known id with another type, is skipped.
            if (index >= 0 && index < fields.length && fields[index].type == field.type) {
                switch (field.type) {
                    case I32:
                        values[index] = protocol.readI32();
                        break;
                    case I64:
                        values[index] = protocol.readI64();
                        break;
                    default:
                        values[index] = protocol.readString();
                        break;
                }
            } else {
                ProtocolUtil.skip(protocol, field.type);
            }
            protocol.readFieldEnd();
        }
        protocol.readStructEnd();
    }

    @Override
    public void write(Protocol protocol) throws TException {
        protocol.writeStructBegin(structDesc);
        for (int i = 0; i < fields.length; i++) {
            // Unset fields are left out; a struct with nothing set writes only the stop marker.
            if (values[i] == null) {
                continue;
            }
            protocol.writeFieldBegin(fields[i]);
            switch (fields[i].type) {
                case I32:
                    // These casts need an Integer for I32 and a Long for I64; any other class
                    // throws ClassCastException.
                    protocol.writeI32((Integer) values[i]);
                    break;
                case I64:
                    protocol.writeI64((Long) values[i]);
                    break;
                default:
                    protocol.writeString((String) values[i]);
                    break;
            }
            protocol.writeFieldEnd();
        }
        protocol.writeFieldStop();
        protocol.writeStructEnd();
    }

    @Override
    public void read(JSONObject json) throws TException {
        try {
            for (int i = 0; i < fields.length; i++) {
                String key = fields[i].getName();
                // A missing key leaves its field as it was, so reading into a used struct keeps
                // the old values of the absent keys.
                if (!json.has(key)) {
                    continue;
                }
                switch (fields[i].type) {
                    case I32:
                        values[i] = json.getInt(key);
                        break;
                    case I64:
                        values[i] = json.getLong(key);
                        break;
                    default:
                        values[i] = json.getString(key);
                        break;
                }
            }
        } catch (Exception e) {
            // Any failure, such as a non-numeric value for an int field, is wrapped in a
            // TException; fields read before it keep their new values.
            throw new TException(e);
        }
    }

    @Override
    public void write(JSONObject json) throws TException {
        try {
            for (int i = 0; i < fields.length; i++) {
                if (values[i] != null) {
                    // Each value goes in as an Integer, Long or String, keyed by its field id as
                    // text.
                    json.put(fields[i].getName(), values[i]);
                }
            }
        } catch (Exception e) {
            throw new TException(e);
        }
    }
}
