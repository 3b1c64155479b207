/*
 * Drives the navigation controller and the root menu together with hand-made fakes: a proxy-backed
 * ConnectivityState, AppFeatures and NavigationFactory whose answers come from the test's own
 * fields, and a CrashReporter that collects what goes to logError. The fakes read online and
 * uiOffline on every call, so flipping those fields between calls changes what the controller sees
 * next. The factory hands out the guide presenter for homeNavigation and the offline screen for
 * navigationWithFlag, recording that call's arguments, so each test can check which screen the
 * controller swapped in. A third test feeds a recording NavMenuView to watch branding.
 */
package com.welravel.uma.app.navigation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;

import com.welravel.skyq.R;
import com.welravel.uma.SkyQUmaApplication;
import com.welravel.uma.app.box.AppFeatures;
import com.welravel.uma.app.box.ConnectivityState;
import com.welravel.uma.app.common.CrashReporter;
import com.welravel.uma.app.common.branding.ApplicationBranding;
import com.welravel.uma.app.common.factory.NavigationFactory;
import com.welravel.uma.app.configuration.model.UmaConfigurationModel;
import com.welravel.uma.app.configuration.model.menu.MenuConfiguration;
import com.welravel.uma.app.configuration.model.menu.MenuNode;
import com.welravel.uma.app.events.ScreenEvent;
import com.welravel.uma.app.menu.MainMenuPresenter;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The root menu and the navigation controller as the main screen joins them: the menu's starting
 * node, a selected node's screen, the offline screen and back.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = NavigationTest.App.class)
public class NavigationTest {
    /** The app without its start-up; counts the service preparations navigation asks for. */
    public static final class App extends SkyQUmaApplication {
        /**
         * Counted by prepareServices; the first test only checks it rose above zero after a node
         * was selected.
         */
        int servicesPrepared;

        /**
         * Registers the instance but skips the rest of the start-up, so only what the tests build
         * is running.
         */
        @Override public void onCreate() { setInstance(this); }

        @Override public void prepareServices() { servicesPrepared++; }
    }

    /**
     * Read live by the AppFeatures fake's isOnline; the first test sets it false before building
     * the offline menu.
     */
    private boolean online = true;
    /**
     * Returned by the ConnectivityState fake's isUiOffline; true makes the controller swap in the
     * offline screen.
     */
    private boolean uiOffline;
    private final List<Object> posted = new ArrayList<>();
    private final List<Object> flagged = new ArrayList<>();
    /**
     * Both come from presenter(false), so neither consumes back; the factory fake hands them out
     * as the home and offline screens.
     */
    private final MenuPresenter guide = presenter(false);
    private final MenuPresenter offlineScreen = presenter(false);

    @SuppressWarnings("unchecked")
    private static <T> T fake(Class<T> type, InvocationHandler answers) {
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type}, (proxy, method, args) -> {
            Object answer = answers.invoke(proxy, method, args);
            // A proxy cannot return null for a primitive boolean method without a
            // NullPointerException, so unanswered boolean methods get false; other unanswered
            // methods return null.
            return answer == null && method.getReturnType() == boolean.class ? false : answer;
        });
    }

    private final ConnectivityState connectivity = fake(ConnectivityState.class,
            (p, m, a) -> m.getName().equals("isUiOffline") ? uiOffline : null);
    /**
     * getConnectivityState returns the connectivity fake, which ties uiOffline to the account.
     */
    private final AppFeatures account = fake(AppFeatures.class,
            (p, m, a) -> m.getName().equals("isOnline") ? online : m.getName().equals("getConnectivityState") ? connectivity : null);
    private final NavigationFactory screens = fake(NavigationFactory.class, (p, m, a) -> {
        if (m.getName().equals("navigationWithFlag")) {
            // Keeps the arguments, which the offline test expects to be the replaced presenter
            // followed by true.
            flagged.addAll(Arrays.asList(a));
            return offlineScreen;
        }
        return m.getName().equals("homeNavigation") ? guide : null;
    });
    private final CrashReporter bus = new CrashReporter() {
        @Override public void log(Object obj) { }
        @Override public void logWarning(Object obj) { }
        // Only logError keeps what it gets; the first test expects a ScreenEvent there after a
        // node is selected.
        @Override public void logError(Object obj) { posted.add(obj); }
    };
    private final UmaConfigurationModel configuration = new UmaConfigurationModel();
    private final NavigationControllerImpl controller =
            new NavigationControllerImpl(screens, account, () -> configuration, bus);

    /**
     * A plain MenuPresenter whose onBackPressed answers consumesBack, so a test can tell whether
     * back was handled by the presenter.
     */
    private MenuPresenter presenter(final boolean consumesBack) {
        return new MenuPresenter(RuntimeEnvironment.getApplication(), false, null, account, null) {
            @Override public boolean onBackPressed() { return consumesBack; }
        };
    }

    private static MenuNode node(String name, String type) {
        MenuNode node = new MenuNode();
        node.name = name;
        node.type = type;
        return node;
    }

    /**
     * Three nodes: index 0 is the TV guide, index 1 Home marked as the default selection, index 2
     * Recordings marked for offline use. The menu reads them from the shared configuration, which
     * the controller also reads through its supplier.
     */
    private MainMenuPresenter rootMenu() {
        MenuNode home = node("Home", "gohome");
        home.defaultSelection = true;
        MenuNode recordings = node("Recordings", "recs");
        recordings.defaultOfflineSelection = true;
        configuration.mMenuConfiguration = new MenuConfiguration();
        configuration.mMenuConfiguration.nodes = Arrays.asList(node("TV guide", "tv"), home, recordings);
        return new MainMenuPresenter(RuntimeEnvironment.getApplication(), false, null, account, configuration, null, screens,
                null, null, null, null, null, null, null, null, bus, null, null, null, null);
    }

    @Test
    public void theRootMenuStartsOnItsDefaultNodeAndASelectedNodeShowsItsScreen() {
        MainMenuPresenter root = rootMenu();
        controller.setDefaultPresenter(root);
        assertSame(root, controller.getDefaultPresenter());
        // Online, the model starts on Home at index 1.
        assertEquals(1, root.getModel().getSelectedIndex());

        // A fresh node with the same name and type as the first is enough for the menu to select
        // index 0, and the controller ends on the guide presenter the factory hands out.
        root.selectNode(node("TV guide", "tv"));

        assertSame(guide, controller.getPresenter());
        assertTrue(guide.mActive);
        assertSame(controller, guide.mController);
        assertEquals(0, root.getModel().getSelectedIndex());
        assertTrue(posted.get(0) instanceof ScreenEvent);
        // The cast works because @Config makes App the application.
        assertTrue(((App) RuntimeEnvironment.getApplication()).servicesPrepared > 0);

        // Offline the menu starts on the node marked for offline use.
        online = false;
        MainMenuPresenter offlineRoot = rootMenu();
        offlineRoot.setController(controller);
        offlineRoot.setActive();
        // With online false the menu starts on Recordings, index 2.
        assertEquals(2, offlineRoot.getModel().getSelectedIndex());
    }

    @Test
    public void offlineAScreenThatNeedsItIsReplacedByTheOfflineScreenAndBackAsksThePresenterFirst() {
        uiOffline = true;
        MenuPresenter films = presenter(true);
        controller.setPresenter(films);
        // uiOffline is true and films keeps the base requiresDefaultOfflineScreen, so the
        // controller shows the offline screen instead and never activates films.
        assertSame(offlineScreen, controller.getPresenter());
        assertEquals(Arrays.<Object>asList(films, true), flagged);
        assertFalse(films.mActive);

        MenuPresenter settings = new MenuPresenter(RuntimeEnvironment.getApplication(), false, null, account, null) {
            @Override public boolean requiresDefaultOfflineScreen() { return false; }
        };
        // A presenter that opts out of the offline screen is shown as is, and the offline screen
        // is left inactive.
        controller.setPresenter(settings);
        assertSame(settings, controller.getPresenter());
        assertFalse(offlineScreen.mActive);
        // Back goes to settings first; its answer is false here and the controller returns false
        // too.
        assertFalse(controller.onBackPressed());

        uiOffline = false;
        controller.setPresenter(films);
        // films answers true to back, so the controller reports back as handled.
        assertTrue(controller.onBackPressed());
    }

    @Test
    public void brandingShowsItsBackgroundAndSetsTheLogoOnlyWhenItChanges() {
        final List<Integer> logos = new ArrayList<>();
        final List<Integer> backgrounds = new ArrayList<>();
        controller.setView(new NavMenuView() {
            @Override public void refresh() { }
            @Override public void showFragment(Fragment fragment) { }
            @Override public void setBackgroundResource(int resId) { backgrounds.add(resId); }
            @Override public void setTopPadding(int dimensionResId) { }
            @Override public void setLogoResource(int logoId) { logos.add(logoId); }
            @Override public void setTitle(String title) { }
            @Override public void showTitle() { }
            @Override public void onStateChanged(boolean atRoot) { }
        });

        // Two identical default brandings give two background calls but only one logo call; the
        // channel branding changes both.
        controller.applyBranding(ApplicationBranding.createDefault());
        controller.applyBranding(ApplicationBranding.createDefault());
        controller.applyBranding(ApplicationBranding.forChannel("itv"));
        // restoreBranding sets the background again, the fourth entry, with no new logo call since
        // the logo did not change.
        controller.restoreBranding();

        assertEquals(Arrays.asList(R.drawable.sky_logo, R.drawable.sky_logo_itv), logos);
        assertEquals(Arrays.asList(R.drawable.background_composite_sky, R.drawable.background_composite_sky,
                R.drawable.background_composite_itv, R.drawable.background_composite_itv), backgrounds);
    }
}
