package com.welravel.uma.app.injection;

import android.app.Application;
import android.content.ContentResolver;
import android.content.Context;
import android.content.CursorLoader;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.net.Uri;

import com.welravel.bootstrap.uma.steps.clock.TimeSource;
import com.welravel.bootstrap.uma.steps.config.ConfigService;
import com.welravel.bootstrap.uma.steps.config.EtagStore;
import com.welravel.bootstrap.uma.steps.config.ValueMapper;
import com.welravel.bootstrap.uma.steps.device.ValueStore;
import com.welravel.bootstrap.uma.steps.drm.BootstrapStep;
import com.welravel.bootstrap.uma.steps.drm.props.DrmConfigSource;
import com.welravel.bootstrap.uma.steps.sps.LastCheckStore;
import com.welravel.bootstrap.uma.steps.sps.Sps;
import com.welravel.bootstrap.uma.steps.spsdependency.SpsMarker;
import com.welravel.bootstrap.uma.steps.startup.DrmStarter;
import com.welravel.bootstrap.uma.steps.territory.TerritoryProvider;
import com.welravel.bootstrap.uma.steps.territory.model.TerritoryStorage;
import com.welravel.bootstrap.uma.steps.territory.time.TimestampStorage;
import com.welravel.common.LoadCallback;
import com.welravel.common.ui.view.BaseDialogFragment;
import com.welravel.common.ui.view.DialogFragmentMembersInjector;
import com.welravel.uma.UmaApplicationBase;
import com.welravel.uma.UmaApplicationBase_MembersInjector;
import com.welravel.uma.analytics.AdobeAnalyticsManager;
import com.welravel.uma.analytics.AdobeTracker;
import com.welravel.uma.analytics.AnalyticsDataSource;
import com.welravel.uma.analytics.tracking.PlaybackEventListener;
import com.welravel.uma.analytics.tracking.TrackerFactory;
import com.welravel.uma.analytics.tracking.VideoEventData;
import com.welravel.uma.analytics2.AdobeVideoTracker;
import com.welravel.uma.app.DeviceInfo;
import com.welravel.uma.app.InjectableFragment;
import com.welravel.uma.app.InjectableFragmentMembersInjector;
import com.welravel.uma.app.IntentFactory;
import com.welravel.uma.app.box.AccountManager2;
import com.welravel.uma.app.box.ConnectivityState;
import com.welravel.uma.app.buttons.ButtonsModule;
import com.welravel.uma.app.buttons.factory.UmaButtonListener;
import com.welravel.uma.app.common.BuildInfo;
import com.welravel.uma.app.common.ConfigurationProvider;
import com.welravel.uma.app.common.CrashReporter;
import com.welravel.uma.app.common.collectionview.margin.TopMarginSetter;
import com.welravel.uma.app.common.crypto.CryptoProvider;
import com.welravel.uma.app.common.dialog.IPlayerDialogFragment;
import com.welravel.uma.app.common.executor.TaskExecutor;
import com.welravel.uma.app.common.l.PreferenceStore;
import com.welravel.uma.app.common.l.Store;
import com.welravel.uma.app.configuration.ConfigurationStep;
import com.welravel.uma.app.configuration.model.UmaConfigurationModel;
import com.welravel.uma.app.connectivity.BoxConnectivityFragment;
import com.welravel.uma.app.connectivity.BoxConnectivityFragmentInjector;
import com.welravel.uma.app.cursor.CursorModule;
import com.welravel.uma.app.di.ApiClientFactory;
import com.welravel.uma.app.di.AppComponent;
import com.welravel.uma.app.di.AppDependencyFactory;
import com.welravel.uma.app.di.AppModule;
import com.welravel.uma.app.di.ApplicationComponent;
import com.welravel.uma.app.di.ApplicationFactory;
import com.welravel.uma.app.di.ApplicationStateFactory;
import com.welravel.uma.app.di.BootstrapAddonFactory;
import com.welravel.uma.app.di.BootstrapProvidesFactory;
import com.welravel.uma.app.di.ButtonsProvidesFactory;
import com.welravel.uma.app.di.CacheFactory;
import com.welravel.uma.app.di.CollectionViewFactory;
import com.welravel.uma.app.di.CommonProvidesFactory;
import com.welravel.uma.app.di.ConfigProvidesFactory;
import com.welravel.uma.app.di.ContentDataFactory;
import com.welravel.uma.app.di.ContextFactory;
import com.welravel.uma.app.di.CursorLoaderFactory;
import com.welravel.uma.app.di.ImageCacheFactory;
import com.welravel.uma.app.di.ImagesFactory;
import com.welravel.uma.app.di.JsonFactory;
import com.welravel.uma.app.di.LocationFactory;
import com.welravel.uma.app.di.LoginProvidesFactory;
import com.welravel.uma.app.di.NetworkSettingsFactory;
import com.welravel.uma.app.di.OkHttpCacheProvidesFactory;
import com.welravel.uma.app.di.OkHttpProvidesFactory;
import com.welravel.uma.app.di.PreferencesFactory;
import com.welravel.uma.app.di.ProfileProvidesFactory;
import com.welravel.uma.app.di.ProvideAppCommonFactory;
import com.welravel.uma.app.di.ProvideAppUtilsFactory;
import com.welravel.uma.app.di.ProvideCommonConfigFactory;
import com.welravel.uma.app.di.ProvideCommonRepositoryFactory;
import com.welravel.uma.app.di.ProvideConfigClassFactory;
import com.welravel.uma.app.di.ProvideContentResolverFactory;
import com.welravel.uma.app.di.ProvideEthanboxFactory;
import com.welravel.uma.app.di.ProvideFlagFactory;
import com.welravel.uma.app.di.ProvideServiceLocatorFactory;
import com.welravel.uma.app.di.ProvideTrueFactory;
import com.welravel.uma.app.di.ProvideUmaApplicationFactory;
import com.welravel.uma.app.di.ReceiverFactory;
import com.welravel.uma.app.di.ResourceMapProvidesFactory;
import com.welravel.uma.app.di.ResourcesProvidesFactory;
import com.welravel.uma.app.di.ServiceBindingProvidesFactory;
import com.welravel.uma.app.di.SharedPreferencesProvidesFactory;
import com.welravel.uma.app.di.StateProviderFactory;
import com.welravel.uma.app.di.UmaConfigurationProvidesFactory;
import com.welravel.uma.app.di.UriFactory;
import com.welravel.uma.app.di.UriIdFactory;
import com.welravel.uma.app.di.UtilsFactory;
import com.welravel.uma.app.di.UtilsFactory2;
import com.welravel.uma.app.di.VersionProvidesFactory;
import com.welravel.uma.app.di.common.CommonModule;
import com.welravel.uma.app.di.config.AddonConfigStepFactory;
import com.welravel.uma.app.di.config.BaseConfigModule;
import com.welravel.uma.app.di.config.ConfigBootstrapStepFactory;
import com.welravel.uma.app.di.config.ConfigEndpointFactory;
import com.welravel.uma.app.di.config.ConfigFetcherFactory;
import com.welravel.uma.app.di.config.ConfigInterceptorFactory;
import com.welravel.uma.app.di.config.ConfigManagerFactory;
import com.welravel.uma.app.di.config.ConfigPlatformFactory;
import com.welravel.uma.app.di.config.ConfigRepositoryFactory;
import com.welravel.uma.app.di.config.ConfigStepFactory;
import com.welravel.uma.app.di.config.ConfigStoreFactory;
import com.welravel.uma.app.di.config.ConfigVaultFactory;
import com.welravel.uma.app.di.config.DeviceTagMapFactory;
import com.welravel.uma.app.di.config.LocalConfigReaderFactory;
import com.welravel.uma.app.di.homepage.HomepageModule;
import com.welravel.uma.app.di.pvr.PvrModule;
import com.welravel.uma.app.drm.DrmAdapterFactory;
import com.welravel.uma.app.drm.DrmFinderFactory;
import com.welravel.uma.app.drm.DrmManagerFactory;
import com.welravel.uma.app.drm.DrmStatusFactory;
import com.welravel.uma.app.drm.PlayerCoreFactory;
import com.welravel.uma.app.drm.PlayerModule;
import com.welravel.uma.app.drm.UmaServicesFactory;
import com.welravel.uma.app.error22.ErrorMapper;
import com.welravel.uma.app.genre.GenreManager;
import com.welravel.uma.app.images.ImageUrlFactory;
import com.welravel.uma.app.images.cache.CacheTargets;
import com.welravel.uma.app.locale.LocaleUpdater;
import com.welravel.uma.app.location.CallbackFactory;
import com.welravel.uma.app.location.InitUrlFactory;
import com.welravel.uma.app.location.LocationClientFactory;
import com.welravel.uma.app.location.LocationHelperFactory;
import com.welravel.uma.app.location.LocationModule;
import com.welravel.uma.app.location.LocationObserverFactory;
import com.welravel.uma.app.location.LocationProviderFactory;
import com.welravel.uma.app.location.LocationScope;
import com.welravel.uma.app.location.LocationServiceSelectorFactory;
import com.welravel.uma.app.location.LocationStateFactory;
import com.welravel.uma.app.location.LocationStepFactory;
import com.welravel.uma.app.login.ByteCount;
import com.welravel.uma.app.login.LoginView;
import com.welravel.uma.app.login.UserDetailsManager;
import com.welravel.uma.app.login.VaultStore;
import com.welravel.uma.app.marketing.MarketingDialogFragment;
import com.welravel.uma.app.marketing.MarketingDialogFragmentMembersInjector;
import com.welravel.uma.app.network.ConnectionTypeDetector;
import com.welravel.uma.app.network.di.DefaultInterceptorFactory;
import com.welravel.uma.app.network.di.InterceptorFactory;
import com.welravel.uma.app.network.di.InterceptorListFactory;
import com.welravel.uma.app.network.di.LegacyFactory;
import com.welravel.uma.app.network.di.NetworkModule;
import com.welravel.uma.app.network.di.ProfileFactory;
import com.welravel.uma.app.network.di.SingleInterceptorListFactory;
import com.welravel.uma.app.profile.HeaderInterceptor;
import com.welravel.uma.app.profile.Profile;
import com.welravel.uma.app.profile.ProfileClient;
import com.welravel.uma.app.profile.ProfileHolder;
import com.welravel.uma.app.profile.ProfileManager;
import com.welravel.uma.app.profile.ProfileRepository;
import com.welravel.uma.app.profile.ProfileService;
import com.welravel.uma.app.profile.di.ProfileApiFactory;
import com.welravel.uma.app.profile.di.ProfileBaseModule;
import com.welravel.uma.app.profile.di.ProfileCacheFactory;
import com.welravel.uma.app.profile.di.ProfileClientFactory;
import com.welravel.uma.app.profile.di.ProfileComponent;
import com.welravel.uma.app.profile.di.ProfileConverterFactory;
import com.welravel.uma.app.profile.di.ProfileManagerFactory;
import com.welravel.uma.app.profile.di.ProfileModule;
import com.welravel.uma.app.profile.di.ProfileRepositoryFactory;
import com.welravel.uma.app.profile.di.ProfileServiceFactory;
import com.welravel.uma.app.profile.di.ProfileStoreFactory;
import com.welravel.uma.app.providers.AppServicesFactory;
import com.welravel.uma.app.providers.ConfigInstanceFactory;
import com.welravel.uma.app.providers.ContextStepFactory;
import com.welravel.uma.app.providers.HmacFactory;
import com.welravel.uma.app.providers.LoginFactory;
import com.welravel.uma.app.providers.LoginHelperFactory;
import com.welravel.uma.app.providers.LoginManagerFactory;
import com.welravel.uma.app.providers.NoArgInstanceFactory;
import com.welravel.uma.app.providers.ServiceFactory;
import com.welravel.uma.app.providers.SkyQStepFactory;
import com.welravel.uma.app.providers.SpsAddonFactory;
import com.welravel.uma.app.providers.StepAdapterFactory;
import com.welravel.uma.app.providers.StepsFactory;
import com.welravel.uma.app.providers.VaultFactory;
import com.welravel.uma.app.providers.configuration.ConfigurationModule;
import com.welravel.uma.app.providers.module.ComscoreHolder;
import com.welravel.uma.app.providers.module.DefaultModule;
import com.welravel.uma.app.providers.module.ProvideAppCoreFactory;
import com.welravel.uma.app.providers.module.ProvideBaseConfiguratorFactory;
import com.welravel.uma.app.providers.module.ProvideBootstrapConfigFactory;
import com.welravel.uma.app.providers.module.ProvideComscoreTrackerFactory;
import com.welravel.uma.app.providers.module.ProvideCompositeHandlerFactory;
import com.welravel.uma.app.providers.module.ProvideContextHolderFactory;
import com.welravel.uma.app.providers.module.ProvideDefaultProfileFactory;
import com.welravel.uma.app.providers.module.ProvideSessionStoreFactory;
import com.welravel.uma.app.providers.module.ProvideStoreFactory;
import com.welravel.uma.app.providers.services.ServicesModule;
import com.welravel.uma.app.recommendations2.RecommendationsClient;
import com.welravel.uma.app.region.ProxyRegionManager;
import com.welravel.uma.app.settings.network.MobileDataPreference;
import com.welravel.uma.app.sps.PropositionMapper;
import com.welravel.uma.app.sps.SpsHelper;
import com.welravel.uma.app.sps.UmaSpsLibrary;
import com.welravel.uma.app.video.watchnext.WatchNextClient;
import com.welravel.uma.cache.OttItemsCache;
import com.welravel.uma.comscore.ComScoreManager;
import com.welravel.uma.contentprovider.ContentResolverRepository;
import com.welravel.uma.contentprovider.ContentResolverRepositoryFactory;
import com.welravel.uma.di.AppScope;
import com.welravel.uma.ethan.api.client.ClientComponent;
import com.welravel.uma.ethan.api.client.ClientWithBaseUrl;
import com.welravel.uma.ethan.api.client.ConfiguredClientFactory;
import com.welravel.uma.ethan.api.client.FeatureUtilsProvider;
import com.welravel.uma.ethan.api.client.ImageClient;
import com.welravel.uma.ethan.api.client.ImageClientFactory;
import com.welravel.uma.ethan.api.client.OttDigestClientProvider;
import com.welravel.uma.ethan.api.client.RecommendationsClientFactory;
import com.welravel.uma.ethan.api.client.SearchClient;
import com.welravel.uma.ethan.api.client.SearchClientFactory;
import com.welravel.uma.ethan.api.client.WatchNextClientFactory;
import com.welravel.uma.ethan.api.client.WaysToWatchClient;
import com.welravel.uma.ethan.api.client.WaysToWatchClientProvider;
import com.welravel.uma.ethan.api.client.http.HttpClientFactory;
import com.welravel.uma.ethan.api.client.http.ScheduleStubInterceptor;
import com.welravel.uma.ethanbox.boxhistory.BoxTypeChecker;
import com.welravel.uma.services.ConnectivityMonitor;
import com.welravel.uma.services.EmptyServicesHolder;
import com.welravel.uma.services.PlaybackListener;
import com.welravel.uma.services.worker.ThreadMarker;
import com.welravel.uma.tracking.AnalyticsTracker;
import com.welravel.uma.utils.CookieManagerWrapper;
import com.welravel.uma.utils.DiskSpace;
import com.welravel.uma.utils.GsonProvider;
import com.welravel.uma.utils.InjectableFactory;
import com.welravel.uma.utils.InjectableMarker;
import com.welravel.uma.utils.RestartHelper;
import com.welravel.uma.utils.date.CalendarProvider;
import com.welravel.uma.utils.date.DateFormatter;
import com.sky.playerframework.player.coreplayer.api.drm.ActivationData;
import com.sky.playerframework.player.coreplayer.api.drm.DrmManager;
import com.sky.playerframework.player.coreplayer.drm.DrmFactory;
import com.sky.sps.session.SessionStore;
import com.sky.sps.storage.Storage;
import com.squareup.leakcanary.RefWatcher;
import com.squareup.picasso.Picasso;

import java.util.List;

import javax.inject.Provider;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;

import okhttp3.Cache;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

/**
 * The application-wide component, written in the shape of Dagger's generated code: every binding
 * is a provider made from the modules' own factories, and the @Singleton ones are wrapped in
 * {@link DoubleCheck} so that each is made once for the life of the component.
 */
public final class DaggerAppComponent implements AppComponent {
    private AppModule appModule;
    private com.welravel.uma.app.providers.AppModule providersModule;
    private PlayerModule playerModule;
    private OttDigestClientProvider ottDigestClientProvider;
    private ProfileModule profileModule;

    private Provider<Context> contextProvider;
    private Provider<Application> applicationProvider;
    private Provider<Resources> resourcesProvider;
    private Provider<DeviceInfo> deviceInfoProvider;
    private Provider<Boolean> deviceIsPhoneProvider;
    private Provider<Boolean> skyQDeviceProvider;
    private Provider<TaskExecutor> taskExecutorProvider;
    private Provider<CrashReporter> crashReporterProvider;
    private Provider<BuildInfo> buildInfoProvider;
    private Provider<ConnectivityMonitor> connectivityMonitorProvider;
    private Provider<ConnectivityState> connectivityStateProvider;
    private Provider<SharedPreferences> sharedPreferencesProvider;
    private Provider<RefWatcher> refWatcherProvider;
    private Provider<PreferenceStore> preferenceStoreProvider;
    private Provider<BoxTypeChecker> boxTypeCheckerProvider;
    private Provider<TimeSource> timeSourceProvider;
    private Provider<CalendarProvider> calendarProvider;
    private Provider<DateFormatter> dateFormatterProvider;
    private Provider<TerritoryStorage> territoryStorageProvider;
    private Provider<LocaleUpdater> localeUpdaterProvider;
    private Provider<TimestampStorage> timestampStorageProvider;
    private Provider<ValueStore> valueStoreProvider;
    private Provider<Sps.SpsProduct> spsProductProvider;
    private Provider<PropositionMapper> propositionMapperProvider;
    private Provider<CryptoProvider> cryptoProvider;
    private Provider<Class<? extends UmaConfigurationModel>> configClassProvider;
    private Provider<ConfigurationStep> configurationStepProvider;
    private Provider<UmaConfigurationModel> umaConfigurationModelProvider;
    private Provider<ConfigurationProvider> configurationProvider;
    private Provider<AccountManager2> accountManagerProvider;
    private Provider<TopMarginSetter> topMarginSetterProvider;
    private Provider<ImageUrlFactory> imageUrlFactoryProvider;
    private Provider<CacheTargets> cacheTargetsProvider;
    private Provider<com.welravel.uma.utils.DeviceInfo> utilsDeviceInfoProvider;
    private Provider<List<Interceptor>> interceptorsProvider;
    private Provider<List<Interceptor>> reducedInterceptorsProvider;
    private Provider<InjectableMarker> injectableMarkerProvider;
    private Provider<HttpClientFactory> httpClientFactoryProvider;
    private Provider<OkHttpClient> okHttpClientProvider;
    private Provider<Cache> picassoCacheProvider;
    private Provider<Cache> tvsCacheProvider;
    private Provider<Picasso> picassoProvider;
    private Provider<ConnectionTypeDetector> connectionTypeDetectorProvider;
    private Provider<MobileDataPreference> mobileDataPreferenceProvider;
    private Provider<GenreManager> genreManagerProvider;
    private Provider<DiskSpace> diskSpaceProvider;
    private Provider<ProxyRegionManager> proxyRegionManagerProvider;
    private Provider<VaultStore> vaultStoreProvider;
    private Provider<ErrorMapper> errorMapperProvider;
    private Provider<ComScoreManager> comScoreManagerProvider;
    private Provider<UserDetailsManager> userDetailsManagerProvider;
    private Provider<LastCheckStore> lastCheckStoreProvider;
    private Provider<ValueMapper> valueMapperProvider;
    private Provider<CookieManagerWrapper> cookieManagerWrapperProvider;
    private Provider<DrmFactory> drmFactoryProvider;
    private Provider<DrmManager> drmManagerProvider;
    private Provider<SessionStore> sessionStoreProvider;
    private Provider<Storage> storageProvider;
    private Provider<UmaSpsLibrary> spsLibraryProvider;
    private Provider<UmaButtonListener> umaButtonListenerProvider;
    private Provider<LoginView> loginViewProvider;
    private Provider<LoadCallback> loadCallbackProvider;
    private Provider<DrmConfigSource> drmConfigSourceProvider;
    private Provider<ByteCount> byteCountProvider;
    private Provider<HeaderInterceptor> headerInterceptorProvider;
    private Provider<Store<Profile>> profileStoreProvider;
    private Provider<com.welravel.common.Converter<ProfileClient.ProfileResponse, Profile>> profileConverterProvider;
    private Provider<DrmStarter> drmStarterProvider;
    private Provider<ProfileManager> profileManagerProvider;
    private Provider<ClientWithBaseUrl> clientWithBaseUrlProvider;
    private Provider<ContentResolver> contentResolverProvider;
    private Provider<ContentResolverRepository> contentResolverRepositoryProvider;
    private Provider<Uri> ottUriProvider;
    private Provider<CursorLoader> ottCursorLoaderProvider;
    private Provider<OttItemsCache> ottItemsCacheProvider;
    private Provider<ConfigService> configServiceProvider;
    private Provider<EtagStore> etagStoreProvider;
    private Provider<SpsMarker> spsMarkerProvider;
    private Provider<Sps> spsProvider;
    private Provider<RestartHelper> restartHelperProvider;
    private Provider<AdobeAnalyticsManager> adobeAnalyticsManagerProvider;
    private Provider<AnalyticsTracker> analyticsTrackerProvider;
    private Provider<ScheduleStubInterceptor> scheduleStubInterceptorProvider;
    private Provider<ThreadMarker> threadMarkerProvider;
    private Provider<IntentFactory> intentFactoryProvider;
    private Provider<BootstrapStep> drmBootstrapStepProvider;
    private Provider<PlaybackListener> playbackListenerProvider;
    private Provider<TerritoryProvider> remoteTerritoryProvider;
    private Provider<GsonProvider> gsonProvider;

    private MembersInjector<UmaApplicationBase> umaApplicationBaseMembersInjector;
    private MembersInjector<IPlayerDialogFragment> playerDialogFragmentMembersInjector;
    private MembersInjector<BaseDialogFragment> baseDialogFragmentMembersInjector;
    private MembersInjector<InjectableFragment> injectableFragmentMembersInjector;
    private MembersInjector<BoxConnectivityFragment> boxConnectivityFragmentMembersInjector;
    private MembersInjector<MarketingDialogFragment> marketingDialogFragmentMembersInjector;

    private DaggerAppComponent(Builder builder) {
        initialize(builder);
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * Providers are made in dependency order: each one is handed the providers it reads.
     */
    private void initialize(final Builder builder) {
        this.appModule = builder.appModule;
        this.providersModule = builder.providersModule;
        this.playerModule = builder.playerModule;
        this.ottDigestClientProvider = builder.ottDigestClientProvider;
        this.profileModule = builder.profileModule;

        this.contextProvider = ContextFactory.create(builder.appModule);
        this.applicationProvider = ApplicationFactory.create(builder.appModule);
        this.resourcesProvider = ResourcesProvidesFactory.create(builder.appModule);
        this.deviceInfoProvider = DoubleCheck.provider(ProvideUmaApplicationFactory.create(builder.appModule, contextProvider));
        this.deviceIsPhoneProvider = ProvideFlagFactory.create(builder.appModule, deviceInfoProvider);
        this.skyQDeviceProvider = ProvideTrueFactory.create(builder.appModule);
        this.taskExecutorProvider = DoubleCheck.provider(ConfigProvidesFactory.create(builder.appModule));
        this.crashReporterProvider = DoubleCheck.provider(ProvideCommonRepositoryFactory.create(builder.appModule));
        this.buildInfoProvider = DoubleCheck.provider(ProvideAppCommonFactory.create(builder.appModule));
        this.connectivityMonitorProvider = DoubleCheck.provider(
                com.welravel.uma.app.di.ServiceFactory.create(builder.appModule, contextProvider, crashReporterProvider));
        this.connectivityStateProvider = DoubleCheck.provider(
                StateProviderFactory.create(builder.appModule, applicationProvider, connectivityMonitorProvider));
        this.sharedPreferencesProvider = DoubleCheck.provider(SharedPreferencesProvidesFactory.create(builder.appModule, contextProvider));
        this.refWatcherProvider = DoubleCheck.provider(
                PreferencesFactory.create(builder.appModule, applicationProvider, sharedPreferencesProvider));
        this.preferenceStoreProvider = DoubleCheck.provider(CommonProvidesFactory.create(builder.appModule, contextProvider));
        this.boxTypeCheckerProvider = DoubleCheck.provider(ProvideEthanboxFactory.create(contextProvider));
        this.timeSourceProvider = DoubleCheck.provider(ContextStepFactory.create(builder.providersModule, contextProvider));
        this.calendarProvider = DoubleCheck.provider(BootstrapProvidesFactory.create(builder.appModule, timeSourceProvider));
        this.dateFormatterProvider = DoubleCheck.provider(
                ResourceMapProvidesFactory.create(builder.appModule, resourcesProvider, calendarProvider));
        this.territoryStorageProvider = DoubleCheck.provider(LocationProviderFactory.create(builder.locationModule, contextProvider));
        this.localeUpdaterProvider = DoubleCheck.provider(LocationStepFactory.create(territoryStorageProvider,
                LocationFactory.create(), LocationHelperFactory.create()));
        this.timestampStorageProvider = DoubleCheck.provider(
                com.welravel.uma.app.location.StepAdapterFactory.create(builder.locationScope, timeSourceProvider));
        this.valueStoreProvider = DoubleCheck.provider(BootstrapAddonFactory.create(contextProvider));
        this.spsProductProvider = SkyQStepFactory.create(builder.providersModule);
        this.propositionMapperProvider = ConfigInstanceFactory.create();
        this.cryptoProvider = DoubleCheck.provider(ServiceFactory.create(builder.providersModule, spsProductProvider,
                propositionMapperProvider, contextProvider, buildInfoProvider));
        this.configClassProvider = ProvideConfigClassFactory.create(builder.appModule);
        this.configurationStepProvider = DoubleCheck.provider(ConfigManagerFactory.create(builder.baseConfigModule,
                LocalConfigReaderFactory.create(contextProvider),
                ConfigVaultFactory.create(builder.baseConfigModule, contextProvider, configClassProvider, cryptoProvider),
                buildInfoProvider));
        this.umaConfigurationModelProvider = UmaConfigurationProvidesFactory.create(builder.appModule, configurationStepProvider);
        this.configurationProvider = DoubleCheck.provider(
                ProvideCommonConfigFactory.create(builder.appModule, umaConfigurationModelProvider));
        this.accountManagerProvider = DoubleCheck.provider(
                ApplicationStateFactory.create(builder.appModule, connectivityStateProvider, configurationProvider));
        this.topMarginSetterProvider = DoubleCheck.provider(CollectionViewFactory.create(deviceInfoProvider));
        this.imageUrlFactoryProvider = DoubleCheck.provider(ImagesFactory.create(builder.appModule, topMarginSetterProvider,
                resourcesProvider, configurationProvider));
        this.cacheTargetsProvider = DoubleCheck.provider(ImageCacheFactory.create(contextProvider, accountManagerProvider));
        this.utilsDeviceInfoProvider = DoubleCheck.provider(
                UtilsFactory.create(builder.appModule, deviceInfoProvider, territoryStorageProvider));
        final Provider<com.welravel.uma.utils.SkyOttHeaderInterceptor> headerInterceptor =
                InterceptorFactory.create(utilsDeviceInfoProvider);
        this.interceptorsProvider = DoubleCheck.provider(InterceptorListFactory.create(builder.networkModule,
                com.welravel.uma.app.network.di.OkHttpClientFactory.create(), headerInterceptor,
                LegacyFactory.create(contextProvider)));
        this.reducedInterceptorsProvider = DoubleCheck.provider(
                SingleInterceptorListFactory.create(builder.networkModule, headerInterceptor));
        this.injectableMarkerProvider = InjectableFactory.create();
        this.httpClientFactoryProvider = DoubleCheck.provider(ApiClientFactory.create(builder.appModule, interceptorsProvider,
                DefaultInterceptorFactory.create(injectableMarkerProvider)));
        this.okHttpClientProvider = DoubleCheck.provider(OkHttpProvidesFactory.create(httpClientFactoryProvider));
        this.picassoCacheProvider = DoubleCheck.provider(CacheFactory.create());
        this.tvsCacheProvider = DoubleCheck.provider(OkHttpCacheProvidesFactory.create());
        this.picassoProvider = DoubleCheck.provider(JsonFactory.create(builder.appModule, contextProvider, accountManagerProvider,
                httpClientFactoryProvider, reducedInterceptorsProvider, picassoCacheProvider));
        this.connectionTypeDetectorProvider = DoubleCheck.provider(
                ProvideServiceLocatorFactory.create(builder.appModule, contextProvider));
        this.mobileDataPreferenceProvider = DoubleCheck.provider(NetworkSettingsFactory.create(contextProvider));
        this.genreManagerProvider = DoubleCheck.provider(ProfileProvidesFactory.create());
        this.diskSpaceProvider = DoubleCheck.provider(VersionProvidesFactory.create(builder.appModule));
        this.proxyRegionManagerProvider = DoubleCheck.provider(ReceiverFactory.create());
        this.vaultStoreProvider = DoubleCheck.provider(LoginHelperFactory.create(builder.providersModule));
        this.errorMapperProvider = DoubleCheck.provider(
                LoginProvidesFactory.create(builder.appModule, contextProvider, vaultStoreProvider));
        this.comScoreManagerProvider = ProvideComscoreTrackerFactory.create(builder.comscoreHolder);
        this.userDetailsManagerProvider = DoubleCheck.provider(LoginManagerFactory.create(builder.providersModule,
                contextProvider, calendarProvider, proxyRegionManagerProvider));
        this.lastCheckStoreProvider = DoubleCheck.provider(SpsAddonFactory.create(contextProvider));
        this.valueMapperProvider = AddonConfigStepFactory.create();
        this.cookieManagerWrapperProvider = DoubleCheck.provider(ProvideAppUtilsFactory.create());
        this.drmFactoryProvider = DoubleCheck.provider(DrmManagerFactory.create());
        this.drmManagerProvider = DoubleCheck.provider(DrmStatusFactory.create(builder.playerModule, contextProvider,
                drmFactoryProvider));
        this.sessionStoreProvider = DoubleCheck.provider(HmacFactory.create());
        this.storageProvider = DoubleCheck.provider(VaultFactory.create(builder.providersModule, spsProductProvider,
                propositionMapperProvider, contextProvider));
        this.spsLibraryProvider = DoubleCheck.provider(AppServicesFactory.create(builder.providersModule, contextProvider,
                deviceInfoProvider, NoArgInstanceFactory.create(), propositionMapperProvider, utilsDeviceInfoProvider,
                userDetailsManagerProvider, calendarProvider, lastCheckStoreProvider, valueMapperProvider,
                territoryStorageProvider, cookieManagerWrapperProvider, comScoreManagerProvider,
                InstanceFactory.create(new SpsHelper()), drmManagerProvider, sessionStoreProvider, storageProvider));
        this.umaButtonListenerProvider = DoubleCheck.provider(ButtonsProvidesFactory.create(builder.appModule, spsLibraryProvider));
        this.loginViewProvider = DoubleCheck.provider(LoginFactory.create(builder.providersModule, spsLibraryProvider));
        this.loadCallbackProvider = CallbackFactory.create();
        this.drmConfigSourceProvider = DoubleCheck.provider(com.welravel.uma.app.drm.BootstrapStepFactory.create(
                builder.playerModule, contextProvider, loadCallbackProvider));
        this.byteCountProvider = DoubleCheck.provider(
                com.welravel.uma.app.drm.LoginManagerFactory.create(builder.playerModule, deviceInfoProvider));
        this.headerInterceptorProvider = ProfileFactory.create(spsLibraryProvider, utilsDeviceInfoProvider);
        this.profileStoreProvider = DoubleCheck.provider(ProfileCacheFactory.create(contextProvider));
        this.profileConverterProvider = ProfileConverterFactory.create();
        this.drmStarterProvider = ProfileServiceFactory.create(httpClientFactoryProvider, headerInterceptorProvider,
                profileStoreProvider, profileConverterProvider, loginViewProvider);
        this.profileManagerProvider = DoubleCheck.provider(
                ProfileManagerFactory.create(builder.profileModule, profileStoreProvider, spsLibraryProvider));
        this.clientWithBaseUrlProvider = DoubleCheck.provider(ConfiguredClientFactory.create(builder.ottDigestClientProvider,
                httpClientFactoryProvider, configurationStepProvider, tvsCacheProvider));
        this.contentResolverProvider = ProvideContentResolverFactory.create(contextProvider);
        this.contentResolverRepositoryProvider = ContentResolverRepositoryFactory.create(contentResolverProvider,
                InstanceFactory.create(new com.welravel.uma.app.vod.OttItemMapper()), deviceIsPhoneProvider);
        this.ottUriProvider = UriFactory.create();
        this.ottCursorLoaderProvider = DoubleCheck.provider(
                CursorLoaderFactory.create(builder.appModule, contextProvider, ottUriProvider));
        this.ottItemsCacheProvider = DoubleCheck.provider(ContentDataFactory.create(builder.appModule,
                contentResolverRepositoryProvider, crashReporterProvider, ottCursorLoaderProvider,
                UriIdFactory.create(ottUriProvider), deviceInfoProvider));
        this.configServiceProvider = ConfigBootstrapStepFactory.create(
                ConfigRepositoryFactory.create(builder.baseConfigModule, ConfigEndpointFactory.create(builder.baseConfigModule),
                        ConfigInterceptorFactory.create(ConfigStoreFactory.create(cryptoProvider)), interceptorsProvider,
                        ConfigFetcherFactory.create(configClassProvider, DeviceTagMapFactory.create(contextProvider),
                                localeUpdaterProvider, contextProvider),
                        com.welravel.uma.app.di.config.OkHttpClientFactory.create(builder.baseConfigModule)),
                valueMapperProvider, ConfigPlatformFactory.create(buildInfoProvider), loadCallbackProvider);
        this.etagStoreProvider = ConfigStepFactory.create(configurationStepProvider);
        this.spsMarkerProvider = StepsFactory.create();
        this.spsProvider = StepAdapterFactory.create(builder.providersModule, spsLibraryProvider);
        this.restartHelperProvider = DoubleCheck.provider(
                UtilsFactory2.create(builder.appModule, contextProvider, buildInfoProvider, deviceInfoProvider));
        final Provider<AdobeTracker> adobeTrackerProvider = ProvideContextHolderFactory.create(contextProvider);
        final Provider<VideoEventData> videoEventDataProvider = ProvideDefaultProfileFactory.create(builder.defaultModule);
        final Provider<AnalyticsDataSource> analyticsDataSourceProvider =
                ProvideBaseConfiguratorFactory.create(builder.defaultModule, accountManagerProvider, contextProvider);
        final Provider<PlaybackEventListener> playbackEventListenerProvider =
                ProvideCompositeHandlerFactory.create(builder.defaultModule, adobeTrackerProvider, videoEventDataProvider);
        final Provider<TrackerFactory> trackerFactoryProvider = ProvideStoreFactory.create(builder.defaultModule);
        final Provider<AdobeVideoTracker> adobeVideoTrackerProvider =
                ProvideSessionStoreFactory.create(builder.defaultModule, deviceInfoProvider);
        this.adobeAnalyticsManagerProvider = DoubleCheck.provider(ProvideAppCoreFactory.create(builder.defaultModule,
                contextProvider, dateFormatterProvider, accountManagerProvider, analyticsDataSourceProvider,
                adobeTrackerProvider, playbackEventListenerProvider, videoEventDataProvider, profileManagerProvider,
                spsLibraryProvider, trackerFactoryProvider, deviceInfoProvider, adobeVideoTrackerProvider,
                territoryStorageProvider));
        this.analyticsTrackerProvider = DoubleCheck.provider(ProvideBootstrapConfigFactory.create(builder.defaultModule,
                contextProvider, adobeAnalyticsManagerProvider, territoryStorageProvider, valueMapperProvider,
                buildInfoProvider));
        this.scheduleStubInterceptorProvider = DoubleCheck.provider(com.welravel.uma.app.network.di.ApiClientFactory.create(
                contextProvider, configurationProvider, calendarProvider));
        this.threadMarkerProvider = DoubleCheck.provider(ServiceBindingProvidesFactory.create(builder.appModule));
        this.intentFactoryProvider = AppDependencyFactory.create(contextProvider);
        final Provider<ActivationData> activationDataProvider = PlayerCoreFactory.create(builder.playerModule, contextProvider);
        this.drmBootstrapStepProvider = DoubleCheck.provider(UmaServicesFactory.create(builder.playerModule,
                taskExecutorProvider,
                DrmAdapterFactory.create(builder.playerModule, DrmFinderFactory.create(builder.playerModule)),
                drmFactoryProvider, activationDataProvider, drmManagerProvider, spsLibraryProvider));
        this.playbackListenerProvider = com.welravel.uma.app.drm.ServiceFactory.create(builder.playerModule,
                drmBootstrapStepProvider);
        this.remoteTerritoryProvider = LocationServiceSelectorFactory.create(
                LocationClientFactory.create(builder.locationModule, InitUrlFactory.create(), interceptorsProvider),
                LocationStateFactory.create(), LocationObserverFactory.create(), loadCallbackProvider, buildInfoProvider);
        this.gsonProvider = FeatureUtilsProvider.create(builder.ottDigestClientProvider, configurationStepProvider);

        this.umaApplicationBaseMembersInjector = UmaApplicationBase_MembersInjector.create(connectionTypeDetectorProvider,
                connectivityMonitorProvider, localeUpdaterProvider, boxTypeCheckerProvider, cryptoProvider,
                adobeAnalyticsManagerProvider, scheduleStubInterceptorProvider, okHttpClientProvider,
                mobileDataPreferenceProvider, genreManagerProvider, crashReporterProvider, injectableMarkerProvider,
                spsLibraryProvider, deviceIsPhoneProvider, taskExecutorProvider, accountManagerProvider,
                configurationStepProvider, analyticsTrackerProvider, buildInfoProvider, playbackListenerProvider,
                dateFormatterProvider, calendarProvider, preferenceStoreProvider, proxyRegionManagerProvider);
        this.playerDialogFragmentMembersInjector = com.welravel.uma.app.common.dialog.DialogFragmentMembersInjector.create(refWatcherProvider,
                errorMapperProvider);
        this.baseDialogFragmentMembersInjector = DialogFragmentMembersInjector.create(deviceIsPhoneProvider,
                restartHelperProvider, refWatcherProvider, adobeAnalyticsManagerProvider);
        this.injectableFragmentMembersInjector = InjectableFragmentMembersInjector.create(refWatcherProvider);
        this.boxConnectivityFragmentMembersInjector = BoxConnectivityFragmentInjector.create(refWatcherProvider,
                contextProvider, accountManagerProvider, buildInfoProvider,
                com.welravel.uma.app.di.HomeProvidesFactory.create(builder.appModule, intentFactoryProvider));
        this.marketingDialogFragmentMembersInjector = MarketingDialogFragmentMembersInjector.create(deviceInfoProvider);
    }

    @Override
    public TerritoryProvider getRemoteStep() {
        return remoteTerritoryProvider.get();
    }

    @Override
    public IntentFactory getAppSettings() {
        return intentFactoryProvider.get();
    }

    @Override
    public CacheTargets getCacheTargets() {
        return cacheTargetsProvider.get();
    }

    @Override
    public DateFormatter getDateFormatter() {
        return dateFormatterProvider.get();
    }

    @Override
    public BoxTypeChecker getBoxTypeChecker() {
        return boxTypeCheckerProvider.get();
    }

    @Override
    public RestartHelper getUtilityHelper() {
        return restartHelperProvider.get();
    }

    @Override
    public OkHttpClient getHttpClient() {
        return okHttpClientProvider.get();
    }

    @Override
    public ByteCount getByteCount() {
        return byteCountProvider.get();
    }

    @Override
    public DrmConfigSource getDrmConfigSource() {
        return drmConfigSourceProvider.get();
    }

    @Override
    public GenreManager getGenreManager() {
        return genreManagerProvider.get();
    }

    @Override
    public DiskSpace getDiskSpace() {
        return diskSpaceProvider.get();
    }

    @Override
    public DrmStarter getDrmStarter() {
        return drmStarterProvider.get();
    }

    @Override
    public ProfileManager getProfileManager() {
        return profileManagerProvider.get();
    }

    @Override
    public ProxyRegionManager getProxyRegionManager() {
        return proxyRegionManagerProvider.get();
    }

    @Override
    public ClientWithBaseUrl getClientWithBaseUrl() {
        return clientWithBaseUrlProvider.get();
    }

    @Override
    public VaultStore getVaultStore() {
        return vaultStoreProvider.get();
    }

    @Override
    public ErrorMapper getErrorMapper() {
        return errorMapperProvider.get();
    }

    @Override
    public TerritoryStorage getTerritoryStorage() {
        return territoryStorageProvider.get();
    }

    @Override
    public TimestampStorage getTimestampStorage() {
        return timestampStorageProvider.get();
    }

    @Override
    public CalendarProvider getCalendarProvider() {
        return calendarProvider.get();
    }

    @Override
    public LocaleUpdater getLocaleUpdater() {
        return localeUpdaterProvider.get();
    }

    @Override
    public TerritoryStorage getTerritoryCache() {
        return territoryStorageProvider.get();
    }

    @Override
    public ValueStore getValueStore() {
        return valueStoreProvider.get();
    }

    @Override
    public void injectRoot(UmaApplicationBase umaApplicationBase) {
        umaApplicationBaseMembersInjector.injectMembers(umaApplicationBase);
    }

    @Override
    public ProfileComponent getProfileComponent() {
        return new ProfileComponentImpl();
    }

    @Override
    public void injectCommon(IPlayerDialogFragment dialog) {
        playerDialogFragmentMembersInjector.injectMembers(dialog);
    }

    @Override
    public void inject(BaseDialogFragment fragment) {
        baseDialogFragmentMembersInjector.injectMembers(fragment);
    }

    @Override
    public void injectApp(InjectableFragment injectableFragment) {
        injectableFragmentMembersInjector.injectMembers(injectableFragment);
    }

    @Override
    public void inject(BoxConnectivityFragment boxConnectivityFragment) {
        boxConnectivityFragmentMembersInjector.injectMembers(boxConnectivityFragment);
    }

    @Override
    public void inject(MarketingDialogFragment marketingDialogFragment) {
        marketingDialogFragmentMembersInjector.injectMembers(marketingDialogFragment);
    }

    @Override
    public Picasso getImageLoader() {
        return picassoProvider.get();
    }

    @Override
    public Context getAppContext() {
        return contextProvider.get();
    }

    @Override
    public ApplicationComponent createCollectionScreen(CommonModule commonModule, PvrModule pvrModule,
                                                       CursorModule cursorModule, ButtonsModule buttonsModule,
                                                       ProfileBaseModule profileBaseModule, HomepageModule homepageModule,
                                                       ConfigurationModule configurationModule, AppScope appScope) {
        return new ApplicationComponentImpl(Preconditions.checkNotNull(commonModule),
                Preconditions.checkNotNull(pvrModule), Preconditions.checkNotNull(cursorModule),
                Preconditions.checkNotNull(buttonsModule), Preconditions.checkNotNull(profileBaseModule),
                Preconditions.checkNotNull(homepageModule), Preconditions.checkNotNull(configurationModule),
                Preconditions.checkNotNull(appScope));
    }

    @Override
    public DeviceInfo getFeatureFlags() {
        return deviceInfoProvider.get();
    }

    @Override
    public TaskExecutor getCommonCache() {
        return taskExecutorProvider.get();
    }

    @Override
    public ImageUrlFactory getImagesFactory() {
        return imageUrlFactoryProvider.get();
    }

    @Override
    public ConfigurationProvider getCommonConfig() {
        return configurationProvider.get();
    }

    @Override
    public RefWatcher getPreferences() {
        return refWatcherProvider.get();
    }

    @Override
    public EmptyServicesHolder getUmaSystem() {
        return new EmptyServicesHolder();
    }

    @Override
    public OttItemsCache getUmaData() {
        return ottItemsCacheProvider.get();
    }

    @Override
    public ConnectivityState getConnectivityState() {
        return connectivityStateProvider.get();
    }

    @Override
    public ConnectivityMonitor getServices() {
        return connectivityMonitorProvider.get();
    }

    @Override
    public UmaButtonListener getButtonFactory() {
        return umaButtonListenerProvider.get();
    }

    @Override
    public ConfigurationStep getConfiguration() {
        return configurationStepProvider.get();
    }

    @Override
    public ConfigService getConfigService() {
        return configServiceProvider.get();
    }

    @Override
    public EtagStore getEtagStore() {
        return etagStoreProvider.get();
    }

    @Override
    public UmaSpsLibrary getSpsLibrary() {
        return spsLibraryProvider.get();
    }

    @Override
    public TimeSource getTimeSource() {
        return timeSourceProvider.get();
    }

    @Override
    public SpsMarker getSpsMarker() {
        return spsMarkerProvider.get();
    }

    @Override
    public Sps getSps() {
        return spsProvider.get();
    }

    @Override
    public Sps.SpsProduct getSpsProduct() {
        return spsProductProvider.get();
    }

    @Override
    public LastCheckStore getLastCheckStore() {
        return lastCheckStoreProvider.get();
    }

    @Override
    public ClientComponent getApiClient() {
        return new ClientComponentImpl();
    }

    @Override
    public BuildInfo getBuildInfo() {
        return buildInfoProvider.get();
    }

    @Override
    public AnalyticsTracker getAnalyticsTracker() {
        return analyticsTrackerProvider.get();
    }

    @Override
    public ThreadMarker getThreadMarker() {
        return threadMarkerProvider.get();
    }

    @Override
    public boolean isSkyQDevice() {
        return skyQDeviceProvider.get();
    }

    /**
     * Takes the module instances; a module that is not set and has a no-argument constructor is
     * made at build time, the others must be set.
     */
    public static final class Builder {
        private AppModule appModule;
        private BaseConfigModule baseConfigModule;
        private LocationModule locationModule;
        private com.welravel.uma.app.providers.AppModule providersModule;
        private PlayerModule playerModule;
        private DefaultModule defaultModule;
        private ComscoreHolder comscoreHolder;
        private ServicesModule servicesModule;
        private ProfileModule profileModule;
        private OttDigestClientProvider ottDigestClientProvider;
        private NetworkModule networkModule;
        private LocationScope locationScope;

        private Builder() {
        }

        public AppComponent build() {
            if (appModule == null) {
                throw new IllegalStateException(AppModule.class.getCanonicalName() + " must be set");
            }
            if (baseConfigModule == null) {
                this.baseConfigModule = new BaseConfigModule();
            }
            if (locationModule == null) {
                this.locationModule = new LocationModule();
            }
            if (providersModule == null) {
                this.providersModule = new com.welravel.uma.app.providers.AppModule();
            }
            if (playerModule == null) {
                this.playerModule = new PlayerModule();
            }
            if (defaultModule == null) {
                this.defaultModule = new DefaultModule();
            }
            if (comscoreHolder == null) {
                this.comscoreHolder = new ComscoreHolder();
            }
            if (servicesModule == null) {
                this.servicesModule = new ServicesModule();
            }
            if (profileModule == null) {
                this.profileModule = new ProfileModule();
            }
            if (ottDigestClientProvider == null) {
                this.ottDigestClientProvider = new OttDigestClientProvider();
            }
            if (networkModule == null) {
                this.networkModule = new NetworkModule();
            }
            if (locationScope == null) {
                this.locationScope = new LocationScope();
            }
            return new DaggerAppComponent(this);
        }

        public Builder appModule(AppModule appModule) {
            this.appModule = Preconditions.checkNotNull(appModule);
            return this;
        }

        public Builder baseConfigModule(BaseConfigModule baseConfigModule) {
            this.baseConfigModule = Preconditions.checkNotNull(baseConfigModule);
            return this;
        }

        public Builder locationModule(LocationModule locationModule) {
            this.locationModule = Preconditions.checkNotNull(locationModule);
            return this;
        }

        public Builder providersModule(com.welravel.uma.app.providers.AppModule providersModule) {
            this.providersModule = Preconditions.checkNotNull(providersModule);
            return this;
        }

        public Builder playerModule(PlayerModule playerModule) {
            this.playerModule = Preconditions.checkNotNull(playerModule);
            return this;
        }

        public Builder defaultModule(DefaultModule defaultModule) {
            this.defaultModule = Preconditions.checkNotNull(defaultModule);
            return this;
        }

        public Builder comscoreHolder(ComscoreHolder comscoreHolder) {
            this.comscoreHolder = Preconditions.checkNotNull(comscoreHolder);
            return this;
        }

        public Builder servicesModule(ServicesModule servicesModule) {
            this.servicesModule = Preconditions.checkNotNull(servicesModule);
            return this;
        }

        public Builder profileModule(ProfileModule profileModule) {
            this.profileModule = Preconditions.checkNotNull(profileModule);
            return this;
        }

        public Builder ottDigestClientProvider(OttDigestClientProvider ottDigestClientProvider) {
            this.ottDigestClientProvider = Preconditions.checkNotNull(ottDigestClientProvider);
            return this;
        }
    }

    /**
     * The profile subcomponent: the profile service and store share the component's profile cache.
     */
    private final class ProfileComponentImpl implements ProfileComponent {
        private final Provider<ProfileRepository> profileRepositoryProvider;
        private final Provider<ProfileHolder> profileHolderProvider;

        private ProfileComponentImpl() {
            final Provider<ProfileService> profileServiceProvider = ProfileApiFactory.create(
                    ProfileClientFactory.create(profileModule, httpClientFactoryProvider,
                            headerInterceptorProvider, configurationStepProvider),
                    profileConverterProvider);
            this.profileRepositoryProvider = DoubleCheck.provider(
                    ProfileRepositoryFactory.create(profileServiceProvider, profileStoreProvider, loginViewProvider));
            this.profileHolderProvider = DoubleCheck.provider(
                    ProfileStoreFactory.create(profileModule, profileStoreProvider));
        }

        @Override
        public ProfileRepository getProfileService() {
            return profileRepositoryProvider.get();
        }

        @Override
        public ProfileHolder getProfileStore() {
            return profileHolderProvider.get();
        }
    }

    /**
     * The API clients, each made once per subcomponent.
     */
    private final class ClientComponentImpl implements ClientComponent {
        private final Provider<SearchClient> searchClientProvider;
        private final Provider<WaysToWatchClient> waysToWatchClientProvider;
        private final Provider<RecommendationsClient> recommendationsClientProvider;
        private final Provider<ImageClient> imageClientProvider;
        private final Provider<WatchNextClient> watchNextClientProvider;

        private ClientComponentImpl() {
            this.searchClientProvider = DoubleCheck.provider(SearchClientFactory.create(httpClientFactoryProvider,
                    configurationStepProvider, tvsCacheProvider));
            this.waysToWatchClientProvider = DoubleCheck.provider(WaysToWatchClientProvider.create(
                    httpClientFactoryProvider, configurationStepProvider, tvsCacheProvider, gsonProvider));
            this.recommendationsClientProvider = DoubleCheck.provider(RecommendationsClientFactory.create(
                    httpClientFactoryProvider, configurationStepProvider, tvsCacheProvider));
            this.imageClientProvider = DoubleCheck.provider(ImageClientFactory.create(ottDigestClientProvider,
                    httpClientFactoryProvider, configurationStepProvider, tvsCacheProvider));
            this.watchNextClientProvider = DoubleCheck.provider(WatchNextClientFactory.create(ottDigestClientProvider,
                    httpClientFactoryProvider, configurationStepProvider));
        }

        @Override
        public SearchClient getSearchClient() {
            return searchClientProvider.get();
        }

        @Override
        public WaysToWatchClient getWaysToWatchClient() {
            return waysToWatchClientProvider.get();
        }

        @Override
        public RecommendationsClient getRecommendationsClient() {
            return recommendationsClientProvider.get();
        }

        @Override
        public ImageClient getImageClient() {
            return imageClientProvider.get();
        }

        @Override
        public WatchNextClient getWatchNextClient() {
            return watchNextClientProvider.get();
        }
    }
}
