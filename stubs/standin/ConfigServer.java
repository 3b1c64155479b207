package standin;

import com.sky.vault.VaultApi;
import com.sun.net.httpserver.HttpExchange;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.Map;

/**
 * Stands in for the configuration server (the setting uma.config.url): answers
 * TERRITORY/.../config.json with data/config/config.json, each "{name}" in it replaced by the port
 * of the stand-in of that name (see {@link StandIns}), with its ETag (a HEAD asks for that alone;
 * a matching If-None-Match is answered 304). The body is sent as the release build reads it:
 * encrypted with the app's vault key.
 */
public final class ConfigServer extends StandInServer {
    private final Map<String, Integer> ports;

    public ConfigServer(File data, Map<String, Integer> ports) {
        super(new File(data, "config"));
        this.ports = ports;
    }

    /** config.json with the stand-ins' ports filled in. */
    public String configuration() throws java.io.IOException {
        String text = new String(file("config.json"), StandardCharsets.UTF_8);
        for (Map.Entry<String, Integer> port : ports.entrySet()) {
            text = text.replace("{" + port.getKey() + "}", String.valueOf(port.getValue()));
        }
        return text;
    }

    @Override
    protected void answer(HttpExchange exchange, String path, Map<String, String> query) throws Exception {
        if (!path.endsWith("/config.json")) {
            notFound(exchange);
            return;
        }
        String text = configuration();
        byte[] digest = MessageDigest.getInstance("SHA-1").digest(text.getBytes(StandardCharsets.UTF_8));
        String etag = "\"" + Base64.getUrlEncoder().withoutPadding().encodeToString(digest) + "\"";
        exchange.getResponseHeaders().set("ETag", etag);
        if (etag.equals(exchange.getRequestHeaders().getFirst("If-None-Match"))) {
            send(exchange, 304, null, null);
            return;
        }
        send(exchange, 200, "application/json", Base64.getMimeDecoder().decode(VaultApi.getInstance().encode(text)));
    }
}
