package com.welravel.uma.app.di;

import android.content.Context;
import android.content.res.Resources;

import com.welravel.bootstrap.uma.steps.flow.BootstrapFlow;
import com.welravel.bootstrap.uma.steps.flow.dispatch.BootstrapStepsDispatcher;
import com.welravel.bootstrap.uma.steps.territory.model.TerritoryStorage;
import com.welravel.uma.analytics.AnalyticsManager;
import com.welravel.uma.app.ActivityTracker;
import com.welravel.uma.app.BaseActivity;
import com.welravel.uma.app.BaseFragment;
import com.welravel.uma.app.DeviceInfo;
import com.welravel.uma.app.UmaActivity;
import com.welravel.uma.app.accessibility.AccessibilityTracker;
import com.welravel.uma.app.bookmark.BookmarksSynchronizationService;
import com.welravel.uma.app.bookmark.repository.BookmarkRepository;
import com.welravel.uma.app.boxcontrol.BoxConnectionManager;
import com.welravel.uma.app.boxcontrol.BoxController;
import com.welravel.uma.app.buttons.ButtonRegistry;
import com.welravel.uma.app.buttons.actions.ButtonActionFactory;
import com.welravel.uma.app.buttons.ButtonFactory;
import com.welravel.uma.app.channels.favourites.FavouriteChannelsStore;
import com.welravel.uma.app.common.CommonAccess;
import com.welravel.uma.app.common.CommonConfig;
import com.welravel.uma.app.common.CrashReporter;
import com.welravel.uma.app.common.collectionview.CollectionFragment;
import com.welravel.uma.app.common.collectionview.RecyclerViewBehaviour;
import com.welravel.uma.app.common.collectionview.cache.CollectionFeedCache;
import com.welravel.uma.app.common.feed.FeedLoader;
import com.welravel.uma.app.common.helpers.CommonHelpers;
import com.welravel.uma.app.common.l.PreferenceStore;
import com.welravel.uma.app.configuration.ConfigurationStep;
import com.welravel.uma.app.detail.page.DetailFragment;
import com.welravel.uma.app.di.clients.ArEventListener;
import com.welravel.uma.app.genre.GenreManager;
import com.welravel.uma.app.guide.GuideTracker;
import com.welravel.uma.app.homepage.rail.onnow.OnNowRailFragment;
import com.welravel.uma.app.images.ImageLoader;
import com.welravel.uma.app.locale.LocaleUpdater;
import com.welravel.uma.app.login.LoginDialogFragment;
import com.welravel.uma.app.login.LoginManager;
import com.welravel.uma.app.login.LoginSession;
import com.welravel.uma.app.login.LoginStatusProvider;
import com.welravel.uma.app.login.UserDetailsManager;
import com.welravel.uma.app.login.VaultStore;
import com.welravel.uma.app.login.WebLoginFragment;
import com.welravel.uma.app.navigation.MenuFragment;
import com.welravel.uma.app.navigation.NavigationController;
import com.welravel.uma.app.navigation.UmaContentFragment;
import com.welravel.uma.app.parentalcontrol.ParentalControlManager;
import com.welravel.uma.app.parentalcontrol.RestrictionDependencies;
import com.welravel.uma.app.parentalcontrol.PinEntryPresenter;
import com.welravel.uma.app.pinprompt.PinPrompt;
import com.welravel.uma.app.player.playback.tracking.PlaybackTracker;
import com.welravel.uma.app.profile.ProfileRegistry;
import com.welravel.uma.app.programme.ItemTextFormatter;
import com.welravel.uma.app.search.SearchHistory;
import com.welravel.uma.app.settings.SettingsFragment;
import com.welravel.uma.app.settings.SettingsWebFragment;
import com.welravel.uma.app.settings.debug.DebugSettingsFragment;
import com.welravel.uma.app.settings.legal.LegalSettingsFragment;
import com.welravel.uma.app.settings.network.MobileDataPreference;
import com.welravel.uma.app.settings.network.NetworkSettings;
import com.welravel.uma.app.settings.pages.AccountPageFragment;
import com.welravel.uma.app.settings.pages.DevicePageFragment;
import com.welravel.uma.app.settings.pages.HelpPageFragment;
import com.welravel.uma.app.settings.recentlywatched.RecentlyWatchedSettingsFragment;
import com.welravel.uma.app.sps.UmaSpsLibrary;
import com.welravel.uma.app.state.AppStateManager;
import com.welravel.uma.app.box.ConnectivityState;
import com.welravel.uma.app.tvguide.handset.loading.range.DayLabelProvider;
import com.welravel.uma.app.welcome.WelcomeActivity;
import com.welravel.uma.contentprovider.ContentProviderHelper;
import com.welravel.uma.contentprovider.ContentResolverWrapper;
import com.welravel.uma.data.ContentRepository;
import com.welravel.uma.data.DatabaseHelper;
import com.welravel.uma.ethan.api.client.ClientConfiguration;
import com.welravel.uma.ethan.api.client.CloudASClient;
import com.welravel.uma.ethan.api.common.rating.AgeRatingMapper;
import com.welravel.uma.ethan.api.pvr.PvrItemProvider;
import com.welravel.uma.ethan.api.services.ServiceListUpdater;
import com.welravel.uma.ethan.api.waystowatch.OttStreambleChecker;
import com.welravel.uma.ethanbox.discovery.BoxDiscovery;
import com.welravel.uma.http.HttpRequestQueue;
import com.welravel.uma.jobs.JobDispatcher;
import com.welravel.uma.legacy.LegacyLibrary;
import com.welravel.uma.scope.ScopeManager;
import com.welravel.uma.services.SideloadService;
import com.welravel.uma.services.commands.CommandConsumer;
import com.welravel.uma.utils.DiskSpace;
import com.welravel.uma.utils.RestartHelper;
import com.welravel.uma.utils.date.CalendarProvider;
import com.welravel.uma.utils.date.DateFormatter;
import com.welravel.uma.widgets.provider.WidgetProvider;

import javax.inject.Named;

import okhttp3.OkHttpClient;

/**
 * Application-wide component: exposes app-scoped dependencies and injects activities,
 * fragments and services.
 */
public interface ApplicationComponent {
    VaultStore getVaultStore();

    BootstrapFlow getBootstrapFlow();

    CommonAccess getCommonAccess();

    CommonHelpers getCommonHelpers();

    LegacyLibrary getLegacyLibrary();

    RestartHelper getRestartHelper();

    TerritoryStorage getTerritoryStorage();

    CalendarProvider getCalendarProvider();

    LocaleUpdater getLocaleUpdater();

    NavigationController getNavigationController();

    MobileDataPreference getMobileDataPreference();

    @Named("boxConnectivityEnabled")
    boolean isBoxConnectivityEnabled();

    /**
     * The qualifier string must match the binding's name exactly, including case.
     */
    @Named("DeviceIsPhone")
    boolean isDevicePhone();

    AccessibilityTracker getAccessibilityTracker();

    ItemTextFormatter getItemTextFormatter();

    DateFormatter getDateFormatter();

    BoxDiscovery getBoxDiscovery();

    UserDetailsManager getUserDetailsManager();

    LoginManager getLoginManager();

    AnalyticsManager getAnalyticsManager();

    PreferenceStore getPreferenceStore();

    ServiceListUpdater.UpdaterFactory getServiceListUpdaterFactory();

    OkHttpClient getOkHttpClient();

    CloudASClient getCloudASClient();

    ContentRepository getContentRepository();

    BootstrapStepsDispatcher getBootstrapStepsDispatcher();

    ParentalControlManager getParentalControlManager();

    /**
     * Each inject method fills the injectable members of the instance passed in. It is chosen by
     * the argument's declared type, so a subclass passed as its parent type only gets the parent's
     * members.
     */
    void inject(UmaActivity activity);

    void inject(DetailFragment fragment);

    void inject(BookmarksSynchronizationService service);

    void inject(RecyclerViewBehaviour behaviour);

    void inject(CollectionFragment fragment);

    void inject(OnNowRailFragment fragment);

    void inject(LoginDialogFragment fragment);

    void inject(WebLoginFragment fragment);

    void inject(MenuFragment fragment);

    void inject(UmaContentFragment fragment);

    /**
     * Because of overload resolution, an activity whose static type is BaseActivity receives only
     * BaseActivity's members, even when its runtime class declares more.
     */
    void inject(BaseActivity activity);

    /**
     * The same rule applies to fragments: the static type BaseFragment limits injection to
     * BaseFragment's members.
     */
    void inject(BaseFragment fragment);

    void inject(AccountPageFragment fragment);

    void inject(DevicePageFragment fragment);

    void inject(HelpPageFragment fragment);

    void inject(SettingsFragment fragment);

    void inject(DebugSettingsFragment fragment);

    void inject(LegalSettingsFragment fragment);

    void inject(SettingsWebFragment fragment);

    void inject(RecentlyWatchedSettingsFragment fragment);

    void inject(WelcomeActivity activity);

    void inject(WidgetProvider provider);

    CrashReporter getCrashReporter();

    NetworkSettings getNetworkSettings();

    BoxController getBoxController();

    PvrItemProvider getPvrItemProvider();

    SideloadService.SideloadServiceListener getSideloadServiceListener();

    DiskSpace getDiskSpace();

    PinPrompt getPinPrompt();

    GenreManager getGenreManager();

    PlaybackTracker getPlaybackTracker();

    ProfileRegistry getProfileRegistry();

    BoxConnectionManager getBoxConnectionManager();

    ButtonActionFactory getButtonActionFactory();

    LoginStatusProvider getLoginStatusProvider();

    HttpRequestQueue getHttpRequestQueue();

    BookmarkRepository getBookmarkRepository();

    SearchHistory getSearchHistory();

    ScopeManager getScopeManager();

    JobDispatcher getJobDispatcher();

    BookmarksSynchronizationService.Starter getBookmarksSynchronizationStarter();

    GuideTracker getGuideTracker();

    ActivityTracker getActivityTracker();

    FavouriteChannelsStore getFavouriteChannelsStore();

    OttStreambleChecker getOttStreambleChecker();

    ArEventListener getArEventListener();

    ClientConfiguration getClientConfiguration();

    RestrictionDependencies getRestrictionDependencies();

    PinEntryPresenter getPinEntryPresenter();

    AgeRatingMapper getAgeRatingMapper();

    /**
     * These members are exposed by fully qualified name because their simple names would clash
     * with other imports in this file.
     */
    com.d.c.u getImageRequestQueue();

    Context getContext();

    Resources getResources();

    DeviceInfo getDeviceInfo();

    com.d.b.b_2 getEventBus();

    CollectionFeedCache getCollectionFeedCache();

    ImageLoader getImageLoader();

    DayLabelProvider getDayLabelProvider();

    CommonConfig getCommonConfig();

    ButtonFactory getButtonFactory();

    com.d.a.a_2 getAccountClient();

    CommandConsumer getCommandConsumer();

    FeedLoader getFeedLoader();

    ContentProviderHelper getContentProviderHelper();

    ContentResolverWrapper getContentResolverWrapper();

    DatabaseHelper getDatabaseHelper();

    AppStateManager getAppStateManager();

    ButtonRegistry getButtonRegistry();

    ConnectivityState getConnectivityState();

    ConfigurationStep getConfigurationStep();

    UmaSpsLibrary getUmaSpsLibrary();

    LoginSession getLoginSession();
}
