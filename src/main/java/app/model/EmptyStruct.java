package app.model;

import org.apache.thrift.TException;
import org.json.JSONObject;

/**
 * A list element whose fields are not known here, so it keeps none: a read skips whatever fields
 * arrive and a write sends an empty struct. Each list names its own element class (AdResponse,
 * PageRange2), which extends this one.
 */
public abstract class EmptyStruct implements ThriftStruct {

    private static final StructDesc structDesc = new StructDesc("");

    /**
     * Orders by class name only, so two elements of the same class compare equal.
     */
    public int compareTo(Object other) {
        return getClass().getName().compareTo(other.getClass().getName());
    }

    public void read(Protocol protocol) throws TException {
        protocol.readStructBegin();
        while (true) {
            FieldDesc field = protocol.readFieldBegin();
            // Type 0 is Thrift's stop marker, which ends the struct.
            if (field.type == 0) {
                break;
            }
            // Every field is skipped, so nothing that is read is kept.
            ProtocolUtil.skip(protocol, field.type);
            protocol.readFieldEnd();
        }
        protocol.readStructEnd();
    }

    public void write(Protocol protocol) throws TException {
        protocol.writeStructBegin(structDesc);
        // Only the stop marker is written, so the struct goes out with no fields.
        protocol.writeFieldStop();
        protocol.writeStructEnd();
    }

    public void read(JSONObject json) throws TException {
    }

    public void write(JSONObject json) throws TException {
    }
}
