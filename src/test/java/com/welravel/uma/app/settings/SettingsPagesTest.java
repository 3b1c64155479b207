package com.welravel.uma.app.settings;

import android.app.Activity;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;
import com.welravel.rangoauthentication.injection2.RangoInjectorImpl;
import com.welravel.uma.SkyQUmaApplication;
import com.welravel.uma.app.StartedApp;
import com.welravel.uma.app.UmaActivity;
import com.welravel.uma.app.box.AppStateKeeper;
import com.welravel.uma.app.configuration.model.UmaConfigurationModel;
import com.welravel.uma.app.configuration.model.menu.MenuNode;
import com.welravel.uma.app.events.DiscoveryEvent;
import com.welravel.uma.app.login.WebLoginDialogFragment;
import com.welravel.uma.app.settings.network.MobileDataPreference;
import com.welravel.uma.app.settings.preferences.language.Language;
import com.welravel.uma.ethanbox.EthanBox;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowWebView;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The settings pages as the user reaches them: main menu > Settings > a page, with the box found
 * on the home network and the pages' servers on this machine.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-port-xhdpi")
public class SettingsPagesTest {
    private final List<String> requests = new CopyOnWriteArrayList<>();
    private HttpServer server;
    private String base;
    private SkyQUmaApplication app;
    private Activity activity;
    private boolean nativeSignIn;

    @Before
    public void setUp() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            ByteArrayOutputStream received = new ByteArrayOutputStream();
            try (InputStream in = exchange.getRequestBody()) {
                byte[] buffer = new byte[4096];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    received.write(buffer, 0, n);
                }
            }
            String path = exchange.getRequestURI().getPath();
            requests.add(exchange.getRequestMethod() + " " + path + " " + received.toString("UTF-8"));
            String form = "{\"class\":[\"signin\"],\"actions\":[{\"name\":\"signin\",\"method\":\"POST\",\"href\":\""
                    + base + "submit\",\"fields\":[{\"name\":\"username\",\"type\":\"text\"},"
                    + "{\"name\":\"password\",\"type\":\"password\"}]}]}";
            byte[] body = (path.equals("/token") ? "{\"access_token\":\"token-1\"}"
                    : path.equals("/form") ? form
                    : path.equals("/submit") ? "{\"class\":[\"redirect\"]}"
                    : path.equals("/authorize") ? "{\"class\":[\"success\"],\"properties\":{\"href\":\"app://in?code=42\"}}"
                    : "<html><body>Page " + path + "</body></html>").getBytes("UTF-8");
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    @After
    public void tearDown() throws Exception {
        StartedApp.reset();
        RangoInjectorImpl.getInstance().destroy(); // the native sign-in's process-wide graph
        server.stop(0);
    }

    @Test
    public void signInPageOpensTheSignInServerAndExchangesItsCode() throws Exception {
        View screen = openSettings(null); // the first page, Sign in, opens with the menu
        assertTrue(StartedApp.texts(screen).contains("Sign in to use all the features of the app."));

        WebLoginDialogFragment dialog = find(((UmaActivity) activity).getSupportFragmentManager(),
                WebLoginDialogFragment.class);
        WebView page = (WebView) dialog.getView().findViewById(com.welravel.skyq.R.id.login_dialog);
        ShadowWebView shadowPage = shadowOf(page);
        assertEquals(base + "signin", shadowPage.getLastLoadedUrl());

        // The sign-in server sends the browser back to the app's redirect address with a code.
        shadowPage.getWebViewClient().onPageFinished(page, "https://app.example/done?code=abc&state=1");
        waitForRequests(1);
        assertTrue(requests.get(0), requests.get(0).startsWith("POST /token ") && requests.get(0).contains("abc"));
    }

    @Test
    public void nativeSignInPostsTheFormToTheSignInServer() throws Exception {
        nativeSignIn = true;
        openSettings(null);
        com.welravel.rangoauthentication.signin.SignInFragment form = null;
        for (int i = 0; i < 100 && (form == null || form.getView() == null); i++) {
            Thread.sleep(50);
            idle();
            form = find(((UmaActivity) activity).getSupportFragmentManager(),
                    com.welravel.rangoauthentication.signin.SignInFragment.class);
        }
        View page = form.getView();
        ((TextView) page.findViewById(com.welravel.skyq.R.id.username)).setText("viewer@example.com");
        ((TextView) page.findViewById(com.welravel.skyq.R.id.password)).setText("secret");
        page.findViewById(com.welravel.skyq.R.id.signin).performClick();
        waitForRequests(3);
        assertEquals("GET /form ", requests.get(0));
        assertTrue(requests.get(1), requests.get(1).startsWith("POST /submit ") && requests.get(1).contains("password=secret"));
        assertEquals("GET /authorize ", requests.get(2)); // the sign-in server's answer is followed
    }

    @Test
    public void helpPageShowsTheServersPage() throws Exception {
        ShadowWebView page = shadowOf(findView(openSettings("Help"), WebView.class));
        for (int i = 0; i < 100 && page.getLastLoadDataWithBaseURL() == null; i++) {
            Thread.sleep(50);
            idle();
        }
        assertEquals("GET /help ", requests.get(0));
        assertEquals("<html><body>Page /help</body></html>", page.getLastLoadDataWithBaseURL().data);
    }

    @Test
    public void parentalControlsPageOpensTheParentalControlsSite() throws Exception {
        WebView page = findView(openSettings("Parental controls"), WebView.class);
        assertEquals(base + "parental", shadowOf(page).getLastLoadedUrl());
    }

    @Test
    public void preferencesPageListsTheAudioChoicesAndStoresTheChosenOne() throws Exception {
        View screen = openSettings("Preferences");
        List<String> texts = StartedApp.texts(screen);
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("Audio language", "English", "Audio description")));
        click(screen, "Audio description");
        assertEquals(Language.ENGLISH_AUDIO_DESCRIPTION, app.getAppRootComponent().getSettingsNavigator().getAudio());
    }

    @Test
    public void networkPageStoresTheMobileDataChoice() throws Exception {
        click(openSettings("Network"), "Allow streaming over mobile data");
        assertTrue(new MobileDataPreference(app).isAllowStreamingOverMobileData());
    }

    @Test
    public void devicesAndRecentlyWatchedAskToSignInFirst() throws Exception {
        View screen = openSettings("Manage devices");
        assertTrue(StartedApp.texts(screen).contains("Sign in to manage your devices."));
        activity.onBackPressed(); // back to the settings menu
        idle();
        click(screen, "Recently watched");
        assertTrue(StartedApp.texts(screen).contains("Sign in to use all the features of the app."));
    }

    @Test
    public void feedbackPageOffersFeedbackAndIssueReports() throws Exception {
        List<String> texts = StartedApp.texts(openSettings("Feedback"));
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("Send feedback", "Report an issue")));
    }

    @Test
    public void debugPagesShowTheirValues() throws Exception {
        View screen = openSettings("Debug"); // the sub-menu opens its first entry, Debug info
        String info = String.join("\n", StartedApp.texts(screen));
        assertTrue(info, info.contains("\u2022 isSmallScreen: true") && info.contains("Region Info:\n\u2022 Bouquet: "));
        click(screen, "App capabilities");
        String capabilities = String.join("\n", StartedApp.texts(screen));
        assertTrue(capabilities, capabilities.contains("AppAvailableFunctions:\n") && capabilities.contains("\u2022 isLoggedIn: false"));
    }

    private View openSettings(String page) throws Exception {
        UmaConfigurationModel model = StartedApp.configuration();
        model.mMenuConfiguration.nodes.get(4).nodes = new ArrayList<>(Arrays.asList(node("Sign in", "auth", null),
                node("Help", "html", base + "help"), node("Preferences", "preferences", null),
                node("Network", "network_preferences", null), node("Recently watched", "recently_watched", null),
                node("Manage devices", "manage_devices", null), node("Parental controls", "parental_controls", null),
                node("Feedback", "feedback", null), node("Debug", null, null)));
        model.mMenuConfiguration.nodes.get(4).nodes.get(8).nodes = Arrays.asList(node("Debug info", "debug_info", null),
                node("App capabilities", "debug_app_capabilities", null));
        model.mLocalConfiguration.parentalControlUrl = base + "parental";
        model.mFeaturesConfiguration.multiAudioEnabled = true;
        model.mSpsConfiguration.skyIdUrl = base + "signin";
        model.mSpsConfiguration.exchangeTokenUrl = base + "token";
        model.mSpsConfiguration.redirectUri = "https://app.example/done";
        model.mSpsConfiguration.clientId = "app";
        model.mFeaturesConfiguration.rangoAuthenticationEnabled = nativeSignIn;
        model.mRangoConfiguration.serviceUrl = base + "form";
        model.mRangoConfiguration.authorizeUrl = base + "authorize";
        model.mRangoConfiguration.headers = new java.util.HashMap<>();
        app = StartedApp.startUp(model);
        // The box discovery finds a box on the home network.
        ((AppStateKeeper) app.getAppRootComponent().getConnectivityState()).stateSource.onDiscoveryEvent(
                new DiscoveryEvent(new EthanBox("127.0.0.1", "00:00:00:00:00:01", 9, null, null), null,
                        DiscoveryEvent.SearchState.FINISHED_SEARCH, true));
        activity = Robolectric.buildActivity(UmaActivity.class,
                UmaActivity.createIntent(app, null, true, false, false, false)).setup().get();
        idle();
        View screen = activity.getWindow().getDecorView();
        click(screen, "Settings");
        if (page != null) {
            click(screen, page);
        }
        return screen;
    }

    private static MenuNode node(String name, String type, String url) {
        MenuNode node = new MenuNode();
        node.name = name;
        node.type = type;
        node.url = url;
        return node;
    }

    private void waitForRequests(int count) throws InterruptedException {
        for (int i = 0; i < 100 && requests.size() < count; i++) {
            Thread.sleep(50);
            idle();
        }
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void click(View root, String text) {
        View view = findView(root, TextView.class, text);
        while (!view.isClickable() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        view.performClick();
        idle();
    }

    private static <T extends View> T findView(View root, Class<T> type) {
        return findView(root, type, null);
    }

    private static <T extends View> T findView(View view, Class<T> type, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (type.isInstance(view) && (text == null || text.contentEquals(((TextView) view).getText()))) {
            return type.cast(view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = findView(((ViewGroup) view).getChildAt(i), type, text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static <T extends Fragment> T find(FragmentManager manager, Class<T> type) {
        for (Fragment fragment : manager.getFragments()) {
            T found = type.isInstance(fragment) ? type.cast(fragment) : find(fragment.getChildFragmentManager(), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
