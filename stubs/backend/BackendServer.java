package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * Stands in for the app's own backend (wallpaper.example, images.example and the other hosts the
 * code names), which can't be had: one small HTTP server on loopback that answers from its data
 * folder, stubs/backend/data. The product's URLs stay as written; a test sends them here with
 * BackendRouting (src/test/java/backend), which points the JVM's HTTP proxy at this server, so a
 * request arrives with its original host and is matched by path alone.
 *
 * To serve another feed, add one createContext line to registerHandlers: a FileHandler for a fixed
 * answer, a FolderHandler for files by name, or a handler of its own.
 */
public class BackendServer {

    private final HttpServer server;
    private final File dataDir;

    public BackendServer(File dataDir) throws IOException {
        this.dataDir = dataDir;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        // Daemon threads, so a test JVM can end while the server still runs.
        server.setExecutor(Executors.newCachedThreadPool(new ThreadFactory() {
            @Override
            public Thread newThread(Runnable r) {
                Thread thread = new Thread(r, "backend-server");
                thread.setDaemon(true);
                return thread;
            }
        }));
        registerHandlers();
    }

    /**
     * Contexts match by path prefix; a path with no context is answered 404 by the server itself.
     */
    private void registerHandlers() {
        // Gift box catalogues (WallpaperLoader): GirlsBean and WallpaperResponse JSON.
        server.createContext("/app-lock/action/wallpaper/category/1", new FileHandler("wallpaper_pictures.json"));
        server.createContext("/app-lock/action/wallpaper/by_page_1", new FileHandler("wallpapers.json"));
        // The catalogue images, and the default wallpaper GameState names.
        server.createContext("/app-lock/images/", new FolderHandler("images"));
        server.createContext("/locker/", new FolderHandler("images"));
        // Lock-screen SDK (NewsConfigManager): its config, news, gif and picture feeds with their
        // images, and the pages its screens open (news article, gif, H5 game).
        server.createContext("/lock/config", new FileHandler("lock_config.json"));
        server.createContext("/lock/news", new FileHandler("lock_news.json"));
        server.createContext("/lock/gifs", new FileHandler("lock_gifs.json"));
        server.createContext("/lock/pictures", new FileHandler("lock_pictures.json"));
        server.createContext("/lock/images/", new FolderHandler("images"));
        server.createContext("/lock/pages/", new FolderHandler("lock_pages"));
        // Feedback screen (FeedBookActivity): stores the posted feedback and answers its result.
        server.createContext("/apps/feedback/add", new FeedbackHandler());
        // Main screen: the update check, and the cloud record list of every screen, whose hosts and
        // folders differ (/api, /fancy, /service, /sync, /cloud).
        server.createContext("/apps/update", new UpdateHandler(new File(dataDir, "app_versions.properties")));
        CloudHandler cloud = new CloudHandler();
        for (String folder : new String[]{"/api/", "/fancy/", "/service/", "/sync/", "/cloud/"}) {
            server.createContext(folder + "data_get", cloud);
            server.createContext(folder + "data_report", cloud);
        }
        // display.io interstitial (DisplayIoRequester): the ad for a placement, and its creative.
        server.createContext("/srv", new DisplayIoHandler());
        server.createContext("/displayio/", new FolderHandler("displayio"));
        // YouTube Data API (AuthorizationActivity): the most-popular video list of a region.
        server.createContext("/youtube/v3/videos", new YouTubeVideosHandler(new File(dataDir, "youtube_popular.json")));
    }

    public void start() {
        server.start();
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    /**
     * Answers every request with one file of the data folder.
     */
    public class FileHandler implements HttpHandler {
        private final String fileName;

        public FileHandler(String fileName) {
            this.fileName = fileName;
        }

        @Override
        public void handle(HttpExchange exchange) throws IOException {
            sendFile(exchange, new File(dataDir, fileName));
        }
    }

    /**
     * Answers with the file of a data subfolder named by the last segment of the request path.
     */
    public class FolderHandler implements HttpHandler {
        private final String folder;

        public FolderHandler(String folder) {
            this.folder = folder;
        }

        @Override
        public void handle(HttpExchange exchange) throws IOException {
            String path = exchange.getRequestURI().getPath();
            String name = path.substring(path.lastIndexOf('/') + 1);
            sendFile(exchange, new File(new File(dataDir, folder), name));
        }
    }

    public static void sendFile(HttpExchange exchange, File file) throws IOException {
        if (!file.isFile()) {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        exchange.getResponseHeaders().set("Content-Type", contentType(file.getName()));
        exchange.sendResponseHeaders(200, file.length());
        InputStream in = new FileInputStream(file);
        OutputStream out = exchange.getResponseBody();
        try {
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
        } finally {
            in.close();
            out.close();
        }
    }

    /**
     * The answers of the handlers that compute their JSON (update, feedback, cloud list).
     */
    static void sendJson(HttpExchange exchange, String json) throws IOException {
        byte[] body = json.getBytes("UTF-8");
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, body.length);
        OutputStream out = exchange.getResponseBody();
        try {
            out.write(body);
        } finally {
            out.close();
        }
    }

    static String readBody(InputStream in) throws IOException {
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        byte[] chunk = new byte[4096];
        int n;
        while ((n = in.read(chunk)) != -1) {
            buf.write(chunk, 0, n);
        }
        return buf.toString("UTF-8");
    }

    static String queryParameter(String query, String name) throws IOException {
        if (query == null) {
            return null;
        }
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0 && pair.substring(0, eq).equals(name)) {
                return java.net.URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
            }
        }
        return null;
    }

    private static String contentType(String name) {
        if (name.endsWith(".json")) {
            return "application/json; charset=utf-8";
        } else if (name.endsWith(".png")) {
            return "image/png";
        } else if (name.endsWith(".jpg")) {
            return "image/jpeg";
        } else if (name.endsWith(".gif")) {
            return "image/gif";
        } else if (name.endsWith(".html")) {
            return "text/html; charset=utf-8";
        }
        return "application/octet-stream";
    }
}
