/*
 * Builds the app's dependency graph: each provide method turns already-provided objects into one
 * more, and the Factory classes in this package call these methods on demand. The only instance
 * state is the Application passed to the constructor, which serves as both Application and
 * Context, and which provideTvServicesManager also hands straight to provideApp. Configuration
 * flows from ConfigurationStep through the unscoped provideConfigurationModel into the
 * ConfigurationSource from provideAppConfig, which ImageUrlFactory and BoxFeatures then read. HTTP
 * settings start at provideApiClient, whose HttpClientFactory feeds the plain client, the Picasso
 * client and the TV services client. Several methods return nested classes whose methods throw
 * UnsupportedOperationException.
 */
package com.welravel.uma.app.di;

import android.app.Application;
import android.content.ContentResolver;
import android.content.Context;
import android.content.CursorLoader;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.preference.PreferenceManager;

import com.welravel.bootstrap.addons.location.constants.LocationConstants;
import com.welravel.bootstrap.addons.version.VersionStore;
import com.welravel.bootstrap.uma.steps.device.ValueStore;
import com.welravel.bootstrap.uma.steps.sps.LastCheckStore;
import com.welravel.bootstrap.uma.steps.territory.model.TerritoryStorage;
import com.welravel.bootstrap.uma.steps.clock.TimeSource;
import com.welravel.uma.UmaApplicationBase;
import com.welravel.uma.app.IntentFactory;
import com.welravel.uma.app.buttons.factory.NoOpUmaButtonListener;
import com.welravel.uma.app.buttons.factory.UmaButtonListener;
import com.welravel.uma.app.common.BuildInfo;
import com.welravel.uma.app.common.ConfigurationProvider;
import com.welravel.uma.app.common.CrashReporter;
import com.welravel.uma.app.common.DefaultBuildInfo;
import com.welravel.uma.app.common.DefaultCrashReporter;
import com.welravel.uma.app.common.collectionview.NavigatorHolder;
import com.welravel.uma.app.common.collectionview.margin.LayoutTopMarginSetter;
import com.welravel.uma.app.common.collectionview.margin.TopMarginSetter;
import com.welravel.uma.app.common.executor.TaskExecutor;
import com.welravel.uma.app.common.executor.ThreadPoolTaskExecutor;
import com.welravel.uma.app.common.l.PreferenceStore;
import com.welravel.uma.app.configuration.ConfigurationStep;
import com.welravel.uma.app.configuration.model.UmaConfigurationModel;
import com.welravel.uma.app.network.ConnectionTypeDetector;
import com.welravel.uma.app.error22.ErrorMapper;
import com.welravel.uma.app.genre.GenreManager;
import com.welravel.uma.app.images.ImageUrlFactory;
import com.welravel.uma.app.images.cache.CacheKey;
import com.welravel.uma.app.images.cache.CacheTargets;
import com.welravel.uma.app.images.cache.DiskCacheRequestHandler;
import com.welravel.uma.app.login.VaultStore;
import com.welravel.uma.app.connectivity.ConnectivityNavigator;
import com.welravel.uma.app.pinprompt.NoPinPrompt;
import com.welravel.uma.app.pinprompt.PinPrompt;
import com.welravel.uma.app.pinprompt.PinPromptController;
import com.welravel.uma.app.rateme.RateMeHelper;
import com.welravel.uma.app.region.DelegatingRegionManager;
import com.welravel.uma.app.region.ProxyRegionManager;
import com.welravel.uma.app.region.RegionStateStore;
import com.welravel.uma.app.region.SharedPrefsRegionStore;
import com.welravel.uma.app.settings.SettingsConfig;
import com.welravel.uma.app.settings.network.MobileDataPreference;
import com.welravel.uma.app.sps.UmaSpsLibrary;
import com.welravel.uma.app.box.AppFeatures;
import com.welravel.uma.app.box.BoxFeatures;
import com.welravel.uma.app.box.ConnectivityState;
import com.welravel.uma.app.programme.ItemTextFormatter;
import com.welravel.uma.app.tvguide.handset.loading.range.DayLabelProvider;
import com.welravel.uma.app.series.VcmSuffixChecker;
import com.welravel.uma.contentprovider.ContentResolverRepository;
import com.welravel.uma.contentprovider.ProviderUris;
import com.welravel.uma.contentprovider.UriIdRegistry;
import com.welravel.uma.contentprovider.database.DatabaseHelper;
import com.welravel.uma.ethan.api.client.http.DefaultHttpClientFactory;
import com.welravel.uma.ethan.api.client.http.HttpClientFactory;
import com.welravel.uma.ethan.api.tvservices.TvServicesManager;
import com.welravel.uma.ethanbox.boxhistory.BoxHistoryStore;
import com.welravel.uma.ethanbox.boxhistory.BoxTypeChecker;
import com.welravel.uma.cache.OttItemsCache;
import com.welravel.uma.cache.OttItemsMemoryCache;
import com.welravel.uma.services.ConnectivityMonitor;
import com.welravel.uma.services.NetworkState;
import com.welravel.uma.services.worker.ThreadMarker;
import com.welravel.uma.utils.CookieManagerWrapper;
import com.welravel.uma.utils.DiskSpace;
import com.welravel.uma.utils.RestartHelper;
import com.welravel.uma.utils.DeviceInfo;
import com.welravel.uma.utils.date.CalendarProvider;
import com.welravel.uma.utils.date.DateFormatter;
import com.squareup.picasso.Picasso;
import com.google.gson.Gson;

import java.io.File;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.inject.Named;
import javax.inject.Provider;
import javax.inject.Singleton;

import okhttp3.Cache;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

/**
 * Static provide methods need no module state and are called as AppModule.x, as
 * ApplicationStateFactory does; the instance ones (provideAppStateStub, provideAppService,
 * provideConfigModelClass, provideBootstrapStepsStub, provideStubVideo, provideTvServicesManager)
 * are called through the module object.
 */
public class AppModule {
    /**
     * Package-private so factories in this package can read it directly; it is final, and a null
     * here only surfaces when the get of ApplicationFactory or ContextFactory fails its null
     * check.
     */
    final Application application;

    public AppModule(final Application application) {
        this.application = application;
    }


    /**
     * Returns a StubAppState, whose nine methods all throw UnsupportedOperationException;
     * provideStateHolder passes this state into BoxFeatures.
     */
    @Singleton
    public ConnectivityState provideAppStateStub(Application context, ConnectivityMonitor connectivityMonitor) {
        return new StubAppState();
    }

    /**
     * Static and callable outside the graph: provideTvServicesManager calls it directly, which
     * yields a fresh DeviceInfo rather than the instance injected elsewhere.
     */
    @Singleton
    protected static com.welravel.uma.app.DeviceInfo provideApp(Context context) {
        return new com.welravel.uma.app.DeviceInfo(context);
    }

    @Singleton
    protected static TaskExecutor provideCommonState() {
        return new ThreadPoolTaskExecutor();
    }

    /**
     * Derives Picasso's HTTP client from the factory's defaults plus the reduced interceptor list,
     * then sets connect and read timeouts to 2 seconds each and attaches the 50 MiB cache from
     * providePicassoCache; the client from provideHttpClient keeps the factory's own settings.
     */
    @Singleton
    protected static Picasso providePicasso(final Context context,
                                      final AppFeatures appFeatures,
                                      final HttpClientFactory httpClientFactory,
                                      @Named("reduced_interceptors") List<Interceptor> interceptors,
                                      @Named("PicassoCache") Cache cache) {
        // toArray with an array already sized to the list fills that array; newBuilder copies the
        // built client's settings, so the timeout and cache changes apply only to the client built
        // here.
        final OkHttpClient okHttpClient = httpClientFactory.newClientWithDefaults(false, interceptors.toArray(new Interceptor[interceptors.size()]))
                .newBuilder().connectTimeout(2L, TimeUnit.SECONDS)
                .readTimeout(2L, TimeUnit.SECONDS)
                .cache(cache)
                .build();

        // Adapts the OkHttp client to Picasso's downloader interface, so image fetches go through
        // its interceptors, timeouts and disk cache.
        final com.jakewharton.picasso.OkHttp3Downloader downloader = new com.jakewharton.picasso.OkHttp3Downloader(okHttpClient);
        // Gets its own CacheKey built from the context, separate from the one
        // provideImageLoaderConfig creates.
        final DiskCacheRequestHandler requestHandler = new DiskCacheRequestHandler(new CacheKey(context), appFeatures);
        final Picasso.Builder builder = new Picasso.Builder(context);
        // The builder accepts only one downloader.
        builder.downloader(downloader);
        // The disk cache handler is registered before the build, so requests it claims go through
        // CacheKey and the AppFeatures.
        return builder
                .addRequestHandler(requestHandler)
                .build();
    }

    @Singleton
    protected static CacheTargets provideImageLoaderConfig(final Context context) {
        // CacheTargets receives a new CacheKey, so it and the Picasso request handler each hold
        // their own CacheKey built from the same context.
        return new CacheTargets(new CacheKey(context));
    }

    /**
     * The no-argument Otto Bus enforces main-thread use, so register, unregister and post on this
     * bus must happen on the main thread.
     */
    @Singleton
    protected static com.squareup.otto.Bus provideBitmapCache() {
        return new com.squareup.otto.Bus();
    }

    /**
     * The margin setter is derived from the app-level DeviceInfo and in turn feeds
     * ImageUrlFactory.
     */
    @Singleton
    protected static TopMarginSetter provideCollectionViewFactory(final com.welravel.uma.app.DeviceInfo app) {
        return new LayoutTopMarginSetter(app);
    }

    /**
     * Reads the configuration once while building the factory: getConfiguration goes through
     * ConfigurationSource to ConfigurationStep, and the programme image URL taken then stays in
     * this singleton even if the configuration later changes; a null mImagesConfiguration throws
     * NullPointerException here.
     */
    @Singleton
    protected static ImageUrlFactory provideImagesConfig(
            final TopMarginSetter topMarginSetter,
            final Resources resources,
            final ConfigurationProvider configProvider) {

        return new ImageUrlFactory(topMarginSetter, resources, configProvider.getConfiguration().mImagesConfiguration.getProgrammeImageUrl());
    }

    /**
     * Day labels combine the CalendarProvider with the DateFormatter, which itself wraps the same
     * CalendarProvider.
     */
    @Singleton
    protected static DayLabelProvider provideTvGuideHandset(
            final CalendarProvider calendarProvider,
            final DateFormatter dateFormatter) {
        return new DayLabelProvider(calendarProvider, dateFormatter);
    }

    /**
     * Wraps the Provider rather than a fetched model, so each getConfiguration call on the result
     * asks for the model again.
     */
    @Singleton
    protected static ConfigurationProvider provideAppConfig(final Provider<UmaConfigurationModel> configurationProvider) {
        return ConfigurationSource.create(configurationProvider);
    }

    /**
     * Unscoped, so every request for UmaConfigurationModel, including each
     * ConfigurationSource.getConfiguration, calls ConfigurationStep.getConfiguration anew.
     */
    protected static UmaConfigurationModel provideConfigurationModel(ConfigurationStep configurationStep) {
        return configurationStep.getConfiguration();
    }

    @Singleton
    protected static com.squareup.leakcanary.RefWatcher provideCanary(SharedPreferences preferences) {
        // The preference is read, but its value does not change what is returned.
        preferences.getBoolean("canary_enabled", true);
        // LeakCanary's DISABLED watcher ignores every watch call, so objects handed to this
        // RefWatcher are never tracked.
        return com.squareup.leakcanary.RefWatcher.DISABLED;
    }

    /**
     * This no-op listener is also what ItemTextFormatter receives as its second argument.
     */
    @Singleton
    protected static UmaButtonListener provideButtonsConfig() {
        return new NoOpUmaButtonListener();
    }

    @Singleton
    protected static ThreadMarker provideServiceCache() {
        return new ThreadMarker();
    }

    @Singleton
    protected static OttItemsCache provideOttDetails(final ContentResolverRepository repository,
                                                     final CrashReporter errorTracker,
                                                     final @Named("ott") CursorLoader ottCursorLoader,
                                                     final @Named("ott") int ottId,
                                                     final com.welravel.uma.app.DeviceInfo device) {
        return new OttItemsMemoryCache(repository, errorTracker, ottCursorLoader, ottId, device.isSmallScreen());
    }

    /**
     * All four query arguments are null: every column, no selection, no selection arguments and
     * the provider's default sort order.
     */
    @Singleton
    @Named("ott")
    protected static CursorLoader provideOttCursorLoader(final Context context, final @Named("ott") Uri ottUri) {
        return new CursorLoader(context, ottUri, null, null, null, null);
    }

    /**
     * Unscoped, so the id is looked up in UriIdRegistry on each injection; it matches the loader
     * because both take the Uri from provideOttUri.
     */
    @Named("ott")
    static int provideOttId(final @Named("ott") Uri uri) {
        return UriIdRegistry.INSTANCE.id(uri);
    }

    @Named("ott")
    static Uri provideOttUri() {
        return ProviderUris.getOttUri();
    }

    @Singleton
    static NavigatorHolder provideCollectionViewQueue(final com.welravel.uma.app.DeviceInfo app) {
        return new NavigatorHolder(app);
    }

    /**
     * Unscoped; each injection returns whatever the Context reports as its resolver.
     */
    static ContentResolver provideContentResolver(final Context context) {
        return context.getContentResolver();
    }

    /**
     * Unscoped, so each injection calls DatabaseHelper.getInstance(context) again and asks the
     * result for its writable database.
     */
    @Named("writeableDatabase")
    static SQLiteDatabase provideWriteableDatabase(final Context context) {
        return DatabaseHelper.getInstance(context).getWritableDatabase();
    }

    /**
     * Returns a StubService built from the context; its updateState throws
     * UnsupportedOperationException.
     */
    @Singleton
    public ConnectivityMonitor provideAppService(final Context context, final CrashReporter errorTracker) {
        return new StubService(context);
    }

    /**
     * BoxFeatures combines the ConnectivityState from provideAppStateStub with the configuration
     * source.
     */
    @Singleton
    protected static AppFeatures provideStateHolder(final ConnectivityState state, final ConfigurationProvider configProvider) {
        return new BoxFeatures(state, configProvider);
    }

    /**
     * Hands out the model class token itself under the name configModel, not an instance.
     */
    @Named("configModel")
    @Singleton
    protected Class<? extends UmaConfigurationModel> provideConfigModelClass() {
        return UmaConfigurationModel.class;
    }

    @Singleton
    protected static BuildInfo provideCommonConfig() {

        return new DefaultBuildInfo();
    }

    /**
     * RestartHelper gets the context, the build information and the app-level DeviceInfo.
     */
    @Singleton
    protected static RestartHelper provideUtilsConfig(final Context context,
                                                      final BuildInfo buildInfo,
                                                      final com.welravel.uma.app.DeviceInfo app) {
        return new RestartHelper(context, buildInfo, app);
    }

    @Singleton
    protected static LocationConstants provideLocationAddon() {
        return new LocationConstants();
    }

    /**
     * Instance method without a scope, so each call returns a new StubBootstrapStep whose getters
     * throw.
     */
    protected com.welravel.bootstrap.uma.steps.device.DeviceInfo provideBootstrapStepsStub() {
        return new StubBootstrapStep();
    }

    /**
     * Unscoped, giving a new VersionStore, typed as ValueStore, on each injection.
     */
    protected static ValueStore provideBootstrapAddon(final Context context) {
        return new VersionStore(context);
    }

    @Singleton
    protected static ConnectionTypeDetector provideNavigation(final Context context) {
        return new ConnectionTypeDetector(context);
    }

    /**
     * Unscoped; each injection, including the one provideHelperStatus receives, gets a new
     * IntentFactory.
     */
    protected static IntentFactory provideSettingsInfo(final Context context) {
        return new IntentFactory(context);
    }

    protected static ConnectivityNavigator provideHelperStatus(final IntentFactory helperStatus) {
        return new ConnectivityNavigator(helperStatus);
    }


    /**
     * The Gson and BoxHistoryStore are created here and not provided, so the history store is
     * reachable only through the returned BoxTypeChecker.
     */
    @Singleton
    protected static BoxTypeChecker provideEthanBox(final Context context) {
        final Gson gson = new Gson();
        final BoxHistoryStore store = new BoxHistoryStore(context, gson);
        return new BoxTypeChecker(store);
    }

    /**
     * This CalendarProvider is the one DateFormatter, ItemTextFormatter, DayLabelProvider and
     * PinPromptController are given when they are resolved through this module.
     */
    @Singleton
    protected static CalendarProvider provideCalendarProvider(final TimeSource timeSource) {
        return new CalendarProvider(timeSource);
    }

    @Singleton
    protected static DateFormatter provideUtilsFormatter(
            final Resources resources,
            final CalendarProvider calendarProvider) {
        return new DateFormatter(resources, calendarProvider);
    }

    @Singleton
    public static ItemTextFormatter provideYHelper(
            final DateFormatter dateFormatter,
            final UmaButtonListener alobaAccessibilityUtils,
            final Resources resources,
            final CalendarProvider calendarProvider) {
        return new ItemTextFormatter(dateFormatter, alobaAccessibilityUtils, resources, calendarProvider);
    }

    /**
     * Returns a StubVideoInfo, the utils DeviceInfo whose overridden getters all throw
     * UnsupportedOperationException.
     */
    @Singleton
    protected DeviceInfo provideStubVideo(
            final com.welravel.uma.app.DeviceInfo appInfo,
            final TerritoryStorage territoryStore) {
        return new StubVideoInfo();
    }

    @Singleton
    protected static PreferenceStore provideCommonLayout(final Context context) {
        return new PreferenceStore(context);
    }

    /**
     * The context's default SharedPreferences, which provideCanary reads from.
     */
    @Singleton
    protected static SharedPreferences provideSharedPreferences(final Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    /**
     * 10L * 1024L * 1024L is 10,485,760 bytes (10 MiB), stored in tvs_cache under the application
     * cache directory, a folder separate from Picasso's.
     */
    @Named("TvsCache")
    @Singleton
    public static Cache provideTvsCache() {
        File cacheFolder = new File(UmaApplicationBase.getCacheDirectory(), "tvs_cache");
        return new Cache(cacheFolder, 10L * 1024L * 1024L);
    }

    @Singleton
    public static CookieManagerWrapper provideClock() {
        return new CookieManagerWrapper();
    }

    /**
     * 50L * 1024L * 1024L is 52,428,800 bytes (50 MiB) in picasso_cache, the cache that
     * providePicasso attaches to its client.
     */
    @Named("PicassoCache")
    @Singleton
    public static Cache providePicassoCache() {
        File cacheFolder = new File(UmaApplicationBase.getCacheDirectory(), "picasso_cache");
        return new Cache(cacheFolder, 50L * 1024L * 1024L);
    }

    /**
     * Client built by the factory with no timeout or cache overrides of its own.
     */
    @Singleton
    protected static OkHttpClient provideHttpClient(final HttpClientFactory client) {
        return client.newClient();
    }

    @Singleton
    protected static MobileDataPreference provideNetworkSettings(final Context context) {
        return new MobileDataPreference(context);
    }

    @Singleton
    protected static VcmSuffixChecker provideApiStatus() {
        return new VcmSuffixChecker();
    }

    /**
     * Reads the static UmaApplicationBase configuration instead of the injected
     * ConfigurationProvider, and as a singleton it keeps the first search URL it sees.
     */
    @Named("searchURL")
    @Singleton
    protected static String provideSearchUrl() {
        return UmaApplicationBase.getConfiguration().mTvsConfiguration.searchUrl;
    }

    /**
     * Takes the unnamed interceptor list, distinct from the reduced_interceptors list that
     * providePicasso passes to newClientWithDefaults, plus a separate stetho interceptor.
     */
    @Singleton
    protected static HttpClientFactory provideApiClient(List<Interceptor> interceptors,
                                                        @Named("stetho_interceptor") Interceptor stetho) {
        return new DefaultHttpClientFactory(interceptors, stetho);
    }

    @Singleton
    public static SettingsConfig provideSettings() {
        return new SettingsConfig();
    }

    @Singleton
    public static CrashReporter provideCommonDependencies() {
        return new DefaultCrashReporter();
    }

    /**
     * Unscoped and final; every call reads the configuration twice through configStep, wraps the
     * SPS library as the client's delegate, and takes the small-screen flag from a fresh
     * provideApp instance built from the module's application.
     */
    public final TvServicesManager provideTvServicesManager(final UmaSpsLibrary user,
                                                            final HttpClientFactory client,
                                                            final ConfigurationStep configStep) {
        return new TvServicesManager(configStep.getConfiguration().mTvsConfiguration.tvServicesUrl,
                client.newClientWithDelegate(user),
                configStep.getConfiguration().mFeaturesConfiguration,
                provideApp(application).isSmallScreen());
    }

    @Singleton
    public static DiskSpace provideStringUtils() {
        return new DiskSpace();
    }

    /**
     * When the flag is true, the controller is built from the SPS library, the calendar and the
     * last-check store; otherwise a NoPinPrompt with no dependencies is returned.
     */
    @Singleton
    public static PinPrompt provideFeatureFlags(final ConfigurationStep configurationStep,
                                                final UmaSpsLibrary userController,
                                                final CalendarProvider calendarProvider,
                                                final LastCheckStore lastCheckStore) {

        // The flag is read once, so toggling mandatoryPinEnabled later does not swap the
        // implementation for this singleton.
        return configurationStep.getConfiguration().mFeaturesConfiguration.mandatoryPinEnabled ?
                new PinPromptController(userController, calendarProvider, lastCheckStore)
                : new NoPinPrompt();
    }

    /**
     * DelegatingRegionManager is handed out under its ProxyRegionManager type.
     */
    @Singleton
    protected static ProxyRegionManager provideAkService() {
        return new DelegatingRegionManager();
    }

    @Singleton
    protected static GenreManager provideQueue() {
        return new GenreManager();
    }

    /**
     * The region state store gets its own Gson instance alongside the context.
     */
    @Singleton
    protected static RegionStateStore provideGsonClient(Context context) {
        return new SharedPrefsRegionStore(context, new Gson());
    }

    /**
     * Unscoped boolean named DeviceIsPhone, taken from the same isSmallScreen check used for the
     * ott cache.
     */
    @Named("DeviceIsPhone")
    static boolean provideDeviceIsPhone(final com.welravel.uma.app.DeviceInfo device) {
        return device.isSmallScreen();
    }

    /**
     * Unscoped, so each injection builds a new RateMeHelper around the VaultStore.
     */
    public static RateMeHelper provideLoginState(VaultStore loginManager) {
        return new RateMeHelper(loginManager);
    }

    /**
     * ErrorMapper receives the context and the VaultStore.
     */
    @Singleton
    protected static ErrorMapper provideLoginManager(final Context context, final VaultStore errorTracker) {
        return new ErrorMapper(context, errorTracker);
    }

    /**
     * A ConnectivityMonitor whose updateState() throws UnsupportedOperationException, so any path reaching
     * updateState() fails fast.
     */
    private static final class StubService extends ConnectivityMonitor {
        StubService(final Context context) {
            super(context);
        }

        @Override
        protected final void updateState() {
            throw new UnsupportedOperationException("Stub!");
        }
    }

    /**
     * Bootstrap DeviceInfo returned by provideBootstrapStepsStub; getRegion, getPlatform and
     * getVersion all throw UnsupportedOperationException.
     */
    private static final class StubBootstrapStep implements com.welravel.bootstrap.uma.steps.device.DeviceInfo {

        @Override
        public final String getRegion() {
            throw new UnsupportedOperationException("Stub!");
        }

        @Override
        public final String getPlatform() {
            throw new UnsupportedOperationException("Stub!");
        }

        @Override
        public final String getVersion() {
            throw new UnsupportedOperationException("Stub!");
        }
    }

    /**
     * Utils DeviceInfo returned by provideStubVideo; all nine overridden getters throw
     * UnsupportedOperationException.
     */
    private static final class StubVideoInfo extends DeviceInfo {

        StubVideoInfo() {
            // Passes false and three nulls to the DeviceInfo constructor, so any inherited method
            // not overridden here works from those values.
            super(false, null, null, null);
        }

        @Override
        public final String getDeviceType() {
            throw new UnsupportedOperationException("Stub!");
        }

        @Override
        public final String getTerritory() {
            throw new UnsupportedOperationException("Stub!");
        }

        @Override
        public final String getPlatform() {
            throw new UnsupportedOperationException("Stub!");
        }

        @Override
        public final String getProvider() {
            throw new UnsupportedOperationException("Stub!");
        }

        @Override
        public final String getVersion() {
            throw new UnsupportedOperationException("Stub!");
        }

        @Override
        public final String getUserAgentPrefix() {
            throw new UnsupportedOperationException("Stub!");
        }

        @Override
        public final String getClientName() {
            throw new UnsupportedOperationException("Stub!");
        }

        @Override
        public final String getProposition() {
            throw new UnsupportedOperationException("Stub!");
        }

        @Override
        public final String getUserAgent() {
            throw new UnsupportedOperationException("Stub!");
        }
    }

    /**
     * ConnectivityState returned by provideAppStateStub; every one of its nine methods,
     * refreshState included, throws UnsupportedOperationException.
     */
    private static final class StubAppState implements ConnectivityState {

        @Override
        public final boolean isAppOffline() {
            throw new UnsupportedOperationException("Stub!");
        }

        @Override
        public final boolean isAppInternetOnly() {
            throw new UnsupportedOperationException("Stub!");
        }

        @Override
        public final boolean isStbAvailable() {
            throw new UnsupportedOperationException("Stub!");
        }

        @Override
        public final boolean isUiStbAvailable() {
            throw new UnsupportedOperationException("Stub!");
        }

        @Override
        public final void refreshState() {
            throw new UnsupportedOperationException("Stub!");
        }

        @Override
        public final NetworkState getAppState() {
            throw new UnsupportedOperationException("Stub!");
        }

        @Override
        public final boolean isUiOffline() {
            throw new UnsupportedOperationException("Stub!");
        }

        @Override
        public final boolean isUiInternetOnly() {
            throw new UnsupportedOperationException("Stub!");
        }

        @Override
        public final boolean isUiUnknown() {
            throw new UnsupportedOperationException("Stub!");
        }
    }
}
