/*
 * Runs a ProfileRepository against a local HTTP server whose /public/profile answer is switched by
 * the status field: 200 returns a full profile, anything else an empty object. fetchProfile works
 * in the background and calls back on the main looper, so fetch idles the looper while it waits.
 * The tests then read the profile through SharedPreferencesProfileStore, ProfileProvider and the
 * recording login view. They also write raw values into the store's preferences to see how
 * unusable stored data is read.
 */
package com.welravel.uma.app.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.welravel.uma.app.login.RecordingLoginView;
import com.welravel.uma.app.region.Region;
import com.google.gson.Gson;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

@RunWith(RobolectricTestRunner.class)
public class ProfileRepositoryTest {

    /**
     * A profile with a territory, one household's bouquet ids, an email alias and one id per
     * tracker.
     */
    private static final String PROFILE = "{\"profile\":{\"services\":{\"skyplus\":{\"territory\":\"gbr\"}},"
            + "\"households\":[{\"bouquetid\":\"4101\",\"subbouquetid\":\"\"}],"
            + "\"id\":{\"aliases\":{\"email\":{\"alias\":\"viewer@example.com\"}},\"obfuscatedids\":{"
            + "\"advertisingid\":{\"profileid\":\"ad1\"},\"conviva\":{\"profileid\":\"cv1\"},"
            + "\"trackingid\":{\"profileid\":\"tr1\"},\"comscore\":{\"profileid\":\"cs1\"},"
            + "\"velnodex\":{\"profileid\":\"vx1\"}}}}}";

    private HttpServer server;
    /**
     * volatile because the server's handler thread reads it while test methods set it.
     */
    private volatile int status;
    private final Context context = RuntimeEnvironment.getApplication();
    private final SharedPreferencesProfileStore store = new SharedPreferencesProfileStore(context, new Gson());
    private final RecordingLoginView loginState = new RecordingLoginView();
    private ProfileRepository repository;

    @Before
    public void start() throws IOException {
        // Port 0 lets the system pick a free port, which is read back for the base URL.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/public/profile", exchange -> {
            // Any status but 200 gets an empty JSON object.
            byte[] body = (status == 200 ? PROFILE : "{}").getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(status, body.length);
            OutputStream out = exchange.getResponseBody();
            out.write(body);
            out.close();
        });
        server.start();
        ProfileClient api = new Retrofit.Builder()
                .baseUrl("http://127.0.0.1:" + server.getAddress().getPort() + "/")
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(ProfileClient.class);
        repository = new ProfileRepository(new ProfileService(api, new ProfileMapper()), store, loginState);
    }

    @After
    public void stop() {
        server.stop(0);
    }

    private void fetch() throws InterruptedException {
        // An array so the callback lambda can set it; the loop polls up to 500 × 10 ms, about five
        // seconds, and the assert fails if the callback never ran.
        final boolean[] done = new boolean[1];
        repository.fetchProfile(() -> done[0] = true);
        for (int i = 0; i < 500 && !done[0]; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(done[0]);
    }

    @Test
    public void aFetchedProfileIsStoredAndItsIdsServedToTheTrackers() throws Exception {
        status = 200;
        fetch();

        ProfileManager ids = new ProfileProvider(store, null);
        assertEquals("tr1", ids.getTrackingProfileId());
        assertEquals("ad1", ids.getAdvertisingProfileId());
        assertEquals("cs1", ids.getComscoreProfileId());
        assertEquals("cv1", ids.getConvivaProfileId());
        assertEquals("vx1", ids.getVelnodexProfileId());
        // Bouquet 4101, the empty sub-bouquet as 0 and the territory upper-cased to GBR.
        assertEquals(new Region(4101, 0, "GBR"), store.get().subscription);
        // The email alias reaches the login view as its username.
        assertEquals("viewer@example.com", loginState.username);

        // A failed later fetch keeps the stored profile.
        status = 500;
        fetch();
        assertEquals("tr1", store.get().trackingProfileId);
    }

    @Test
    public void aFailedFirstFetchStoresEmptyAndUnusableStoredProfilesAreNotTrusted() throws Exception {
        status = 500;
        // Before any fetch the store gives Profile.UNSET.
        assertSame(Profile.UNSET, store.get());
        fetch();
        // A failed first fetch stores Profile.EMPTY, which hasProfile counts as having a profile.
        assertEquals(Profile.EMPTY, store.get());
        assertTrue(repository.hasProfile());

        // A stored profile with only the advertising and tracking ids is read as EMPTY.
        context.getSharedPreferences("preferences.profile", 0).edit()
                .putString("KEY_PROFILE", "{\"advertisingProfileId\":\"ad1\",\"trackingProfileId\":\"tr1\"}").commit();
        assertEquals(Profile.EMPTY, store.get());
        // Text that is not JSON reads as UNSET.
        context.getSharedPreferences("preferences.profile", 0).edit().putString("KEY_PROFILE", "{not json").commit();
        assertEquals(Profile.UNSET, store.get());
        // After clear the stored tracking id is null.
        store.clear();
        assertNull(store.get().trackingProfileId);
    }
}
