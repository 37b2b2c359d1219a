package app.model;

/**
 * Begins a map: the key and value type codes and how many entries follow.
 */
public class MapMeta {

    public final byte keyType;
    public final byte valueType;
    /**
     * Counts entries, each holding one key and one value.
     */
    public final int size;

    public MapMeta(byte keyType, byte valueType, int size) {
        this.keyType = keyType;
        this.valueType = valueType;
        this.size = size;
    }
}
