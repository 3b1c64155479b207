package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.awt.image.BufferedImage;
import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import javax.imageio.ImageIO;

/**
 * Stands in for the set-top box (a device, not rebuilt) on this machine: it answers SSDP searches
 * (the settings uma.ssdp.address and uma.ssdp.port point the app's search here) with its
 * description's address, and serves its HTTP services and web sockets on one port (the setting
 * uma.stb.port), as the app reaches both at the one box port; a web socket's first message is the
 * answer for its path. Its answers come from data/box: box.json (its identity, smartcard, PIN
 * and viewing restriction), recordings.json (the recordings it holds, with where and when each was
 * last played, completed from the TV services' programmes and channels, which are also its
 * channels, each of which it streams live: a transport stream with only its DRM's application
 * data, as a recording's below, of the event on air); erasing, deleting, booking and queueing a
 * download (of an on-demand programme's link, a recording SCHEDULED while queued; an unknown link
 * or a full queue refused with its error code)
 * change the recordings that it holds while it runs, each change a new version that it sends on
 * its pvr/status web sockets and lists in pvr/changes. A wrong PIN takes one of its three tries
 * (refused with 500); the last blocks the PIN for box.json's pinLockoutSeconds. It streams a
 * recording to watch (a transport stream with no pictures, only its DRM's application data: the
 * recording's Rating, 0 none, 1 U, 2 PG, 3 12, 4 15, 5 18, and CDS_ID, its programme) and to download (an HLS playlist of empty segments, segmentSeconds long). It refuses to book an event that the TV
 * services don't have, or once it holds maxRecordings (box.json), with its error code. It launches
 * and closes the apps of box.json (the photos app), each launch or close told on its apps/status web
 * sockets, a running app visible at its web socket /apps/APPID, where the photos app takes photos
 * and the slide show's commands.
 */
public final class Box {
    /** The requests it was asked, "METHOD /path?query", in order. */
    public final List<String> requests = Collections.synchronizedList(new ArrayList<String>());
    private final File data;
    private final TvServicesServer tvs;
    private final ServerSocket server;
    private final DatagramSocket ssdp;
    private final List<JsonObject> recordings = new ArrayList<>();
    private final Map<String, String> settings = new HashMap<>();
    private int version = 1;
    /** The wrong PINs in a row, and when the block of the PIN that the third starts ends. */
    private int wrongPins;
    private long pinUnblockMillis;
    /** Each change of the recordings, by version: {"version", "item" (the recording and its "type": add or remove)}. */
    private final List<JsonObject> changes = new ArrayList<>();
    /** The open web sockets of pvr/status, which it tells each new version. */
    private final List<OutputStream> statusSockets = Collections.synchronizedList(new ArrayList<OutputStream>());
    /** The open web sockets of apps/status, which it tells each app launched or closed. */
    private final List<OutputStream> appsSockets = Collections.synchronizedList(new ArrayList<OutputStream>());
    /** The apps of box.json that run (launched and not closed), each one visible. */
    private final List<String> running = Collections.synchronizedList(new ArrayList<String>());
    /** The photos that the photos app was sent and has not yet taken (at their FILEEND). */
    private final BlockingQueue<byte[]> photos = new LinkedBlockingQueue<>();

    public Box(File data, TvServicesServer tvs) throws IOException {
        this.data = data;
        this.tvs = tvs;
        for (JsonElement recording : json("box/recordings.json").getAsJsonArray()) {
            recordings.add(recording(recording.getAsJsonObject()));
        }
        settings.put("viewingRestriction", json("box/box.json").getAsJsonObject().get("viewingRestriction").getAsString());
        server = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
        ssdp = new DatagramSocket(0, InetAddress.getLoopbackAddress());
        start(new Runnable() {
            @Override
            public void run() {
                serveSearches();
            }
        });
        start(new Runnable() {
            @Override
            public void run() {
                while (!server.isClosed()) {
                    try {
                        final Socket socket = server.accept();
                        start(new Runnable() {
                            @Override
                            public void run() {
                                serve(socket);
                            }
                        });
                    } catch (IOException e) {
                        return;
                    }
                }
            }
        });
    }

    /** The port of its HTTP services and web sockets. */
    public int port() {
        return server.getLocalPort();
    }

    /** The port that it answers SSDP searches on. */
    public int ssdpPort() {
        return ssdp.getLocalPort();
    }

    public void stop() throws IOException {
        server.close();
        ssdp.close();
    }

    private static void start(Runnable runnable) {
        Thread thread = new Thread(runnable, "Box");
        thread.setDaemon(true);
        thread.start();
    }

    private JsonElement json(String name) throws IOException {
        return new JsonParser().parse(new String(Files.readAllBytes(new File(data, name).toPath()), StandardCharsets.UTF_8));
    }

    private JsonObject find(String file, String key, String value) throws IOException {
        for (JsonElement element : json(file).getAsJsonArray()) {
            if (element.getAsJsonObject().get(key).getAsString().equals(value)) {
                return element.getAsJsonObject();
            }
        }
        return null;
    }

    /** A recording of recordings.json as the box lists it: its programme's and channel's details. */
    private JsonObject recording(JsonObject entry) throws IOException {
        JsonObject programme = find("tvs/programmes.json", "programmeuuid", entry.get("programmeuuid").getAsString());
        JsonObject channel = find("tvs/channels.json", "sid", entry.get("sid").getAsString());
        TimeZone zone = TimeZone.getTimeZone(json("location/location.json").getAsJsonObject().get("timezone").getAsString());
        Calendar start = Calendar.getInstance(zone, Locale.US);
        String[] time = entry.get("at").getAsString().split(":");
        start.add(Calendar.DATE, -entry.get("daysAgo").getAsInt());
        start.set(Calendar.HOUR_OF_DAY, Integer.parseInt(time[0]));
        start.set(Calendar.MINUTE, Integer.parseInt(time[1]));
        start.set(Calendar.SECOND, 0);
        JsonObject recording = new JsonObject();
        recording.add("pvrid", entry.get("pvrid"));
        recording.add("status", entry.get("status"));
        for (String key : new String[]{"slo", "sla", "lp", "lpt"}) {
            if (entry.has(key)) {
                recording.add(key, entry.get(key));
            }
        }
        recording.addProperty("st", TimeUnit.MILLISECONDS.toSeconds(start.getTimeInMillis()));
        recording.add("finald", programme.get("d"));
        recording.addProperty("src", "LIVE");
        recording.add("osid", channel.get("sid"));
        recording.add("c", channel.get("c"));
        recording.add("cn", channel.get("t"));
        for (String key : new String[]{"t", "sy", "r", "eg", "programmeuuid", "seriesuuid", "seasonnumber", "episodenumber", "et"}) {
            if (programme.has(key)) {
                recording.add(key, programme.get(key));
            }
        }
        return recording;
    }

    private void serveSearches() {
        byte[] buffer = new byte[1024];
        while (!ssdp.isClosed()) {
            try {
                DatagramPacket search = new DatagramPacket(buffer, buffer.length);
                ssdp.receive(search);
                if (!new String(search.getData(), 0, search.getLength(), StandardCharsets.UTF_8).startsWith("M-SEARCH")) {
                    continue;
                }
                byte[] answer = ("HTTP/1.1 200 OK\r\nLOCATION: http://127.0.0.1:" + port() + "/desc.xml\r\n"
                        + "USN: " + json("box/box.json").getAsJsonObject().get("usn").getAsString() + "\r\n\r\n")
                        .getBytes(StandardCharsets.UTF_8);
                ssdp.send(new DatagramPacket(answer, answer.length, search.getSocketAddress()));
            } catch (IOException e) {
                if (ssdp.isClosed()) {
                    return;
                }
            }
        }
    }

    /**
     * The answer for a request to /as/PATH, or null where the box has none: its identity, time,
     * channels, recordings and settings, and the actions on them.
     */
    private synchronized String answer(String method, String path, Map<String, String> query) throws IOException {
        JsonObject box = json("box/box.json").getAsJsonObject();
        JsonObject answer = new JsonObject();
        switch (path) {
            case "system/deviceinformation":
            case "system/status":
            case "system/information":
                return box.get(path.substring(7)).toString();
            case "system/time":
                TimeZone zone = TimeZone.getTimeZone(json("location/location.json").getAsJsonObject().get("timezone").getAsString());
                long now = System.currentTimeMillis();
                answer.addProperty("utc", TimeUnit.MILLISECONDS.toSeconds(now));
                answer.addProperty("presentLocalTimeOffset", TimeUnit.MILLISECONDS.toSeconds(zone.getOffset(now)));
                return answer.toString();
            case "services":
                JsonArray services = new JsonArray();
                for (JsonElement channel : json("tvs/channels.json").getAsJsonArray()) {
                    JsonObject service = channel.getAsJsonObject().deepCopy();
                    service.remove("day");
                    services.add(service);
                }
                answer.add("services", services);
                return answer.toString();
            case "pvr/status":
                answer.addProperty("documentId", "recordings");
                answer.addProperty("min", 1);
                answer.addProperty("max", version);
                return answer.toString();
            case "pvr":
                int offset = query.containsKey("offset") ? Integer.parseInt(query.get("offset")) : 0;
                int limit = query.containsKey("limit") ? Integer.parseInt(query.get("limit")) : recordings.size();
                JsonArray items = new JsonArray();
                for (int i = offset; i < recordings.size() && i < offset + limit; i++) {
                    items.add(recordings.get(i));
                }
                answer.addProperty("documentId", "recordings");
                answer.addProperty("version", version);
                answer.add("pvrItems", items);
                return answer.toString();
            case "apps/status":
                JsonArray apps = new JsonArray();
                for (String appId : running) {
                    JsonObject app = new JsonObject();
                    app.addProperty("appId", appId);
                    app.addProperty("status", "VISIBLE");
                    app.addProperty("ws", "ws://127.0.0.1:" + port() + "/apps/" + appId);
                    apps.add(app);
                }
                answer.add("apps", apps);
                return answer.toString();
            case "apps/action/launch":
            case "apps/action/close":
                if (!box.getAsJsonArray("apps").contains(new JsonPrimitive(query.get("appId")))) {
                    return null;
                }
                running.remove(query.get("appId"));
                if (path.endsWith("launch")) {
                    running.add(query.get("appId"));
                }
                tell(appsSockets, answer("GET", "apps/status", query));
                return "{}";
            case "pin":
                answer.addProperty("triesLeft", pinTriesLeft());
                answer.addProperty("timeToUnblock", TimeUnit.MILLISECONDS.toSeconds(Math.max(0, pinUnblockMillis - System.currentTimeMillis())));
                return answer.toString();
            case "pin/action/submit":
                if (pinTriesLeft() > 0 && box.get("pin").getAsString().equals(query.get("pin"))) {
                    wrongPins = 0;
                    return "{}";
                }
                if (pinTriesLeft() > 0 && ++wrongPins == 3) {
                    pinUnblockMillis = System.currentTimeMillis() + TimeUnit.SECONDS.toMillis(box.get("pinLockoutSeconds").getAsLong());
                }
                return null;
            case "players/setting/viewingRestriction":
                if ("POST".equals(method)) {
                    return box.get("pin").getAsString().equals(query.get("pin")) ? "{}" : null;
                }
                JsonObject certificate = new JsonObject();
                certificate.addProperty("cert", settings.get("viewingRestriction"));
                answer.add("viewingRestriction", certificate);
                return answer.toString();
            case "downloadqueue/action/download":
                return download(query.get("ref"), box);
            case "pvr/action/erase":
            case "pvr/action/delete":
            case "pvr/action/cancelrecording":
                for (JsonObject recording : recordings) {
                    if (recording.get("pvrid").getAsString().equals(query.get("pvrid"))) {
                        recordings.remove(recording);
                        changed("remove", recording);
                        return "{}";
                    }
                }
                return null;
            case "pvr/action/bookrecording":
            case "pvr/action/bookseriesrecording":
                JsonObject event = tvs.event(query.get("eid"));
                if (event == null) {
                    return refusal("3901", "no event " + query.get("eid"));
                }
                if (recordings.size() >= box.get("maxRecordings").getAsInt()) {
                    return refusal("3904", "the box holds " + recordings.size() + " recordings, its most");
                }
                JsonObject booked = event.deepCopy();
                booked.addProperty("pvrid", "B" + query.get("eid"));
                booked.addProperty("status", "SCHEDULED");
                booked.add("finald", event.get("d"));
                booked.add("osid", event.get("sid"));
                recordings.add(booked);
                changed("add", booked);
                return "{}";
            default:
                if (path.startsWith("pvr/changes/")) {
                    int from = Integer.parseInt(path.substring(path.lastIndexOf('/') + 1));
                    JsonArray changed = new JsonArray();
                    for (JsonObject change : changes) {
                        if (change.get("version").getAsInt() >= from) {
                            changed.add(change.get("item"));
                        }
                    }
                    answer.addProperty("documentId", "recordings");
                    answer.addProperty("version", version);
                    answer.add("pvrItems", changed);
                    return answer.toString();
                }
                if (path.startsWith("pvr/details/")) {
                    JsonObject recording = held(path.substring(12));
                    return recording == null ? null : details(recording, box);
                }
                if (path.startsWith("services/details/")) {
                    return serviceDetails(path.substring(17));
                }
                if (path.startsWith("/live/")) {
                    return live(path.substring(6).split("[/.]", 2)[0]);
                }
                if (path.startsWith("/stream/") || path.startsWith("/download/")) {
                    String[] file = path.substring(path.indexOf('/', 1) + 1).split("[/.]", 2);
                    JsonObject recording = held(file[0]);
                    return recording == null ? null : file[1].equals("index.m3u8")
                            ? playlist(recording.get("finald").getAsInt(), box.get("segmentSeconds").getAsInt())
                            : path.startsWith("/stream/") ? "Rating=" + StandInServer.RATINGS.indexOf(recording.get("r").getAsString())
                            + " CDS_ID=" + recording.get("programmeuuid").getAsString() : "";
                }
                // the other actions (ping, players, apps, pvr settings) are done
                return path.startsWith("system/action/") || path.startsWith("players/") || path.startsWith("apps/")
                        || path.startsWith("pvr/action/") ? "{}" : null;
        }
    }

    /**
     * Queues the download of the on-demand programme of the link (its downloadlink in
     * programmes.json) as a recording that it holds, SCHEDULED while queued; refuses a link that it
     * doesn't know, and a download while its queue holds downloadQueueSize (box.json).
     */
    private String download(String link, JsonObject box) throws IOException {
        JsonObject programme = null;
        for (JsonElement element : json("tvs/programmes.json").getAsJsonArray()) {
            JsonObject vod = element.getAsJsonObject().getAsJsonObject("vod");
            if (vod != null && vod.has("downloadlink") && vod.get("downloadlink").getAsString().equals(link)) {
                programme = element.getAsJsonObject();
            }
        }
        if (programme == null) {
            return refusal("5001", "no download " + link);
        }
        int queued = 0;
        for (JsonObject recording : recordings) {
            queued += recording.has("downloadlink") && recording.get("status").getAsString().equals("SCHEDULED") ? 1 : 0;
        }
        if (queued >= box.get("downloadQueueSize").getAsInt()) {
            return refusal("5004", "the download queue holds " + queued + " downloads, its most");
        }
        JsonObject download = new JsonObject();
        download.addProperty("pvrid", "D" + programme.getAsJsonObject("vod").get("programmeid").getAsString());
        download.addProperty("status", "SCHEDULED");
        download.addProperty("src", "VOD");
        download.addProperty("downloadlink", link);
        download.addProperty("st", TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis()));
        download.add("finald", programme.get("d"));
        download.add("cn", programme.getAsJsonObject("vod").get("providername"));
        for (String key : new String[]{"t", "sy", "r", "eg", "programmeuuid", "seriesuuid", "seasonnumber", "episodenumber", "et"}) {
            if (programme.has(key)) {
                download.add(key, programme.get(key));
            }
        }
        recordings.add(download);
        changed("add", download);
        return "{}";
    }

    /** The PIN's tries left: none while it is blocked, three again once the block ends. */
    private int pinTriesLeft() {
        if (wrongPins == 3 && System.currentTimeMillis() >= pinUnblockMillis) {
            wrongPins = 0;
        }
        return 3 - wrongPins;
    }

    /** A change of the recordings that it holds: a new version, which the pvr/status web sockets are sent. */
    private void changed(String type, JsonObject recording) throws IOException {
        version++;
        JsonObject change = new JsonObject();
        change.addProperty("version", version);
        change.add("item", recording.deepCopy());
        change.getAsJsonObject("item").addProperty("type", type);
        changes.add(change);
        tell(statusSockets, answer("GET", "pvr/status", Collections.<String, String>emptyMap()));
    }

    /** Sends the message on each of the open web sockets. */
    private static void tell(List<OutputStream> sockets, String message) {
        for (OutputStream socket : new ArrayList<>(sockets)) {
            try {
                send(socket, message.getBytes(StandardCharsets.UTF_8));
            } catch (IOException e) {
                sockets.remove(socket);
            }
        }
    }

    /**
     * The photos app, on its two web sockets (the app's control and data channels): keeps each
     * message that it is sent, and at a FILEEND the photo sent since its FILESTART (a binary
     * message) before it, as "JPEG WIDTHxHEIGHT"; tells that the photo was received and is
     * displayed, and answers a PING with a PONG.
     */
    private void photosApp(InputStream in, OutputStream out) throws IOException, InterruptedException {
        DataInputStream frames = new DataInputStream(in);
        for (int first = frames.read(); first != -1 && (first & 0x0f) != 8; first = frames.read()) {
            int second = frames.read();
            long length = second & 0x7f;
            for (int i = 0, bytes = length == 126 ? 2 : length == 127 ? 8 : 0; i < bytes; i++) {
                length = (i == 0 ? 0 : length << 8) | frames.read();
            }
            byte[] mask = new byte[(second & 0x80) != 0 ? 4 : 0];
            byte[] payload = new byte[(int) length];
            frames.readFully(mask);
            frames.readFully(payload);
            for (int i = 0; i < payload.length && mask.length > 0; i++) {
                payload[i] ^= mask[i % 4];
            }
            if ((first & 0x0f) == 2) {
                photos.add(payload);
            }
            if ((first & 0x0f) == 9) { // a web socket ping: its pong
                synchronized (out) {
                    out.write(new byte[]{(byte) 0x8a, (byte) payload.length});
                    out.write(payload);
                }
            }
            if ((first & 0x0f) != 1) {
                continue;
            }
            String name = new JsonParser().parse(new String(payload, StandardCharsets.UTF_8)).getAsJsonObject().get("name").getAsString();
            if (name.equals("FILEEND")) {
                // the photo's bytes come on the other web socket
                byte[] bytes = photos.poll(10, TimeUnit.SECONDS);
                BufferedImage photo = bytes == null ? null : ImageIO.read(new ByteArrayInputStream(bytes));
                requests.add("photos: JPEG " + (photo == null ? "missing" : photo.getWidth() + "x" + photo.getHeight()));
            }
            requests.add("photos: " + name);
            if (name.equals("FILEEND")) {
                send(out, "{\"code\":\"103\"}".getBytes(StandardCharsets.UTF_8));
                send(out, "{\"code\":\"104\"}".getBytes(StandardCharsets.UTF_8));
            } else if (name.equals("PING")) {
                send(out, "{\"code\":\"11\"}".getBytes(StandardCharsets.UTF_8));
            }
        }
    }

    /** Sends the body as one web socket text frame. */
    private static void send(OutputStream out, byte[] body) throws IOException {
        synchronized (out) {
            out.write(0x81);
            if (body.length < 126) {
                out.write(body.length);
            } else {
                out.write(126);
                out.write(body.length >> 8);
                out.write(body.length & 0xff);
            }
            out.write(body);
            out.flush();
        }
    }

    /** The recording of the pvrid that it holds, or null. */
    private JsonObject held(String pvrid) {
        for (JsonObject recording : recordings) {
            if (recording.get("pvrid").getAsString().equals(pvrid)) {
                return recording;
            }
        }
        return null;
    }

    /**
     * A recording's details: the recording, its stream from this box to watch (a transport stream,
     * at /stream/PVRID.ts, to which the app adds its languages) and to download (an HLS playlist, its
     * size from box.json's kilobytes a second).
     */
    private String details(JsonObject recording, JsonObject box) {
        String pvrid = recording.get("pvrid").getAsString();
        JsonObject stream = new JsonObject();
        stream.addProperty("uri", "http://127.0.0.1:" + port() + "/stream/" + pvrid + ".ts");
        JsonObject download = new JsonObject();
        download.addProperty("uri", "http://127.0.0.1:" + port() + "/download/" + pvrid + "/index.m3u8");
        download.addProperty("status", "COMPLETED");
        download.add("duration", recording.get("finald"));
        download.addProperty("size", recording.get("finald").getAsInt() * box.get("kilobytesPerSecond").getAsInt());
        download.add("maxr", recording.get("r"));
        JsonObject details = new JsonObject();
        details.add("pvrid", recording.get("pvrid"));
        details.add("details", recording);
        details.add("streamingprofiles", new JsonArray());
        details.getAsJsonArray("streamingprofiles").add(stream);
        details.add("sideloadprofiles", new JsonArray());
        details.getAsJsonArray("sideloadprofiles").add(download);
        return details.toString();
    }

    /**
     * A channel's details: its stream from this box to watch live (a transport stream, at
     * /live/SID.ts), or null for a channel that it doesn't have.
     */
    private String serviceDetails(String sid) throws IOException {
        if (find("tvs/channels.json", "sid", sid) == null) {
            return null;
        }
        JsonObject stream = new JsonObject();
        stream.addProperty("uri", "http://127.0.0.1:" + port() + "/live/" + sid + ".ts");
        JsonObject details = new JsonObject();
        details.add("streamingprofiles", new JsonArray());
        details.getAsJsonArray("streamingprofiles").add(stream);
        return details.toString();
    }

    /** A channel's live stream: its DRM's application data, the rating and programme of the event on air (none between events). */
    private String live(String sid) throws IOException {
        try {
            JsonObject event = tvs.eventOn(sid, TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis()));
            return event == null ? "" : "Rating=" + StandInServer.RATINGS.indexOf(event.get("r").getAsString())
                    + " CDS_ID=" + event.get("programmeuuid").getAsString();
        } catch (ParseException e) {
            throw new IOException(e);
        }
    }

    /** An HLS playlist of the recording's seconds in segments of the given length (empty ones). */
    private static String playlist(int seconds, int segment) {
        StringBuilder text = new StringBuilder("#EXTM3U\n#EXT-X-VERSION:3\n#EXT-X-PLAYLIST-TYPE:VOD\n#EXT-X-TARGETDURATION:" + segment + "\n");
        for (int start = 0, i = 0; start < seconds; start += segment, i++) {
            text.append("#EXTINF:").append(Math.min(segment, seconds - start)).append(".0,\n").append(i).append(".ts\n");
        }
        return text.append("#EXT-X-ENDLIST\n").toString();
    }

    /** The box's answer when it refuses an action: its error code, sent with 404. */
    private static String refusal(String code, String message) {
        JsonObject error = new JsonObject();
        error.addProperty("errorCode", code);
        error.addProperty("developerMessage", message);
        return error.toString();
    }

    private void serve(Socket socket) {
        try {
            BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8));
            String request = in.readLine();
            String key = null;
            for (String line = in.readLine(); line != null && !line.isEmpty(); line = in.readLine()) {
                if (line.toLowerCase(Locale.ROOT).startsWith("sec-websocket-key:")) {
                    key = line.substring(18).trim();
                }
            }
            String method = request.split(" ")[0];
            String target = request.split(" ")[1];
            requests.add(method + " " + target);
            String[] pathQuery = target.split("\\?", 2);
            Map<String, String> query = new HashMap<>();
            for (String pair : pathQuery.length > 1 ? pathQuery[1].split("&") : new String[0]) {
                String[] nameValue = pair.split("=", 2);
                query.put(nameValue[0], nameValue.length > 1 ? URLDecoder.decode(nameValue[1], "UTF-8") : "");
            }
            String path = pathQuery[0].startsWith("/as/") ? pathQuery[0].substring(4) : pathQuery[0];
            String answer = answer(method, path, query);
            byte[] body = (answer == null ? "{}" : answer).getBytes(StandardCharsets.UTF_8);
            OutputStream out = socket.getOutputStream();
            if (key != null) {
                String accept = Base64.getEncoder().encodeToString(MessageDigest.getInstance("SHA-1")
                        .digest((key + "258EAFA5-E914-47DA-95CA-C5AB0DC85B11").getBytes(StandardCharsets.UTF_8)));
                out.write(("HTTP/1.1 101 Switching Protocols\r\nUpgrade: websocket\r\nConnection: Upgrade\r\n"
                        + "Sec-WebSocket-Accept: " + accept + "\r\n\r\n").getBytes(StandardCharsets.UTF_8));
                if (path.startsWith("/apps/") && running.contains(path.substring(6))) {
                    photosApp(socket.getInputStream(), out);
                    socket.close();
                    return;
                }
                send(out, body);
                List<OutputStream> sockets = path.equals("pvr/status") ? statusSockets : path.equals("apps/status") ? appsSockets : null;
                if (sockets != null) {
                    sockets.add(out);
                }
                while (socket.getInputStream().read() != -1) {
                    // the socket stays open until the app closes it
                }
                statusSockets.remove(out);
                appsSockets.remove(out);
            } else {
                boolean refused = answer == null || answer.startsWith("{\"errorCode\"");
                String status = !refused ? "200 OK" : path.equals("pin/action/submit") ? "500 Internal Server Error" : "404 Not Found";
                out.write(("HTTP/1.1 " + status + "\r\nContent-Type: application/json\r\n"
                        + "Content-Length: " + body.length + "\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.UTF_8));
                out.write(body);
                out.flush();
            }
            socket.close();
        } catch (Exception e) {
            // the app closed the connection
        }
    }
}
