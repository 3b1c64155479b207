package standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

/**
 * What every stand-in server shares: an HTTP server on 127.0.0.1 at a free port that answers
 * each request from the request and from its data files under stubs/standin/data/NAME/, read
 * when asked for. Each stand-in server is one subclass, named for the server it stands in for.
 */
public abstract class StandInServer implements HttpHandler {
    /** The ratings from the lowest up, each at the code that a stream or the box gives it (0 none, 1 U ... 5 18). */
    static final List<String> RATINGS = Arrays.asList("NONE", "U", "PG", "12", "15", "18");
    /** The requests it was asked, "METHOD /path?query", in order. */
    public final List<String> requests = Collections.synchronizedList(new ArrayList<String>());
    /** Its data folder. */
    protected final File data;
    private HttpServer server;

    protected StandInServer(File data) {
        this.data = data;
    }

    /** Starts it on 127.0.0.1 at a free port. */
    public void start() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this);
        server.setExecutor(Executors.newCachedThreadPool(runnable -> {
            Thread thread = new Thread(runnable, getClass().getSimpleName());
            thread.setDaemon(true);
            return thread;
        }));
        server.start();
    }

    public int port() {
        return server.getAddress().getPort();
    }

    /** Its address, "http://127.0.0.1:PORT/". */
    public String url() {
        return "http://127.0.0.1:" + port() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    @Override
    public final void handle(HttpExchange exchange) throws IOException {
        String query = exchange.getRequestURI().getRawQuery();
        requests.add(exchange.getRequestMethod() + " " + exchange.getRequestURI().getRawPath() + (query == null ? "" : "?" + query));
        try {
            answer(exchange, exchange.getRequestURI().getPath(), query(exchange));
        } catch (Exception e) {
            e.printStackTrace();
            send(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            exchange.close();
        }
    }

    /** Answers one request; the query's values are decoded, a repeated name keeps all, comma-joined. */
    protected abstract void answer(HttpExchange exchange, String path, Map<String, String> query) throws Exception;

    protected static Map<String, String> query(HttpExchange exchange) throws IOException {
        Map<String, String> values = new LinkedHashMap<>();
        String query = exchange.getRequestURI().getRawQuery();
        for (String pair : query == null ? new String[0] : query.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            String[] nameValue = pair.split("=", 2);
            String name = URLDecoder.decode(nameValue[0], "UTF-8");
            String value = nameValue.length > 1 ? URLDecoder.decode(nameValue[1], "UTF-8") : "";
            values.put(name, values.containsKey(name) ? values.get(name) + "," + value : value);
        }
        return values;
    }

    protected static byte[] body(HttpExchange exchange) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        InputStream in = exchange.getRequestBody();
        byte[] buffer = new byte[4096];
        for (int n = in.read(buffer); n > 0; n = in.read(buffer)) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    /** A data file's bytes, or null when there is no such file. */
    protected byte[] file(String name) throws IOException {
        File file = new File(data, name);
        return file.isFile() ? Files.readAllBytes(file.toPath()) : null;
    }

    /** A data file's JSON. */
    protected JsonElement json(String name) throws IOException {
        byte[] bytes = file(name);
        if (bytes == null) {
            throw new IOException("no data file " + new File(data, name));
        }
        return new JsonParser().parse(new String(bytes, StandardCharsets.UTF_8));
    }

    protected static void send(HttpExchange exchange, int status, String contentType, byte[] body) throws IOException {
        if (contentType != null) {
            exchange.getResponseHeaders().set("Content-Type", contentType);
        }
        boolean empty = body == null || body.length == 0 || "HEAD".equals(exchange.getRequestMethod());
        exchange.sendResponseHeaders(status, empty ? -1 : body.length);
        if (!empty) {
            OutputStream out = exchange.getResponseBody();
            out.write(body);
        }
    }

    protected static void sendJson(HttpExchange exchange, JsonElement json) throws IOException {
        send(exchange, 200, "application/json", json.toString().getBytes(StandardCharsets.UTF_8));
    }

    protected static void notFound(HttpExchange exchange) throws IOException {
        send(exchange, 404, null, null);
    }
}
