/*
 * Runs SpsLibrary against FakeSpsServer. Each test queues HTTP answers, calls the library, then
 * checks the recorded requests, the value or error delivered to a Result, and the stored tokens.
 * Because the fake runs calls and callbacks inline, results can be asserted right after each call.
 * Only the heartbeat, which is scheduled on the main looper, needs Robolectric's looper to be
 * advanced.
 */
package com.sky.sps.facade;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sky.sps.api.auth.PinSettings;
import com.sky.sps.api.heartbeat.HeartbeatException;
import com.sky.sps.api.play.service.PlayEventsRequest;
import com.sky.sps.result.ErrorResult;
import com.sky.sps.token.TokenKey;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.time.Duration;
import java.util.Base64;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class SpsLibraryTest {

    /**
     * The live playout answer carries a licence token and a heartbeat every 30000 ms to /hb, with
     * one retry and a stop URL of /hb/stop. The fake matches these URLs by path only.
     */
    private static final String LIVE = "{\"protection\":{\"licenceToken\":\"lic-1\"},\"events\":{\"heartbeat\":"
            + "{\"url\":\"http://sps.invalid/hb\",\"frequency\":30000,\"maxRetries\":1,"
            + "\"stop\":{\"url\":\"http://sps.invalid/hb/stop\"}}}}";

    private final FakeSpsServer server = new FakeSpsServer();
    /**
     * The config hands the fake's in-memory storage and signing store to the library, so tokens
     * live only for this test instance.
     */
    private final SpsLibrary sps = new SpsLibrary(new PlayerConfig(RuntimeEnvironment.getApplication(), false,
            Product.SKYQ, "app", "GB", 0L, Operator.SKY, new FakeSpsServer.Session(), server.storage));

    /**
     * Keeps the last value or error message; if both stay null, no callback came.
     */
    private static final class Result<T> implements ResultCallback<T> {
        T value;
        String error;

        @Override
        public void onResult(T result) {
            value = result;
        }

        @Override
        public void onError(ErrorResult error) {
            this.error = error.message;
        }
    }

    @Before
    public void connect() {
        server.connect(sps);
        // Every sign-in in every test is answered with OTT token ott-1, repeatedly.
        server.answer("/auth/tokens", 200, "{\"userToken\":\"ott-1\"}");
    }

    private JsonObject body(int request) {
        String line = server.requests.get(request);
        // Parses from the first '{', which skips the "METHOD path " prefix of the recorded line.
        return new JsonParser().parse(line.substring(line.indexOf('{'))).getAsJsonObject();
    }

    @Test
    public void liveTokenSignsInWithTheWebTokenThenLogoutClearsIt() {
        Result<PlayEventsRequest> noSession = new Result<>();
        // With no web token, the call fails with OVP_00200 before anything is sent.
        sps.requestLiveTokenForChannel("channel-1", noSession);
        assertEquals("OVP_00200", noSession.error);
        assertTrue(server.requests.isEmpty());

        sps.saveWebAuthToken("web-1");
        // Queued in this order, the first playout is refused with 403 and every later one gets
        // LIVE.
        server.answer("/video/playouts/live", 403, "{\"errorCode\":\"OVP_00006\"}");
        server.answer("/video/playouts/live", 200, LIVE);
        Result<PlayEventsRequest> live = new Result<>();
        sps.requestLiveTokenForChannel("channel-1", live);

        // Request 0 is the sign-in made with the web token. Its auth and device objects carry the
        // values FakeSpsServer.connect gave the login controller.
        JsonObject auth = body(0).getAsJsonObject("auth");
        JsonObject device = body(0).getAsJsonObject("device");
        assertEquals("web-1", auth.get("authToken").getAsString());
        assertEquals("ORBIT", auth.get("provider").getAsString());
        assertEquals("GB", auth.get("providerTerritory").getAsString());
        assertEquals("SKYQ", auth.get("proposition").getAsString());
        assertEquals("device-1", device.get("id").getAsString());
        assertEquals("drm-1", device.get("drmDeviceId").getAsString());
        assertEquals("MOBILE", device.get("type").getAsString());
        assertEquals("ANDROID", device.get("platform").getAsString());
        // Request 1 is the first playout, the one that was refused.
        assertEquals("channel-1", body(1).get("serviceKey").getAsString());
        // The refused OTT token is dropped and the call is sent again after a new sign-in.
        assertTrue(server.requests.get(2).startsWith("POST /auth/tokens"));
        assertTrue(server.requests.get(3).startsWith("POST /video/playouts/live"));
        assertEquals(4, server.requests.size());
        assertEquals("lic-1", live.value.protection.licenceToken);
        assertEquals("ott-1", sps.tokenStorage.getToken(TokenKey.OTT_TOKEN));

        // Logout deletes the tokens on the server and locally.
        sps.deleteAllTokens();
        assertTrue(server.requests.get(4).startsWith("DELETE /auth/tokens"));
        assertFalse(sps.isAuthTokenAvailable());
    }

    @Test
    public void parentalControlSettingsDecideThePin() throws Exception {
        // Before any parental-control settings are fetched there is no PIN, so every PIN check
        // fails.
        assertFalse(sps.isPinSetUp());
        assertFalse(sps.validatePin("1234"));
        // The expected hash is the Base64 of SHA-256 over device type, platform and PIN joined
        // without separators: "MOBILE" + "ANDROID" + "1234".
        String hash = Base64.getEncoder().encodeToString(MessageDigest.getInstance("SHA-256")
                .digest("MOBILEANDROID1234".getBytes(StandardCharsets.UTF_8)));
        sps.saveWebAuthToken("web-1");
        server.answer("/auth/users/me/parental-control", 200,
                "{\"hashedPin\":\"" + hash + "\",\"rating\":\"15\",\"lastModifiedDate\":\"2019-05-01\"}");
        Result<PinSettings> settings = new Result<>();
        sps.updateParentalControlInfo(settings);

        assertEquals("15", settings.value.rating);
        assertTrue(sps.isPinSetUp());
        assertTrue(sps.validatePin("1234"));
        assertFalse(sps.validatePin("4321"));
        // With rating 15, ratings 18 and 15 need the PIN, PG and an unknown rating do not, and MP
        // always does.
        assertTrue(sps.isPinRequired("18"));
        assertTrue(sps.isPinRequired("15"));
        assertFalse(sps.isPinRequired("PG"));
        assertFalse(sps.isPinRequired("unknown"));
        assertTrue(sps.isPinRequired("MP"));

        // The earlier answer for this path has already been served once, so this one replaces it.
        server.answer("/auth/users/me/parental-control", 200, "{\"rating\":\"NONE\"}");
        sps.updateParentalControlInfo(new Result<PinSettings>());
        // Rating NONE removes the PIN for 18 but not for MP.
        assertFalse(sps.isPinRequired("18"));
        assertTrue(sps.isPinRequired("MP"));
        assertNull(settings.error);
    }

    @Test
    public void heartbeatReportsThePositionRetriesOnceThenStops() {
        sps.saveWebAuthToken("web-1");
        server.answer("/video/playouts/live", 200, LIVE);
        server.answer("/hb", 503, "{\"errorCode\":\"SERVICE_UNAVAILABLE\"}");
        Result<PlayEventsRequest> live = new Result<>();
        sps.requestLiveTokenForChannel("channel-1", live);
        // Clearing drops the sign-in and playout requests, so the heartbeat requests start at
        // index 0.
        server.requests.clear();
        final int[] stopped = {0};

        // The position supplier returns 90500 ms, which is sent as streamPosition 90 in whole
        // seconds. The array counts calls to the stop callback.
        sps.scheduleHeartbeat(live.value.events, () -> 90500, () -> stopped[0]++);
        // The 30 s frequency is raised to the 60 s minimum.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(59));
        assertTrue(server.requests.isEmpty());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Every /hb call gets a 503, so this first beat fails. With maxRetries 1, that failure
        // alone does not stop the heartbeat.
        assertEquals("PUT /hb {\"streamPosition\":90}", server.requests.get(0));
        assertEquals(0, stopped[0]);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertEquals(2, server.requests.size());
        // The second failure uses up the one retry: the stop callback runs once, but no stop
        // request is sent.
        assertEquals(1, stopped[0]);

        // Scheduling a second heartbeat while one is active throws HeartbeatException.
        try {
            sps.scheduleHeartbeat(live.value.events, () -> 0, () -> { });
            fail("a second heartbeat before stopHeartbeat");
        } catch (HeartbeatException expected) {
        }
        sps.stopHeartbeat();
        // stopHeartbeat sends the stop URL with the position, which is still 90 here.
        assertEquals("PUT /hb/stop {\"streamPosition\":90}", server.requests.get(2));
        // After stopping, two more minutes of looper time bring no further beats.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(120));
        assertEquals(3, server.requests.size());
    }
}
