package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.time.Instant;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Stands in for the playback-rights server (SPS) that UmaSpsLibrary calls. Every request must
 * carry a valid x-sky-signature: the HmacSHA256, with the secret of the setting sps.hmac.secret
 * (or SPS_HMAC_SECRET), of the request's method, path, client, headers, timestamp and body (see
 * stubs/native/hmac.c); others are refused (403). It answers:
 * <ul>
 * <li>auth/tokens: an OTT token for an access token that the sign-in stand-in gave (sign-in with
 * the code's token), or refused; DELETE signs out;</li>
 * <li>auth/users/me and its parental-control: the signed-in user of data/signin (the PIN hashed
 * with the device's type and platform);</li>
 * <li>video/playouts/vod and live: the stream of the programme id (the TV services' on-demand
 * programmes; one rated at or over the user's rating only with the user's PIN: without it 403
 * OVP_00019, with a wrong one OVP_00020, unless the request overrides the PIN) or the channel (or its event from the start, for a restart event id), from the
 * stream stand-in (for a channel, also its ads url: a session of the ad-insertion stand-in),
 * with the heartbeat of data/sps/sps.json and a licence token, but for its unprotectedChannels;
 * the heartbeats;</li>
 * <li>download/transactions: a download of an on-demand programme, the transactions; an
 * on-demand programme whose entitlement is not among the user's content segments is refused
 * (403 OVP_00005);</li>
 * <li>dcm/devices, bookmarking/bookmarks (kept per user while it runs, at first sps.json's; the
 * list those written since the request's time, with the time that the last was written) and
 * recently-viewed.</li>
 * </ul>
 */
public final class SpsServer extends StandInServer {
    private static final String[] SIGNED = {"x-skyott-usertoken", "x-skyott-country", "x-skyott-territory",
            "x-skyott-agent", "x-skyott-proposition", "x-skyott-device", "x-skyott-platform", "x-skyott-provider",
            "x-skyott-pinoverride"};
    private final SignInServer signIn;
    private final StreamServer streams;
    private final AdvertServer adverts;
    private final File tvs;
    /** The OTT tokens given, and the sign-in's access token that each was given for. */
    private final Map<String, String> ottTokens = new ConcurrentHashMap<>();
    private final Map<String, Map<String, JsonObject>> bookmarks = new ConcurrentHashMap<>();
    private final List<String> downloads = new ArrayList<>();

    public SpsServer(File data, SignInServer signIn, StreamServer streams, AdvertServer adverts) {
        super(new File(data, "sps"));
        this.signIn = signIn;
        this.streams = streams;
        this.adverts = adverts;
        this.tvs = new File(data, "tvs");
    }

    /** The secret that requests are signed with: the app's setting, else the one of sps.json. */
    public String secret() throws IOException {
        String secret = System.getProperty("sps.hmac.secret", System.getenv("SPS_HMAC_SECRET"));
        return secret != null ? secret : json("sps.json").getAsJsonObject().get("hmacSecret").getAsString();
    }

    @Override
    protected void answer(HttpExchange exchange, String path, Map<String, String> query) throws Exception {
        String method = exchange.getRequestMethod();
        byte[] bytes = body(exchange);
        String body = new String(bytes, StandardCharsets.UTF_8);
        if (!signed(exchange, body)) {
            error(exchange, 403, "OVP_00011");
            return;
        }
        JsonObject request = body.trim().startsWith("{") ? new JsonParser().parse(body).getAsJsonObject() : new JsonObject();
        // the user of the OTT token: whom the sign-in's access token that it was given for is of
        JsonObject user = signIn.userOf(ottTokens.get(String.valueOf(exchange.getRequestHeaders().getFirst("x-skyott-usertoken"))));
        JsonObject answer = new JsonObject();
        if (path.equals("/auth/tokens") && method.equals("POST")) {
            JsonElement authToken = request.has("auth") ? request.getAsJsonObject("auth").get("authToken") : null;
            if (authToken == null || signIn.userOf(authToken.getAsString()) == null) {
                error(exchange, 401, "OVP_00306");
                return;
            }
            String token = UUID.randomUUID().toString();
            ottTokens.put(token, authToken.getAsString());
            answer.addProperty("userToken", token);
        } else if (path.equals("/auth/tokens")) {
            ottTokens.remove(String.valueOf(exchange.getRequestHeaders().getFirst("x-skyott-usertoken")));
        } else if (path.startsWith("/heartbeat/") || path.equals("/dcm/devices")) {
            // a heartbeat of a playout, or a device registered: taken
            answer = new JsonObject();
        } else if (user == null) {
            error(exchange, 403, "OVP_00006");
            return;
        } else if (path.equals("/auth/users/me")) {
            for (String key : new String[]{"userId", "segmentation", "dthCountryCode"}) {
                answer.add(key, user.get(key));
            }
        } else if (path.equals("/auth/users/me/parental-control")) {
            String salt = exchange.getRequestHeaders().getFirst("x-skyott-device") + exchange.getRequestHeaders().getFirst("x-skyott-platform");
            answer.addProperty("hashedPin", Base64.getEncoder().encodeToString(MessageDigest.getInstance("SHA-256")
                    .digest((salt + user.get("pin").getAsString()).getBytes(StandardCharsets.UTF_8))));
            answer.add("rating", user.get("rating"));
            answer.addProperty("lastModifiedDate", "2020-01-01");
        } else if (path.equals("/video/playouts/vod") || path.equals("/download/transactions") && method.equals("POST")) {
            JsonObject programme = programme(request.has("contentId") ? request.get("contentId").getAsString() : null);
            if (programme == null) {
                error(exchange, 404, "OVP_00118");
                return;
            }
            if (!entitled(user, programme.getAsJsonObject("vod").get("entitlement"))) {
                error(exchange, 403, "OVP_00005");
                return;
            }
            // the user's parental control: a stream rated at or over the user's rating (NONE: never) needs the user's PIN, unless
            // the app overrides it (its own PIN check)
            String pin = request.has("parentalControlPin") ? request.get("parentalControlPin").getAsString() : null;
            if (path.equals("/video/playouts/vod") && !"true".equals(exchange.getRequestHeaders().getFirst("x-skyott-pinoverride"))
                    && RATINGS.indexOf(programme.get("r").getAsString()) >= RATINGS.indexOf(user.get("rating").getAsString())
                    && RATINGS.indexOf(user.get("rating").getAsString()) > 0 && !user.get("pin").getAsString().equals(pin)) {
                error(exchange, 403, pin == null ? "OVP_00019" : "OVP_00020");
                return;
            }
            String id = programme.getAsJsonObject("vod").get("programmeid").getAsString();
            answer = playout("vod/" + id, id, user);
            answer.add("rating", programme.get("r"));
            answer.addProperty("durationMs", programme.get("d").getAsInt() * 1000);
            if (path.startsWith("/download/")) {
                String transaction = "T" + id + "-" + user.get("userId").getAsString();
                synchronized (downloads) {
                    downloads.add(transaction);
                }
                answer.addProperty("transactionId", transaction);
            }
        } else if (path.equals("/video/playouts/live")) {
            String sid = request.has("serviceKey") ? request.get("serviceKey").getAsString() : null;
            if (sid == null || !channelKnown(sid)) {
                error(exchange, 404, "OVP_00118");
                return;
            }
            answer = playout(request.has("restartEventId") ? "restart/" + sid + "/" + request.get("restartEventId").getAsString()
                    : "live/" + sid, sid, user);
            answer.addProperty("serviceKey", sid);
        } else if (path.equals("/download/transactions") && method.equals("PUT")) {
            answer.add("transactionsConfirmed", request.has("transactions") ? request.get("transactions") : new JsonArray());
        } else if (path.equals("/download/transactions")) {
            answer.add("DELETED", new JsonArray());
        } else if (path.startsWith("/download/transactions/")) {
            synchronized (downloads) {
                downloads.remove(path.substring(23));
            }
        } else if (path.startsWith("/download/initialisation-token/")) {
            answer = licence(path.substring(31), user);
        } else if (path.startsWith("/bookmarking/bookmarks")) {
            Map<String, JsonObject> own = bookmarks(user);
            String contentId = path.length() > 23 ? path.substring(23) : null;
            if (contentId != null && method.equals("PUT")) {
                request.addProperty("contentId", contentId);
                own.put(contentId, request);
            } else if (contentId != null) {
                answer = own.get(contentId);
                if (answer == null) {
                    error(exchange, 404, "OVP_00404");
                    return;
                }
            } else {
                // those written after the request's since, and when the last one of all was written
                long since = query.containsKey("since") ? Long.parseLong(query.get("since")) : 0;
                long lastWritten = since;
                JsonArray list = new JsonArray();
                for (JsonObject bookmark : own.values()) {
                    long written = Instant.parse(bookmark.get("timestamp").getAsString()).toEpochMilli();
                    lastWritten = Math.max(lastWritten, written);
                    if (written > since) {
                        list.add(bookmark);
                    }
                }
                answer.addProperty("lastWritten", lastWritten);
                answer.add("bookmarks", list);
            }
        } else if (path.startsWith("/recently-viewed/")) {
            JsonArray viewings = new JsonArray();
            for (JsonObject bookmark : bookmarks(user).values()) {
                JsonObject viewing = new JsonObject();
                viewing.add("contentId", bookmark.get("contentId"));
                viewing.add("timestamp", bookmark.get("timestamp"));
                viewings.add(viewing);
            }
            answer.add("viewings", viewings);
        } else {
            notFound(exchange);
            return;
        }
        sendJson(exchange, answer);
    }

    /** The user's bookmarks: at first those of sps.json's bookmarks (written on other devices). */
    private Map<String, JsonObject> bookmarks(JsonObject user) throws IOException {
        String userId = user.get("userId").getAsString();
        JsonElement written = json("sps.json").getAsJsonObject().getAsJsonObject("bookmarks").get(userId);
        Map<String, JsonObject> own = new ConcurrentHashMap<>();
        for (JsonElement bookmark : written == null ? new JsonArray() : written.getAsJsonArray()) {
            own.put(bookmark.getAsJsonObject().get("contentId").getAsString(), bookmark.getAsJsonObject());
        }
        bookmarks.putIfAbsent(userId, own);
        return bookmarks.get(userId);
    }

    /**
     * A playout of the stream: its address at the stream stand-in, its heartbeat and a licence
     * (none for a channel of sps.json's unprotectedChannels).
     */
    private JsonObject playout(String stream, String id, JsonObject user) throws IOException {
        JsonObject settings = json("sps.json").getAsJsonObject();
        JsonObject endpoint = new JsonObject();
        endpoint.addProperty("url", streams.url() + stream + "/master.m3u8");
        if (stream.startsWith("live/")) {
            endpoint.addProperty("adsUrl", adverts.url() + "csm/" + stream + "/master.m3u8");
        }
        endpoint.addProperty("priority", 1);
        JsonArray endpoints = new JsonArray();
        endpoints.add(endpoint);
        JsonObject asset = new JsonObject();
        asset.add("endpoints", endpoints);
        JsonObject stop = new JsonObject();
        stop.addProperty("url", url() + "heartbeat/" + id + "/stop");
        JsonObject heartbeat = new JsonObject();
        heartbeat.addProperty("url", url() + "heartbeat/" + id);
        heartbeat.add("frequency", settings.get("heartbeatFrequencyMs"));
        heartbeat.add("maxRetries", settings.get("heartbeatMaxRetries"));
        heartbeat.add("stop", stop);
        JsonObject events = new JsonObject();
        events.add("heartbeat", heartbeat);
        JsonObject playout = new JsonObject();
        if (!settings.getAsJsonArray("unprotectedChannels").contains(new JsonPrimitive(id))) {
            playout.add("protection", licence(id, user));
        }
        playout.add("asset", asset);
        playout.add("events", events);
        return playout;
    }

    private static JsonObject licence(String assetId, JsonObject user) {
        JsonObject protection = new JsonObject();
        protection.addProperty("licenceToken", "licence-" + assetId + "-" + user.get("userId").getAsString());
        protection.addProperty("assetId", assetId);
        protection.add("userId", user.get("userId"));
        return protection;
    }

    /** The on-demand programme of the programme id, from the TV services' data. */
    private JsonObject programme(String programmeId) throws IOException {
        for (JsonElement element : list("programmes.json")) {
            JsonObject vod = element.getAsJsonObject().getAsJsonObject("vod");
            if (vod != null && vod.get("programmeid").getAsString().equals(programmeId)) {
                return element.getAsJsonObject();
            }
        }
        return null;
    }

    /** Whether the user's content segments hold the entitlement that the programme needs (if any). */
    private static boolean entitled(JsonObject user, JsonElement entitlement) {
        boolean entitled = entitlement == null;
        for (JsonElement segment : user.getAsJsonObject("segmentation").getAsJsonArray("content")) {
            entitled |= segment.getAsJsonObject().get("name").equals(entitlement);
        }
        return entitled;
    }

    private boolean channelKnown(String sid) throws IOException {
        for (JsonElement element : list("channels.json")) {
            if (element.getAsJsonObject().get("sid").getAsString().equals(sid)) {
                return true;
            }
        }
        return false;
    }

    private JsonArray list(String name) throws IOException {
        return new JsonParser().parse(new String(java.nio.file.Files.readAllBytes(new File(tvs, name).toPath()),
                StandardCharsets.UTF_8)).getAsJsonArray();
    }

    /** Whether the request's x-sky-signature is the one that its content and the secret give. */
    private boolean signed(HttpExchange exchange, String body) throws Exception {
        String header = exchange.getRequestHeaders().getFirst("x-sky-signature");
        if (header == null) {
            return false;
        }
        Map<String, String> parts = new HashMap<>();
        for (String part : header.replace("SkyOTT ", "").replace("\"", "").split(",")) {
            int equals = part.indexOf('=');
            if (equals > 0) {
                parts.put(part.substring(0, equals), part.substring(equals + 1));
            }
        }
        Map<String, String> signedHeaders = new TreeMap<>();
        for (String name : SIGNED) {
            String value = exchange.getRequestHeaders().getFirst(name);
            if (value != null) {
                signedHeaders.put(name, value);
            }
        }
        StringBuilder headers = new StringBuilder();
        for (Map.Entry<String, String> entry : signedHeaders.entrySet()) {
            headers.append(entry.getKey()).append(": ").append(entry.getValue()).append('\n');
        }
        String query = exchange.getRequestURI().getQuery();
        String message = String.format(Locale.ENGLISH, "%s\n%s\n%s\n%s\n%s\n%s\n%s\n%s\n", exchange.getRequestMethod(),
                exchange.getRequestURI().getPath() + (query == null || query.isEmpty() ? "" : "?" + query), "",
                parts.get("client"), parts.get("version"), md5(headers.toString()), parts.get("timestamp"), md5(body));
        Mac mac = Mac.getInstance("HmacSHA256");
        mac.init(new SecretKeySpec(secret().getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
        String expected = Base64.getEncoder().encodeToString(mac.doFinal(message.getBytes(StandardCharsets.UTF_8)));
        return expected.equals(parts.get("signature"));
    }

    private static String md5(String text) throws Exception {
        StringBuilder hex = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
            hex.append(String.format(Locale.ROOT, "%02x", b));
        }
        return hex.toString();
    }

    private static void error(HttpExchange exchange, int status, String code) throws IOException {
        JsonObject error = new JsonObject();
        error.addProperty("errorCode", code);
        send(exchange, status, "application/json", error.toString().getBytes(StandardCharsets.UTF_8));
    }
}
