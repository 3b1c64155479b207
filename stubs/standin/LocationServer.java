package standin;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.File;
import java.util.Map;

/**
 * Stands in for the location and time server that the app asks at start-up (the setting
 * uma.location.url): the time from this machine's clock, the country and time zone from
 * data/location/location.json.
 */
public final class LocationServer extends StandInServer {

    public LocationServer(File data) {
        super(new File(data, "location"));
    }

    @Override
    protected void answer(HttpExchange exchange, String path, Map<String, String> query) throws Exception {
        JsonObject place = json("location.json").getAsJsonObject();
        JsonObject timestamp = new JsonObject();
        timestamp.add("timezone", place.get("timezone"));
        timestamp.addProperty("epoch", System.currentTimeMillis() / 1000);
        JsonObject geoip = new JsonObject();
        geoip.add("country-code", place.get("country-code"));
        JsonObject answer = new JsonObject();
        answer.add("timestamp", timestamp);
        answer.add("geoip", geoip);
        sendJson(exchange, answer);
    }
}
