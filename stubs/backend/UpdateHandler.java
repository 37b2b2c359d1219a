package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Properties;

/**
 * Part of the replacement backend (see BackendServer): the update check the main screen's drawer
 * makes, GET /apps/update?chl=GP&pack=<package>. It answers the VersionBean the screen parses,
 * {"ret":200,"msg":<versionCode>}, with the latest version code it holds for that package in
 * app_versions.properties; a package it does not know gets ret 404.
 */
public class UpdateHandler implements HttpHandler {

    private final File versionsFile;

    public UpdateHandler(File versionsFile) {
        this.versionsFile = versionsFile;
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String pack = queryParameter(exchange.getRequestURI().getRawQuery(), "pack");
        Properties versions = new Properties();
        InputStream in = new FileInputStream(versionsFile);
        try {
            versions.load(in);
        } finally {
            in.close();
        }
        String version = pack == null ? null : versions.getProperty(pack);
        String json = version == null ? "{\"ret\":404,\"msg\":0}" : "{\"ret\":200,\"msg\":" + version.trim() + "}";
        sendJson(exchange, json);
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
}
