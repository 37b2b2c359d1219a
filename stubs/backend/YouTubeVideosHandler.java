package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * Stands in for the YouTube Data API's video list (GET https://www.googleapis.com/youtube/v3/videos,
 * AuthorizationActivity through google-api-services-youtube), which can't be had. For
 * chart=mostPopular it answers the VideoListResponse JSON, {"items":[{"id":...},...]}: the videos of
 * youtube_popular.json that are popular in the request's regionCode, in file order, at most
 * maxResults of them (the API's default, 5, when it is not given). Any other request gets 400.
 */
public class YouTubeVideosHandler implements HttpHandler {

    private final File videosFile;

    public YouTubeVideosHandler(File videosFile) {
        this.videosFile = videosFile;
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String query = exchange.getRequestURI().getRawQuery();
        if (!"mostPopular".equals(BackendServer.queryParameter(query, "chart"))) {
            exchange.sendResponseHeaders(400, -1);
            exchange.close();
            return;
        }
        String region = BackendServer.queryParameter(query, "regionCode");
        String maxResults = BackendServer.queryParameter(query, "maxResults");
        // maxResults is not held to the API's range of 1 to 50 here; any count is honoured, and a
        // non-number throws.
        int max = maxResults == null ? 5 : Integer.parseInt(maxResults);
        JsonArray videos = new JsonParser().parse(new String(Files.readAllBytes(videosFile.toPath()),
                StandardCharsets.UTF_8)).getAsJsonArray();
        JsonArray items = new JsonArray();
        for (JsonElement element : videos) {
            JsonObject video = element.getAsJsonObject();
            if (items.size() < max && region != null
                    && video.getAsJsonArray("regions").contains(new JsonPrimitive(region))) {
                JsonObject item = new JsonObject();
                item.add("id", video.get("id"));
                items.add(item);
            }
        }
        JsonObject answer = new JsonObject();
        answer.add("items", items);
        BackendServer.sendJson(exchange, answer.toString());
    }
}
