package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

/**
 * Stands in for the TV services backend whose urls the configuration names (TVS, qms, VOD,
 * Images, profile): answers from data/tvs:
 * <ul>
 * <li>channels.json: the channels (the services list) and each one's day of programmes, placed
 * on whichever day a schedule is asked for (in the time zone of data/location/location.json);</li>
 * <li>programmes.json: the programmes (titles, synopses, series, VCM ids, on-demand formats), for
 * search suggestions matching the term, ways to watch (the slots on the channels in the coming
 * week, on demand), live sport (the sport programmes on from the asked time, soonest first), reconcile,
 * recommendations (the same genre), remote record (an event of the schedule) and the VOD
 * details;</li>
 * <li>watch next: the episode after a series' episode (by season and episode number) that is on
 * demand;</li>
 * <li>BECS: the bookmarks asked for, each with its programme and ways to watch (continue watching:
 * at most the asked number); their consolidation: each on-demand one's playable ids;</li>
 * <li>qms.json: the home page's QMS bookmarks, programme nodes completed from the programmes;</li>
 * <li>vod.json: the VOD catalogue's root and nodes;</li>
 * <li>profile.json, viewingcards.json: the viewer's profile and viewing cards;</li>
 * <li>pages/: the web pages that the configuration names (help, devices, parental controls);</li>
 * <li>images/: placeholder pictures.</li>
 * </ul>
 */
public final class TvServicesServer extends StandInServer {
    private static final int SPORT_GENRE = 7;
    private final TimeZone zone;

    public TvServicesServer(File data) throws IOException {
        super(new File(data, "tvs"));
        byte[] location = java.nio.file.Files.readAllBytes(new File(data, "location/location.json").toPath());
        zone = TimeZone.getTimeZone(new JsonParser().parse(new String(location, StandardCharsets.UTF_8))
                .getAsJsonObject().get("timezone").getAsString());
    }

    @Override
    protected void answer(HttpExchange exchange, String path, Map<String, String> query) throws Exception {
        String[] part = path.substring(1).split("/");
        JsonElement answer = null;
        if (path.startsWith("/epg/services/")) {
            answer = services();
        } else if (path.startsWith("/epg/schedule/") && part.length == 4) {
            answer = schedules(part[2], part[3].split(","));
        } else if (path.startsWith("/qms/")) {
            answer = query.containsKey("bookmark") ? bookmark(query.get("bookmark")) : node(query.get("nodeid"));
        } else if (path.startsWith("/suggest/")) {
            answer = suggestions(query.get("term"));
        } else if (path.startsWith("/entity/search/") && part.length >= 10) {
            // entity/search/VERSION/CLIENT/SECTION/BOUQUET/SUBBOUQUET/USER/UUIDTYPE/UUID?src=...
            String sources = query.containsKey("src") ? query.get("src") : "linear,svod,ott,cup";
            answer = waysToWatch(programmesOf(part[8], part[9]), Arrays.asList(sources.split(",")), 0, Long.MAX_VALUE);
        } else if (path.startsWith("/becs/") && part.length == 3) {
            answer = bookmarkMetadata(query);
        } else if (path.startsWith("/becs/") && part.length == 5) {
            // becs/consolidate|cw/v1/BOUQUET/SUBBOUQUET, the bookmark keys in the body
            JsonArray keys = new JsonParser().parse(new String(body(exchange), StandardCharsets.UTF_8)).getAsJsonArray();
            answer = part[1].equals("cw") ? continueWatching(keys, query.get("limit")) : part[1].equals("consolidate") ? consolidate(keys) : null;
        } else if (path.startsWith("/entity/reconcile/") && part.length == 5) {
            answer = reconcile(part[4]);
        } else if (path.startsWith("/livesport/") && part.length == 4) {
            answer = liveSport(part[3]);
        } else if (path.startsWith("/vod/") && path.contains("/cataloguenode") || path.contains("/cataloguebookmark/")) {
            answer = part.length == 4 ? json("vod.json").getAsJsonObject().get("root") : vodNode(part[4]);
        } else if (path.startsWith("/vod/ondemand/contentdetails/") || path.startsWith("/vod/") && part.length == 2) {
            answer = vodDetails(part[part.length - 1]);
        } else if (path.startsWith("/recommendations/1.0/homepage/") && part.length == 6) {
            answer = recommendations(part[5]);
        } else if (path.startsWith("/tvservices/remoterecord/europe/viewingcards")) {
            answer = json("viewingcards.json");
        } else if (path.startsWith("/tvservices/remoterecord/")) {
            remoteRecord(exchange, path, part);
            return;
        } else if (path.startsWith("/watchnext/") && part.length == 5) {
            // watchnext/BOUQUET/SUBBOUQUET/programme/UUID
            answer = watchNext(programme(part[4]));
        } else if (path.equals("/public/profile")) {
            answer = json("profile.json");
        } else if (path.startsWith("/images/")) {
            picture(exchange, part);
            return;
        } else if (path.startsWith("/pages/") && part.length == 2 && file("pages/" + part[1]) != null) {
            // the web pages that the configuration names (help, devices, parental controls)
            send(exchange, 200, "text/html", file("pages/" + part[1]));
            return;
        }
        if (answer == null || answer.isJsonNull()) {
            notFound(exchange);
        } else {
            sendJson(exchange, answer);
        }
    }

    /** The channels, as the services list sends them (without their day's programmes). */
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

    private JsonObject channel(String sid) throws IOException {
        for (JsonElement channel : json("channels.json").getAsJsonArray()) {
            if (channel.getAsJsonObject().get("sid").getAsString().equals(sid)) {
                return channel.getAsJsonObject();
            }
        }
        return null;
    }

    /** The channels' schedules for the day yyyyMMdd. */
    private JsonObject schedules(String date, String[] sids) throws IOException, ParseException {
        long day = dayStart(date);
        JsonArray schedule = new JsonArray();
        for (String sid : sids) {
            JsonObject channel = channel(sid);
            if (channel != null) {
                JsonObject service = new JsonObject();
                service.addProperty("sid", sid);
                service.add("events", events(channel, day));
                schedule.add(service);
            }
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("date", date);
        answer.add("schedule", schedule);
        return answer;
    }

    /**
     * The channel's day of programmes placed on the day that starts at the given second: each slot
     * of its day (start, minutes, programme) holds the programme back to back, the last one cut
     * at the slot's end.
     */
    private JsonArray events(JsonObject channel, long day) throws IOException {
        JsonArray events = new JsonArray();
        // event ids: E, the service id and the event's number (its day's and its own), in hex
        long firstNumber = (TimeUnit.SECONDS.toDays(day + TimeUnit.HOURS.toSeconds(12)) % 10000) * 100;
        int sid = channel.get("sid").getAsInt();
        for (JsonElement element : channel.getAsJsonArray("day")) {
            JsonArray slot = element.getAsJsonArray();
            String[] time = slot.get(0).getAsString().split(":");
            long start = day + TimeUnit.HOURS.toSeconds(Integer.parseInt(time[0])) + TimeUnit.MINUTES.toSeconds(Integer.parseInt(time[1]));
            long end = start + TimeUnit.MINUTES.toSeconds(slot.get(1).getAsInt());
            JsonObject programme = programme(slot.get(2).getAsString());
            for (long at = start; at < end; at += programme.get("d").getAsLong()) {
                JsonObject event = new JsonObject();
                event.addProperty("sid", channel.get("sid").getAsString());
                event.addProperty("eid", String.format(Locale.US, "E%x-%x", sid, firstNumber + events.size()));
                event.addProperty("st", at);
                event.addProperty("d", Math.min(programme.get("d").getAsLong(), end - at));
                for (String key : new String[]{"t", "sy", "eg", "r", "programmeuuid", "seriesuuid", "seasonnumber", "episodenumber", "et"}) {
                    if (programme.has(key)) {
                        event.add(key, programme.get(key));
                    }
                }
                event.addProperty("canb", true);
                event.addProperty("canl", programme.has("seriesuuid"));
                events.add(event);
            }
        }
        return events;
    }

    /** The start, in seconds, of the day yyyyMMdd. */
    private long dayStart(String date) throws ParseException {
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd", Locale.US);
        format.setTimeZone(zone);
        return TimeUnit.MILLISECONDS.toSeconds(format.parse(date).getTime());
    }

    /** Every event of the channels from the given second on, for the given days. */
    private List<JsonObject> eventsFrom(long from, int days) throws IOException, ParseException {
        Calendar calendar = Calendar.getInstance(zone, Locale.US);
        calendar.setTimeInMillis(TimeUnit.SECONDS.toMillis(from));
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd", Locale.US);
        format.setTimeZone(zone);
        List<JsonObject> found = new ArrayList<>();
        for (int d = 0; d < days; d++) {
            long day = dayStart(format.format(calendar.getTime()));
            for (JsonElement channel : json("channels.json").getAsJsonArray()) {
                for (JsonElement event : events(channel.getAsJsonObject(), day)) {
                    JsonObject e = event.getAsJsonObject();
                    if (e.get("st").getAsLong() + e.get("d").getAsLong() > from) {
                        e.addProperty("channelname", channel.getAsJsonObject().get("t").getAsString());
                        found.add(e);
                    }
                }
            }
            calendar.add(Calendar.DATE, 1);
        }
        return found;
    }

    /** The event of the id on the channels, from yesterday to the coming week, or null. */
    JsonObject event(String eid) throws IOException {
        try {
            for (JsonObject event : eventsFrom(System.currentTimeMillis() / 1000 - TimeUnit.DAYS.toSeconds(1), 8)) {
                if (event.get("eid").getAsString().equals(eid)) {
                    return event;
                }
            }
        } catch (ParseException e) {
            throw new IOException(e);
        }
        return null;
    }

    /** The event on the channel at the given second, or null. */
    JsonObject eventOn(String sid, long second) throws IOException, ParseException {
        for (JsonObject event : eventsFrom(second, 1)) {
            if (event.get("sid").getAsString().equals(sid) && event.get("st").getAsLong() <= second) {
                return event;
            }
        }
        return null;
    }

    /** The on-demand episode after the programme in its series, as watch next answers, or null. */
    private JsonObject watchNext(JsonObject current) throws IOException {
        JsonObject next = null;
        for (JsonObject episode : current == null || !current.has("seriesuuid") ? new ArrayList<JsonObject>()
                : programmesWith("seriesuuid", current.get("seriesuuid").getAsString())) {
            if (episode.has("vod") && order(episode) > order(current) && (next == null || order(episode) < order(next))) {
                next = episode;
            }
        }
        if (next == null) {
            return null;
        }
        JsonObject availability = new JsonObject();
        availability.add("programmeId", next.getAsJsonObject("vod").get("programmeid"));
        availability.add("providerName", next.getAsJsonObject("vod").get("providername"));
        availability.addProperty("socMilliseconds", -1);
        JsonArray availabilities = new JsonArray();
        availabilities.add(availability);
        JsonObject item = new JsonObject();
        item.add("uuid", next.get("programmeuuid"));
        item.addProperty("seasonNumber", next.get("seasonnumber").getAsString());
        item.addProperty("episodeNumber", next.get("episodenumber").getAsString());
        item.add("title", next.get("et"));
        item.add("seriesTitle", next.get("t"));
        item.add("parentalRating", next.get("r"));
        item.add("availabilities", availabilities);
        JsonObject answer = new JsonObject();
        answer.add("uuid", current.get("programmeuuid"));
        // the start of the credits isn't known
        answer.addProperty("socMilliseconds", -1);
        answer.add("nextItem", item);
        return answer;
    }

    private static int order(JsonObject episode) {
        return episode.get("seasonnumber").getAsInt() * 1000 + episode.get("episodenumber").getAsInt();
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

    /** The programmes with the value under the key. */
    private List<JsonObject> programmesWith(String key, String value) throws IOException {
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement programme : json("programmes.json").getAsJsonArray()) {
            JsonElement field = programme.getAsJsonObject().get(key);
            if (field != null && field.getAsString().equals(value)) {
                found.add(programme.getAsJsonObject());
            }
        }
        return found;
    }

    /** A series' episodes, or the programme (a movie too), or the channel's programmes now on. */
    private List<JsonObject> programmesOf(String uuidType, String uuid) throws IOException {
        return uuidType.equals("series") ? programmesWith("seriesuuid", uuid)
                : uuidType.equals("season") ? new ArrayList<JsonObject>()
                : programmesWith("programmeuuid", uuid);
    }

    /** Programmes and series whose titles hold the term, as search results. */
    private JsonObject suggestions(String term) throws IOException {
        JsonArray results = new JsonArray();
        List<String> seen = new ArrayList<>();
        for (JsonElement element : json("programmes.json").getAsJsonArray()) {
            JsonObject programme = element.getAsJsonObject();
            String title = programme.get("t").getAsString();
            boolean series = programme.has("seriesuuid");
            String uuid = programme.get(series ? "seriesuuid" : "programmeuuid").getAsString();
            if (term != null && !term.isEmpty() && title.toLowerCase(Locale.ROOT).contains(term.toLowerCase(Locale.ROOT)) && !seen.contains(uuid)) {
                seen.add(uuid);
                JsonObject result = new JsonObject();
                result.addProperty("uuid", uuid);
                result.addProperty("uuidtype", series ? "series" : "programme");
                result.addProperty("t", title);
                if (!series) {
                    result.add("sy", programme.get("sy"));
                }
                results.add(result);
            }
        }
        JsonObject answer = new JsonObject();
        answer.add("results", results);
        return answer;
    }

    /**
     * The programmes with their ways to watch from the given sources: linear (their slots on the
     * channels between the given seconds, in the coming week), svod and ott (on demand, the ott
     * way with its availabilities: streaming and download, their times and devices).
     */
    private JsonObject waysToWatch(List<JsonObject> programmes, List<String> sources, long from, long to) throws IOException, ParseException {
        List<JsonObject> events = sources.contains("linear")
                ? eventsFrom(Math.max(from, System.currentTimeMillis() / 1000), 7) : new ArrayList<JsonObject>();
        JsonArray found = new JsonArray();
        for (JsonObject programme : programmes) {
            String uuid = programme.get("programmeuuid").getAsString();
            JsonObject ways = new JsonObject();
            JsonArray linear = new JsonArray();
            for (JsonObject event : events) {
                if (uuid.equals(event.get("programmeuuid").getAsString()) && event.get("st").getAsLong() < to) {
                    JsonObject way = new JsonObject();
                    for (String key : new String[]{"sid", "channelname", "d", "st", "sy", "r", "canl"}) {
                        way.add(key, event.get(key));
                    }
                    way.addProperty("eventid", Integer.parseInt(event.get("eid").getAsString().split("-")[1], 16));
                    way.addProperty("end", event.get("st").getAsLong() + event.get("d").getAsLong());
                    linear.add(way);
                }
            }
            if (linear.size() > 0) {
                ways.add("linear", linear);
            }
            // on demand: the same entry on the box's catalogue (svod) and over the internet (ott)
            for (String source : new String[]{"svod", "ott"}) {
                if (programme.has("vod") && sources.contains(source)) {
                    JsonObject way = programme.getAsJsonObject("vod").deepCopy();
                    way.add("d", programme.get("d"));
                    way.add("r", programme.get("r"));
                    way.add("sy", programme.get("sy"));
                    JsonArray vod = new JsonArray();
                    vod.add(way);
                    ways.add(source, vod);
                }
            }
            if (ways.size() == 0 && to != Long.MAX_VALUE) {
                continue;
            }
            JsonObject result = new JsonObject();
            result.addProperty("uuid", uuid);
            result.addProperty("uuidtype", "programme");
            for (String key : new String[]{"t", "sy", "r", "seriesuuid", "seasonuuid", "seasonnumber", "episodenumber"}) {
                if (programme.has(key)) {
                    result.add(key, programme.get(key));
                }
            }
            if (programme.has("seriesuuid")) {
                result.add("seriestitle", programme.get("t"));
                result.add("episodetitle", programme.get("et"));
            }
            result.add("waystowatch", ways);
            found.add(result);
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("tc", found.size());
        answer.add("programmes", found);
        return answer;
    }

    /**
     * BECS: the bookmarks of the query (b[0], b[1]...: programme uuid, content id, last played
     * time, position) with their programmes and ways to watch; those of unknown programmes are left
     * out.
     */
    private JsonObject bookmarkMetadata(Map<String, String> query) throws IOException, ParseException {
        JsonArray bookmarks = new JsonArray();
        for (int i = 0; query.containsKey("b[" + i + "]"); i++) {
            String[] fields = query.get("b[" + i + "]").split(",");
            JsonArray programmes = waysToWatch(programmesWith("programmeuuid", fields[0]), Arrays.asList("linear", "svod", "ott"),
                    0, Long.MAX_VALUE).getAsJsonArray("programmes");
            if (programmes.size() > 0) {
                JsonObject bookmark = new JsonObject();
                bookmark.addProperty("contentId", fields[1]);
                bookmark.addProperty("lpt", Long.parseLong(fields[2]));
                bookmark.addProperty("lp", Integer.parseInt(fields[3]));
                JsonObject metadata = new JsonObject();
                metadata.add("programme", programmes.get(0));
                metadata.add("bookmark", bookmark);
                bookmarks.add(metadata);
            }
        }
        JsonObject answer = new JsonObject();
        answer.add("bookmarks", bookmarks);
        return answer;
    }

    /**
     * BECS's continue watching: the bookmark keys (uuid, contentId, lpt, lp) answered as BECS
     * answers them, those still to be watched (not {@link #watched}), at most the limit of them.
     */
    private JsonObject continueWatching(JsonArray keys, String limit) throws IOException, ParseException {
        Map<String, String> query = new HashMap<>();
        for (int i = 0; i < keys.size(); i++) {
            JsonObject key = keys.get(i).getAsJsonObject();
            query.put("b[" + i + "]", (key.has("uuid") ? key.get("uuid").getAsString() : "") + ","
                    + key.get("contentId").getAsString() + "," + key.get("lpt") + "," + key.get("lp"));
        }
        JsonObject answer = bookmarkMetadata(query);
        JsonArray bookmarks = answer.getAsJsonArray("bookmarks");
        for (int i = bookmarks.size() - 1; i >= 0; i--) {
            if (watched(bookmarks.get(i).getAsJsonObject())) {
                bookmarks.remove(i);
            }
        }
        while (limit != null && bookmarks.size() > Integer.parseInt(limit)) {
            bookmarks.remove(bookmarks.size() - 1);
        }
        answer.addProperty("tc", bookmarks.size());
        return answer;
    }

    /**
     * Whether a bookmark of BECS's answer is watched, as the app's fully watched checks count one
     * with enrichment off: at or past its on-demand programme's start of credits (socmilliseconds,
     * in whole seconds) or at its end; where it has no start of credits, within its last minute
     * (a programme of 15 minutes or less) or its last 5 (a longer one; the app's 7 are for a
     * programme of type movie, which none here is).
     */
    private static boolean watched(JsonObject bookmark) {
        JsonArray ott = bookmark.getAsJsonObject("programme").getAsJsonObject("waystowatch").getAsJsonArray("ott");
        if (ott == null) {
            return false;
        }
        JsonObject way = ott.get(0).getAsJsonObject();
        long position = bookmark.getAsJsonObject("bookmark").get("lp").getAsLong();
        long duration = way.get("d").getAsLong();
        long end = way.has("socmilliseconds") ? way.get("socmilliseconds").getAsLong() / 1000
                : duration - (duration <= 900 ? 60 : 300);
        return position >= end || position == duration;
    }

    /**
     * BECS's consolidation: the bookmark keys of programmes on demand, each with the ids that play
     * it (its on-demand programme id).
     */
    private JsonObject consolidate(JsonArray keys) throws IOException {
        JsonArray bookmarks = new JsonArray();
        for (JsonElement element : keys) {
            JsonObject key = element.getAsJsonObject();
            JsonObject programme = key.has("uuid") ? programme(key.get("uuid").getAsString()) : null;
            if (programme != null && programme.has("vod")) {
                JsonArray playable = new JsonArray();
                playable.add(programme.getAsJsonObject("vod").get("programmeid"));
                JsonObject bookmark = new JsonObject();
                bookmark.add("uuid", key.get("uuid"));
                bookmark.add("contentId", key.get("contentId"));
                bookmark.add("playableIds", playable);
                bookmarks.add(bookmark);
            }
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("tc", bookmarks.size());
        answer.add("bookmarks", bookmarks);
        return answer;
    }

    /** The sport programmes on the channels from the time (yyyy-MM-ddTHH:mm:ssZ) for a day. */
    private JsonObject liveSport(String start) throws IOException, ParseException {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        long from = TimeUnit.MILLISECONDS.toSeconds(format.parse(start).getTime());
        JsonObject answer = waysToWatch(programmesWith("eg", String.valueOf(SPORT_GENRE)), Arrays.asList("linear"),
                from, from + TimeUnit.DAYS.toSeconds(1));
        // soonest first: the programme on now, then those that start later
        List<JsonElement> programmes = new ArrayList<>();
        for (JsonElement programme : answer.getAsJsonArray("programmes")) {
            programmes.add(programme);
        }
        Collections.sort(programmes, new Comparator<JsonElement>() {
            @Override
            public int compare(JsonElement a, JsonElement b) {
                return Long.compare(firstStart(a), firstStart(b));
            }
        });
        JsonArray sorted = new JsonArray();
        for (JsonElement programme : programmes) {
            sorted.add(programme);
        }
        answer.add("programmes", sorted);
        return answer;
    }

    /** The start of the programme's first showing among its ways to watch. */
    private static long firstStart(JsonElement programme) {
        long first = Long.MAX_VALUE;
        for (JsonElement way : programme.getAsJsonObject().getAsJsonObject("waystowatch").getAsJsonArray("linear")) {
            first = Math.min(first, way.getAsJsonObject().get("st").getAsLong());
        }
        return first;
    }

    /** The programme and series of a VCM id. */
    private JsonObject reconcile(String vcm) throws IOException {
        List<JsonObject> programmes = programmesWith("vcm", vcm);
        if (programmes.isEmpty()) {
            return null;
        }
        JsonObject answer = new JsonObject();
        answer.add("programme", programmes.get(0).get("programmeuuid"));
        answer.add("series", programmes.get(0).get("seriesuuid"));
        return answer;
    }

    /** Other programmes of the programme's genre. */
    private JsonObject recommendations(String uuid) throws IOException {
        JsonObject programme = programme(uuid);
        if (programme == null) {
            return null;
        }
        JsonArray results = new JsonArray();
        for (JsonObject other : programmesWith("eg", programme.get("eg").getAsString())) {
            if (!other.equals(programme)) {
                JsonObject result = new JsonObject();
                result.add("uuid", other.get("programmeuuid"));
                if (other.has("seriesuuid")) {
                    result.add("seriesUUID", other.get("seriesuuid"));
                }
                results.add(result);
            }
        }
        JsonObject answer = new JsonObject();
        answer.add("results", results);
        return answer;
    }

    /** A VOD catalogue node: its programmes, each with its on-demand format. */
    private JsonObject vodNode(String nodeId) throws IOException {
        JsonElement uuids = json("vod.json").getAsJsonObject().getAsJsonObject("nodes").get(nodeId);
        if (uuids == null) {
            return null;
        }
        JsonArray children = new JsonArray();
        for (JsonElement uuid : uuids.getAsJsonArray()) {
            JsonObject programme = programme(uuid.getAsString());
            JsonObject child = new JsonObject();
            child.addProperty("type", "PROGRAMME");
            child.addProperty("nodeid", nodeId + "-" + uuid.getAsString());
            for (String key : new String[]{"t", "sy", "r", "programmeuuid", "seasonnumber", "episodenumber"}) {
                if (programme.has(key)) {
                    child.add(key, programme.get(key));
                }
            }
            if (programme.has("et")) {
                child.add("episodetitle", programme.get("et"));
            }
            JsonObject vod = programme.getAsJsonObject("vod");
            child.add("providername", vod.get("providername"));
            child.add("broadcasttime", vod.get("broadcasttime"));
            JsonObject format = vod.deepCopy();
            format.add("r", programme.get("r"));
            format.add("d", programme.get("d"));
            format.add("sy", programme.get("sy"));
            JsonArray formats = new JsonArray();
            formats.add(format);
            child.add("formats", formats);
            children.add(child);
        }
        JsonObject node = new JsonObject();
        node.addProperty("nodeid", nodeId);
        node.add("childnodes", children);
        return node;
    }

    /** The on-demand details of a programme id. */
    private JsonObject vodDetails(String programmeId) throws IOException {
        for (JsonElement element : json("programmes.json").getAsJsonArray()) {
            JsonObject programme = element.getAsJsonObject();
            JsonObject vod = programme.getAsJsonObject("vod");
            if (vod != null && vod.get("programmeid").getAsString().equals(programmeId)) {
                JsonObject details = vod.deepCopy();
                for (String key : new String[]{"programmeuuid", "seriesuuid", "t", "r", "sy", "seasonnumber", "episodenumber"}) {
                    if (programme.has(key)) {
                        details.add(key, programme.get(key));
                    }
                }
                details.add("duration", programme.get("d"));
                details.add("episodetitle", programme.get("et"));
                return details;
            }
        }
        return null;
    }

    /**
     * remoterecord/record[/seriesLink]/CHANNEL/EVENT: {"rr":0} for an event (ECHANNEL-EVENT in hex)
     * of the channels' schedules (the coming week; a series link only for a series' episode), else
     * an error code; the viewing card forms (europe/...) carry it in their body and answer 204 or
     * 404.
     */
    private void remoteRecord(HttpExchange exchange, String path, String[] part) throws IOException, ParseException {
        boolean seriesLink = path.contains("/seriesLink/");
        String channelId;
        String eventId;
        boolean europe = path.contains("/europe/");
        if (europe) {
            JsonObject target = new JsonParser().parse(new String(body(exchange), StandardCharsets.UTF_8)).getAsJsonObject();
            channelId = target.get("channelId").getAsString();
            eventId = target.get("eventId").getAsString();
        } else {
            channelId = part[part.length - 2];
            eventId = part[part.length - 1];
        }
        String eid = String.format(Locale.US, "E%x-%x", Long.parseLong(channelId), Long.parseLong(eventId));
        JsonObject event = null;
        for (JsonObject e : eventsFrom(System.currentTimeMillis() / 1000, 7)) {
            if (e.get("eid").getAsString().equals(eid)) {
                event = e;
            }
        }
        boolean ok = event != null && (!seriesLink || event.has("seriesuuid"));
        if (europe) {
            send(exchange, ok ? 204 : 404, null, null);
        } else {
            JsonObject answer = new JsonObject();
            answer.addProperty("rr", ok ? 0 : event == null ? 1 : 10);
            sendJson(exchange, answer);
        }
    }

    /**
     * images/programme/ID/RATIO/WIDTH: the programme's picture for its ratio (landscape for 16-9
     * and the carousel's background);
     * images/logo/KEY/WIDTH/HEIGHT: a channel's or provider's logo; images/NAME: that picture
     * (marketing.png: a marketing message's).
     */
    private void picture(HttpExchange exchange, String[] part) throws IOException {
        String name = part.length == 2 ? part[1] : part.length < 4 ? null : part[1].equals("logo") ? "logo.png"
                : programme(part[2]) == null ? null : part[3].matches("16-9|background") ? "landscape.png" : "portrait.png";
        byte[] picture = name == null ? null : file("images/" + name);
        if (picture == null) {
            notFound(exchange);
        } else {
            send(exchange, 200, "image/png", picture);
        }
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
            addIfMissing(node, "searchuri", "programme/" + node.get("programmeuuid").getAsString());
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
