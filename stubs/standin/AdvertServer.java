package standin;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.Map;

/**
 * Stands in for the advert server of the in-app adverts (not rebuilt: a plain stand-in): it
 * answers ad/qDisplay.jsp from data/adverts/adverts.json, a banner (the request asks for an
 * output format), a channel loader (it names a channel) or an in-app advert, with "{name}" in
 * them replaced by the port of the stand-in of that name (its pictures, here under ad/images/,
 * and its video, a clip of the stream stand-in); tracking and click addresses (ad/track/...,
 * ad/click/...) and posted analytics are taken and kept in {@link #requests}.
 */
public final class AdvertServer extends StandInServer {
    private final Map<String, Integer> ports;

    public AdvertServer(File data, Map<String, Integer> ports) {
        super(new File(data, "adverts"));
        this.ports = ports;
    }

    @Override
    protected void answer(HttpExchange exchange, String path, Map<String, String> query) throws Exception {
        if (path.equals("/ad/qDisplay.jsp")) {
            String text = new String(file("adverts.json"), StandardCharsets.UTF_8);
            for (Map.Entry<String, Integer> port : ports.entrySet()) {
                text = text.replace("{" + port.getKey() + "}", String.valueOf(port.getValue()));
            }
            JsonObject adverts = new JsonParser().parse(text).getAsJsonObject();
            sendJson(exchange, adverts.get(query.containsKey("output") ? "banner" : query.containsKey("channelId") ? "channelLoader" : "inApp"));
        } else if (path.startsWith("/ad/images/")) {
            byte[] picture = file(path.substring(11));
            if (picture == null) {
                notFound(exchange);
            } else {
                send(exchange, 200, "image/png", picture);
            }
        } else if (path.startsWith("/ad/track/") || path.startsWith("/ad/click/") || "POST".equals(exchange.getRequestMethod())) {
            send(exchange, 200, null, null);
        } else {
            notFound(exchange);
        }
    }
}
