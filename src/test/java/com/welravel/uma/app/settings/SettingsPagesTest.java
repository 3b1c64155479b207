/*
 * Each test starts the full app against the StandIns servers, reports a discovered box and opens
 * the main activity. It then taps through to one settings page by its visible text and checks the
 * page's texts, its web content, a stored choice or the requests the servers logged. click finds a
 * TextView by exact text and clicks its nearest clickable ancestor. findView searches only visible
 * views depth-first, find searches fragments and their child fragments, and waitForRequests polls
 * the sign-in server while running the main looper. nativeSignIn must be set before openSettings,
 * which copies it into the configuration.
 */
package com.welravel.uma.app.settings;

import android.app.Activity;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.welravel.uma.SkyQUmaApplication;
import com.welravel.uma.app.StartedApp;
import com.welravel.uma.app.UmaActivity;
import com.welravel.uma.app.box.AppStateKeeper;
import com.welravel.uma.app.configuration.model.UmaConfigurationModel;
import com.welravel.uma.app.events.DiscoveryEvent;
import com.welravel.uma.app.login.WebLoginDialogFragment;
import com.welravel.uma.app.settings.network.MobileDataPreference;
import com.welravel.uma.app.settings.preferences.language.Language;
import com.welravel.uma.ethanbox.EthanBox;

import standin.StandIns;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowWebView;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The settings pages as the user reaches them: main menu > Settings > a page, with the box found
 * on the home network; the settings pages, their web pages and the sign-in come from the stand-ins.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-port-xhdpi")
public class SettingsPagesTest {
    /**
     * Each test instance starts its own servers at construction; tearDown stops them.
     */
    private final StandIns standIns = StandIns.start();
    private SkyQUmaApplication app;
    private Activity activity;
    /**
     * Copied into rangoAuthenticationEnabled by openSettings; true brings up the native
     * SignInFragment form instead of the web sign-in dialog.
     */
    private boolean nativeSignIn;

    /**
     * Needed because the field initializer calls StandIns.start(), which throws a checked
     * exception that every constructor must then declare.
     */
    public SettingsPagesTest() throws Exception {
    }

    @After
    public void tearDown() throws Exception {
        StartedApp.reset();
        standIns.stop();
    }

    @Test
    public void signInPageOpensTheSignInServerAndExchangesItsCode() throws Exception {
        View screen = openSettings(null); // the first page, Sign in, opens with the menu
        assertTrue(StartedApp.texts(screen).contains("Sign in to use all the features of the app."));

        // Searched through the whole fragment tree, child managers included, rather than only the
        // activity's top-level fragments.
        WebLoginDialogFragment dialog = find(((UmaActivity) activity).getSupportFragmentManager(),
                WebLoginDialogFragment.class);
        WebView page = (WebView) dialog.getView().findViewById(com.welravel.skyq.R.id.login_dialog);
        ShadowWebView shadowPage = shadowOf(page);
        // The dialog loads the sign-in server's login path as soon as it opens.
        assertEquals(standIns.signIn.url() + "login", shadowPage.getLastLoadedUrl());

        // The sign-in server sends the browser back to the app's redirect address with a code.
        shadowPage.getWebViewClient().onPageFinished(page, "app://callback?code=abc&state=1");
        // Finishing the redirect page makes the app post to the token endpoint from another
        // thread, so the test waits for that one request before checking the log.
        waitForRequests(1);
        assertEquals("[POST /token]", standIns.signIn.requests.toString());
    }

    @Test
    public void nativeSignInPostsTheFormToTheSignInServer() throws Exception {
        nativeSignIn = true;
        openSettings(null);
        com.welravel.rangoauthentication.signin.SignInFragment form = null;
        // The form appears asynchronously, so the loop sleeps and runs the looper up to 100 times,
        // about five seconds, until the fragment exists and has a view.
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
        // The three requests arrive one after another, so the test waits for all of them before
        // comparing the log.
        waitForRequests(3);
        // the sign-in server's answer is followed; its authorize answers only the signed-in session
        assertEquals("[GET /signin, POST /signin/submit, GET /authorize]", standIns.signIn.requests.toString());
    }

    @Test
    public void helpPageShowsTheServersPage() throws Exception {
        ShadowWebView page = shadowOf(findView(openSettings("Help"), WebView.class));
        // The help page is loaded as data with a base URL rather than by URL, so the loop waits
        // until that data has been set.
        for (int i = 0; i < 100 && page.getLastLoadDataWithBaseURL() == null; i++) {
            Thread.sleep(50);
            idle();
        }
        assertTrue(standIns.tvs.requests.contains("GET /pages/help.html"));
        assertTrue(page.getLastLoadDataWithBaseURL().data, page.getLastLoadDataWithBaseURL().data.contains("<h1>Help</h1>"));
    }

    @Test
    public void parentalControlsPageOpensTheParentalControlsSite() throws Exception {
        WebView page = findView(openSettings("Parental controls"), WebView.class);
        // Parental controls, unlike help, loads the page's URL directly.
        assertEquals(standIns.tvs.url() + "pages/parental-controls.html", shadowOf(page).getLastLoadedUrl());
    }

    @Test
    public void preferencesPageListsTheAudioChoicesAndStoresTheChosenOne() throws Exception {
        View screen = openSettings("Preferences");
        List<String> texts = StartedApp.texts(screen);
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("Audio language", "English", "Audio description")));
        click(screen, "Audio description");
        // The tap is stored straight into the language settings held by the app's root component.
        assertEquals(Language.ENGLISH_AUDIO_DESCRIPTION, app.getAppRootComponent().getLanguageSettings().getAudio());
    }

    @Test
    public void networkPageStoresTheMobileDataChoice() throws Exception {
        click(openSettings("Network"), "Allow streaming over mobile data");
        // The choice is read back through a new MobileDataPreference on the app, not from the page
        // on screen.
        assertTrue(new MobileDataPreference(app).isAllowStreamingOverMobileData());
    }

    @Test
    public void devicesAndRecentlyWatchedAskToSignInFirst() throws Exception {
        View screen = openSettings("Manage devices");
        assertTrue(StartedApp.texts(screen).contains("Sign in to manage your devices."));
        // The same decor view is searched again afterwards, now showing the settings menu.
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

    @Test
    public void versionPageShowsTheBuildVersion() throws Exception {
        // The menu entry's label itself includes the build name, so it is clicked by that full
        // text.
        List<String> texts = StartedApp.texts(openSettings("Version PR16.4.1-1000"));
        assertTrue(texts.toString(), texts.contains("Build version")
                && texts.toString().contains("Version 16.4.1, build PR16.4.1-1000"));
    }

    private View openSettings(String page) throws Exception {
        UmaConfigurationModel model = StartedApp.configuration(standIns);
        model.mFeaturesConfiguration.rangoAuthenticationEnabled = nativeSignIn;
        // Kept in the field so tests can read its root component after the page is opened.
        app = StartedApp.startUp(model);
        // The box discovery finds a box on the home network.
        ((AppStateKeeper) app.getAppRootComponent().getConnectivityState()).stateSource.onDiscoveryEvent(
                new DiscoveryEvent(new EthanBox("127.0.0.1", "00:00:00:00:00:01", 9, null, null), null,
                        DiscoveryEvent.SearchState.FINISHED_SEARCH, true));
        // The activity is built only after the discovery event, so it starts with a box already
        // known.
        activity = Robolectric.buildActivity(UmaActivity.class,
                UmaActivity.createIntent(app, null, true, false, false, false)).setup().get();
        idle();
        View screen = activity.getWindow().getDecorView();
        // Every page is reached through Settings; with a null page the screen stays on the page
        // that Settings opens first.
        click(screen, "Settings");
        if (page != null) {
            click(screen, page);
        }
        return screen;
    }

    /**
     * Polls the sign-in server's request log up to 100 times at 50 ms, running the looper each
     * round; on timeout it returns quietly and leaves the failure to the caller's assertion.
     */
    private void waitForRequests(int count) throws InterruptedException {
        for (int i = 0; i < 100 && standIns.signIn.requests.size() < count; i++) {
            Thread.sleep(50);
            idle();
        }
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Climbs from the matching TextView to its nearest clickable ancestor, stopping at the root of
     * the view tree, then clicks and runs the looper so the click's effects appear.
     */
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
        // A view that is not VISIBLE is skipped together with everything under it, so hidden pages
        // in the same window never match.
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        // The cast to TextView happens only when a text is given, and callers pass text only
        // together with TextView.class.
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
            // Depth-first: a fragment of the wanted type is returned, otherwise its child
            // fragments are searched before the next sibling.
            T found = type.isInstance(fragment) ? type.cast(fragment) : find(fragment.getChildFragmentManager(), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
