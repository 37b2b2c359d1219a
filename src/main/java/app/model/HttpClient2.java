package app.model;

import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * The one HTTP helper. The instance calls answer null (blocking) or code 0 (callback) on any
 * failure, including a status other than 2xx; the static calls with a user agent, used by the ad
 * code, throw instead.
 */
public class HttpClient2 {

    /**
     * Applies to connecting and to each read separately.
     */
    private static final int TIMEOUT_MS = 15 * 1000;

    private static HttpClient2 instance;

    /**
     * Callbacks are posted here, so onResponse always runs on the main thread.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public interface HttpCallback {
        /**
         * Runs on the main thread; code is 1 with the body, or 0 with null on failure.
         */
        void onResponse(int code, String response);
    }

    /**
     * Synchronized so that concurrent first callers share one instance.
     */
    public static synchronized HttpClient2 getInstance() {
        if (instance == null) {
            instance = new HttpClient2();
        }
        return instance;
    }

    /**
     * Blocking GET; the body, or null on failure.
     */
    public String get(String url) {
        try {
            // request throws on a status other than 2xx, so null covers HTTP errors too. The body
            // is always decoded as UTF-8.
            return new String(request(url, null, null), "UTF-8");
        } catch (IOException e) {
            DebugLog.logWarningWithTag("http", "GET " + url + " failed: " + e);
            return null;
        }
    }

    /**
     * Blocking POST of a JSON body; the response body, or null on failure.
     */
    public String post(String url, String body) {
        try {
            return new String(request(url, null, body), "UTF-8");
        } catch (IOException e) {
            DebugLog.logWarningWithTag("http", "POST " + url + " failed: " + e);
            return null;
        }
    }

    /**
     * GET on a pool thread, answered on the main thread.
     */
    public void get(final String url, final HttpCallback callback) {
        // The blocking get runs off the main thread; Android rejects network calls made on the
        // main thread.
        TaskExecutor2.execute(new Runnable() {
            @Override
            public void run() {
                final String response = get(url);
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // callback must not be null. It is called on failure too, with code 0.
                        callback.onResponse(response != null ? 1 : 0, response);
                    }
                });
            }
        });
    }

    public static byte[] getBytes(String url, String userAgent) throws IOException {
        return request(url, userAgent, null);
    }

    public static String getString(String url, String userAgent) throws IOException {
        return new String(request(url, userAgent, null), "UTF-8");
    }

    /**
     * Same as getString.
     */
    public static String get(String url, String userAgent) throws IOException {
        return getString(url, userAgent);
    }

    /**
     * GET, or POST when a body is given. Throws on a network error or a status other than 2xx.
     */
    private static byte[] request(String url, String userAgent, String body) throws IOException {
        // A malformed URL throws here, before the try, so there is nothing to disconnect.
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        try {
            conn.setConnectTimeout(TIMEOUT_MS);
            conn.setReadTimeout(TIMEOUT_MS);
            if (userAgent != null) {
                conn.setRequestProperty("User-Agent", userAgent);
            }
            if (body != null) {
                // A body makes the request a POST; a null body means GET.
                conn.setRequestMethod("POST");
                conn.setDoOutput(true);
                conn.setRequestProperty("Content-Type", "application/json; charset=utf-8");
                // The body is fully written and closed before getResponseCode sends the request.
                OutputStream out = conn.getOutputStream();
                try {
                    out.write(body.getBytes("UTF-8"));
                } finally {
                    out.close();
                }
            }
            int code = conn.getResponseCode();
            // Only 200 to 299 pass; 204 passes with an empty body, while 304 throws.
            if (code < 200 || code >= 300) {
                throw new IOException("HTTP " + code);
            }
            InputStream in = conn.getInputStream();
            try {
                ByteArrayOutputStream buf = new ByteArrayOutputStream();
                byte[] chunk = new byte[4096];
                int n;
                // Reads to the end of the stream in 4 KB chunks; the whole body is held in memory.
                while ((n = in.read(chunk)) != -1) {
                    buf.write(chunk, 0, n);
                }
                return buf.toByteArray();
            } finally {
                in.close();
            }
        } finally {
            // Runs after the streams are closed, on failure as well.
            conn.disconnect();
        }
    }
}
