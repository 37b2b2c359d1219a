package backend;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Stands in for the app's feedback service (POST /apps/feedback/add, FeedBookActivity). A POST
 * stores the posted FeedBackBean JSON (kept as a JSON object, so this stand-in needs no app class)
 * and answers the FeedBackResultBean the screen parses: ret 0 when the body is a feedback with
 * content, ret 1 otherwise. A GET on the same path serves back every stored feedback as a JSON
 * array.
 */
public class FeedbackHandler implements HttpHandler {

    private final Gson gson = new Gson();
    private final List<JsonObject> stored = new ArrayList<>();

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String answer;
        if ("POST".equals(exchange.getRequestMethod())) {
            int ret = 1;
            try {
                JsonElement body = new JsonParser().parse(BackendServer.readBody(exchange.getRequestBody()));
                JsonObject feedback = body.isJsonObject() ? body.getAsJsonObject() : null;
                JsonElement content = feedback != null ? feedback.get("content") : null;
                if (content != null && content.isJsonPrimitive() && !content.getAsString().trim().isEmpty()) {
                    synchronized (stored) {
                        stored.add(feedback);
                    }
                    ret = 0;
                }
            } catch (RuntimeException e) {
                // Not a feedback JSON: answered with ret 1 below.
            }
            answer = "{\"ret\":" + ret + "}";
        } else {
            synchronized (stored) {
                answer = gson.toJson(stored);
            }
        }
        BackendServer.sendJson(exchange, answer);
    }
}
