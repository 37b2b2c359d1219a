// Stand-in for Google Play services' com.google.android.gms.drive.DriveContents (the SDK and the
// Drive service can't be had here): the bytes of a file kept by DriveStore. New contents are for
// writing only and opened ones for reading only, as with the real API.
package com.google.android.gms.drive;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public final class DriveContents {
    private final File file;
    private final OutputStream out;
    private final InputStream in;

    private DriveContents(File file, OutputStream out, InputStream in) {
        this.file = file;
        this.out = out;
        this.in = in;
    }

    static DriveContents forWriting(File file, OutputStream out) {
        return new DriveContents(file, out, null);
    }

    static DriveContents forReading(File file, InputStream in) {
        return new DriveContents(file, null, in);
    }

    public OutputStream getOutputStream() {
        if (out == null) {
            throw new IllegalStateException("contents were opened for reading only");
        }
        return out;
    }

    public InputStream getInputStream() {
        if (in == null) {
            throw new IllegalStateException("contents were opened for writing only");
        }
        return in;
    }

    // Closing twice does no harm, so this also covers callers that closed the stream themselves.
    File finishWriting() throws IOException {
        getOutputStream().close();
        return file;
    }
}
