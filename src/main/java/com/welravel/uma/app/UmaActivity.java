/*
 * Runs the app's main screen once start-up is done. onCreate fills the injected fields, builds the
 * toolbar presenter, reads the offline flag from the launch intent, and adds the main fragment
 * once under TAG_MAIN with the advert, box connectivity and error dialogs over it. onPostCreate
 * then shows the root menu and routes the launch deep link, and onNewIntent routes any later link.
 * The ConnectivityPresenter.Host calls keep ottMode in step with the NavigationController by
 * reloading its presenter online or offline. The ProgressIndicator calls forward to one
 * ProgressDialogController, and the component getters hand the application's graphs to the
 * fragments.
 */
package com.welravel.uma.app;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;

import com.welravel.bootstrap.uma.steps.discovery.Box;
import com.welravel.skyq.R;
import com.welravel.uma.UmaApplicationBase;
import com.welravel.uma.app.bootstrap.factory.BootstrapComponent;
import com.welravel.uma.app.advert.inapp.InAppAdvertFragment;
import com.welravel.uma.app.box.AppFeatures;
import com.welravel.uma.app.box.ConnectivityState;
import com.welravel.uma.app.common.dialog.IPlayerDialogFragment;
import com.welravel.uma.app.configuration.ConfigurationStep;
import com.welravel.uma.app.configuration.model.AdvertConfiguration;
import com.welravel.uma.app.connectivity.BoxConnectivityFragment;
import com.welravel.uma.app.connectivity.ConnectivityPresenter;
import com.welravel.uma.app.deeplink.DeepLinkAction;
import com.welravel.uma.app.deeplink.DeepLinkRouter;
import com.welravel.uma.app.deeplink.DeepLinkUriUtils;
import com.welravel.uma.app.di.AppComponent;
import com.welravel.uma.app.di.AppSubComponent;
import com.welravel.uma.app.di.ApplicationComponent;
import com.welravel.uma.app.di.clients.ArEventListener;
import com.welravel.uma.app.di2.VideoInjector;
import com.welravel.uma.app.images.ImageUrlFactory;
import com.welravel.uma.app.injection.component.AppComponentBase;
import com.welravel.uma.app.locale.LocaleUpdater;
import com.welravel.uma.app.menu.MainMenuPresenter;
import com.welravel.uma.app.navigation.NavMenu;
import com.welravel.uma.app.navigation.NavigationController;
import com.welravel.uma.app.progress.ProgressDialogController;
import com.welravel.uma.app.progress.ProgressIndicator;
import com.welravel.uma.app.rateme.RateMeHelper;
import com.welravel.uma.app.search.SearchPopup;
import com.welravel.uma.app.sps.UmaSpsLibrary;
import com.welravel.uma.app.toolbar.ToolbarContract;
import com.welravel.uma.app.toolbar.ToolbarGradientHelper;
import com.welravel.uma.app.toolbar.ToolbarPresenter;
import com.welravel.uma.app.toolbar.WindowHelper;
import com.welravel.uma.app.tvguide.di.HandsetTvGuideComponent;
import com.welravel.uma.app.tvguide.di.TvGuideGraph;
import com.welravel.uma.app.tvguide.di.TvGuideModule;
import com.welravel.uma.gridview.interfaces.DateFormatProvider;
import com.welravel.uma.services.ConnectivityMonitor;
import com.welravel.uma.utils.RestartHelper;
import com.welravel.uma.utils.date.DateFormatter;

import javax.inject.Inject;
import javax.inject.Named;

import dagger.Lazy;

/**
 * The main screen: hosts the navigation fragment of the app (menu, toolbar and content), follows
 * the box and internet state for the connectivity presenter, and hands deep links to the router.
 */
public class UmaActivity extends BaseActivity implements AppSubComponent, ConnectivityPresenter.Host,
        ToolbarPresenter.ContractProvider, DateFormatProvider, ProgressIndicator {
    /**
     * Extra keys written by createIntent. onCreate reads the box, downloads and offline keys back
     * from the launching intent.
     */
    static final String KEY_ETHAN_BOX = "KEY_ETHAN_BOX";
    static final String KEY_ACTION_HOME = "KEY_ACTION_HOME";
    static final String KEY_ACTION_BOX_HOME = "KEY_ACTION_BOX_HOME";
    static final String KEY_ACTION_GO_TO_DOWNLOADS = "KEY_ACTION_GO_TO_DOWNLOADS";
    static final String KEY_OFFLINE = "KEY_OFFLINE";
    /**
     * The main fragment's tag. onCreate finds a fragment under it after recreation and adds none,
     * and onPostCreate and onBackPressed look the fragment up by it.
     */
    private static final String TAG_MAIN = "TAG_MAIN";

    @Inject
    protected ConnectivityMonitor connectivityMonitor;
    @Inject
    protected LocaleUpdater localeUpdater;
    @Inject
    protected DeviceInfo deviceInfo;
    /**
     * Picks phone or tablet behaviour in onPostCreate, onBackPressed and the main menu presenter.
     */
    @Inject
    @Named("DeviceIsPhone")
    protected boolean deviceIsPhone;
    @Inject
    @Named("boxConnectivityEnabled")
    protected boolean featureEnabled;
    /**
     * Lazy, so the router is built only when the first supported deep link arrives, and that one
     * router is reused afterwards.
     */
    @Inject
    protected Lazy<DeepLinkRouter> deepLinkRouter;
    @Inject
    protected DeepLinkUriUtils deepLinkUriUtils;
    @Inject
    protected Lazy<AppFeatures> appFeatures;
    @Inject
    protected ImageUrlFactory imageUrlFactory;
    @Inject
    protected DateFormatter dateFormatter;
    @Inject
    protected NavigationController navigationController;
    @Inject
    protected ConnectivityState connectivityState;
    /**
     * Its configuration supplies the in-app advert switch in onCreate and the configuration passed
     * to the main menu presenter.
     */
    @Inject
    protected ConfigurationStep configurationStep;
    @Inject
    protected UmaSpsLibrary spsLibrary;
    @Inject
    protected ConnectivityState appState;
    @Inject
    protected RateMeHelper rateMeHelper;
    @Inject
    protected AppDependency appDependency;

    /**
     * Built in onCreate and handed out by getToolbarContract. It is null before that.
     */
    public ToolbarContract toolbarController;
    /**
     * The running deep link action, kept so that a newer link or onDestroy can cancel it.
     */
    private DeepLinkAction deepLinkAction;
    private boolean boxStored;
    /**
     * True while offline content is shown. It is set from KEY_OFFLINE at creation, and
     * setOnlineMode stores the inverse of its argument here.
     */
    private boolean ottMode;
    /**
     * Created at the end of onCreate. The ProgressIndicator methods use it without a null check,
     * so they must not run before then.
     */
    private ProgressDialogController progressController;

    /**
     * @param context       context to build the intent with
     * @param box           the box found by the start-up, or null
     * @param home          clear the task back to the home screen
     * @param boxHome       go to the home screen of the box
     * @param goToDownloads open the downloads screen
     * @param offline       start in offline mode
     */
    public static Intent createIntent(final Context context, final Box box, final boolean home,
                                      final boolean boxHome, final boolean goToDownloads,
                                      final boolean offline) {
        Intent intent = new Intent(context, UmaActivity.class);
        // A null box is simply not stored, so getParcelableExtra in onCreate returns null for it.
        if (box != null) {
            intent.putExtra(KEY_ETHAN_BOX, box);
        }
        // All four flags are always written, so a reader's default value applies only to intents
        // built elsewhere.
        intent.putExtra(KEY_ACTION_HOME, home);
        intent.putExtra(KEY_ACTION_BOX_HOME, boxHome);
        intent.putExtra(KEY_ACTION_GO_TO_DOWNLOADS, goToDownloads);
        intent.putExtra(KEY_OFFLINE, offline);
        return intent;
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // If the superclass has already finished the activity, nothing below runs and the injected
        // fields stay null. That is why onPostCreate and onDestroy test navigationController for
        // null.
        if (isFinishing()) {
            return;
        }
        // BaseActivity injects only its own members; this activity's are filled here.
        getApplicationComponent().inject(this);
        // The QMS screens' cell actions open ways to watch with this activity's loaders.
        getApplicationComponent().getQmsComponents().fragmentManager = getSupportLoaderManager();
        setContentView(R.layout.activity_uma);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbarController = new ToolbarPresenter(
                new ToolbarGradientHelper(toolbar, findViewById(R.id.uma_root),
                        WindowHelper.getStatusBarHeight(getResources())),
                getResources(), toolbar, new WindowHelper(getWindow()), deviceInfo);
        toolbarController.configure();
        // The toolbar is the action bar, so the content fragments' menu items (search) show in it.
        setSupportActionBar(toolbar);
        // The action bar's own title is turned off; header content goes through the
        // ToolbarContract instead.
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        ottMode = getIntent().getBooleanExtra(KEY_OFFLINE, false);
        // Start-up launches offline only on an expired configuration.
        connectivityMonitor.configExpired = ottMode;
        // After a configuration change the fragment manager restores the TAG_MAIN fragment itself.
        // The fragment and the advert are therefore created only on a fresh start.
        if (getSupportFragmentManager().findFragmentByTag(TAG_MAIN) == null) {
            Box box = getIntent().getParcelableExtra(KEY_ETHAN_BOX);
            // The fragment comes from the app-wide component holder, given the downloads flag and
            // the box (null when the intent had none).
            Fragment fragment = UmaComponentHolder.getInstance().component.createFragment(
                    getIntent().getBooleanExtra(KEY_ACTION_GO_TO_DOWNLOADS, false), box);
            // commit() is asynchronous, so the new fragment is not yet attached while the advert
            // and dialog fragments below are added.
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.uma_fragment_container, fragment, TAG_MAIN)
                    .commit();
            // The in-app advert shows over the main screen as it opens, where the configuration turns it on.
            AdvertConfiguration adverts = configurationStep.getConfiguration().mFeaturesConfiguration.advertConfiguration;
            // A configuration without an advert section leaves the advert off.
            if (adverts != null && adverts.enableInAppAdverts) {
                new InAppAdvertFragment().show(getSupportFragmentManager(), InAppAdvertFragment.class.getSimpleName());
            }
        }
        // Shows the box connection dialogs (box found, connecting, ...) over the main screen.
        BoxConnectivityFragment.getOrCreate(getSupportFragmentManager());
        // Shows the errors posted on the bus (a refused record, ...) as dialogs.
        IPlayerDialogFragment.showDialog(getSupportFragmentManager());
        progressController = new ProgressDialogController(getSupportFragmentManager());
    }

    @Override
    protected void onPostCreate(final Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Null only when onCreate returned early; in that case the root view and deep link steps
        // are skipped.
        if (navigationController == null) {
            return;
        }
        // The app starts on the root menu: on phones it covers the content; on tablets its drawer
        // opens once laid out.
        navigationController.showRootView();
        Fragment main = getSupportFragmentManager().findFragmentByTag(TAG_MAIN);
        // Posting to the decor view defers toggleDrawer until the queued work after creation.
        // Phones and main fragments that are not a DrawerFragment skip it.
        if (!deviceIsPhone && main instanceof DrawerFragment) {
            getWindow().getDecorView().post(((DrawerFragment) main)::toggleDrawer);
        }
        // The link that started the app opens over the main menu, which the main fragment's onStart set.
        handleDeepLink(getIntent());
    }

    /**
     * The app's main menu, made by the app's component provider from the started app's graph.
     */
    final MainMenuPresenter createMainMenuPresenter(final ApplicationComponent component) {
        // The activity supplies its device type, image URL factory, configuration and date
        // formatter. Everything else comes from the passed component, so that graph must already
        // be built.
        return UmaComponentHolder.getInstance().component.createContentMenuPresenter(this,
                deviceIsPhone, imageUrlFactory, component.getScreenFactory(), configurationStep.getConfiguration(),
                component.getButtonOptionsFactory(), component.getConnectionTypeDetector(), component.getItemTextFormatter(),
                dateFormatter, component.getCalendarProvider(), component.getAgeRatingMapper(),
                component.getSettingsConfig(), component.getRegionManager(), component.getPvrCache(),
                component.getCrashReporter(), component.getCommandConsumer(), component.getSideloadServiceListener(),
                component.getTaskExecutor(), component.getPresenterView());
    }

    /**
     * The toolbar that the menu fragment shows its header (title, back, drawer button) in.
     */
    @Override
    public ToolbarContract getToolbarContract() {
        return toolbarController;
    }

    /**
     * The guide grid's date formats (its time strip and programme times), in the app's clock.
     */
    @Override
    public com.welravel.uma.gridview.interfaces.DateFormatter getDateFormatter() {
        // A method reference adapts the app's DateFormatter to the grid's interface; each call
        // delegates to createDateFormat on the injected formatter.
        return dateFormatter::createDateFormat;
    }

    /**
     * Launches before start-up has completed are sent to the start-up screen.
     */
    @Override
    protected boolean shouldRedirect() {
        return true;
    }

    @Override
    protected void onNewIntent(final Intent intent) {
        super.onNewIntent(intent);
        // The new intent replaces getIntent(), so later reads of extras or data see the latest
        // launch.
        setIntent(intent);
        handleDeepLink(intent);
    }

    private void handleDeepLink(final Intent intent) {
        // Intents whose data is not a supported deep link are ignored and leave any running action
        // untouched.
        if (DeepLinkUriUtils.isSupportedDeepLink(intent.getData())) {
            // Only one deep link action runs at a time. A new supported link cancels the previous
            // action before the router builds the next one.
            if (deepLinkAction != null) {
                deepLinkAction.cancel();
            }
            deepLinkAction = deepLinkRouter.get().createDeepLinkHandler(this, navigationController, intent.getData());
            // The router may return null. The field then holds null, so onDestroy has nothing to
            // cancel and nothing is executed.
            if (deepLinkAction != null) {
                deepLinkAction.execute();
            }
        }
    }

    @Override
    protected void onDestroy() {
        // A pending deep link is cancelled and the navigation controller released before the
        // superclass teardown. Either field may be null here.
        if (deepLinkAction != null) {
            deepLinkAction.cancel();
        }
        if (navigationController != null) {
            navigationController.release();
        }
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        // Only the search item is handled. Each tap builds a new popup anchored under the toolbar,
        // using the graph's search client and the lazily built AppFeatures.
        if (item.getItemId() == R.id.action_search) {
            ApplicationComponent component = getApplicationComponent();
            View toolbar = findViewById(R.id.toolbar);
            SearchPopup popup = new SearchPopup(this, toolbar, appFeatures.get(), component.getScreenFactory(),
                    component.getButtonOptionsFactory(), navigationController, component.getPvrCache(),
                    component.getClientComponent().getSearchClient(), component.getSearchContextBuilder());
            // The popup tints this window's status bar while it shows and restores it on dismiss.
            popup.attachWindow(getWindow());
            popup.showAsDropDown(toolbar);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // Back is tried in order: reshow a hidden menu, reopen a closed tablet drawer, then let
        // the NavigationController pop its own state. The superclass handles the press only when
        // none of these takes it.
        BaseFragment main = (BaseFragment) getSupportFragmentManager().findFragmentByTag(TAG_MAIN);
        // A collapsed menu (the photo slide show's, its title only) has nothing to show: back leaves its screen.
        NavMenu<?> menu = navigationController != null ? navigationController.getCurrentMenu() : null;
        // For example, with no current menu menuToShow is true, while a collapsed menu makes it
        // false. A false value skips both reshow branches, so the NavigationController decides.
        boolean menuToShow = menu == null || !menu.isCollapsed();
        // The tablet branch also needs toggleDrawer to return true. If it returns false, the press
        // falls through to the NavigationController.
        if (menuToShow && main != null && main.menuContainer != null && main.menuContainer.getVisibility() == View.GONE) {
            // Phones: the menu gave way to the chosen screen (DrawerFragment); back shows it again.
            navigationController.showRootView();
        } else if (menuToShow && !deviceIsPhone && main instanceof DrawerFragment && !((DrawerFragment) main).isDrawerOpen()
                && ((DrawerFragment) main).toggleDrawer()) {
            // Tablets: the drawer closed on the chosen screen; back opened it again.
        } else if (navigationController == null || !navigationController.onBackPressed()) {
            super.onBackPressed();
        }
    }

    /**
     * Asks the activity to rebuild its options menu.
     */
    public final void restartFromBox() {
        supportInvalidateOptionsMenu();
    }

    @Override
    public AppComponent getAppComponent() {
        // These getters cast the Application to UmaApplicationBase, so any other Application class
        // fails with a ClassCastException.
        return ((UmaApplicationBase) getApplication()).getBootstrapComponent();
    }

    @Override
    public BootstrapComponent getBootstrapComponent() {
        // createComponent is called on every call; nothing here caches the result.
        return ((UmaApplicationBase) getApplication()).getDependencies().createComponent(getAppComponent());
    }

    @Override
    public ApplicationComponent getApplicationComponent() {
        return ((UmaApplicationBase) getApplication()).getAppRootComponent();
    }

    @Override
    public VideoInjector getVideoInjector() {
        // A video subcomponent is requested from the application component on each call; the
        // activity keeps no reference to it.
        return AppComponentBase.createSubcomponent(getApplicationComponent());
    }

    @Override
    public TvGuideGraph createFragmentController(final Fragment fragment, final Integer containerId) {
        // Each call builds a separate tv guide graph bound to the given fragment and container id,
        // with the application component as its parent.
        return HandsetTvGuideComponent.builder()
                .setModule(new TvGuideModule(fragment, containerId))
                .setAppComponent(getApplicationComponent())
                .build();
    }

    @Override
    public ArEventListener getNavigationAccess() {
        return getApplicationComponent().getArEventListener();
    }

    @Override
    public void setBoxStored(final boolean stored) {
        // Stores the flag, then reloads content by the refreshed connectivity state, not by
        // ottMode.
        boxStored = stored;
        reloadContent();
    }

    @Override
    public void setOnlineMode(final boolean online) {
        // The presenter is reloaded in the requested mode even when ottMode already matched it.
        ottMode = !online;
        if (online) {
            navigationController.reloadPresenterOnline();
        } else {
            navigationController.reloadPresenterOffline();
        }
    }

    @Override
    public boolean isInOttMode() {
        return ottMode;
    }

    @Override
    public void leaveOttMode() {
        // Already online means no reload; only a switch out of offline mode reloads the presenter.
        if (ottMode) {
            setOnlineMode(true);
        }
    }

    @Override
    public void reloadContent() {
        // The state is refreshed before isUiOffline is read, so the presenter mode follows current
        // values. ottMode is left unchanged here.
        connectivityState.refreshState();
        if (connectivityState.isUiOffline()) {
            navigationController.reloadPresenterOffline();
        } else {
            navigationController.reloadPresenterOnline();
        }
    }

    @Override
    public void setDismissible(final boolean dismissible) {
        // These five methods forward to the ProgressDialogController built in onCreate. hideNow
        // maps to hideDialog, and requestHide leaves the hiding to the controller's own path.
        progressController.dismissible = dismissible;
    }

    @Override
    public void show() {
        progressController.show();
    }

    @Override
    public void requestHide() {
        progressController.requestHide();
    }

    @Override
    public void hideNow() {
        progressController.hideDialog();
    }

    @Override
    public boolean isShowing() {
        return progressController.isShowing();
    }
}
