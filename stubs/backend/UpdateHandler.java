package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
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
        String pack = BackendServer.queryParameter(exchange.getRequestURI().getRawQuery(), "pack");
        Properties versions = new Properties();
        InputStream in = new FileInputStream(versionsFile);
        try {
            versions.load(in);
        } finally {
            in.close();
        }
        String version = pack == null ? null : versions.getProperty(pack);
        String json = version == null ? "{\"ret\":404,\"msg\":0}" : "{\"ret\":200,\"msg\":" + version.trim() + "}";
        BackendServer.sendJson(exchange, json);
    }
}
