package app.model;

import org.apache.thrift.protocol.TStruct;

/**
 * Names a struct to Protocol.writeStructBegin. Thrift's TStruct is final, so this holds one.
 */
public class StructDesc {

    /**
     * Package-private, so only classes in this package reach the Thrift TStruct.
     */
    final TStruct struct;

    public StructDesc(String name) {
        struct = new TStruct(name);
    }
}
