/*
 * Starts the app through StartedApp, as from the launcher or from a link, with the StandIns
 * running and a local HttpServer answering the configuration request. setUp points the
 * uma.config.url property at that server, which serves the current model on every request and
 * records each request's method and path. Tests change model, configStatus or configReleased
 * before launching, because the handler reads them only when the request arrives. Each test then
 * follows activities and checks screens, dialogs, shared preferences and the request logs.
 * tearDown stops both servers and resets StartedApp.
 */
package com.welravel.uma.app.bootstrap;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Instrumentation;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.FragmentActivity;
import android.util.Base64;
import android.view.View;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.google.gson.Gson;
import com.sky.vault.VaultApi;
import com.sun.net.httpserver.HttpServer;
import com.welravel.uma.UmaApplicationBase;
import com.welravel.uma.app.StartedApp;
import com.welravel.uma.app.UmaActivity;
import com.welravel.bootstrap.uma.steps.territory.model.Territory;
import com.welravel.skyq.R;
import com.welravel.uma.app.configuration.model.MarketingModel;
import com.welravel.uma.app.configuration.model.UmaConfigurationModel;
import com.welravel.uma.app.tvguide.TvGuideScreenTest;
import com.welravel.uma.app.welcome.WelcomeActivity;

import standin.StandIns;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/**
 * The app's first start, as Android launches it, with the stand-ins and a configuration server of
 * the test's own, for what the stand-in's doesn't give: a delay, an error, other settings.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-port-xhdpi")
public class StartUpFlowTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Holds "METHOD path" for each configuration request, in the order the requests arrive.
     */
    private final List<String> requests = new ArrayList<>();
    private StandIns standIns;
    private HttpServer server;
    /**
     * Starts as the StandIns' configuration; each test edits it before launching.
     */
    private UmaConfigurationModel model;
    /**
     * The status sent with the body; the body is written whatever the status is.
     */
    private int configStatus = 200;
    /**
     * A latch with a count of 0 makes await return at once, so by default the configuration is
     * answered straight away; a test that replaces it with a count of 1 holds the response until
     * it counts down.
     */
    private CountDownLatch configReleased = new CountDownLatch(0);

    @Before
    public void setUp() throws Exception {
        standIns = StandIns.start();
        model = StartedApp.configuration(standIns);
        // Port 0 lets the system choose a free port, which is read back for the property below.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            requests.add(exchange.getRequestMethod() + " " + exchange.getRequestURI().getPath());
            // Blocks the server's thread, not the app's, for at most 10 seconds; after that the
            // response is sent even if the latch was never released.
            awaitQuietly(configReleased);
            // The release build reads the configuration through the app's own vault cipher.
            byte[] body = Base64.decode(VaultApi.getInstance().encode(new Gson().toJson(model)), Base64.DEFAULT);
            // A fixed ETag is sent with every response.
            exchange.getResponseHeaders().add("ETag", "\"1\"");
            exchange.sendResponseHeaders(configStatus, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        // This must be set before firstStart, because the start it prepares reads the
        // configuration address from here.
        System.setProperty("uma.config.url", "http://127.0.0.1:" + server.getAddress().getPort() + "/");
        StartedApp.firstStart();
    }

    @After
    public void tearDown() throws Exception {
        server.stop(0);
        standIns.stop();
        StartedApp.reset();
    }

    @Test
    public void firstStartShowsTheSplashLoadsTheSettingsAndOpensTheMainScreen() throws Exception {
        // Holds the configuration response so that the splash can be observed while it is pending.
        configReleased = new CountDownLatch(1);
        // Three steps are enough to reach BootstrapActivity while the response is still held.
        FragmentActivity bootstrap = (FragmentActivity) StartedApp.launch(StartedApp.launcherIntent(), 3);
        // While the settings load, the start-up screen shows the splash.
        assertTrue(bootstrap.getSupportFragmentManager().findFragmentByTag("TAG_SPLASH").isVisible());
        // Releases the response, then follows for up to 60 steps to the screen that start-up
        // opens.
        configReleased.countDown();
        Activity main = StartedApp.follow(bootstrap, 60);

        // List equality requires exactly one location request and exactly one configuration
        // request, so a second fetch would fail the test.
        assertEquals(Arrays.asList("GET /"), standIns.location.requests);
        assertEquals(Arrays.asList("GET /GB/Sky/Q/Android/Release/16.4.1/config.json"), requests);
        assertEquals(Territory.UK, ((UmaApplicationBase) app).getBootstrapComponent().getTerritoryStorage().getTerritory());
        // The app's clock follows the location server's time.
        long now = ((UmaApplicationBase) app).getBootstrapComponent().getCalendarProvider().currentEpochSeconds();
        // The app's clock must be within 60 seconds of this machine's clock.
        assertTrue(Math.abs(now - System.currentTimeMillis() / 1000) < 60);
        // The DRM got its properties from the settings.
        assertTrue(new File(app.getFilesDir(), "user.props").exists());
        assertTrue(main instanceof UmaActivity);
        assertTrue(StartedApp.texts(main.getWindow().getDecorView())
                .containsAll(Arrays.asList("Home", "TV Guide", "Box Sets", "Recordings", "Downloads", "Settings")));
    }

    @Test
    public void newerDrmPropertiesRestartTheDrmAndStartUpGoesOn() throws Exception {
        // An earlier start stored the DRM properties of reset counter 1; the settings now carry 2.
        app.getSharedPreferences("preferences.drm.props", Context.MODE_PRIVATE).edit()
                .putString("checksum", "earlier").putInt("cause_drm_reset_counter", 1).commit();
        // The stored counter is 1 with checksum "earlier", while the settings carry 2; start-up
        // must still reach UmaActivity and leave the stored counter at 2.
        model.mUserProps.addProperty("causeDrmResetCounter", 2);
        assertTrue(StartedApp.launch(StartedApp.launcherIntent(), 60) instanceof UmaActivity);
        assertEquals(2, app.getSharedPreferences("preferences.drm.props", Context.MODE_PRIVATE)
                .getInt("cause_drm_reset_counter", 0));
    }

    @Test
    public void retryOnTheServiceUnavailableScreenStartsUpOnceTheServiceIsBack() throws Exception {
        // A 404 makes the first configuration request fail, which puts up the Service unavailable
        // dialog.
        configStatus = 404;
        Activity activity = StartedApp.launch(StartedApp.launcherIntent(), 30);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(StartedApp.texts(dialog.getWindow().getDecorView()).contains("Service unavailable"));

        configStatus = 200;
        // The status is set back to 200 before retry is pressed, so the second request succeeds;
        // requests then holds exactly two entries.
        dialog.findViewById(R.id.positive_button_id).performClick();
        assertTrue(StartedApp.follow(activity, 60) instanceof UmaActivity);
        assertEquals(2, requests.size());
    }

    @Test
    public void aRequiredUpgradeStopsStartUpWithItsMessage() throws Exception {
        // With an upgrade required, the launch stays on BootstrapActivity, and the dialog's texts
        // must be exactly the title, message and button text, in that order.
        model.mForcedUpgradeConfiguration.appUpgradeRequired = true;
        model.mForcedUpgradeConfiguration.upgradeToPackage = "com.welravel.skyq";
        model.mForcedUpgradeConfiguration.detail.upgradeTitle = "Update needed";
        model.mForcedUpgradeConfiguration.detail.appUpgradeMessage = "Please update the app.";
        model.mForcedUpgradeConfiguration.detail.appUpgradeButtonText = "Update";
        assertTrue(StartedApp.launch(StartedApp.launcherIntent(), 30) instanceof BootstrapActivity);
        assertEquals(Arrays.asList("Update needed", "Please update the app.", "Update"),
                StartedApp.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()));
    }

    @Test
    public void signInUpFrontOpensTheWelcomeScreen() throws Exception {
        // With sign-in up front, start-up ends on WelcomeActivity rather than the main screen.
        model.mFeaturesConfiguration.upFrontAuthenticationEnabled = true;
        assertTrue(StartedApp.launch(StartedApp.launcherIntent(), 60) instanceof WelcomeActivity);
    }

    @Test
    public void aSignInThatEndsWhileTheAppIsAwayOpensTheMainScreenOnReturn() throws Exception {
        model.mFeaturesConfiguration.upFrontAuthenticationEnabled = true;
        Activity welcome = StartedApp.launch(StartedApp.launcherIntent(), 60);
        ((TextView) welcome.findViewById(R.id.username)).setText("viewer@example.com");
        ((TextView) welcome.findViewById(R.id.password)).setText("secret");
        welcome.findViewById(R.id.signin).performClick();
        // The user leaves the app while the sign-in is checked, and comes back once it is done.
        Instrumentation android = InstrumentationRegistry.getInstrumentation();
        // The activity is stopped while the sign-in runs, and 30 steps let the sign-in finish
        // during that time; only after the start below may the main screen open.
        android.callActivityOnStop(welcome);
        StartedApp.follow(welcome, 30);
        android.callActivityOnStart(welcome);
        assertTrue(StartedApp.follow(welcome, 30) instanceof UmaActivity);
    }

    @Test
    public void aRunningMarketingMessageShowsOverTheMainScreen() throws Exception {
        // The image URL points at the tvs StandIn, so the picture's download appears in that
        // StandIn's request log.
        model.mMarketingModel = new Gson().fromJson("{\"id\":\"m1\",\"startDate\":\"01/01/2020\","
                + "\"endDate\":\"01/01/2099\",\"imageUrl\":\"" + standIns.tvs.url() + "images/marketing.png\",\"title\":\"New on Q\"}",
                MarketingModel.class);
        Activity main = StartedApp.launch(StartedApp.launcherIntent(), 60);
        Dialog marketing = null;
        // Several dialogs may have been shown; the last one still showing that has the marketing
        // image is kept, and if there is none, marketing stays null and the next line throws.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && dialog.findViewById(R.id.marketing_dialog_image) != null) {
                marketing = dialog;
            }
        }
        assertEquals("New on Q", marketing.findViewById(R.id.marketing_dialog_image).getContentDescription());
        // The picture came from the server.
        assertEquals(View.VISIBLE, marketing.findViewById(R.id.marketing_dialog_close).getVisibility());
        assertTrue(standIns.tvs.requests.contains("GET /images/marketing.png"));
    }

    @Test
    public void aMarketingMessageWithoutDatesIsLeftOutAndTheMainScreenOpens() throws Exception {
        // Without start and end dates, the message is left out: the main screen opens and the
        // image is never requested.
        model.mMarketingModel = new Gson().fromJson("{\"id\":\"m1\",\"imageUrl\":\"" + standIns.tvs.url()
                + "images/marketing.png\",\"title\":\"New on Q\"}", MarketingModel.class);
        Activity main = StartedApp.launch(StartedApp.launcherIntent(), 60);
        assertTrue(StartedApp.texts(main.getWindow().getDecorView()).contains("Home"));
        assertFalse(standIns.tvs.requests.contains("GET /images/marketing.png"));
    }

    @Test
    public void aDeepLinkIsCarriedThroughStartUpAndOpensItsWaysToWatchOverTheMainMenu() throws Exception {
        // Another app opens the link: the package manager finds the app's activity for it.
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("skygo://SVOD/p-big-film"));
        // resolveActivity asks the package manager which activity handles the link, making the
        // intent explicit, as when another app sends it.
        link.setComponent(link.resolveActivity(app.getPackageManager()));
        Activity main = StartedApp.launch(link, 60);
        // The search waits for the channels, which the app stores and reads through its content
        // provider.
        assertTrue(standIns.tvs.requests.toString(), standIns.tvs.requests.toString()
                .contains("GET /entity/search/v1/ethan/home/4101/1/user/movie/p-big-film"));
        List<String> texts = StartedApp.texts(main.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("Big Film", "On demand", "TV guide")));
        // As for a link tapped while the app runs, the results stand over the main menu: back returns to it.
        StartedApp.back(main);
        // Back must leave the main activity running, with its menu showing again.
        assertFalse(main.isFinishing());
        assertTrue(StartedApp.texts(main.findViewById(R.id.nav_menu_list)).containsAll(Arrays.asList("Home", "TV Guide")));
    }

    @Test
    public void aDeepLinkTappedWhileTheAppRunsOpensOnItsScreen() throws Exception {
        Activity main = StartedApp.launch(StartedApp.launcherIntent(), 60);
        // FLAG_ACTIVITY_NEW_TASK is needed to start an activity from an application context, which
        // is what the call below uses.
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("skygo://episode/p-big-film")).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        link.setComponent(link.resolveActivity(app.getPackageManager()));
        app.startActivity(link); // from another app
        // The same main activity instance must come back, so the link is handled by the running
        // screen rather than a new one.
        assertSame(main, StartedApp.follow(main, 30));
        assertTrue(standIns.tvs.requests.toString(), standIns.tvs.requests.toString()
                .contains("GET /entity/search/v1/ethan/home/4101/1/user/movie/p-big-film"));
        List<String> texts = StartedApp.texts(main.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("Search", "Big Film", "On demand")));
    }

    @Test
    public void backFromASeasonAndFromASecondLinksResultsShowsTheResultsBeforeWithTheirRows() throws Exception {
        // The first link arrives at launch and the second while the app runs; each back press
        // below must restore the earlier results with their rows.
        Activity main = StartedApp.launch(link("skygo://SVOD/p-big-film"), 60);
        app.startActivity(link("skygo://series/s-planet-earth").addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        StartedApp.follow(main, 30);
        View screen = main.getWindow().getDecorView();
        TvGuideScreenTest.click(screen, "Season 1"); // its episodes
        assertTrue(StartedApp.texts(screen).contains("Oceans: the deep blue and what lives in it."));
        StartedApp.back(main); // the series' results: the first season and the second season's episode
        assertTrue(StartedApp.texts(screen).toString(), StartedApp.texts(screen).containsAll(Arrays.asList("Season 1", "Deserts: life where rain hardly falls.")));
        StartedApp.back(main); // the first link's results
        assertTrue(StartedApp.texts(screen).toString(), StartedApp.texts(screen).contains("A pilot and a mechanic cross the desert in an old plane."));
    }

    /**
     * Builds a VIEW intent for the URI, made explicit through the app's package manager in the
     * same way the link tests above do it inline.
     */
    private Intent link(String uri) {
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
        return link.setComponent(link.resolveActivity(app.getPackageManager()));
    }

    @Test
    public void withAnalyticsOnStartUpCompletesAndThePagesAreTracked() throws Exception {
        model.mFeaturesConfiguration.omnitureEnabled = true;
        model.mMenuConfiguration.name = "Menu";
        Activity main = StartedApp.launch(StartedApp.launcherIntent(), 60);
        View home = StartedApp.find(main.getWindow().getDecorView(), "Home");
        // Walks up from the label to its nearest clickable ancestor, which is the view that takes
        // the click.
        while (!home.isClickable()) {
            home = (View) home.getParent();
        }
        home.performClick();
        // Up to 100 single steps, because the hits are sent from another thread and may arrive
        // late.
        for (int i = 0; i < 100 && !standIns.analytics.hits.toString().contains("pageName=app:menu:home"); i++) {
            StartedApp.follow(main, 1); // the Adobe library sends its hits from its own thread
        }
        assertTrue(standIns.analytics.hits.toString(), standIns.analytics.hits.toString().contains("pageName=app:menu:home"));
    }

    @Test
    public void withAnalyticsOffATileBackAndEveryMenuEntryWork() throws Exception {
        model.mFeaturesConfiguration.omnitureEnabled = false;
        Activity main = StartedApp.launch(StartedApp.launcherIntent(), 60);
        View screen = main.getWindow().getDecorView();
        TvGuideScreenTest.click(main.findViewById(R.id.nav_menu_list), "Home");
        // Up to 20 settles, waiting for the Quiz Night tile to appear before it is tapped.
        for (int i = 0; i < 20 && StartedApp.find(screen, "Quiz Night") == null; i++) {
            TvGuideScreenTest.settle();
        }
        TvGuideScreenTest.click(screen, "Quiz Night"); // its ways to watch
        StartedApp.back(main);
        // For each entry, back is pressed until the menu shows it, then the entry is clicked; at
        // the end, tracking must be off and no hits may have been recorded.
        for (String entry : Arrays.asList("TV Guide", "Home", "For You", "Box Sets", "Recordings", "Downloads", "Photos", "Settings")) {
            while (StartedApp.find(main.findViewById(R.id.nav_menu_list), entry) == null) {
                StartedApp.back(main);
            }
            TvGuideScreenTest.click(main.findViewById(R.id.nav_menu_list), entry);
        }
        assertFalse(((UmaApplicationBase) app).getAppRootComponent().getAnalyticsManager().tracking);
        assertEquals(Arrays.asList(), standIns.analytics.hits);
    }

    private static void awaitQuietly(CountDownLatch latch) {
        // Waits up to 10 seconds and ignores whether the count reached zero; an interrupt is
        // restored on the thread rather than thrown, because the handler lambda cannot throw
        // InterruptedException.
        try {
            latch.await(10, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
