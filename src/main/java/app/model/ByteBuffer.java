package app.model;

import java.util.Arrays;

/**
 * A byte array that grows as bytes are added. getBytes gives the backing array, of which the
 * first length() bytes are filled.
 */
public class ByteBuffer {

    private byte[] bytes;
    private int length = 0;

    public ByteBuffer(int initialSize) {
        bytes = new byte[initialSize];
    }

    public void write(byte[] data, int offset, int count) {
        if (length + count > bytes.length) {
            // Grows to at least double: with 10 bytes full, writing 25 more grows to 35, writing 3
            // grows to 20.
            bytes = Arrays.copyOf(bytes, Math.max(bytes.length * 2, length + count));
        }
        System.arraycopy(data, offset, bytes, length, count);
        length += count;
    }

    public byte[] getBytes() {
        return bytes;
    }

    public int length() {
        return length;
    }
}
