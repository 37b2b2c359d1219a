package app.model;

import org.apache.thrift.TException;
import org.json.JSONObject;

/**
 * A struct that reads and writes itself field by field: through a Protocol, or as a JSONObject
 * whose keys are its FieldDesc names. The raw Comparable lets structs order one another, including
 * as list elements and map values.
 */
public interface ThriftStruct extends Comparable {

    void read(Protocol protocol) throws TException;

    void write(Protocol protocol) throws TException;

    /**
     * Reads fields by their FieldDesc names; write(JSONObject) must use the same names for read to
     * find them.
     */
    void read(JSONObject json) throws TException;

    void write(JSONObject json) throws TException;
}
