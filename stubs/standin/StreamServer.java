package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Locale;
import java.util.Map;

/**
 * Stands in for the hosting of the streams that the player plays: HLS playlists made from the
 * request and data/streams/streams.json (variants, segment length, the audio and subtitle
 * renditions of each stream; programme id 101 has two of each), for
 * <ul>
 * <li>vod/PROGRAMMEID/...: an on-demand programme (its length from the TV services'
 * programmes), ending;</li>
 * <li>live/SID/...: a channel, a live window that moves on with this machine's clock;</li>
 * <li>restart/SID/EVENTID/...: a channel's event (of the TV services' schedule) from its start
 * up to now;</li>
 * <li>clip/SECONDS/...: a clip of that length (adverts).</li>
 * </ul>
 * Each has master.m3u8, a media playlist per variant (VARIANT.m3u8), audio-N.m3u8 and
 * subtitles-N.m3u8; segments are empty, subtitle segments WebVTT cues naming the stream. A
 * channel's segments carry its timed metadata: an ID3 tag whose TXXX frame names the event on
 * air at the segment's time as TTML (its id, start, length in seconds, rating as a stream gives it:
 * 0 none, 1 U, 2 PG, 3 12, 4 15, 5 18, and whether the channel is one of the restartChannels).
 */
public final class StreamServer extends StandInServer {
    private final File tvs;
    private final TvServicesServer guide;

    public StreamServer(File data, TvServicesServer guide) {
        super(new File(data, "streams"));
        tvs = new File(data, "tvs");
        this.guide = guide;
    }

    @Override
    protected void answer(HttpExchange exchange, String path, Map<String, String> query) throws Exception {
        String[] part = path.substring(1).split("/");
        JsonObject event = part.length == 4 && part[0].equals("restart") ? guide.event(part[2]) : null;
        Integer seconds = part.length == 3 ? length(part[0], part[1]) : event != null && event.get("sid").getAsString().equals(part[1]) ? 0 : null;
        if (seconds == null) {
            notFound(exchange);
            return;
        }
        JsonObject streams = json("streams.json").getAsJsonObject();
        JsonObject renditions = streams.getAsJsonObject("renditions");
        renditions = renditions.getAsJsonObject(renditions.has(part[1]) ? part[1] : "default");
        String file = part[part.length - 1];
        String text;
        if (file.equals("master.m3u8")) {
            text = master(streams, renditions);
        } else if (file.endsWith(".m3u8")) {
            text = media(streams, seconds, event, file.startsWith("subtitles-") ? ".vtt" : ".ts", file.substring(0, file.length() - 5));
        } else if (file.endsWith(".vtt")) {
            int segment = streams.get("segmentSeconds").getAsInt();
            text = String.format(Locale.US, "WEBVTT\n\n00:00:00.000 --> 00:00:%02d.000\n%s %s\n", segment, part[0], part[1]);
        } else {
            int segment = streams.get("segmentSeconds").getAsInt();
            long second = Long.parseLong(file.replaceAll(".*-|\\..*", "")) * segment;
            send(exchange, 200, "video/mp2t", seconds == 0 ? timedMetadata(streams, guide.eventOn(part[1], second)) : null);
            return;
        }
        send(exchange, 200, file.endsWith(".vtt") ? "text/vtt" : "application/vnd.apple.mpegurl", text.getBytes(StandardCharsets.UTF_8));
    }

    /** The stream's length in seconds, 0 for a live channel, or null for none. */
    private Integer length(String kind, String id) throws IOException {
        if (kind.equals("clip")) {
            return id.matches("[0-9]+") ? Integer.valueOf(id) : null;
        }
        JsonArray list = new JsonParser().parse(new String(Files.readAllBytes(
                new File(tvs, kind.equals("live") ? "channels.json" : "programmes.json").toPath()), StandardCharsets.UTF_8)).getAsJsonArray();
        for (JsonElement element : list) {
            JsonObject item = element.getAsJsonObject();
            if (kind.equals("live") && item.get("sid").getAsString().equals(id)) {
                return 0;
            }
            if (kind.equals("vod") && item.has("vod") && item.getAsJsonObject("vod").get("programmeid").getAsString().equals(id)) {
                return item.get("d").getAsInt();
            }
        }
        return null;
    }

    private static String master(JsonObject streams, JsonObject renditions) {
        StringBuilder text = new StringBuilder("#EXTM3U\n");
        JsonArray audio = renditions.getAsJsonArray("audio");
        JsonArray subtitles = renditions.getAsJsonArray("subtitles");
        for (int i = 0; i < audio.size(); i++) {
            text.append(rendition("AUDIO", "audio", audio.get(i).getAsJsonObject(), i, "audio-" + i + ".m3u8"));
        }
        for (int i = 0; i < subtitles.size(); i++) {
            text.append(rendition("SUBTITLES", "subtitles", subtitles.get(i).getAsJsonObject(), i, "subtitles-" + i + ".m3u8"));
        }
        for (JsonElement element : streams.getAsJsonArray("variants")) {
            JsonObject variant = element.getAsJsonObject();
            text.append("#EXT-X-STREAM-INF:BANDWIDTH=").append(variant.get("bandwidth").getAsInt())
                    .append(",RESOLUTION=").append(variant.get("resolution").getAsString())
                    .append(audio.size() > 0 ? ",AUDIO=\"audio\"" : "").append(subtitles.size() > 0 ? ",SUBTITLES=\"subtitles\"" : "")
                    .append('\n').append(variant.get("name").getAsString()).append(".m3u8\n");
        }
        return text.toString();
    }

    private static String rendition(String type, String group, JsonObject rendition, int index, String uri) {
        return "#EXT-X-MEDIA:TYPE=" + type + ",GROUP-ID=\"" + group + "\",NAME=\"" + rendition.get("name").getAsString()
                + "\",LANGUAGE=\"" + rendition.get("language").getAsString() + "\",DEFAULT=" + (index == 0 ? "YES" : "NO")
                + ",AUTOSELECT=YES,URI=\"" + uri + "\"\n";
    }

    /**
     * A media playlist: segments covering the length, or for a live stream (length 0) the live
     * window of segments up to now, or an event's segments from its start up to now.
     */
    private static String media(JsonObject streams, int seconds, JsonObject event, String extension, String name) {
        int segment = streams.get("segmentSeconds").getAsInt();
        long first = 0;
        long count = (seconds + segment - 1) / segment;
        long now = System.currentTimeMillis() / 1000;
        if (event != null) {
            first = event.get("st").getAsLong() / segment;
            count = Math.max(1, (Math.min(now, event.get("st").getAsLong() + event.get("d").getAsLong()) - first * segment) / segment);
        } else if (seconds == 0) {
            count = streams.get("liveWindowSegments").getAsInt();
            first = now / segment - count;
        }
        StringBuilder text = new StringBuilder("#EXTM3U\n#EXT-X-VERSION:3\n#EXT-X-TARGETDURATION:" + segment
                + "\n#EXT-X-MEDIA-SEQUENCE:" + first + "\n");
        for (long i = first; i < first + count; i++) {
            int length = seconds == 0 || i < count - 1 ? segment : seconds - (int) (count - 1) * segment;
            text.append("#EXTINF:").append(length).append(".0,\n").append(name).append('-').append(i).append(extension).append('\n');
        }
        if (seconds > 0) {
            text.append("#EXT-X-ENDLIST\n");
        }
        return text.toString();
    }

    /** An ID3 tag (version 2.4) with a TXXX frame, no description, of the event as TTML. */
    private static byte[] timedMetadata(JsonObject streams, JsonObject event) {
        if (event == null || System.getProperty("dbg.noid3") != null) {
            return null;
        }
        boolean restartable = streams.getAsJsonArray("restartChannels").contains(event.get("sid"));
        String ttml = String.format(Locale.US, "<tt><body><div><p begin=\"0s\"><span>p.id=%s,p.st=%d,p.dur=%d,p.pr=%s,p.rst=%s</span></p></div></body></tt>",
                event.get("eid").getAsString(), event.get("st").getAsLong(), event.get("d").getAsLong(), RATINGS.indexOf(event.get("r").getAsString()), restartable ? "Y" : "N");
        byte[] text = ("\3\0" + ttml).getBytes(StandardCharsets.UTF_8);
        ByteBuffer tag = ByteBuffer.allocate(20 + text.length);
        tag.put("ID3".getBytes(StandardCharsets.US_ASCII)).put(new byte[]{4, 0, 0}).put(syncsafe(10 + text.length));
        tag.put("TXXX".getBytes(StandardCharsets.US_ASCII)).put(syncsafe(text.length)).put(new byte[]{0, 0}).put(text);
        return tag.array();
    }

    /** A size in ID3's four bytes of seven bits. */
    private static byte[] syncsafe(int size) {
        return new byte[]{(byte) (size >> 21 & 0x7f), (byte) (size >> 14 & 0x7f), (byte) (size >> 7 & 0x7f), (byte) (size & 0x7f)};
    }
}
