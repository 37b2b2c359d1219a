package backend;

import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;
import java.net.URLStreamHandlerFactory;

/**
 * Sends the product's backend URLs, hosts as written in the code, to the replacement BackendServer
 * from the test JVM, with no change to product code. Call install() before the code under test
 * makes its first request.
 * <ul>
 * <li>http: the JVM's proxy settings point at the server. HttpURLConnection (and Picasso, which
 * uses it) and OkHttp 3 (through the default ProxySelector, which reads the settings on every
 * request, also for clients built earlier) both send the request there in absolute form; loopback
 * stays direct.</li>
 * <li>https: a URL stream handler turns the URL into a plain http request to the server, with the
 * original host in the X-Forwarded-Host header. This covers HttpURLConnection; OkHttp 3 would
 * tunnel https through the proxy and is not covered.</li>
 * </ul>
 * All of java.net is shared by every Robolectric sandbox, so the server and the routing are set up
 * once per JVM, and the port is kept in the system property "backend.port".
 */
public final class BackendRouting {

    private BackendRouting() {
    }

    /**
     * synchronized so parallel first calls start only one server. setURLStreamHandlerFactory may
     * be set only once per JVM and throws an Error on a second call.
     */
    public static synchronized int install() {
        // The port is stored last, so it marks a finished install. Every later call returns the
        // same port.
        String running = System.getProperty("backend.port");
        if (running != null) {
            return Integer.parseInt(running);
        }
        final int port;
        try {
            // The data directory comes from "backend.data", defaulting to a path relative to the
            // working directory.
            BackendServer server = new BackendServer(new File(System.getProperty("backend.data", "stubs/backend/data")));
            server.start();
            port = server.getPort();
        } catch (IOException e) {
            throw new IllegalStateException("backend server did not start", e);
        }
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(port));
        // Set after the proxy settings, so http and https point at the same port.
        URL.setURLStreamHandlerFactory(new URLStreamHandlerFactory() {
            @Override
            public URLStreamHandler createURLStreamHandler(String protocol) {
                // null keeps the JDK's own handler; http then goes through the proxy settings.
                return "https".equals(protocol) ? new PlainHttpHandler(port) : null;
            }
        });
        System.setProperty("backend.port", String.valueOf(port));
        return port;
    }

    private static final class PlainHttpHandler extends URLStreamHandler {
        private final int port;

        PlainHttpHandler(int port) {
            this.port = port;
        }

        @Override
        protected URLConnection openConnection(URL url) throws IOException {
            // getFile keeps the path and query but drops any fragment. The original host survives
            // only in the header below.
            URLConnection connection = new URL("http", "127.0.0.1", port, url.getFile()).openConnection();
            connection.setRequestProperty("X-Forwarded-Host", url.getHost());
            return connection;
        }
    }
}
