package app.model;

import org.apache.thrift.TException;
import org.apache.thrift.protocol.TField;
import org.apache.thrift.protocol.TList;
import org.apache.thrift.protocol.TMap;
import org.apache.thrift.protocol.TProtocol;

/**
 * What a struct reads itself from and writes itself to. The encoding is a Thrift TProtocol's;
 * this gives the structs its calls in the project's own types (FieldDesc, ListHeader, MapMeta,
 * StructDesc), which Thrift's final TList, TMap and TStruct cannot be.
 */
public class Protocol {

    /**
     * Package-visible so ProtocolUtil can hand the wrapped protocol to Thrift's skip.
     */
    final TProtocol protocol;

    public Protocol(TProtocol protocol) {
        this.protocol = protocol;
    }

    public void readStructBegin() throws TException {
        protocol.readStructBegin();
    }

    public void readStructEnd() throws TException {
        protocol.readStructEnd();
    }

    /**
     * A descriptor with type 0 marks the end of the struct.
     */
    public FieldDesc readFieldBegin() throws TException {
        TField field = protocol.readFieldBegin();
        return new FieldDesc(field.name, field.type, field.id);
    }

    public void readFieldEnd() throws TException {
        protocol.readFieldEnd();
    }

    public ListHeader readListBegin() throws TException {
        TList list = protocol.readListBegin();
        // The size is what the encoding claims. Callers read that many elements and then call
        // readListEnd.
        return new ListHeader(list.elemType, list.size);
    }

    public void readListEnd() throws TException {
        protocol.readListEnd();
    }

    public MapMeta readMapBegin() throws TException {
        TMap map = protocol.readMapBegin();
        return new MapMeta(map.keyType, map.valueType, map.size);
    }

    public void readMapEnd() throws TException {
        protocol.readMapEnd();
    }

    public boolean readBool() throws TException {
        return protocol.readBool();
    }

    public int readI32() throws TException {
        return protocol.readI32();
    }

    public long readI64() throws TException {
        return protocol.readI64();
    }

    public double readDouble() throws TException {
        return protocol.readDouble();
    }

    public String readString() throws TException {
        return protocol.readString();
    }

    public void writeStructBegin(StructDesc struct) throws TException {
        // StructDesc carries the Thrift TStruct in its struct field.
        protocol.writeStructBegin(struct.struct);
    }

    public void writeStructEnd() throws TException {
        protocol.writeStructEnd();
    }

    public void writeFieldBegin(FieldDesc field) throws TException {
        // FieldDesc goes to Thrift as is, because it is a TField. The list and map headers are
        // rebuilt as TList and TMap instead.
        protocol.writeFieldBegin(field);
    }

    public void writeFieldEnd() throws TException {
        protocol.writeFieldEnd();
    }

    public void writeFieldStop() throws TException {
        // Ends the fields of a struct; reading it back, readFieldBegin returns type 0.
        protocol.writeFieldStop();
    }

    public void writeListBegin(ListHeader list) throws TException {
        protocol.writeListBegin(new TList(list.elemType, list.size));
    }

    public void writeListEnd() throws TException {
        protocol.writeListEnd();
    }

    public void writeMapBegin(MapMeta map) throws TException {
        protocol.writeMapBegin(new TMap(map.keyType, map.valueType, map.size));
    }

    public void writeMapEnd() throws TException {
        protocol.writeMapEnd();
    }

    public void writeBool(boolean value) throws TException {
        protocol.writeBool(value);
    }

    public void writeI32(int value) throws TException {
        protocol.writeI32(value);
    }

    public void writeI64(long value) throws TException {
        protocol.writeI64(value);
    }

    public void writeDouble(double value) throws TException {
        protocol.writeDouble(value);
    }

    public void writeString(String value) throws TException {
        protocol.writeString(value);
    }

    // Some structs write through one overloaded name; each overload is the named call above.

    public void write(StructDesc struct) throws TException {
        writeStructBegin(struct);
    }

    public void write(FieldDesc field) throws TException {
        writeFieldBegin(field);
    }

    public void write(ListHeader list) throws TException {
        writeListBegin(list);
    }

    /**
     * The Java type of the argument picks the encoding: an int is always an i32 and a long an i64,
     * and a byte or short argument widens to int.
     */
    public void write(int value) throws TException {
        writeI32(value);
    }

    public void write(long value) throws TException {
        writeI64(value);
    }

    public void write(String value) throws TException {
        writeString(value);
    }
}
