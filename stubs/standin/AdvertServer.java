package standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.Map;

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
