package app.model;

import org.apache.thrift.TException;
import org.apache.thrift.protocol.TProtocolUtil;

public class ProtocolUtil {

    /**
     * Reads past one value of the given type code (an unknown field, or a known id with an
     * unexpected type), nested structs, lists and maps included.
     */
    public static void skip(Protocol protocol, byte type) throws TException {
        // Thrift's skip works on the wrapped TProtocol; the wrapper has no skip of its own.
        TProtocolUtil.skip(protocol.protocol, type);
    }
}
