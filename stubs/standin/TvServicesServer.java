package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.File;
import java.io.IOException;
import java.util.Map;

/**
 * Stands in for the TV services backend whose urls the configuration names (TVS, qms, VOD,
 * Images, profile, watchNext): answers from data/tvs: the channels (channels.json), the
 * programmes (programmes.json), the home page's QMS bookmarks (qms.json) and placeholder
 * pictures (images/).
 */
public final class TvServicesServer extends StandInServer {

    public TvServicesServer(File data) {
        super(new File(data, "tvs"));
    }

    @Override
    protected void answer(HttpExchange exchange, String path, Map<String, String> query) throws Exception {
        String[] part = path.substring(1).split("/");
        if (path.startsWith("/epg/services/")) {
            sendJson(exchange, services());
        } else if (path.startsWith("/qms/")) {
            JsonObject node = query.containsKey("bookmark") ? bookmark(query.get("bookmark")) : node(query.get("nodeid"));
            if (node == null) {
                notFound(exchange);
            } else {
                sendJson(exchange, node);
            }
        } else if (path.startsWith("/images/")) {
            // images/programme/ID/RATIO/WIDTH: the programme's picture for its ratio;
            // images/logo/KEY/WIDTH/HEIGHT: a channel's or provider's logo
            String name = part[1].equals("logo") ? "logo.png"
                    : programme(part[2]) == null ? null : part[3].equals("16-9") ? "landscape.png" : "portrait.png";
            byte[] picture = name == null ? null : file("images/" + name);
            if (picture == null) {
                notFound(exchange);
            } else {
                send(exchange, 200, "image/png", picture);
            }
        } else {
            notFound(exchange);
        }
    }

    /** The channels, as the services list sends them (without their day's schedule). */
    private JsonObject services() throws IOException {
        JsonArray services = new JsonArray();
        for (JsonElement channel : json("channels.json").getAsJsonArray()) {
            JsonObject service = channel.getAsJsonObject().deepCopy();
            service.remove("day");
            services.add(service);
        }
        JsonObject answer = new JsonObject();
        answer.add("services", services);
        return answer;
    }

    /** The programme of the uuid from programmes.json, or null. */
    private JsonObject programme(String uuid) throws IOException {
        for (JsonElement programme : json("programmes.json").getAsJsonArray()) {
            if (programme.getAsJsonObject().get("programmeuuid").getAsString().equals(uuid)) {
                return programme.getAsJsonObject();
            }
        }
        return null;
    }

    /** The QMS bookmark's node tree from qms.json, its nodes given ids and its programmes' details. */
    private JsonObject bookmark(String bookmark) throws IOException {
        JsonElement node = json("qms.json").getAsJsonObject().get(bookmark);
        return node == null ? null : complete(node.getAsJsonObject().deepCopy(), bookmark);
    }

    /** The node of the id (BOOKMARK or BOOKMARK/INDEX/INDEX...), or null. */
    private JsonObject node(String nodeId) throws IOException {
        String[] path = nodeId == null ? new String[0] : nodeId.split("/");
        JsonObject node = path.length == 0 ? null : bookmark(path[0]);
        for (int i = 1; i < path.length && node != null; i++) {
            JsonArray children = node.getAsJsonArray("childnodes");
            int index = Integer.parseInt(path[i]);
            node = children != null && index < children.size() ? children.get(index).getAsJsonObject() : null;
        }
        return node;
    }

    private JsonObject complete(JsonObject node, String nodeId) throws IOException {
        if (!node.has("nodeid")) {
            node.addProperty("nodeid", nodeId);
        }
        if (node.has("programmeuuid")) {
            JsonObject programme = programme(node.get("programmeuuid").getAsString());
            for (String key : new String[]{"t", "sy", "seriesuuid"}) {
                if (!node.has(key) && programme != null && programme.has(key)) {
                    node.add(key, programme.get(key));
                }
            }
            addIfMissing(node, "nodetype", "PROGRAMME");
            addIfMissing(node, "source", "SEARCH");
        } else {
            addIfMissing(node, "source", "CMS");
        }
        JsonArray children = node.getAsJsonArray("childnodes");
        for (int i = 0; children != null && i < children.size(); i++) {
            complete(children.get(i).getAsJsonObject(), nodeId + "/" + i);
        }
        return node;
    }

    private static void addIfMissing(JsonObject node, String key, String value) {
        if (!node.has(key)) {
            node.addProperty(key, value);
        }
    }
}
