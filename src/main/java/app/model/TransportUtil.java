package app.model;

import java.io.IOException;

public class TransportUtil {

    /**
     * Reads the transport to its end into the buffer.
     */
    public static void readAll(Transport transport, ByteBuffer buffer) throws IOException {
        byte[] chunk = new byte[4096];
        int n;
        // A read of 0 bytes writes nothing and the loop goes on; only a negative count ends it.
        while ((n = transport.read(chunk, 0, chunk.length)) >= 0) {
            buffer.write(chunk, 0, n);
        }
    }
}
