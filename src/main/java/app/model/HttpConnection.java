package app.model;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Map;

/**
 * One request/answer exchange with a URL through HttpClient2: the bytes written are sent on flush
 * (as a POST body, or a GET when post is false) and the answer is then read back. HttpClient2 sends
 * its own JSON headers; other headers are not supported (the only caller passes none).
 */
public class HttpConnection extends Transport {

    private final String url;
    private final boolean post;
    /**
     * Collects writes until flush sends them as one body.
     */
    private final ByteArrayOutputStream request = new ByteArrayOutputStream();
    private ByteArrayInputStream response;

    public HttpConnection(String url, boolean post, Map<String, String> headers) {
        this.url = url;
        this.post = post;
    }

    @Override
    public void write(byte[] bytes) throws IOException {
        request.write(bytes);
    }

    @Override
    public void flush() throws IOException {
        String body = request.toString("UTF-8");
        // Reset so that the next exchange starts from an empty body.
        request.reset();
        String answer = post ? HttpClient2.getInstance().post(url, body) : HttpClient2.getInstance().get(url);
        // HttpClient2 answers null on any failure; this turns it into an IOException for the
        // Transport caller.
        if (answer == null) {
            throw new IOException("no answer from " + url);
        }
        // Each flush replaces the previous answer, and any unread bytes of it are dropped.
        response = new ByteArrayInputStream(answer.getBytes("UTF-8"));
    }

    @Override
    public int read(byte[] buffer, int offset, int length) throws IOException {
        // A read before any successful flush fails.
        if (response == null) {
            throw new IOException("nothing sent");
        }
        return response.read(buffer, offset, length);
    }
}
