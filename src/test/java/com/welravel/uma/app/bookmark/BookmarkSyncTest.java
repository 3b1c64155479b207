/*
 * Exercises bookmark synchronization end to end in Robolectric. One test starts the app with
 * StartedApp.startUp and the default configuration, without the StandIns, and reads the first
 * broadcast that the sync service sends. The other tests start the StandIns, sign in through
 * WatchOnlineTest's helpers, and read back the results: broadcasts recorded on the application's
 * shadow, rows at ProviderUris.getOttUri() read through the content resolver, the StandIns'
 * request logs, and the texts and progress bars of the home page. watchNightFilmAndGoHome is
 * shared by the rail tests and leaves the main activity on the home page. The enrichment test
 * serves its own configuration from a local HttpServer, which the uma.config.url system property
 * points to.
 */
package com.welravel.uma.app.bookmark;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.util.Base64;
import android.view.View;
import android.widget.ProgressBar;

import com.google.gson.Gson;
import com.sky.vault.VaultApi;
import com.sun.net.httpserver.HttpServer;

import com.welravel.skyq.R;
import com.welravel.uma.SkyQUmaApplication;
import com.welravel.uma.UmaApplicationBase;
import com.welravel.uma.app.StartedApp;
import com.welravel.uma.app.UmaActivity;
import com.welravel.uma.app.configuration.model.UmaConfigurationModel;
import com.welravel.uma.app.homepage.HomeFragment;
import com.welravel.uma.app.video.WatchOnlineTest;
import com.welravel.uma.contentprovider.ProviderUris;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.net.InetSocketAddress;
import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import standin.StandIns;

import static com.welravel.uma.app.tvguide.TvGuideScreenTest.click;
import static com.welravel.uma.app.tvguide.TvGuideScreenTest.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The home page starts the bookmark synchronization; the service reports its outcome (signed out:
 * an error) back to the home page, which reloads continue watching on it. Signed in, with global
 * bookmarking on (the stand-ins' configuration), it stores the user's bookmarks of SPS and
 * completes. The home page's Continue Watching rail then holds what the user watched on this
 * device and SPS's bookmark of another device, each with its progress, enriched through BECS
 * (with enrichment on, by BECS's continue watching); a tile resumes its programme.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-port-xhdpi")
public class BookmarkSyncTest {
    /**
     * Stays null in the test that runs without the StandIns; tearDown checks for that.
     */
    private StandIns standIns;
    /**
     * Only the enrichment test creates it.
     */
    private HttpServer config;

    @After
    public void tearDown() throws Exception {
        // Clears the static playback flag, which the playback tests can leave set, before
        // resetting StartedApp and stopping the servers, so no state carries over into the next
        // test.
        UmaApplicationBase.setPlaybackActive(false);
        StartedApp.reset();
        if (standIns != null) {
            standIns.stop();
        }
        if (config != null) {
            // A delay of 0 closes the server without waiting for exchanges that are still open.
            config.stop(0);
        }
    }

    @Test
    public void homePageSyncReportsSignedOutAsAnError() throws Exception {
        SkyQUmaApplication app = StartedApp.startUp(StartedApp.configuration());
        Robolectric.buildActivity(UmaActivity.class, UmaActivity.createIntent(app, null, true, false, false, false))
                .setup();
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        // Up to 50 passes, each a 20 ms sleep plus a run of the main looper, give the service that
        // the home page started about a second to broadcast; if nothing is sent, get(0) below
        // throws.
        for (int i = 0; i < 50 && sent.isEmpty(); i++) {
            Thread.sleep(20);
            StartedApp.runMainLooper(); // the service that the home page started runs
        }
        assertEquals("ACTION_BOOKMARKS_SYNCHRONIZATION_ERROR", sent.get(0).getAction());
        // startsWith accepts HomeFragment itself or any class nested in it, such as an anonymous
        // receiver, as the first receiver registered for the action.
        assertTrue(shadowOf(app).getReceiversForIntent(sent.get(0)).get(0).getClass().getName()
                .startsWith(HomeFragment.class.getName()));
    }

    @Test
    public void signingInStoresTheUsersBookmarksOfSps() throws Exception {
        standIns = StandIns.start();
        Activity main = WatchOnlineTest.start();
        // click and settle are the static helpers imported from TvGuideScreenTest.
        click(main.findViewById(R.id.nav_menu_list), "Box Sets");
        // Ten steps of follow let the details screen open after the tile is tapped.
        Activity details = StartedApp.follow(WatchOnlineTest.tap(main, "Planet Earth"), 10);
        WatchOnlineTest.watch(details); // sign in first
        WatchOnlineTest.signIn(details, "secret");
        // Each follow step lets the service run; after at most 50 steps, the assertion shows
        // whether the completed broadcast arrived.
        for (int i = 0; i < 50 && !synced(main.getApplication()); i++) {
            StartedApp.follow(details, 1);
        }
        assertTrue(synced(main.getApplication()));
        // A full synchronization asks with since=0, that is, from the beginning.
        assertTrue(standIns.sps.requests.contains("GET /bookmarking/bookmarks?since=0"));
        // the bookmarks that SPS holds (data/sps/sps.json), City Doctors' 600 seconds in
        try (Cursor bookmarks = main.getContentResolver().query(ProviderUris.getOttUri(), null, null, null, null)) {
            // position stays -1 unless a row has programme_id 107, so a missing row fails as -1
            // against 600; if several rows match, the last one wins.
            int position = -1;
            while (bookmarks.moveToNext()) {
                if ("107".equals(bookmarks.getString(bookmarks.getColumnIndex("programme_id")))) {
                    position = bookmarks.getInt(bookmarks.getColumnIndex("last_played_position_server"));
                }
            }
            assertEquals(600, position);
        }
    }

    @Test
    public void continueWatchingHoldsThisAndAnotherDevicesProgrammesAndATileResumes() throws Exception {
        standIns = StandIns.start();
        Activity main = watchNightFilmAndGoHome();
        // Flattening the log into one string lets both fragments be searched at once, and the
        // failure message then shows the whole log.
        String asked = standIns.tvs.requests.toString();
        assertTrue(asked, asked.contains("GET /becs/4101/1/?b%5B0%5D=") && asked.contains("D=p-city-doctors-1%2C107"));

        // City Doctors' tile opens its details; it plays from its bookmark, 600 seconds in
        Activity details = StartedApp.follow(WatchOnlineTest.tap(main, "City Doctors"), 10);
        WatchOnlineTest.watch(details);
        StartedApp.follow(details, 10);
        // Up to 300 rounds, each 100 ms of looper time plus a 20 ms sleep, until playback reaches
        // 600000 ms, the 600-second bookmark; advert time passes on the looper's clock as well.
        for (int i = 0; i < 300 && WatchOnlineTest.player().getCurrentPlaybackPositionInMilliseconds() < 600000; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); // its adverts first
            Thread.sleep(20);
        }
        assertTrue(WatchOnlineTest.player().getCurrentPlaybackPositionInMilliseconds() >= 600000);
    }

    @Test
    public void withEnrichmentTheRailComesFromBecsContinueWatching() throws Exception {
        standIns = StandIns.start();
        // a configuration server of the test's own: the stand-ins' configuration, enrichment on
        final UmaConfigurationModel model = StartedApp.configuration(standIns);
        // This is the only setting that differs from the StandIns' configuration.
        model.mFeaturesConfiguration.bookmarkingEnrichmentEnabled = true;
        // Port 0 lets the system choose a free port, which is read back below to build the URL.
        config = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        config.createContext("/", exchange -> {
            // The body is built on every request: the model as JSON, passed through VaultApi's
            // encode and Base64-decoded into bytes, the same way StartUpFlowTest serves it.
            byte[] body = Base64.decode(VaultApi.getInstance().encode(new Gson().toJson(model)), Base64.DEFAULT);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        config.start();
        // This must be set before watchNightFilmAndGoHome starts the app, because that start
        // fetches the configuration from here.
        System.setProperty("uma.config.url", "http://127.0.0.1:" + config.getAddress().getPort() + "/");

        watchNightFilmAndGoHome();
        assertTrue(standIns.tvs.requests.contains("POST /becs/consolidate/v1/4101/1"));
        assertTrue(standIns.tvs.requests.contains("POST /becs/cw/v1/4101/1?limit=12"));
    }

    /**
     * Signed in as the user watches Night Film a while (this device's bookmark), the home page's
     * Continue Watching rail holds it and City Doctors (SPS's bookmark of another device, 600 of
     * its 3600 seconds), each with its progress, but not Space Race (SPS's bookmark at its start
     * of credits).
     */
    private static Activity watchNightFilmAndGoHome() throws Exception {
        Activity main = WatchOnlineTest.start();
        click(main.findViewById(R.id.nav_menu_list), "Box Sets");
        Activity details = StartedApp.follow(WatchOnlineTest.tap(main, "Night Film"), 10);
        WatchOnlineTest.watch(details);
        WatchOnlineTest.signIn(details, "secret");
        WatchOnlineTest.enterPin("1234");
        Activity player = WatchOnlineTest.allowMobileData(details);
        // Up to 300 rounds of 100 ms of looper time plus a 20 ms sleep, until no advert is active
        // and playback has passed 10000 ms, so that this device holds a bookmark for Night Film.
        for (int i = 0; i < 300 && (WatchOnlineTest.player().isAdvertActive()
                || WatchOnlineTest.player().getCurrentPlaybackPositionInMilliseconds() < 10000); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
        // Backs out of the player, then presses back on the main activity until its menu lists
        // Home again.
        StartedApp.back(player);
        while (StartedApp.find(main.findViewById(R.id.nav_menu_list), "Home") == null) {
            StartedApp.back(main);
        }
        click(main.findViewById(R.id.nav_menu_list), "Home");
        View screen = main.getWindow().getDecorView();
        // Up to 30 settles, waiting for the episode label "S2 E1" to appear; that label is the
        // sign that the home page has loaded.
        for (int i = 0; i < 30 && StartedApp.find(screen, "S2 E1") == null; i++) {
            settle();
        }
        List<String> texts = StartedApp.texts(screen);
        // indexOfSubList needs Night Film to come straight after the rail's title in the screen's
        // text order, so it must be the rail's first tile.
        assertTrue(texts.toString(), Collections.indexOfSubList(texts, Arrays.asList("Continue Watching", "Night Film")) >= 0);
        assertTrue(progress(screen, "Night Film").isShown());
        // 600 of 3600 seconds is about 16.7 percent; the bar is expected to read 17.
        assertEquals(17, progress(screen, "City Doctors").getProgress());
        // SPS's bookmark of Space Race at its start of credits: watched, so not on the rail
        List<String> rail = texts.subList(texts.indexOf("Continue Watching"), texts.indexOf("New Shows"));
        assertFalse(texts.toString(), rail.contains("Space Race"));
        return main;
    }

    /** The progress bar of the rail's tile of the title. */
    private static ProgressBar progress(View screen, String title) {
        // Climbs from the title's view to the direct child of the RecyclerView, which is the whole
        // tile, then searches that tile for a ProgressBar; a title outside any RecyclerView would
        // end the climb in an exception.
        View tile = StartedApp.find(screen, title);
        while (!(tile.getParent() instanceof RecyclerView)) {
            tile = (View) tile.getParent();
        }
        ProgressBar progress = WatchOnlineTest.find(tile, ProgressBar.class);
        assertNotNull(title + " shows no progress", progress);
        return progress;
    }

    private static boolean synced(Application app) {
        // Returns true once any recorded broadcast has the completed action; the whole history is
        // scanned, so an earlier error broadcast does not hide a later completion.
        for (Intent sent : shadowOf(app).getBroadcastIntents()) {
            if (sent.getAction().equals("ACTION_BOOKMARKS_SYNCHRONIZATION_COMPLETED")) {
                return true;
            }
        }
        return false;
    }
}
