package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;

/**
 * Stands in for the display.io ad server (https://appsrv.display.io/srv, DisplayIoRequester). A
 * POST of the AdRequestData JSON {"data":{"action":"getPlacement","placement":...,...},
 * "publicAccessKey":...} is answered with the AppResponse DisplayIoInterstitialAd parses: status
 * "ok" and one interstitial AdRecord for that placement, whose creative (ctv) is the image in
 * data/displayio. Any other request, or one without a placement, gets status "error" with an
 * errMsg. A GET on /srv/imp, the ad's impression pixel, is answered 200 with no body.
 */
public class DisplayIoHandler implements HttpHandler {

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        if (exchange.getRequestURI().getPath().equals("/srv/imp")) {
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
            return;
        }
        String action = null;
        String placement = null;
        try {
            JsonObject data = new JsonParser().parse(BackendServer.readBody(exchange.getRequestBody()))
                    .getAsJsonObject().getAsJsonObject("data");
            action = string(data, "action");
            placement = string(data, "placement");
        } catch (RuntimeException e) {
            // Not a request JSON: answered with the error below.
        }
        JsonObject answer = new JsonObject();
        if (!"getPlacement".equals(action) || placement == null || placement.isEmpty()) {
            answer.addProperty("status", "error");
            answer.addProperty("errMsg", "getPlacement with a placement expected");
        } else {
            JsonObject creative = new JsonObject();
            creative.addProperty("clk", "https://display.io/");
            creative.addProperty("imp", "https://appsrv.display.io/srv/imp");
            creative.addProperty("ctv", "https://appsrv.display.io/displayio/interstitial.png");
            creative.addProperty("w", 300);
            creative.addProperty("h", 250);
            JsonObject ad = new JsonObject();
            ad.addProperty("type", "interstitial");
            ad.add("data", creative);
            JsonObject record = new JsonObject();
            record.addProperty("adId", placement + "-1");
            record.add("ad", ad);
            JsonArray ads = new JsonArray();
            ads.add(record);
            JsonObject group = new JsonObject();
            group.addProperty("name", placement);
            group.add("ads", ads);
            answer.addProperty("status", "ok");
            answer.add("data", group);
        }
        BackendServer.sendJson(exchange, answer.toString());
    }

    private static String string(JsonObject object, String name) {
        JsonElement value = object.get(name);
        return value != null && value.isJsonPrimitive() ? value.getAsString() : null;
    }
}
