package standin;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.File;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Stands in for the analytics tracking server that the Adobe mobile library sends to (the setting
 * uma.adobe.server): answers /id with a new visitor id, and keeps each hit posted to
 * /b/ss/REPORT-SUITES/... in {@link #hits} instead of reporting it.
 */
public final class AnalyticsServer extends StandInServer {
    /**
     * The hits received, each its form fields decoded (a repeated name keeps all, comma-joined):
     * pageName holds a page's name, pev2 an action's.
     */
    public final List<Map<String, String>> hits = Collections.synchronizedList(new ArrayList<Map<String, String>>());

    public AnalyticsServer(File data) {
        super(data);
    }

    @Override
    protected void answer(HttpExchange exchange, String path, Map<String, String> query) throws Exception {
        if (path.equals("/id")) {
            UUID id = UUID.randomUUID();
            JsonObject visitor = new JsonObject();
            visitor.addProperty("id", String.format("%016X-%016X", id.getMostSignificantBits(), id.getLeastSignificantBits()));
            sendJson(exchange, visitor);
        } else if (path.startsWith("/b/ss/") && "POST".equals(exchange.getRequestMethod())) {
            Map<String, String> fields = new LinkedHashMap<>();
            for (String pair : new String(body(exchange), StandardCharsets.UTF_8).split("&")) {
                String[] nameValue = pair.split("=", 2);
                String name = URLDecoder.decode(nameValue[0], "UTF-8");
                String value = nameValue.length > 1 ? URLDecoder.decode(nameValue[1], "UTF-8") : "";
                fields.put(name, fields.containsKey(name) ? fields.get(name) + "," + value : value);
            }
            hits.add(fields);
            send(exchange, 200, null, null);
        } else {
            notFound(exchange);
        }
    }
}
