package app.model;

import org.apache.thrift.protocol.TField;

/**
 * One field of a struct: the name it has as a JSON key (and as a column name), its Thrift type
 * code and its id. Structs test the public type and id of the descriptor that readFieldBegin
 * returns.
 */
public class FieldDesc extends TField {

    /**
     * Column order when a struct's descriptors become a table (SqlTableUtils, DbUtils): the field
     * id.
     */
    public final int order;

    public FieldDesc(String name, byte type, short id) {
        super(name, type, id);
        // Columns follow the field ids: field 3 comes before field 5.
        order = id;
    }

    /**
     * For the structs whose names are stored encrypted: the name is kept exactly as stored and
     * nothing here decodes it, so the key object it comes with is not needed and not kept.
     */
    public FieldDesc(String name, byte type, short id, Object key) {
        this(name, type, id);
    }

    public String getName() {
        return name;
    }

    /**
     * Returns the same value as getName.
     */
    public String name() {
        return name;
    }
}
