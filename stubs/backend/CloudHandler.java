package backend;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * Part of the replacement backend (see BackendServer): the cloud record list of every screen, on
 * whatever host and folder it names (.../data_get?CloudName=<name>, .../data_report). A report is
 * the CloudBean JSON {"CloudName":..., "recordBeanList":[...]}; it is kept, by CloudName, for as
 * long as the server runs, and data_get answers the last one kept, or an empty list for a name
 * nothing was reported for.
 */
public class CloudHandler implements HttpHandler {

    private final Map<String, String> lists = new HashMap<>();

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        if (path.endsWith("/data_report")) {
            String body = BackendServer.readBody(exchange.getRequestBody());
            JsonObject list = new JsonParser().parse(body).getAsJsonObject();
            String name = list.has("CloudName") && !list.get("CloudName").isJsonNull()
                    ? list.get("CloudName").getAsString() : "";
            synchronized (lists) {
                lists.put(name, body);
            }
            BackendServer.sendJson(exchange, "{\"ret\":200}");
        } else if (path.endsWith("/data_get")) {
            String name = BackendServer.queryParameter(exchange.getRequestURI().getRawQuery(), "CloudName");
            if (name == null) {
                name = "";
            }
            String stored;
            synchronized (lists) {
                stored = lists.get(name);
            }
            if (stored == null) {
                JsonObject empty = new JsonObject();
                empty.addProperty("CloudName", name);
                empty.add("recordBeanList", new com.google.gson.JsonArray());
                stored = empty.toString();
            }
            BackendServer.sendJson(exchange, stored);
        } else {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
        }
    }
}
