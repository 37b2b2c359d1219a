package app.model;

/**
 * Begins a list: its element type code and how many elements follow.
 */
public class ListHeader {

    public final byte elemType;
    /**
     * Number of elements that follow, each encoded as elemType.
     */
    public final int size;

    public ListHeader(byte elemType, int size) {
        this.elemType = elemType;
        this.size = size;
    }
}
