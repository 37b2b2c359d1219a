package app.model;

import java.io.IOException;

/**
 * A two-way byte channel for one exchange: the request is written and flushed, then the answer is
 * read until read returns -1.
 */
public abstract class Transport {

    public abstract void write(byte[] bytes) throws IOException;

    /**
     * Called after write and before the first read.
     */
    public abstract void flush() throws IOException;

    /**
     * Returns the count read, or -1 at the end; readAll stops only at -1.
     */
    public abstract int read(byte[] buffer, int offset, int length) throws IOException;
}
