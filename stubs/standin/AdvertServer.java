package standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.File;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Locale;
import java.util.Map;
import java.util.Scanner;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stands in for the advert servers (not rebuilt: a plain stand-in). For the in-app adverts it
 * answers ad/qDisplay.jsp from data/adverts/adverts.json, a banner (the request asks for an
 * output format), a channel loader (it names a channel) or an in-app advert, with "{name}" in
 * them replaced by the port of the stand-in of that name (its pictures, here under ad/images/,
 * and its video, a clip of the stream stand-in); tracking and click addresses (ad/track/...,
 * ad/click/...) and posted analytics are taken and kept in {@link #requests}. For the player's
 * ad requests (the configuration's Freewheel server, fw/...) it answers a VMAP of the ad breaks
 * of adverts.json (see {@link #vmap()}).
 */
public final class AdvertServer extends StandInServer {
    private final Map<String, Integer> ports;
    /** The ad-insertion sessions opened, and the channel of each. */
    private final Map<String, String> sessions = new ConcurrentHashMap<>();

    public AdvertServer(File data, Map<String, Integer> ports) {
        super(new File(data, "adverts"));
        this.ports = ports;
    }

    /**
     * The player's ad breaks (playerBreaks) as a VMAP: each ad a clip of its length at the stream
     * stand-in, with its impression, quartile and click addresses here.
     */
    private String vmap() throws Exception {
        String streams = "http://127.0.0.1:" + ports.get("streams") + "/";
        StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<VMAP version=\"1.0\">\n");
        for (JsonElement element : json("adverts.json").getAsJsonObject().getAsJsonArray("playerBreaks")) {
            JsonObject adBreak = element.getAsJsonObject();
            String id = adBreak.get("breakId").getAsString();
            xml.append("<AdBreak timeOffset=\"").append(adBreak.get("timeOffset").getAsString()).append("\" breakId=\"").append(id)
                    .append("\" breakType=\"linear\">\n<AdSource id=\"").append(id)
                    .append("\" allowMultipleAds=\"true\" followRedirects=\"true\"><VASTAdData><VAST version=\"3.0\">\n");
            int sequence = 1;
            for (JsonElement adElement : adBreak.getAsJsonArray("ads")) {
                JsonObject ad = adElement.getAsJsonObject();
                String adId = ad.get("id").getAsString();
                int seconds = ad.get("seconds").getAsInt();
                String track = url() + "ad/track/" + adId + "/";
                xml.append("<Ad id=\"").append(adId).append("\" sequence=\"").append(sequence++).append("\"><InLine><AdSystem>stand-in</AdSystem><AdTitle>")
                        .append(ad.get("title").getAsString()).append("</AdTitle><Impression><![CDATA[").append(track).append("impression]]></Impression>")
                        .append("<Creatives><Creative AdID=\"").append(adId).append("\"><Linear><Duration>")
                        .append(String.format(java.util.Locale.US, "00:00:%02d", seconds)).append("</Duration><TrackingEvents>");
                for (String event : new String[]{"start", "firstQuartile", "midpoint", "thirdQuartile", "complete"}) {
                    xml.append("<Tracking event=\"").append(event).append("\"><![CDATA[").append(track).append(event).append("]]></Tracking>");
                }
                xml.append("</TrackingEvents><VideoClicks><ClickThrough><![CDATA[").append(url()).append("ad/click/").append(adId)
                        .append("]]></ClickThrough></VideoClicks><MediaFiles><MediaFile delivery=\"streaming\" type=\"application/x-mpegURL\" ")
                        .append("width=\"1280\" height=\"720\" bitrate=\"4000\"><![CDATA[").append(streams).append("clip/").append(seconds)
                        .append("/master.m3u8]]></MediaFile></MediaFiles></Linear></Creative></Creatives></InLine></Ad>\n");
            }
            xml.append("</VAST></VASTAdData></AdSource>\n<TrackingEvents><Tracking event=\"breakStart\"><![CDATA[").append(url())
                    .append("ad/track/").append(id).append("/breakStart]]></Tracking></TrackingEvents>\n</AdBreak>\n");
        }
        return xml.append("</VMAP>\n").toString();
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
        } else if (path.startsWith("/fw/")) {
            send(exchange, 200, "application/xml", vmap().getBytes(StandardCharsets.UTF_8));
        } else if (path.equals("/ad/g/1")) {
            send(exchange, 200, "application/xml", vmap(query).getBytes(StandardCharsets.UTF_8));
        } else if (path.startsWith("/csm/live/")) {
            session(exchange, path);
        } else if (path.startsWith("/csm/analytics;jsessionid=")) {
            send(exchange, sessions.containsKey(path.substring(26)) ? 200 : 404, null, null);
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

    /**
     * The VMAP of the request (the form that FWRestService reads): the pre-roll break of vmap.json
     * where the request names its network (nw) and profile (prof); its tracking addresses name the
     * request's asset (caid).
     */
    private String vmap(Map<String, String> query) throws Exception {
        JsonObject data = json("vmap.json").getAsJsonObject();
        if (!data.get("network").getAsString().equals(query.get("nw")) || !data.get("profile").getAsString().equals(query.get("prof"))) {
            return "<VMAP/>";
        }
        String track = url() + "ad/track/fw/" + URLEncoder.encode(String.valueOf(query.get("caid")), "UTF-8") + "/";
        StringBuilder ads = new StringBuilder();
        int sequence = 0;
        for (JsonElement element : data.getAsJsonArray("preRoll")) {
            JsonObject ad = element.getAsJsonObject();
            String id = ad.get("id").getAsString();
            int seconds = ad.get("seconds").getAsInt();
            ads.append("<Ad id=\"").append(id).append("\" sequence=\"").append(++sequence).append("\"><InLine><AdSystem>standin</AdSystem>")
                    .append("<AdTitle>").append(ad.get("title").getAsString()).append("</AdTitle>")
                    .append("<Impression><![CDATA[").append(track).append(id).append("/impression]]></Impression>")
                    .append("<Creatives><Creative AdID=\"").append(id).append("\"><Linear skipoffset=\"")
                    .append(ad.get("skipoffset").getAsString()).append("\"><Duration>")
                    .append(String.format(Locale.ROOT, "%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60))
                    .append("</Duration><TrackingEvents>");
            for (String event : new String[]{"start", "firstQuartile", "midpoint", "thirdQuartile", "complete", "skip"}) {
                ads.append("<Tracking event=\"").append(event).append("\"><![CDATA[").append(track).append(id).append('/').append(event).append("]]></Tracking>");
            }
            ads.append("</TrackingEvents><VideoClicks><ClickThrough><![CDATA[").append(url()).append("ad/click/fw/").append(id)
                    .append("]]></ClickThrough></VideoClicks><MediaFiles><MediaFile type=\"application/x-mpegurl\"><![CDATA[http://127.0.0.1:")
                    .append(ports.get("streams")).append("/clip/").append(seconds).append("/master.m3u8]]></MediaFile></MediaFiles></Linear></Creative></Creatives></InLine></Ad>");
        }
        return "<VMAP><AdBreak timeOffset=\"start\" breakId=\"preroll\" breakType=\"linear\"><AdSource><VASTAdData><VAST>" + ads
                + "</VAST></VASTAdData></AdSource><TrackingEvents><Tracking event=\"breakStart\"><![CDATA[" + track + "break/breakStart]]></Tracking>"
                + "<Tracking event=\"breakEnd\"><![CDATA[" + track + "break/breakEnd]]></Tracking></TrackingEvents></AdBreak></VMAP>";
    }

    /**
     * A session's playlist: csm/live/SID/master.m3u8 opens one on the channel and sends the player
     * to the session's own master playlist (the stream stand-in's, its levels naming the session);
     * the session's other playlists are sent on to the stream stand-in.
     */
    private void session(HttpExchange exchange, String path) throws Exception {
        String stream = "http://127.0.0.1:" + ports.get("streams") + path.substring(4).replaceAll(";jsessionid=.*", "");
        String id = path.contains(";jsessionid=") ? path.substring(path.indexOf(";jsessionid=") + 12) : null;
        if (!stream.endsWith("/master.m3u8")) {
            exchange.getResponseHeaders().set("Location", stream);
            send(exchange, 302, null, null);
            return;
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(stream).openConnection();
        if (connection.getResponseCode() != 200 || id != null && !sessions.containsKey(id)) {
            notFound(exchange);
        } else if (id == null) {
            id = UUID.randomUUID().toString();
            sessions.put(id, path.split("/")[3]);
            exchange.getResponseHeaders().set("Location", url() + path.substring(1) + ";jsessionid=" + id);
            send(exchange, 302, null, null);
        } else {
            StringBuilder master = new StringBuilder();
            try (Scanner lines = new Scanner(connection.getInputStream(), "UTF-8")) {
                while (lines.hasNextLine()) {
                    String line = lines.nextLine();
                    master.append(line).append(line.isEmpty() || line.startsWith("#") ? "" : ";jsessionid=" + id).append('\n');
                }
            }
            send(exchange, 200, "application/vnd.apple.mpegurl", master.toString().getBytes(StandardCharsets.UTF_8));
        }
    }
}
