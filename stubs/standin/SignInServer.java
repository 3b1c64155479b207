package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.File;
import java.io.IOException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stands in for the sign-in service (not rebuilt: a plain stand-in). It accepts the users of
 * data/signin/signin.json with their passwords and refuses any other:
 * <ul>
 * <li>native sign-in: GET signin gives the form (and a session cookie), POST signin/submit
 * checks what was typed (the form again with the field's error, or a redirect), GET authorize
 * gives the signed-in session's redirect url with a code;</li>
 * <li>web sign-in: GET login gives the page, POST login redirects to the redirect url with a
 * code, or shows the page with the error;</li>
 * <li>POST token exchanges a code, once, for an access token, for the client of signin.json
 * (its authorization key);</li>
 * <li>POST logout.</li>
 * </ul>
 * The playback-rights stand-in asks it whose an access token is.
 */
public final class SignInServer extends StandInServer {
    private final Map<String, String> sessions = new ConcurrentHashMap<>();
    private final Map<String, String> codes = new ConcurrentHashMap<>();
    private final Map<String, String> tokens = new ConcurrentHashMap<>();

    public SignInServer(File data) {
        super(new File(data, "signin"));
    }

    /** The user (from signin.json) whom the access token was given to, or null. */
    public JsonObject userOf(String accessToken) throws IOException {
        return accessToken == null || !tokens.containsKey(accessToken) ? null : user("userId", tokens.get(accessToken));
    }

    private JsonObject user(String key, String value) throws IOException {
        for (JsonElement user : json("signin.json").getAsJsonObject().getAsJsonArray("users")) {
            if (value != null && value.equals(user.getAsJsonObject().get(key).getAsString())) {
                return user.getAsJsonObject();
            }
        }
        return null;
    }

    @Override
    protected void answer(HttpExchange exchange, String path, Map<String, String> query) throws Exception {
        JsonObject client = json("signin.json").getAsJsonObject().getAsJsonObject("client");
        String session = cookie(exchange);
        boolean post = "POST".equals(exchange.getRequestMethod());
        if (path.equals("/signin")) {
            session = UUID.randomUUID().toString();
            sessions.put(session, "");
            exchange.getResponseHeaders().add("Set-Cookie", "session=" + session + "; Path=/");
            sendJson(exchange, signInForm(null));
        } else if (path.equals("/signin/submit") && post) {
            JsonObject user = signIn(typed(exchange));
            if (user == null || session == null || !sessions.containsKey(session)) {
                sendJson(exchange, signInForm("Wrong email or password"));
            } else {
                sessions.put(session, user.get("userId").getAsString());
                JsonObject answer = new JsonObject();
                answer.add("class", classes("redirect"));
                sendJson(exchange, answer);
            }
        } else if (path.equals("/authorize")) {
            String userId = session == null ? null : sessions.get(session);
            if (userId == null || userId.isEmpty()) {
                sendJson(exchange, signInForm(null));
            } else {
                JsonObject properties = new JsonObject();
                properties.addProperty("href", redirect(client, userId));
                JsonObject answer = new JsonObject();
                answer.add("class", classes("success"));
                answer.add("properties", properties);
                sendJson(exchange, answer);
            }
        } else if (path.equals("/login")) {
            JsonObject user = post ? signIn(typed(exchange)) : null;
            if (user != null) {
                exchange.getResponseHeaders().set("Location", redirect(client, user.get("userId").getAsString()));
                send(exchange, 302, null, null);
            } else {
                send(exchange, 200, "text/html", ("<html><body><form method=\"post\" action=\"/login\">"
                        + (post ? "<p>Wrong email or password</p>" : "")
                        + "<input name=\"username\"><input name=\"password\" type=\"password\"><button>Sign in</button>"
                        + "</form></body></html>").getBytes(StandardCharsets.UTF_8));
            }
        } else if (path.equals("/token") && post) {
            JsonObject body = new JsonParser().parse(new String(body(exchange), StandardCharsets.UTF_8)).getAsJsonObject();
            JsonElement code = body.has("token") ? body.getAsJsonObject("token").get("code") : body.get("code");
            String userId = code == null ? null : codes.remove(code.getAsString());
            boolean clientKnown = ("Basic " + client.get("authorizationKey").getAsString())
                    .equals(exchange.getRequestHeaders().getFirst("Authorization"));
            JsonObject answer = new JsonObject();
            if (userId == null || !clientKnown) {
                answer.addProperty("error", clientKnown ? "invalid_grant" : "invalid_client");
                send(exchange, 400, "application/json", answer.toString().getBytes(StandardCharsets.UTF_8));
            } else {
                String token = UUID.randomUUID().toString();
                tokens.put(token, userId);
                answer.addProperty("access_token", token);
                sendJson(exchange, answer);
            }
        } else if (path.equals("/logout")) {
            send(exchange, 200, null, null);
        } else {
            notFound(exchange);
        }
    }

    /** The user that the form's username and password are of, or null. */
    private JsonObject signIn(Map<String, String> form) throws IOException {
        JsonObject user = user("username", form.get("username"));
        return user != null && user.get("password").getAsString().equals(form.get("password")) ? user : null;
    }

    private String redirect(JsonObject client, String userId) throws IOException {
        String code = UUID.randomUUID().toString();
        codes.put(code, userId);
        return client.get("redirectUri").getAsString() + "?code=" + URLEncoder.encode(code, "UTF-8");
    }

    /** The native sign-in form, with the error on the password field when given. */
    private JsonObject signInForm(String error) {
        JsonObject answer = new JsonObject();
        answer.add("class", classes("signin"));
        if (error != null) {
            JsonObject fieldError = new JsonObject();
            fieldError.addProperty("target", "password");
            fieldError.addProperty("code", "invalid_credentials");
            fieldError.addProperty("message", error);
            JsonArray fieldErrors = new JsonArray();
            fieldErrors.add(fieldError);
            JsonObject errors = new JsonObject();
            errors.add("fieldErrors", fieldErrors);
            JsonObject properties = new JsonObject();
            properties.add("errors", errors);
            answer.add("properties", properties);
        }
        JsonArray fields = new JsonArray();
        for (String name : new String[]{"username", "password"}) {
            JsonObject field = new JsonObject();
            field.addProperty("name", name);
            field.addProperty("type", name.equals("password") ? "password" : "text");
            fields.add(field);
        }
        JsonObject action = new JsonObject();
        action.addProperty("name", "signin");
        action.addProperty("method", "POST");
        action.addProperty("href", url() + "signin/submit");
        action.add("fields", fields);
        JsonArray actions = new JsonArray();
        actions.add(action);
        answer.add("actions", actions);
        return answer;
    }

    private static JsonArray classes(String name) {
        JsonArray classes = new JsonArray();
        classes.add(name);
        return classes;
    }

    private static Map<String, String> typed(HttpExchange exchange) throws IOException {
        Map<String, String> values = new HashMap<>();
        for (String pair : new String(body(exchange), StandardCharsets.UTF_8).split("&")) {
            String[] nameValue = pair.split("=", 2);
            if (nameValue.length == 2) {
                values.put(URLDecoder.decode(nameValue[0], "UTF-8"), URLDecoder.decode(nameValue[1], "UTF-8"));
            }
        }
        return values;
    }

    private static String cookie(HttpExchange exchange) {
        String cookies = exchange.getRequestHeaders().getFirst("Cookie");
        for (String cookie : cookies == null ? new String[0] : cookies.split(";\\s*")) {
            if (cookie.startsWith("session=")) {
                return cookie.substring(8);
            }
        }
        return null;
    }
}
