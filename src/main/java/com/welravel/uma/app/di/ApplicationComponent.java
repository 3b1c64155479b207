/*
 * Declares the surface of the app-wide object graph as one interface. Its provision methods hand
 * out shared dependencies such as networking, storage, login, box connection, analytics and
 * formatting helpers. Its inject methods fill the fields of activities, fragments, services and a
 * view behaviour passed to them. Callers get an implementation elsewhere, then either pull a
 * dependency through its getter or push an instance through the matching inject overload. Several
 * getters declare the same return type under different names. Two boolean getters are told apart
 * only by their javax.inject.Named qualifiers.
 */
package com.welravel.uma.app.di;

import android.content.Context;
import android.content.res.Resources;

import com.welravel.bootstrap.uma.steps.drm.Drm;
import com.welravel.bootstrap.uma.steps.territory.model.TerritoryStorage;
import com.welravel.uma.analytics.AdobeAnalyticsManager;
import com.welravel.uma.app.BaseActivity;
import com.welravel.uma.app.BaseFragment;
import com.welravel.uma.app.DeviceInfo;
import com.welravel.uma.app.UmaActivity;
import com.welravel.uma.app.bookmark.BookmarksSynchronizationService;
import com.welravel.uma.app.bookmark.repository.BookmarkRepository;
import com.welravel.uma.app.boxconnection.BoxConnectionHandler;
import com.welravel.uma.app.boxcontrol.EthanBoxSession;
import com.welravel.uma.app.buttons.ButtonFactory;
import com.welravel.uma.app.common.BuildInfo;
import com.welravel.uma.app.common.ConfigurationProvider;
import com.welravel.uma.app.common.CrashReporter;
import com.welravel.uma.app.common.collectionview.CollectionFragment;
import com.welravel.uma.app.common.collectionview.RecyclerViewBehaviour;
import com.welravel.uma.app.common.l.PreferenceStore;
import com.welravel.uma.app.configuration.ConfigurationStep;
import com.welravel.uma.app.di.clients.ArEventListener;
import com.welravel.uma.app.genre.GenreManager;
import com.welravel.uma.app.images.ImageUrlFactory;
import com.welravel.uma.app.locale.LocaleUpdater;
import com.welravel.uma.app.login.RangoLoginDialogFragment;
import com.welravel.uma.app.login.LoginListener;
import com.welravel.uma.app.login.LoginView;
import com.welravel.uma.app.login.UserDetailsManager;
import com.welravel.uma.app.login.VaultStore;
import com.welravel.uma.app.login.WebLoginDialogFragment;
import com.welravel.uma.app.navigation.MenuFragment;
import com.welravel.uma.app.navigation.NavigationController;
import com.welravel.uma.app.navigation.UmaContentFragment;
import com.welravel.uma.app.parentalcontrol.RestrictionDependencies;
import com.welravel.uma.app.parentalcontrol.PinEntryPresenter;
import com.welravel.uma.app.pinprompt.PinPrompt;
import com.welravel.uma.analytics.tracking.PlaybackTracker;
import com.welravel.uma.app.profile.ProfileRepository;
import com.welravel.uma.app.programme.ItemTextFormatter;
import com.welravel.uma.app.settings.SettingsWebFragment;
import com.welravel.uma.app.settings.debug.DebugSettingsFragment;
import com.welravel.uma.app.settings.network.MobileDataPreference;
import com.welravel.uma.app.settings.recentlywatched.RecentlyWatchedSettingsFragment;
import com.welravel.uma.app.sps.UmaSpsLibrary;
import com.welravel.uma.app.box.ConnectivityState;
import com.welravel.uma.app.tvguide.handset.loading.range.DayLabelProvider;
import com.welravel.uma.app.welcome.WelcomeActivity;
import com.welravel.uma.contentprovider.ProviderUris;
import com.welravel.uma.contentprovider.ContentResolverRepository;
import com.welravel.uma.contentprovider.database.DatabaseHelper;
import com.welravel.uma.ethan.api.client.ClientComponent;
import com.welravel.uma.ethan.api.client.CloudASClient;
import com.welravel.uma.ethan.api.common.rating.AgeRatingMapper;
import com.welravel.uma.ethan.api.pvr.PvrItemProvider;
import com.welravel.uma.ethan.api.services.ServiceListUpdater;
import com.welravel.uma.ethan.api.waystowatch.OttStreambleChecker;
import com.welravel.uma.ethanbox.discovery.SsdpDiscoverer;
import com.welravel.uma.services.SideloadService;
import com.welravel.uma.services.commands.CommandConsumer;
import com.welravel.uma.utils.DiskSpace;
import com.welravel.uma.utils.RestartHelper;
import com.welravel.uma.utils.date.CalendarProvider;
import com.welravel.uma.utils.date.DateFormatter;

import com.welravel.uma.app.LocaleChangeState;
import com.welravel.uma.app.buttons.actions.DialogHost;
import com.welravel.uma.app.buttons.factory.ButtonOptionsFactory;
import com.welravel.uma.app.channels.domain.OttDigestLoader;
import com.welravel.uma.app.common.collectionview.margin.TopMarginSetter;
import com.welravel.uma.app.common.crypto.CryptoProvider;
import com.welravel.uma.app.common.factory.NavigationFactory;
import com.welravel.uma.app.login.ByteCount;
import com.welravel.uma.app.login.LoginPresenter;
import com.welravel.uma.app.network.ConnectionTypeDetector;
import com.welravel.uma.app.pinlock.PinLockout;
import com.welravel.uma.app.profile.ProfileManager;
import com.welravel.uma.app.rateme.RateMeHelper;
import com.welravel.uma.app.region.MutableRegionManager;
import com.welravel.uma.app.region.RegionStateStore;
import com.welravel.uma.app.search.SearchContext;
import com.welravel.uma.app.settings.languages.LanguageSettings;
import com.welravel.bootstrap.uma.steps.drm.props.DrmConfigSource;
import com.welravel.uma.cache.OttItemsCache;
import com.welravel.uma.cache.PvrCache;
import com.welravel.uma.concurrent.SchedulerFactory;
import com.welravel.uma.contentprovider.BookmarkDao;
import com.welravel.uma.contentprovider.ContentResolverRepository;
import com.welravel.uma.di.AndroidSchedulerProvider;
import com.welravel.uma.ethanbox.boxhistory.BoxTypeChecker;
import com.welravel.uma.playback.Session;
import com.welravel.uma.tracking.AnalyticsTracker;
import com.welravel.uma.comscore.ComScoreManager;

import javax.inject.Named;

import okhttp3.OkHttpClient;

/**
 * Application-wide component: exposes app-scoped dependencies and injects activities,
 * fragments and services.
 */
public interface ApplicationComponent {
    /**
     * Declares VaultStore as its return type, the same as getLoginManager below; this interface
     * alone does not say whether the two hand back one object.
     */
    VaultStore getVaultStore();

    BuildInfo getBuildInfo();

    /**
     * Returns a CrashReporter despite its name; getCrashReporter further down declares the same
     * type, so call sites may use either name for it.
     */
    CrashReporter getCommonHelpers();

    RestartHelper getRestartHelper();

    TerritoryStorage getTerritoryStorage();

    CalendarProvider getCalendarProvider();

    LocaleUpdater getLocaleUpdater();

    NavigationController getNavigationController();

    MobileDataPreference getMobileDataPreference();

    /**
     * The Named qualifier is what separates this boolean from isDevicePhone; both share the
     * primitive type, so without distinct names a type-keyed lookup could not tell them apart.
     */
    @Named("boxConnectivityEnabled")
    boolean isBoxConnectivityEnabled();

    /**
     * Qualified as DeviceIsPhone; under javax.inject semantics the binding that supplies it must
     * carry the same name string.
     */
    @Named("DeviceIsPhone")
    boolean isDevicePhone();

    ItemTextFormatter getItemTextFormatter();

    DateFormatter getDateFormatter();

    SsdpDiscoverer getBoxDiscovery();

    UserDetailsManager getUserDetailsManager();

    VaultStore getLoginManager();

    AdobeAnalyticsManager getAnalyticsManager();

    PreferenceStore getPreferenceStore();

    ServiceListUpdater.UpdaterFactory getServiceListUpdaterFactory();

    /**
     * Exposes the OkHttp client to code outside the graph; OkHttpProvidesFactory in this package
     * produces this type from an HttpClientFactory.
     */
    OkHttpClient getOkHttpClient();

    CloudASClient getCloudASClient();

    ContentResolverRepository getContentRepository();

    Drm getDrm();

    /**
     * Fills the injectable members of the given UmaActivity. Java picks among the inject overloads
     * by the argument's declared type at compile time, so the overload that runs depends on how
     * the caller types the reference, not on the object's runtime class.
     */
    void inject(UmaActivity activity);

    void inject(BookmarksSynchronizationService service);

    /**
     * Takes a RecyclerViewBehaviour, so objects that are neither activities nor fragments can also
     * be populated through this interface.
     */
    void inject(RecyclerViewBehaviour behaviour);

    void inject(CollectionFragment fragment);

    void inject(RangoLoginDialogFragment fragment);

    void inject(WebLoginDialogFragment fragment);

    void inject(MenuFragment fragment);

    void inject(UmaContentFragment fragment);

    /**
     * Overload for BaseActivity; an activity passed through a variable of this type is handled
     * here even if its runtime class has its own overload.
     */
    void inject(BaseActivity activity);

    /**
     * Same rule as the BaseActivity overload: a fragment typed as BaseFragment at the call site
     * lands here.
     */
    void inject(BaseFragment fragment);

    void inject(DebugSettingsFragment fragment);

    void inject(SettingsWebFragment fragment);

    void inject(RecentlyWatchedSettingsFragment fragment);

    void inject(WelcomeActivity activity);

    /**
     * This and the following inject methods name their parameter types with full package names;
     * overload choice still works only by these declared types.
     */
    void inject(com.welravel.uma.epgbackup.dialog.EpgBackupDialogFragment fragment);

    void inject(com.welravel.uma.app.settings.recentlywatched.RecentlyWatchedFragment fragment);

    void inject(com.welravel.uma.app.settings.authentication.AuthenticationFragment fragment);

    void inject(com.welravel.uma.app.settings.DiskCacheWebFragment fragment);

    void inject(com.welravel.uma.app.settings.feedback.FeedbackFragment fragment);

    void inject(com.welravel.uma.app.settings.debug.DebugInfoFragment fragment);

    void inject(com.welravel.uma.app.settings.debug.AppCapabilitiesFragment fragment);

    void inject(com.welravel.uma.app.pvr.azrecordings.AZRecordingsFragment fragment);

    void inject(com.welravel.uma.app.homepage.rail.onnow.OnNowFragment fragment);

    /**
     * Second getter declaring CrashReporter; see getCommonHelpers.
     */
    CrashReporter getCrashReporter();

    EthanBoxSession getBoxController();

    PvrItemProvider getPvrItemProvider();

    /**
     * Returns the nested SideloadServiceListener interface; SideloadProvidesFactory in this
     * package produces that type by casting the module's application.
     */
    SideloadService.SideloadServiceListener getSideloadServiceListener();

    DiskSpace getDiskSpace();

    PinPrompt getPinPrompt();

    GenreManager getGenreManager();

    PlaybackTracker getPlaybackTracker();

    ProfileRepository getProfileRepository();

    BoxConnectionHandler getBoxConnectionHandler();

    LoginView getLoginView();

    BookmarkRepository getBookmarkRepository();

    /**
     * Returns the nested SyncServiceControl of BookmarksSynchronizationService, a class that also
     * has its own inject overload above.
     */
    BookmarksSynchronizationService.SyncServiceControl getBookmarksSynchronizationStarter();

    OttStreambleChecker getOttStreambleChecker();

    ArEventListener getArEventListener();

    ClientComponent getClientComponent();

    RestrictionDependencies getRestrictionDependencies();

    PinEntryPresenter getPinEntryPresenter();

    AgeRatingMapper getAgeRatingMapper();

    /**
     * Picasso is referenced by its full class name because it is not imported.
     */
    com.squareup.picasso.Picasso getPicasso();

    Context getContext();

    Resources getResources();

    DeviceInfo getDeviceInfo();

    /**
     * Returns an Otto Bus; objects registered on one Bus instance receive the events posted to
     * that same instance.
     */
    com.squareup.otto.Bus getEventBus();

    ImageUrlFactory getImageUrlFactory();

    DayLabelProvider getDayLabelProvider();

    ConfigurationProvider getCommonConfig();

    ButtonFactory getButtonFactory();

    /**
     * LeakCanary RefWatcher: objects handed to its watch method are reported if they are still
     * reachable after they should have been collected.
     */
    com.squareup.leakcanary.RefWatcher getRefWatcher();

    /**
     * CommandConsumer is the type ServicesProvidesFactory yields by casting the module's
     * application.
     */
    CommandConsumer getCommandConsumer();

    ProviderUris getProviderUris();

    /**
     * One of three getters declaring ContentResolverRepository, alongside getContentRepository and
     * getContentProvider.
     */
    ContentResolverRepository getContentResolverWrapper();

    DatabaseHelper getDatabaseHelper();

    /**
     * Declares ConnectivityState, as getConnectivityState does next; ProductionModule builds that
     * type as an AppStateKeeper over the application and a NetworkStateMonitor.
     */
    ConnectivityState getAppStateManager();

    ConnectivityState getConnectivityState();

    ConfigurationStep getConfigurationStep();

    UmaSpsLibrary getUmaSpsLibrary();

    LoginListener getLoginListener();

    PvrCache getPvrCache();

    NavigationFactory getScreenFactory();

    MutableRegionManager getRegionManager();

    AnalyticsTracker getAnalyticsTracker();

    BoxTypeChecker getBoxTypeChecker();

    LocaleChangeState getLocaleChangeState();

    PinLockout getPinLockout();

    SearchContext.SearchContextBuilder getSearchContextBuilder();

    OttDigestLoader getOttDigestLoader();

    ButtonOptionsFactory getButtonOptionsFactory();

    TopMarginSetter getTopMarginSetter();

    CryptoProvider getCryptoProvider();

    /**
     * The same ConfigurationProvider type as getCommonConfig, written with its full package name.
     */
    com.welravel.uma.app.common.ConfigurationProvider getCommonFeatures();

    /**
     * Third getter for ContentResolverRepository; pick one name consistently when adding call
     * sites.
     */
    ContentResolverRepository getContentProvider();

    BookmarkDao getBookmarkDao();

    OttItemsCache getOttItemsCache();

    AndroidSchedulerProvider getSchedulerProvider();

    com.welravel.uma.app.box.AppFeatures getFeatureFlags();

    DialogHost getDialogHost();

    ConnectionTypeDetector getConnectionTypeDetector();

    Session getSession();

    LoginPresenter getLoginPresenter();

    ByteCount getByteCount();

    RateMeHelper getRateMeHelper();

    ProfileManager getProfileManager();

    SchedulerFactory getSchedulerFactory();

    DrmConfigSource getDrmConfigSource();

    RegionStateStore getRegionStateStore();

    LanguageSettings getLanguageSettings();

    ComScoreManager getComScoreManager();

    com.welravel.uma.app.qms.common.QmsComponents getQmsComponents();

    com.welravel.uma.app.settings.SettingsConfig getSettingsConfig();

    com.welravel.uma.app.qms.common.feed.PresenterView getPresenterView();

    /**
     * TaskExecutor is the type ConfigProvidesFactory produces from AppModule.provideCommonState.
     */
    com.welravel.uma.app.common.executor.TaskExecutor getTaskExecutor();
}
