package com.welravel.uma.app.bootstrap;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v4.app.FragmentActivity;
import android.util.Base64;
import android.view.View;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.sky.vault.VaultApi;
import com.sun.net.httpserver.HttpServer;
import com.welravel.uma.SkyQUmaApplication;
import com.welravel.uma.UmaApplicationBase;
import com.welravel.uma.app.StartedApp;
import com.welravel.uma.app.UmaActivity;
import com.welravel.bootstrap.uma.steps.territory.model.Territory;
import com.welravel.skyq.R;
import com.welravel.uma.app.configuration.model.MarketingModel;
import com.welravel.uma.app.configuration.model.UmaConfigurationModel;
import com.welravel.uma.app.welcome.WelcomeActivity;
import com.welravel.uma.app.services.SkyQService;
import com.welravel.uma.services.SideloadService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The app's first start, as Android launches it, with its location and configuration servers on
 * this machine.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-port-xhdpi")
public class StartUpFlowTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final List<String> requests = new CopyOnWriteArrayList<>();
    private HttpServer server;
    private String url;
    private UmaConfigurationModel model;
    private int configStatus = 200;
    private CountDownLatch configReleased = new CountDownLatch(0);

    @Before
    public void setUp() throws Exception {
        model = StartedApp.configuration();
        // The DRM properties that start-up hands to the DRM.
        model.mUserProps = new Gson().fromJson("{\"properties\":{\"agent\":\"standin\"},\"causeDrmResetCounter\":1}",
                JsonObject.class);
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            // an analytics hit: its page or action is in its body
            requests.add(exchange.getRequestMethod() + " " + path + (path.startsWith("/b/ss/") ? " "
                    + URLDecoder.decode(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), "UTF-8") : ""));
            byte[] body;
            int status = 200;
            if (path.endsWith("config.json")) {
                awaitQuietly(configReleased);
                status = configStatus;
                // The release build reads the configuration through the app's own vault cipher.
                body = Base64.decode(VaultApi.getInstance().encode(new Gson().toJson(model)), Base64.DEFAULT);
            } else if (path.startsWith("/services/")) {
                body = "{\"services\":[{\"sid\":\"2002\",\"c\":101,\"t\":\"BBC One\",\"sg\":1,\"avail\":[\"OTT\"]}]}".getBytes(StandardCharsets.UTF_8);
            } else if (path.endsWith(".png")) {
                body = picture();
            } else {
                body = ("{\"timestamp\":{\"timezone\":\"Europe/London\",\"epoch\":1700000000},"
                        + "\"geoip\":{\"country-code\":\"GB\"}}").getBytes(StandardCharsets.UTF_8);
            }
            exchange.getResponseHeaders().add("ETag", "\"1\"");
            exchange.sendResponseHeaders(status, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        url = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        System.setProperty("uma.config.url", url);
        System.setProperty("uma.location.url", url);
        StartedApp.firstStart();
    }

    @After
    public void tearDown() throws Exception {
        System.clearProperty("uma.config.url");
        System.clearProperty("uma.location.url");
        server.stop(0);
        StartedApp.reset();
    }

    @Test
    public void firstStartShowsTheSplashLoadsTheSettingsAndOpensTheMainScreen() throws Exception {
        configReleased = new CountDownLatch(1);
        FragmentActivity bootstrap = (FragmentActivity) StartedApp.launch(StartedApp.launcherIntent(), 3);
        // While the settings load, the start-up screen shows the splash.
        assertTrue(bootstrap.getSupportFragmentManager().findFragmentByTag("TAG_SPLASH").isVisible());
        configReleased.countDown();
        Activity main = StartedApp.follow(bootstrap, 60);

        assertEquals(Arrays.asList("GET /", "GET /GB/Sky/Q/Android/Release/16.4.1/config.json"), requests);
        assertEquals(Territory.UK, ((UmaApplicationBase) app).getBootstrapComponent().getTerritoryStorage().getTerritory());
        // The app's clock follows the location server's time.
        long now = ((UmaApplicationBase) app).getBootstrapComponent().getCalendarProvider().currentEpochSeconds();
        assertTrue(now >= 1700000000L && now < 1700000600L);
        // The DRM got its properties from the settings.
        assertTrue(new File(app.getFilesDir(), "user.props").exists());
        assertTrue(main instanceof UmaActivity);
        assertTrue(StartedApp.texts(main.getWindow().getDecorView())
                .containsAll(Arrays.asList("Home", "TV Guide", "Recordings", "Downloads", "Settings")));
    }

    @Test
    public void newerDrmPropertiesRestartTheDrmAndStartUpGoesOn() throws Exception {
        // An earlier start stored the DRM properties of reset counter 1; the settings now carry 2.
        app.getSharedPreferences("preferences.drm.props", Context.MODE_PRIVATE).edit()
                .putString("checksum", "earlier").putInt("cause_drm_reset_counter", 1).commit();
        model.mUserProps.addProperty("causeDrmResetCounter", 2);
        assertTrue(StartedApp.launch(StartedApp.launcherIntent(), 60) instanceof UmaActivity);
        assertEquals(2, app.getSharedPreferences("preferences.drm.props", Context.MODE_PRIVATE)
                .getInt("cause_drm_reset_counter", 0));
    }

    @Test
    public void retryOnTheServiceUnavailableScreenStartsUpOnceTheServiceIsBack() throws Exception {
        configStatus = 404;
        Activity activity = StartedApp.launch(StartedApp.launcherIntent(), 30);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(StartedApp.texts(dialog.getWindow().getDecorView()).contains("Service unavailable"));

        configStatus = 200;
        dialog.findViewById(R.id.positive_button_id).performClick();
        assertTrue(StartedApp.follow(activity, 60) instanceof UmaActivity);
        assertEquals(4, requests.size());
    }

    @Test
    public void aRequiredUpgradeStopsStartUpWithItsMessage() throws Exception {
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
        model.mFeaturesConfiguration.upFrontAuthenticationEnabled = true;
        assertTrue(StartedApp.launch(StartedApp.launcherIntent(), 60) instanceof WelcomeActivity);
    }

    @Test
    public void aRunningMarketingMessageShowsOverTheMainScreen() throws Exception {
        model.mMarketingModel = new Gson().fromJson("{\"id\":\"m1\",\"startDate\":\"01/01/2020\","
                + "\"endDate\":\"01/01/2099\",\"imageUrl\":\"" + url + "m.png\",\"title\":\"New on Q\"}",
                MarketingModel.class);
        Activity main = StartedApp.launch(StartedApp.launcherIntent(), 60);
        Dialog marketing = null;
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && dialog.findViewById(R.id.marketing_dialog_image) != null) {
                marketing = dialog;
            }
        }
        assertEquals("New on Q", marketing.findViewById(R.id.marketing_dialog_image).getContentDescription());
        // The picture came from the server.
        assertEquals(View.VISIBLE, marketing.findViewById(R.id.marketing_dialog_close).getVisibility());
        assertTrue(requests.contains("GET /m.png"));
    }

    @Test
    public void aDeepLinkIsCarriedThroughStartUpAndOpensItsWaysToWatch() throws Exception {
        model.mTvsConfiguration.epgUrl = url;
        model.mTvsConfiguration.waysToWatchUrl = url;
        model.mChannelsFilterConfiguration.highestAllowedNumber = 999;
        // Another app opens the link: the package manager finds the app's activity for it.
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("skygo://SVOD/abc"));
        link.setComponent(link.resolveActivity(app.getPackageManager()));
        Activity main = StartedApp.launch(link, 60);
        // The search waits for the channels, which the app stores and reads through its content
        // provider.
        assertTrue(requests.contains("GET /entity/search/v1/ethan/home/4101/1/user/movie/abc"));
        assertTrue(StartedApp.texts(main.getWindow().getDecorView()).contains("Search results"));
    }

    @Test
    public void withAnalyticsOnStartUpCompletesAndThePagesAreTracked() throws Exception {
        model.mFeaturesConfiguration.omnitureEnabled = true;
        model.mMenuConfiguration.name = "Menu";
        System.setProperty("uma.adobe.server", "127.0.0.1:" + server.getAddress().getPort());
        try {
            Activity main = StartedApp.launch(StartedApp.launcherIntent(), 60);
            View home = StartedApp.find(main.getWindow().getDecorView(), "Home");
            while (!home.isClickable()) {
                home = (View) home.getParent();
            }
            home.performClick();
            for (int i = 0; i < 100 && !requests.toString().contains("pageName=app:menu:home"); i++) {
                StartedApp.follow(main, 1); // the Adobe library sends its hits from its own thread
            }
        } finally {
            System.clearProperty("uma.adobe.server");
        }
        assertTrue(requests.toString(), requests.toString().contains("pageName=app:menu:home"));
    }

    private static byte[] picture() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }

    private static void awaitQuietly(CountDownLatch latch) {
        try {
            latch.await(10, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
