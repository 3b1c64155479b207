/*
 * Builds and holds the app-wide object graph. A Builder collects module instances, and initialize
 * wires every binding into a javax.inject Provider, each one created after the providers it reads.
 * The accessor and inject methods then hand out objects or fill the fields of app, dialog and
 * fragment classes. Providers wrapped in DoubleCheck build their object on the first get() and
 * return it afterwards; unwrapped ones call their factory again on each get(). Two lazily made
 * subcomponents (profiles, API clients) and the screen graph from createCollectionScreen read this
 * component's providers directly, so they share its singletons and keep scoped bindings of their
 * own.
 */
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
import com.welravel.bootstrap.uma.steps.drm.Drm;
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
import com.welravel.uma.analytics.tracking.PlaybackTracker;
import com.welravel.uma.analytics.tracking.TrackerFactory;
import com.welravel.uma.analytics.tracking.VideoEventData;
import com.welravel.uma.analytics2.AdobeVideoTracker;
import com.welravel.uma.app.DeviceInfo;
import com.welravel.uma.app.InjectableFragment;
import com.welravel.uma.app.InjectableFragmentMembersInjector;
import com.welravel.uma.app.IntentFactory;
import com.welravel.uma.app.box.AppFeatures;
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
import com.welravel.uma.app.di.RestartHelperFactory;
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
import com.welravel.uma.SkyQUmaApplication;
import com.welravel.uma.app.AppDependency;
import com.welravel.uma.app.BaseActivity;
import com.welravel.uma.app.BaseActivityMembersInjector;
import com.welravel.uma.app.BaseFragment;
import com.welravel.uma.app.BaseFragmentMembersInjector;
import com.welravel.uma.app.LocaleChangeState;
import com.welravel.uma.app.UmaActivity;
import com.welravel.uma.app.UmaActivityMembersInjector;
import com.welravel.uma.app.bookmark.BookmarkSyncStateFactory;
import com.welravel.uma.app.bookmark.BookmarksSyncInjector;
import com.welravel.uma.app.bookmark.BookmarksSynchronizationService;
import com.welravel.uma.app.bookmark.di.BookmarkConfigFactory;
import com.welravel.uma.app.bookmark.di.BookmarkControllerFactory;
import com.welravel.uma.app.bookmark.di.BookmarkManagerFactory;
import com.welravel.uma.app.bookmark.di.BookmarkModule;
import com.welravel.uma.app.bookmark.di.BookmarkPresenterFactory;
import com.welravel.uma.app.bookmark.di.BookmarkProviderFactory;
import com.welravel.uma.app.bookmark.di.BookmarkServiceFactory;
import com.welravel.uma.app.bookmark.di.BookmarkStoreFactory;
import com.welravel.uma.app.bookmark.di.BookmarkSyncServiceFactory;
import com.welravel.uma.app.bookmark.di.EnrichmentFactory;
import com.welravel.uma.app.bookmark.di.FeatureFlagFactory;
import com.welravel.uma.app.bookmark.di.PlaybackFactory;
import com.welravel.uma.app.bookmark.di.ResumeFactory;
import com.welravel.uma.app.bookmark.di.SyncSourceFactory;
import com.welravel.uma.app.bookmark.repository.BookmarkRepository;
import com.welravel.uma.app.bookmark.waystowatch.BookmarkMapper;
import com.welravel.uma.app.bookmark.waystowatch.BookmarkMapper_Factory;
import com.welravel.uma.app.bookmark.waystowatch.WaysToWatchMapper_Factory;
import com.welravel.uma.app.boxconnection.BoxConnectionHandler;
import com.welravel.uma.app.boxcontrol.EthanBoxSession;
import com.welravel.uma.app.buttons.ActionButtonsFactory;
import com.welravel.uma.app.buttons.ActionHelperFactory;
import com.welravel.uma.app.buttons.ActionListFactory;
import com.welravel.uma.app.buttons.ButtonFactory;
import com.welravel.uma.app.buttons.ButtonsPresenterFactory;
import com.welravel.uma.app.buttons.actions.DialogHost;
import com.welravel.uma.app.buttons.factory.ButtonOptionsFactory;
import com.welravel.uma.app.channels.domain.OttDigestLoader;
import com.welravel.uma.app.channels.domain.OttDigestLoaderFactory;
import com.welravel.uma.app.common.collectionview.BehaviourMembersInjector;
import com.welravel.uma.app.common.collectionview.CollectionFragment;
import com.welravel.uma.app.common.collectionview.CollectionFragmentMembersInjector;
import com.welravel.uma.app.common.collectionview.RecyclerViewBehaviour;
import com.welravel.uma.app.common.collectionview.filter.NonImageViewFilter;
import com.welravel.uma.app.common.factory.NavigationFactory;
import com.welravel.uma.app.configuration.model.BookmarkingConfiguration;
import com.welravel.uma.app.configuration.model.FeaturesConfiguration;
import com.welravel.uma.app.configuration.model.ServiceAuthConfiguration;
import com.welravel.uma.app.configuration.model.SpsConfiguration;
import com.welravel.uma.app.continuewatching.BookmarkComparatorFactory;
import com.welravel.uma.app.continuewatching.BookmarkTimeComparator;
import com.welravel.uma.app.continuewatching.ContinueWatchingSource;
import com.welravel.uma.app.continuewatching.domain.ContinueWatchingLoader;
import com.welravel.uma.app.continuewatching.domain.ContinueWatchingLoaderFactory;
import com.welravel.uma.app.continuewatching.domain.fullywatched.CompositeFullyWatchedCheckFactory;
import com.welravel.uma.app.continuewatching.domain.fullywatched.CreditsStartedCheckFactory;
import com.welravel.uma.app.continuewatching.domain.fullywatched.EndOfProgrammeCheckFactory;
import com.welravel.uma.app.continuewatching.domain.fullywatched.EpisodeNearEndCheckFactory;
import com.welravel.uma.app.continuewatching.domain.fullywatched.LongEpisodeNearEndCheckFactory;
import com.welravel.uma.app.continuewatching.domain.fullywatched.MovieNearEndCheckFactory;
import com.welravel.uma.app.deeplink.DeepLinkModule;
import com.welravel.uma.app.deeplink.DeepLinkPresenterFactory;
import com.welravel.uma.app.deeplink.DeepLinkRouterFactory;
import com.welravel.uma.app.deeplink.DeepLinkUriUtilsFactory;
import com.welravel.uma.app.di.ConfigFactory;
import com.welravel.uma.app.di.ContentProvidesFactory;
import com.welravel.uma.app.di.DatabaseProvidesFactory;
import com.welravel.uma.app.di.EmptyModule;
import com.welravel.uma.app.di.NetworkStateFactory;
import com.welravel.uma.app.di.ProvideCollectionViewFactory;
import com.welravel.uma.app.di.ProvideThirdPartyFactory;
import com.welravel.uma.app.di.ResourceHelperFactory;
import com.welravel.uma.app.di.ServicesProvidesFactory;
import com.welravel.uma.app.di.SettingsProvidesFactory;
import com.welravel.uma.app.di.SideloadProvidesFactory;
import com.welravel.uma.app.di.StringProvidesFactory;
import com.welravel.uma.app.di.TvGuideProvidesFactory;
import com.welravel.uma.app.di.TvServicesFactory;
import com.welravel.uma.app.di.VideoFactory;
import com.welravel.uma.app.di.clients.ArEventListener;
import com.welravel.uma.app.di.clients.ArRepositoryFactory;
import com.welravel.uma.app.di.clients.ArWrapperFactory;
import com.welravel.uma.app.di.common.CatfeedPresenterFactory;
import com.welravel.uma.app.di.common.CommonPageFactory;
import com.welravel.uma.app.di.common.FeatureAwarePresenterFactory;
import com.welravel.uma.app.di.common.NavigationControllerFactory;
import com.welravel.uma.app.di.common.OttStreambleCheckerFactory;
import com.welravel.uma.app.di.common.SettingsFactory;
import com.welravel.uma.app.di.common.SettingsMenuProviderFactory;
import com.welravel.uma.app.di.homepage.CollectionCellFactory;
import com.welravel.uma.app.di.homepage.ConstantIntegerFactory;
import com.welravel.uma.app.di.homepage.ContentRepositoryFactory;
import com.welravel.uma.app.di.homepage.ContentServiceFactory;
import com.welravel.uma.app.di.homepage.FeaturesConfigurationFactory;
import com.welravel.uma.app.di.homepage.HeroOmnitureFactory;
import com.welravel.uma.app.di.homepage.HomepageFactory;
import com.welravel.uma.app.di.homepage.NoContentMessageFactory;
import com.welravel.uma.app.di.homepage.QmsAdapterFactory;
import com.welravel.uma.app.di.homepage.QmsCollectionCellFactory;
import com.welravel.uma.app.di.homepage.QmsConfigurationFactory;
import com.welravel.uma.app.di.homepage.QmsManagerFactory;
import com.welravel.uma.app.di.homepage.QmsParserFactory;
import com.welravel.uma.app.di.homepage.QmsRepositoryFactory;
import com.welravel.uma.app.di.homepage.QmsServicesFactory;
import com.welravel.uma.app.di.parental.PinEntryFactory;
import com.welravel.uma.app.di.parental.PinErrorFactory;
import com.welravel.uma.app.di.parental.PinErrorModule;
import com.welravel.uma.app.di.parental.PinLockManagerFactory;
import com.welravel.uma.app.di.parental.PinLockModule;
import com.welravel.uma.app.di.parental.PinLockPolicyFactory;
import com.welravel.uma.app.di.parental.RatingStrategyFactory;
import com.welravel.uma.app.di.pvr.DataHolderFactory;
import com.welravel.uma.app.di.pvr.PvrItemProviderFactory;
import com.welravel.uma.app.di.settings.CountrySettingsFactory;
import com.welravel.uma.app.di.settings.providers.ClientModule;
import com.welravel.uma.app.di.settings.providers.DateFormatFactory;
import com.welravel.uma.app.di.settings.providers.DetailsFactory;
import com.welravel.uma.app.di.settings.providers.OnDemandClientFactory;
import com.welravel.uma.app.di.settings.providers.RecentlyWatchedFactory;
import com.welravel.uma.app.di.settings.providers.RecentlyWatchedStoreFactory;
import com.welravel.uma.app.di.settings.providers.TvsConfigurationFactory;
import com.welravel.uma.app.di2.AccountFactory;
import com.welravel.uma.app.di2.ArProviderFactory;
import com.welravel.uma.app.di2.TimestampFactory;
import com.welravel.uma.app.di2.VideoSessionFactory;
import com.welravel.uma.app.ar.bookmarksync.BookmarkSyncMapperFactory;
import com.welravel.uma.app.cursor.ContentUriFactory;
import com.welravel.uma.app.cursor.CursorHelperFactory;
import com.welravel.uma.app.cursor.CursorIdFactory;
import com.welravel.uma.app.homepage.dashboard.CatFeedPresenter;
import com.welravel.uma.app.homepage.data.HomepageContentLoader;
import com.welravel.uma.app.homepage.data.HomepageContentLoaderFactory;
import com.welravel.uma.app.homepage.presenter.HomepageDependencies;
import com.welravel.uma.app.homepage.tracking.TileClickTracker;
import com.welravel.uma.app.homepage.tracking.TileClickTrackerFactory;
import com.welravel.uma.app.list.sort.ItemSorter;
import com.welravel.uma.app.livesport.loader.WaysToWatchLoader;
import com.welravel.uma.app.livesport.loader.WaysToWatchLoader_Factory;
import com.welravel.uma.app.livesport.transformer.ProgrammeTransformer;
import com.welravel.uma.app.livesport.transformer.ProgrammeTransformer_Factory;
import com.welravel.uma.app.login.ExchangeTokenClientFactory;
import com.welravel.uma.app.login.LoginListener;
import com.welravel.uma.app.login.LoginModule;
import com.welravel.uma.app.login.LoginPresenter;
import com.welravel.uma.app.login.OauthHandlerImpl;
import com.welravel.uma.app.login.OauthHandlerImplFactory;
import com.welravel.uma.app.login.OauthHandlerProviderFactory;
import com.welravel.uma.app.login.PlaybackLauncher;
import com.welravel.uma.app.login.RangoLoginDialogFragment;
import com.welravel.uma.app.login.RangoLoginDialogFragment_MembersInjector;
import com.welravel.uma.app.login.WebLoginDialogFragment;
import com.welravel.uma.app.login.WebLoginDialogFragment_MembersInjector;
import com.welravel.uma.app.navigation.MenuFragment;
import com.welravel.uma.app.navigation.MenuFragmentMembersInjector;
import com.welravel.uma.app.navigation.NavigationController;
import com.welravel.uma.app.navigation.UmaContentFragment;
import com.welravel.uma.app.navigation.UmaContentFragmentMembersInjector;
import com.welravel.uma.app.parentalcontrol.PinEntryPresenter;
import com.welravel.uma.app.parentalcontrol.RestrictionDependencies;
import com.welravel.uma.app.pinlock.PinLockout;
import com.welravel.uma.app.pinprompt.PinPrompt;
import com.welravel.uma.app.programme.ItemTextFormatter;
import com.welravel.uma.app.providers.SpsConfigurationFactory;
import com.welravel.uma.app.providers.configuration.RangoConfigurationFactory;
import com.welravel.uma.app.providers.rating.AgeRatingMapperFactory;
import com.welravel.uma.app.providers.services.ContentServicesFactory;
import com.welravel.uma.app.providers.services.HandlerFactory;
import com.welravel.uma.app.providers.services.ServiceListenerFactory;
import com.welravel.uma.app.profile.di.ProfileConfigFactory;
import com.welravel.uma.app.profile.di.ProfileStateFactory;
import com.welravel.uma.app.profile.di.ProfileStepFactory;
import com.welravel.uma.app.profile.di.SessionManagerFactory;
import com.welravel.uma.app.profile.di.SettingsCacheFactory;
import com.welravel.uma.app.qms.common.QmsComponents;
import com.welravel.uma.app.qms.common.collectioncell.b.CellBuilderFactory;
import com.welravel.uma.app.qms.common.collectioncell.b.CellFactoryFactory;
import com.welravel.uma.app.qms.common.collectioncell.b.ImageSizeCalculatorFactory;
import com.welravel.uma.app.qms.common.collectioncell.presenter.CellDependencies;
import com.welravel.uma.app.qms.common.feed.PresenterView;
import com.welravel.uma.app.qms.common.presenters.catfeed.net.CatFeedNetworkClient;
import com.welravel.uma.app.qms.common.presenters.catfeed.net.SyncCatFeedNetworkClient;
import com.welravel.uma.app.recommendations.MyQRecommendations;
import com.welravel.uma.app.recommendations.RecommendationsFeed;
import com.welravel.uma.app.recommendations.RecommendationsRegistration;
import com.welravel.uma.app.region.MutableRegionManager;
import com.welravel.uma.app.region.RegionStateStore;
import com.welravel.uma.app.rateme.RateMeHelper;
import com.welravel.uma.app.search.SearchContext;
import com.welravel.uma.app.services.SkyQService;
import com.welravel.uma.app.settings.SettingsConfig;
import com.welravel.uma.app.settings.SettingsWebFragment;
import com.welravel.uma.app.settings.SettingsWebFragmentInjector;
import com.welravel.uma.app.settings.authentication.AuthenticationFragment;
import com.welravel.uma.app.settings.authentication.AuthenticationFragment_MembersInjector;
import com.welravel.uma.app.settings.debug.DebugSettingsFragment;
import com.welravel.uma.app.settings.debug.DebugSettingsFragment_MembersInjector;
import com.welravel.uma.app.settings.languages.LanguageSettings;
import com.welravel.uma.app.settings.recentlywatched.RecentlyWatchedFragment;
import com.welravel.uma.app.settings.recentlywatched.RecentlyWatchedFragmentMembersInjector;
import com.welravel.uma.app.settings.recentlywatched.RecentlyWatchedLoaderFactory;
import com.welravel.uma.app.settings.recentlywatched.RecentlyWatchedSettingsFragment;
import com.welravel.uma.app.tvguide.handset.loading.range.DayLabelProvider;
import com.welravel.uma.app.waystowatch3.WatchModule;
import com.welravel.uma.app.waystowatch3.WatchSettingsFactory;
import com.welravel.uma.app.waystowatch3.WaysToWatchServiceFactory;
import com.welravel.uma.app.vod.VodCollectionFragment;
import com.welravel.uma.app.vod.VodCollectionFragmentMembersInjector;
import com.welravel.uma.app.welcome.WelcomeActivity;
import com.welravel.uma.app.welcome.WelcomeActivityMembersInjector;
import com.welravel.uma.cache.PvrCache;
import com.welravel.uma.concurrent.SchedulerFactory;
import com.welravel.uma.contentprovider.BookmarkDao;
import com.welravel.uma.contentprovider.BookmarkDaoFactory;
import com.welravel.uma.contentprovider.BookmarkFactory;
import com.welravel.uma.contentprovider.ProviderUris;
import com.welravel.uma.contentprovider.bookmark.BookmarkValuesTransformer;
import com.welravel.uma.contentprovider.bookmark.BookmarkValuesTransformerFactory;
import com.welravel.uma.contentprovider.database.DatabaseHelper;
import com.welravel.uma.di.AndroidSchedulerProvider;
import com.welravel.uma.di.AndroidSchedulerProviderFactory;
import com.welravel.uma.di.SchedulerProviderFactory;
import com.welravel.uma.epgbackup.dialog.EpgBackupDialogFragment;
import com.welravel.uma.epgbackup.dialog.EpgBackupDialogFragmentMembersInjector;
import com.welravel.uma.ethan.api.client.BecsClientFactory;
import com.welravel.uma.ethan.api.client.BookmarkEnrichmentClient;
import com.welravel.uma.ethan.api.client.BookmarkEnrichmentClientFactory;
import com.welravel.uma.ethan.api.client.CloudASClient;
import com.welravel.uma.ethan.api.client.CloudAsClientFactory;
import com.welravel.uma.ethan.api.client.ExecutorFactory;
import com.welravel.uma.ethan.api.client.QmsClientFactory;
import com.welravel.uma.ethan.api.client.VodClientFactory;
import com.welravel.uma.ethan.api.common.rating.AgeRatingMapper;
import com.welravel.uma.ethan.api.pvr.PvrItemProvider;
import com.welravel.uma.ethan.api.services.ServiceListUpdater;
import com.welravel.uma.ethan.api.waystowatch.AssetCompatibilityChecker_Factory;
import com.welravel.uma.ethan.api.waystowatch.OttStreambleChecker;
import com.welravel.uma.ethanbox.discovery.SsdpDiscoverer;
import com.welravel.uma.playback.PlayerHolder;
import com.welravel.uma.playback.Session;
import com.welravel.uma.services.NetworkStateMonitor;
import com.welravel.uma.services.SideloadService;
import com.welravel.uma.services.commands.CommandConsumer;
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
import dagger.internal.Factory;
import dagger.internal.InstanceFactory;
import dagger.internal.MembersInjectors;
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
    /**
     * Module instances kept after initialize because accessors and the inner component classes
     * read them later; baseConfigModule, locationModule, networkModule, comscoreHolder and
     * locationScope are read from the builder only while initialize runs, so no field keeps them.
     */
    private AppModule appModule;
    /**
     * A second class named AppModule, from the providers package, distinct from appModule above;
     * it feeds the time source, SPS product, crypto, vault, login and SPS library bindings, and
     * the screen graph reads it again for its SPS configuration.
     */
    private com.welravel.uma.app.providers.AppModule providersModule;
    /**
     * Kept because the screen graph builds its own FlagFactory from it for the authentication
     * fragment injector.
     */
    private PlayerModule playerModule;
    /**
     * Used as a module, not as a client: the API client factories in initialize and in the inner
     * component classes take it as their first argument.
     */
    private OttDigestClientProvider ottDigestClientProvider;
    /**
     * Read again by ProfileComponentImpl when it builds the profile client and profile holder, so
     * it must outlive initialize.
     */
    private ProfileModule profileModule;
    /**
     * Only the screen graph reads it, for the service list updater factory and its handler.
     */
    private ServicesModule servicesModule;

    /**
     * Not cached: each get() goes back to the app module; almost every other binding in the graph
     * is built on it.
     */
    private Provider<Context> contextProvider;
    private Provider<Application> applicationProvider;
    private Provider<Resources> resourcesProvider;
    /**
     * Cached device information, made once from the context; the phone flag, top margin setter,
     * utils device info and many injectors read this one instance.
     */
    private Provider<DeviceInfo> deviceInfoProvider;
    /**
     * Derived from the cached device info but not cached itself, so every get() asks its factory
     * again.
     */
    private Provider<Boolean> deviceIsPhoneProvider;
    /**
     * Backs both isSkyQDevice here and isBoxConnectivityEnabled in the screen graph, so the two
     * always give the same answer.
     */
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
    /**
     * Not cached; crypto, storage and the SPS library each read it when they are first built.
     */
    private Provider<Sps.SpsProduct> spsProductProvider;
    private Provider<PropositionMapper> propositionMapperProvider;
    private Provider<CryptoProvider> cryptoProvider;
    /**
     * The model class that the configuration vault and the remote config fetcher both decode into,
     * so both paths yield the same model type.
     */
    private Provider<Class<? extends UmaConfigurationModel>> configClassProvider;
    /**
     * The single configuration step; nearly every API client factory, the PIN lockout policy, the
     * gson provider and the config service read it.
     */
    private Provider<ConfigurationStep> configurationStepProvider;
    /**
     * Not cached: each get() asks the configuration step again instead of keeping one model
     * object.
     */
    private Provider<UmaConfigurationModel> umaConfigurationModelProvider;
    private Provider<ConfigurationProvider> configurationProvider;
    private Provider<AppFeatures> appFeaturesProvider;
    private Provider<TopMarginSetter> topMarginSetterProvider;
    private Provider<ImageUrlFactory> imageUrlFactoryProvider;
    private Provider<CacheTargets> cacheTargetsProvider;
    private Provider<com.welravel.uma.utils.DeviceInfo> utilsDeviceInfoProvider;
    /**
     * The full interceptor list, used by the shared HTTP client factory, the config repository,
     * the location client, the QMS client and the catfeed network clients.
     */
    private Provider<List<Interceptor>> interceptorsProvider;
    /**
     * A list holding only the header interceptor; the image loader is built with this one rather
     * than the full list.
     */
    private Provider<List<Interceptor>> reducedInterceptorsProvider;
    private Provider<InjectableMarker> injectableMarkerProvider;
    private Provider<HttpClientFactory> httpClientFactoryProvider;
    private Provider<OkHttpClient> okHttpClientProvider;
    /**
     * Two separate OkHttp caches: this one backs the image loader, the one below backs the API
     * clients, so images and API responses never share cache space.
     */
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
    /**
     * Kept as a field because the screen graph's playback tracker builds its video event data from
     * it after initialize has finished.
     */
    private DefaultModule defaultModule;
    private Provider<ByteCount> byteCountProvider;
    private Provider<HeaderInterceptor> headerInterceptorProvider;
    private Provider<Store<Profile>> profileStoreProvider;
    /**
     * Turns profile client responses into Profile objects; shared by the DRM starter binding and
     * the profile subcomponent's service.
     */
    private Provider<com.welravel.common.Converter<ProfileClient.ProfileResponse, Profile>> profileConverterProvider;
    /**
     * Built by ProfileServiceFactory from the HTTP client factory, profile header interceptor,
     * profile store, converter and login view; not cached, so each getDrmStarter call builds a new
     * one.
     */
    private Provider<DrmStarter> drmStarterProvider;
    private Provider<ProfileManager> profileManagerProvider;
    private Provider<ClientWithBaseUrl> clientWithBaseUrlProvider;
    private Provider<ContentResolver> contentResolverProvider;
    private Provider<ContentResolverRepository> contentResolverRepositoryProvider;
    /**
     * One URI provider read both by the OTT cursor loader and by the URI id factory that
     * ottItemsCache receives.
     */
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
    /** The one player holder (and DRM finder, a singleton of the player module) that the DRM and the playback share. */
    private Provider<PlayerHolder> playerHolderProvider;
    /**
     * The cached DRM step; playbackListenerProvider, the authentication fragment and both
     * getDrmConfigHolder and the screen graph's getDrm all read this one instance.
     */
    private Provider<Drm> drmBootstrapStepProvider;
    /**
     * Not cached, so each get() builds a new listener around the same cached DRM step.
     */
    private Provider<PlaybackListener> playbackListenerProvider;
    /**
     * Not cached: each getRemoteStep call builds a new territory provider over a new location
     * client.
     */
    private Provider<TerritoryProvider> remoteTerritoryProvider;
    /**
     * Built from the OTT digest module and configuration step; the ways-to-watch, cloud AS,
     * enrichment and BECS clients take it.
     */
    private Provider<GsonProvider> gsonProvider;

    /**
     * Set on the first getProfileComponent call and never cleared, so every screen graph delegates
     * to the same profile subcomponent.
     */
    private ProfileComponent profileComponent;
    /**
     * Set on the first getApiClient call; the screen graph's getClientComponent returns this same
     * instance.
     */
    private ClientComponent clientComponent;
    /** The For You (My Q) feed's registration on the app's bus, of the app graph built last. */
    private RecommendationsRegistration recommendationsRegistration;

    /**
     * Built once in initialize; injectRoot hands the application object to it.
     */
    private MembersInjector<UmaApplicationBase> umaApplicationBaseMembersInjector;
    private MembersInjector<IPlayerDialogFragment> playerDialogFragmentMembersInjector;
    private MembersInjector<BaseDialogFragment> baseDialogFragmentMembersInjector;
    private MembersInjector<InjectableFragment> injectableFragmentMembersInjector;
    private MembersInjector<BoxConnectivityFragment> boxConnectivityFragmentMembersInjector;
    private MembersInjector<MarketingDialogFragment> marketingDialogFragmentMembersInjector;

    /**
     * Private, so a component only comes from Builder.build, which has already filled every module
     * field that initialize reads.
     */
    private DaggerAppComponent(Builder builder) {
        initialize(builder);
    }

    /**
     * Starting point for callers: appModule must be set on the returned builder before build.
     */
    public static Builder builder() {
        return new Builder();
    }

    /**
     * Providers are made in dependency order: each one is handed the providers it reads.
     */
    private void initialize(final Builder builder) {
        // These copies outlive the builder; the wiring below still reads builder fields directly,
        // which hold the same instances.
        this.appModule = builder.appModule;
        this.providersModule = builder.providersModule;
        this.playerModule = builder.playerModule;
        this.ottDigestClientProvider = builder.ottDigestClientProvider;
        this.profileModule = builder.profileModule;
        this.servicesModule = builder.servicesModule;
        this.defaultModule = builder.defaultModule;

        // Context and application are not cached, so each get() asks the app module again.
        this.contextProvider = ContextFactory.create(builder.appModule);
        this.applicationProvider = ApplicationFactory.create(builder.appModule);
        this.resourcesProvider = ResourcesProvidesFactory.create(builder.appModule);
        // Wrapped in DoubleCheck, so the device info is computed from the context once, on first
        // request, and then shared.
        this.deviceInfoProvider = DoubleCheck.provider(ProvideUmaApplicationFactory.create(builder.appModule, contextProvider));
        // The phone flag reads the cached device info each time it is asked.
        this.deviceIsPhoneProvider = ProvideFlagFactory.create(builder.appModule, deviceInfoProvider);
        this.skyQDeviceProvider = ProvideTrueFactory.create(builder.appModule);
        // Cached task executor; getCommonCache, the DRM step and the screen graph's catfeed cells
        // all use this one.
        this.taskExecutorProvider = DoubleCheck.provider(ConfigProvidesFactory.create(builder.appModule));
        this.crashReporterProvider = DoubleCheck.provider(ProvideCommonRepositoryFactory.create(builder.appModule));
        this.buildInfoProvider = DoubleCheck.provider(ProvideAppCommonFactory.create(builder.appModule));
        // The connectivity monitor needs the crash reporter, so the reporter is wired first; the
        // screen graph later casts this monitor to NetworkStateMonitor.
        this.connectivityMonitorProvider = DoubleCheck.provider(
                com.welravel.uma.app.di.ServiceFactory.create(builder.appModule, contextProvider, crashReporterProvider));
        // Connectivity state is built from the application and the cached monitor; app features
        // below depend on it.
        this.connectivityStateProvider = DoubleCheck.provider(
                StateProviderFactory.create(builder.appModule, applicationProvider, connectivityMonitorProvider));
        this.sharedPreferencesProvider = DoubleCheck.provider(SharedPreferencesProvidesFactory.create(builder.appModule, contextProvider));
        // PreferencesFactory yields the leak watcher here, made from the application and the
        // shared preferences; every fragment and dialog injector receives it.
        this.refWatcherProvider = DoubleCheck.provider(
                PreferencesFactory.create(builder.appModule, applicationProvider, sharedPreferencesProvider));
        // A cached preference store built from the context; returned through the screen graph's
        // getPreferenceStore.
        this.preferenceStoreProvider = DoubleCheck.provider(CommonProvidesFactory.create(builder.appModule, contextProvider));
        this.boxTypeCheckerProvider = DoubleCheck.provider(ProvideEthanboxFactory.create(contextProvider));
        // The time source comes from the providers module; the calendar provider is built on it,
        // so it must be wired first.
        this.timeSourceProvider = DoubleCheck.provider(ContextStepFactory.create(builder.providersModule, contextProvider));
        this.calendarProvider = DoubleCheck.provider(BootstrapProvidesFactory.create(builder.appModule, timeSourceProvider));
        // The date formatter needs both resources and the calendar provider, which is why both
        // exist before this line.
        this.dateFormatterProvider = DoubleCheck.provider(
                ResourceMapProvidesFactory.create(builder.appModule, resourcesProvider, calendarProvider));
        // Territory storage is cached and read widely: locale updater, SPS library, analytics, age
        // rating, PIN rating and language settings all take it.
        this.territoryStorageProvider = DoubleCheck.provider(LocationProviderFactory.create(builder.locationModule, contextProvider));
        // The locale updater reads territory storage; the location and location helper factories
        // are made inline and reachable only through it.
        this.localeUpdaterProvider = DoubleCheck.provider(LocationStepFactory.create(territoryStorageProvider,
                LocationFactory.create(), LocationHelperFactory.create()));
        // Timestamp storage is built from the location scope and the time source, so both must be
        // wired before it.
        this.timestampStorageProvider = DoubleCheck.provider(
                com.welravel.uma.app.location.StepAdapterFactory.create(builder.locationScope, timeSourceProvider));
        this.valueStoreProvider = DoubleCheck.provider(BootstrapAddonFactory.create(contextProvider));
        // Not cached: the SPS product is recomputed each time crypto, storage or the SPS library
        // is first built.
        this.spsProductProvider = SkyQStepFactory.create(builder.providersModule);
        this.propositionMapperProvider = ConfigInstanceFactory.create();
        // Crypto must exist before the configuration step because the configuration vault below
        // encrypts and decrypts with it.
        this.cryptoProvider = DoubleCheck.provider(ServiceFactory.create(builder.providersModule, spsProductProvider,
                propositionMapperProvider, contextProvider, buildInfoProvider));
        this.configClassProvider = ProvideConfigClassFactory.create(builder.appModule);
        // The configuration step is cached and combines a local config reader, a vault built from
        // the config class and crypto, and build info; the reader and vault exist only inside it.
        this.configurationStepProvider = DoubleCheck.provider(ConfigManagerFactory.create(builder.baseConfigModule,
                LocalConfigReaderFactory.create(contextProvider),
                ConfigVaultFactory.create(builder.baseConfigModule, contextProvider, configClassProvider, cryptoProvider),
                buildInfoProvider));
        // Each get() asks the configuration step for its model again.
        this.umaConfigurationModelProvider = UmaConfigurationProvidesFactory.create(builder.appModule, configurationStepProvider);
        // Cached, so the configuration provider is built once on first request and every consumer
        // then reads that one instance.
        this.configurationProvider = DoubleCheck.provider(
                ProvideCommonConfigFactory.create(builder.appModule, umaConfigurationModelProvider));
        // App features combine connectivity state and configuration, so both are wired first;
        // image cache targets, analytics and many screen bindings read them.
        this.appFeaturesProvider = DoubleCheck.provider(
                ApplicationStateFactory.create(builder.appModule, connectivityStateProvider, configurationProvider));
        // The top margin setter depends only on the cached device info.
        this.topMarginSetterProvider = DoubleCheck.provider(CollectionViewFactory.create(deviceInfoProvider));
        // The image URL factory needs the margin setter, resources and configuration, and is
        // cached for the component's life.
        this.imageUrlFactoryProvider = DoubleCheck.provider(ImagesFactory.create(builder.appModule, topMarginSetterProvider,
                resourcesProvider, configurationProvider));
        // Cache targets depend on app features, which in turn depend on connectivity and
        // configuration.
        this.cacheTargetsProvider = DoubleCheck.provider(ImageCacheFactory.create(contextProvider, appFeaturesProvider));
        // The DeviceInfo type from the utils package, distinct from the app DeviceInfo, built from
        // that device info plus territory storage.
        this.utilsDeviceInfoProvider = DoubleCheck.provider(
                UtilsFactory.create(builder.appModule, deviceInfoProvider, territoryStorageProvider));
        // Not cached; both interceptor lists below read it, and each list calls it once when that
        // list is first built.
        final Provider<com.welravel.uma.utils.SkyOttHeaderInterceptor> headerInterceptor =
                InterceptorFactory.create(utilsDeviceInfoProvider);
        // The full list is cached, so every client that takes it shares the same interceptor
        // objects; the order in the list is set by the network module.
        this.interceptorsProvider = DoubleCheck.provider(InterceptorListFactory.create(builder.networkModule,
                com.welravel.uma.app.network.di.OkHttpClientFactory.create(), headerInterceptor,
                LegacyFactory.create(contextProvider)));
        // A cached list with the header interceptor only; it is built separately from the full
        // list above.
        this.reducedInterceptorsProvider = DoubleCheck.provider(
                SingleInterceptorListFactory.create(builder.networkModule, headerInterceptor));
        // Not cached; feeds the default interceptor that the HTTP client factory receives.
        this.injectableMarkerProvider = InjectableFactory.create();
        // The shared HTTP client factory: every API client, profile client and catfeed network
        // client is built through it with the full interceptor list.
        this.httpClientFactoryProvider = DoubleCheck.provider(ApiClientFactory.create(builder.appModule, interceptorsProvider,
                DefaultInterceptorFactory.create(injectableMarkerProvider)));
        // One OkHttp client, built from the shared factory and cached; getHttpClient here and
        // getOkHttpClient in the screen graph return this same object.
        this.okHttpClientProvider = DoubleCheck.provider(OkHttpProvidesFactory.create(httpClientFactoryProvider));
        this.picassoCacheProvider = DoubleCheck.provider(CacheFactory.create());
        this.tvsCacheProvider = DoubleCheck.provider(OkHttpCacheProvidesFactory.create());
        // JsonFactory builds the Picasso image loader from context, app features, the HTTP client
        // factory, the header-only interceptor list and the image cache.
        this.picassoProvider = DoubleCheck.provider(JsonFactory.create(builder.appModule, contextProvider, appFeaturesProvider,
                httpClientFactoryProvider, reducedInterceptorsProvider, picassoCacheProvider));
        // ProvideServiceLocatorFactory yields the connection type detector, cached and built from
        // the context.
        this.connectionTypeDetectorProvider = DoubleCheck.provider(
                ProvideServiceLocatorFactory.create(builder.appModule, contextProvider));
        this.mobileDataPreferenceProvider = DoubleCheck.provider(NetworkSettingsFactory.create(contextProvider));
        // Cached genre manager with no inputs; the application, button factory, service list
        // updater and navigation factory all share it.
        this.genreManagerProvider = DoubleCheck.provider(ProfileProvidesFactory.create());
        this.diskSpaceProvider = DoubleCheck.provider(VersionProvidesFactory.create(builder.appModule));
        // ReceiverFactory yields the proxy region manager; user details are built with it, so it
        // is wired first.
        this.proxyRegionManagerProvider = DoubleCheck.provider(ReceiverFactory.create());
        // The vault store comes from the providers module; the error mapper, rate-me helper and
        // recently watched store all build on it.
        this.vaultStoreProvider = DoubleCheck.provider(LoginHelperFactory.create(builder.providersModule));
        this.errorMapperProvider = DoubleCheck.provider(
                LoginProvidesFactory.create(builder.appModule, contextProvider, vaultStoreProvider));
        // Not cached: each get() asks the comscore holder again.
        this.comScoreManagerProvider = ProvideComscoreTrackerFactory.create(builder.comscoreHolder);
        // User details need context, calendar and the proxy region manager, all cached above.
        this.userDetailsManagerProvider = DoubleCheck.provider(LoginManagerFactory.create(builder.providersModule,
                contextProvider, calendarProvider, proxyRegionManagerProvider));
        this.lastCheckStoreProvider = DoubleCheck.provider(SpsAddonFactory.create(contextProvider));
        // Not cached; the SPS library, config service and analytics tracker each take it.
        this.valueMapperProvider = AddonConfigStepFactory.create();
        this.cookieManagerWrapperProvider = DoubleCheck.provider(ProvideAppUtilsFactory.create());
        // One DRM factory, cached, shared by the DRM manager below and the DRM step later, so both
        // use the same factory.
        this.drmFactoryProvider = DoubleCheck.provider(DrmManagerFactory.create());
        // The DRM manager is built from the player module, context and the shared DRM factory.
        this.drmManagerProvider = DoubleCheck.provider(DrmStatusFactory.create(builder.playerModule, contextProvider,
                drmFactoryProvider));
        // HmacFactory yields the SPS session store, cached with no inputs.
        this.sessionStoreProvider = DoubleCheck.provider(HmacFactory.create());
        // Storage reads the SPS product and proposition mapper, which are not cached, at the
        // moment it is first built.
        this.storageProvider = DoubleCheck.provider(VaultFactory.create(builder.providersModule, spsProductProvider,
                propositionMapperProvider, contextProvider));
        // The SPS library gathers the largest set of inputs, so every one of them is wired above;
        // the SpsHelper passed here is a single instance held for the component's life, while
        // NoArgInstanceFactory is asked anew on each build.
        this.spsLibraryProvider = DoubleCheck.provider(AppServicesFactory.create(builder.providersModule, contextProvider,
                deviceInfoProvider, NoArgInstanceFactory.create(), propositionMapperProvider, utilsDeviceInfoProvider,
                userDetailsManagerProvider, calendarProvider, lastCheckStoreProvider, valueMapperProvider,
                territoryStorageProvider, cookieManagerWrapperProvider, comScoreManagerProvider,
                InstanceFactory.create(new SpsHelper()), drmManagerProvider, sessionStoreProvider, storageProvider));
        // The button listener and login view below both read the SPS library, so they are wired
        // after it.
        this.umaButtonListenerProvider = DoubleCheck.provider(ButtonsProvidesFactory.create(builder.appModule, spsLibraryProvider));
        this.loginViewProvider = DoubleCheck.provider(LoginFactory.create(builder.providersModule, spsLibraryProvider));
        // Not cached; the DRM config source, config service and remote territory provider each
        // read it from their own factories.
        this.loadCallbackProvider = CallbackFactory.create();
        // The DRM config source is built from the player module, context and load callback, and
        // cached.
        this.drmConfigSourceProvider = DoubleCheck.provider(com.welravel.uma.app.drm.BootstrapStepFactory.create(
                builder.playerModule, contextProvider, loadCallbackProvider));
        // The byte count comes from the player module's login manager factory and the cached
        // device info; the playback launcher, button factory and navigation factory read it.
        this.byteCountProvider = DoubleCheck.provider(
                com.welravel.uma.app.drm.LoginManagerFactory.create(builder.playerModule, deviceInfoProvider));
        // A profile header interceptor built from the SPS library and utils device info; not
        // cached, and distinct from the OkHttp header interceptor above.
        this.headerInterceptorProvider = ProfileFactory.create(spsLibraryProvider, utilsDeviceInfoProvider);
        // One profile store, cached; the profile manager, DRM starter, profile repository, profile
        // holder and region manager all share it.
        this.profileStoreProvider = DoubleCheck.provider(ProfileCacheFactory.create(contextProvider));
        this.profileConverterProvider = ProfileConverterFactory.create();
        // Not cached, so each get() builds a new object from the profile service factory's inputs.
        this.drmStarterProvider = ProfileServiceFactory.create(httpClientFactoryProvider, headerInterceptorProvider,
                profileStoreProvider, profileConverterProvider, loginViewProvider);
        // The profile manager reads the profile store and SPS library; analytics below depends on
        // it.
        this.profileManagerProvider = DoubleCheck.provider(
                ProfileManagerFactory.create(builder.profileModule, profileStoreProvider, spsLibraryProvider));
        // The client with base URL uses the API response cache, not the image cache.
        this.clientWithBaseUrlProvider = DoubleCheck.provider(ConfiguredClientFactory.create(builder.ottDigestClientProvider,
                httpClientFactoryProvider, configurationStepProvider, tvsCacheProvider));
        // Not cached: each get() asks the context for its content resolver.
        this.contentResolverProvider = ProvideContentResolverFactory.create(contextProvider);
        // Not cached, so each get() builds a new repository; all of them share one OttItemMapper
        // instance.
        this.contentResolverRepositoryProvider = ContentResolverRepositoryFactory.create(contentResolverProvider,
                InstanceFactory.create(new com.welravel.uma.app.vod.OttItemMapper()), deviceIsPhoneProvider);
        this.ottUriProvider = UriFactory.create();
        // The cursor loader is cached and reads the OTT URI provider above.
        this.ottCursorLoaderProvider = DoubleCheck.provider(
                CursorLoaderFactory.create(builder.appModule, contextProvider, ottUriProvider));
        // The OTT items cache combines a repository, the crash reporter, the cursor loader, a URI
        // id made from the same OTT URI, and device info.
        this.ottItemsCacheProvider = DoubleCheck.provider(ContentDataFactory.create(builder.appModule,
                contentResolverRepositoryProvider, crashReporterProvider, ottCursorLoaderProvider,
                UriIdFactory.create(ottUriProvider), deviceInfoProvider));
        // Not cached at the top, so each getConfigService call builds a new repository, endpoint,
        // interceptor, fetcher and config OkHttp client, while crypto, the interceptor list and
        // the locale updater stay the shared cached ones.
        this.configServiceProvider = ConfigBootstrapStepFactory.create(
                ConfigRepositoryFactory.create(builder.baseConfigModule, ConfigEndpointFactory.create(builder.baseConfigModule),
                        ConfigInterceptorFactory.create(ConfigStoreFactory.create(cryptoProvider)), interceptorsProvider,
                        ConfigFetcherFactory.create(configClassProvider, DeviceTagMapFactory.create(contextProvider),
                                localeUpdaterProvider, contextProvider),
                        com.welravel.uma.app.di.config.OkHttpClientFactory.create(builder.baseConfigModule)),
                valueMapperProvider, ConfigPlatformFactory.create(buildInfoProvider), loadCallbackProvider);
        // The etag store is built from the configuration step and not cached.
        this.etagStoreProvider = ConfigStepFactory.create(configurationStepProvider);
        this.spsMarkerProvider = StepsFactory.create();
        // Adapts the cached SPS library into the Sps step; not cached, so each getSps call builds
        // a new adapter.
        this.spsProvider = StepAdapterFactory.create(builder.providersModule, spsLibraryProvider);
        // The restart helper needs context, build info and device info, all cached above.
        this.restartHelperProvider = DoubleCheck.provider(
                RestartHelperFactory.create(builder.appModule, contextProvider, buildInfoProvider, deviceInfoProvider));
        // These analytics inputs are locals of initialize and not cached; the analytics manager
        // below reads them, and the screen graph's playback tracker builds its own rather than
        // reusing them.
        final Provider<AdobeTracker> adobeTrackerProvider = ProvideContextHolderFactory.create(contextProvider);
        final Provider<VideoEventData> videoEventDataProvider = ProvideDefaultProfileFactory.create(builder.defaultModule);
        final Provider<AnalyticsDataSource> analyticsDataSourceProvider =
                ProvideBaseConfiguratorFactory.create(builder.defaultModule, appFeaturesProvider, contextProvider);
        // The playback event listener is built from the two providers just above, which are called
        // again for it rather than shared.
        final Provider<PlaybackEventListener> playbackEventListenerProvider =
                ProvideCompositeHandlerFactory.create(builder.defaultModule, adobeTrackerProvider, videoEventDataProvider);
        final Provider<TrackerFactory> trackerFactoryProvider = ProvideStoreFactory.create(builder.defaultModule);
        final Provider<AdobeVideoTracker> adobeVideoTrackerProvider =
                ProvideSessionStoreFactory.create(builder.defaultModule, deviceInfoProvider);
        // The analytics manager is cached and depends on the profile manager and SPS library, so
        // both must already be wired.
        this.adobeAnalyticsManagerProvider = DoubleCheck.provider(ProvideAppCoreFactory.create(builder.defaultModule,
                contextProvider, dateFormatterProvider, appFeaturesProvider, analyticsDataSourceProvider,
                adobeTrackerProvider, playbackEventListenerProvider, videoEventDataProvider, profileManagerProvider,
                spsLibraryProvider, trackerFactoryProvider, deviceInfoProvider, adobeVideoTrackerProvider,
                territoryStorageProvider));
        // The analytics tracker wraps the cached analytics manager together with territory, value
        // mapper and build info.
        this.analyticsTrackerProvider = DoubleCheck.provider(ProvideBootstrapConfigFactory.create(builder.defaultModule,
                contextProvider, adobeAnalyticsManagerProvider, territoryStorageProvider, valueMapperProvider,
                buildInfoProvider));
        // The network package's ApiClientFactory, a different class from the one used for the HTTP
        // client factory, builds the schedule stub interceptor from context, configuration and
        // calendar.
        this.scheduleStubInterceptorProvider = DoubleCheck.provider(com.welravel.uma.app.network.di.ApiClientFactory.create(
                contextProvider, configurationProvider, calendarProvider));
        this.threadMarkerProvider = DoubleCheck.provider(ServiceBindingProvidesFactory.create(builder.appModule));
        // Not cached; getAppSettings and the box connectivity fragment's home factory each get a
        // fresh intent factory from it.
        this.intentFactoryProvider = AppDependencyFactory.create(contextProvider);
        // Local and not cached; only the DRM step reads it.
        final Provider<ActivationData> activationDataProvider = PlayerCoreFactory.create(builder.playerModule, contextProvider);
        // The DRM finder's DoubleCheck is built inline, so it is reachable only through the player
        // holder and is made once with it.
        this.playerHolderProvider = DoubleCheck.provider(DrmAdapterFactory.create(builder.playerModule,
                DoubleCheck.provider(DrmFinderFactory.create(builder.playerModule))));
        // The DRM step needs the task executor, player holder, DRM factory, activation data, DRM
        // manager and SPS library, so it comes after all of them.
        this.drmBootstrapStepProvider = DoubleCheck.provider(UmaServicesFactory.create(builder.playerModule,
                taskExecutorProvider, playerHolderProvider,
                drmFactoryProvider, activationDataProvider, drmManagerProvider, spsLibraryProvider));
        // The playback listener wraps the cached DRM step; the screen graph's session binding
        // reads it together with the same player holder.
        this.playbackListenerProvider = com.welravel.uma.app.drm.ServiceFactory.create(builder.playerModule,
                drmBootstrapStepProvider);
        // The location client uses the full interceptor list, so location requests carry the same
        // headers as other API calls.
        this.remoteTerritoryProvider = LocationServiceSelectorFactory.create(
                LocationClientFactory.create(builder.locationModule, InitUrlFactory.create(), interceptorsProvider),
                LocationStateFactory.create(), LocationObserverFactory.create(), loadCallbackProvider, buildInfoProvider);
        // Not cached: each get() builds a new gson provider from the OTT digest module and
        // configuration step.
        this.gsonProvider = FeatureUtilsProvider.create(builder.ottDigestClientProvider, configurationStepProvider);

        // The application injector takes the providers for every field of UmaApplicationBase that
        // this component fills; injectRoot runs it.
        this.umaApplicationBaseMembersInjector = UmaApplicationBase_MembersInjector.create(connectionTypeDetectorProvider,
                connectivityMonitorProvider, localeUpdaterProvider, boxTypeCheckerProvider, cryptoProvider,
                adobeAnalyticsManagerProvider, scheduleStubInterceptorProvider, okHttpClientProvider,
                mobileDataPreferenceProvider, genreManagerProvider, crashReporterProvider, injectableMarkerProvider,
                spsLibraryProvider, deviceIsPhoneProvider, taskExecutorProvider, appFeaturesProvider,
                configurationStepProvider, analyticsTrackerProvider, buildInfoProvider, playbackListenerProvider,
                dateFormatterProvider, calendarProvider, preferenceStoreProvider, proxyRegionManagerProvider);
        // The player dialog injector from the common dialog package, distinct from the
        // BaseDialogFragment injector below.
        this.playerDialogFragmentMembersInjector = com.welravel.uma.app.common.dialog.DialogFragmentMembersInjector.create(refWatcherProvider,
                errorMapperProvider);
        // Base dialogs get the phone flag, restart helper, leak watcher and analytics manager.
        this.baseDialogFragmentMembersInjector = DialogFragmentMembersInjector.create(deviceIsPhoneProvider,
                restartHelperProvider, refWatcherProvider, adobeAnalyticsManagerProvider);
        this.injectableFragmentMembersInjector = InjectableFragmentMembersInjector.create(refWatcherProvider);
        // The home provider passed here is built inline from the app module and the intent factory
        // and is not cached.
        this.boxConnectivityFragmentMembersInjector = BoxConnectivityFragmentInjector.create(refWatcherProvider,
                contextProvider, appFeaturesProvider, buildInfoProvider,
                com.welravel.uma.app.di.HomeProvidesFactory.create(builder.appModule, intentFactoryProvider));
        // Marketing dialogs only need device info.
        this.marketingDialogFragmentMembersInjector = MarketingDialogFragmentMembersInjector.create(deviceInfoProvider);
    }

    /**
     * Not cached: every call builds a new territory provider over a new location client.
     */
    @Override
    public TerritoryProvider getRemoteStep() {
        return remoteTerritoryProvider.get();
    }

    /**
     * Returns a new intent factory on each call, since its provider is not cached.
     */
    @Override
    public IntentFactory getAppSettings() {
        return intentFactoryProvider.get();
    }

    /**
     * Cached, so every call returns the same cache targets.
     */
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

    /**
     * Returns the cached restart helper; the screen graph's getRestartHelper returns the same
     * object.
     */
    @Override
    public RestartHelper getUtilityHelper() {
        return restartHelperProvider.get();
    }

    /**
     * The same OkHttp client that the screen graph's getOkHttpClient returns.
     */
    @Override
    public OkHttpClient getHttpClient() {
        return okHttpClientProvider.get();
    }

    /**
     * The byte count from the player module, cached; the screen graph's getByteCount returns the
     * same object.
     */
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

    /**
     * Not cached, so each call builds a new object through the profile service factory.
     */
    @Override
    public DrmStarter getDrmStarter() {
        return drmStarterProvider.get();
    }

    @Override
    public ProfileManager getProfileManager() {
        return profileManagerProvider.get();
    }

    /**
     * The same proxy region manager that user details were built with.
     */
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

    /**
     * Returns the cached territory storage; getTerritoryCache returns the very same object.
     */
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

    /**
     * Same cached object as getTerritoryStorage.
     */
    @Override
    public TerritoryStorage getTerritoryCache() {
        return territoryStorageProvider.get();
    }

    @Override
    public ValueStore getValueStore() {
        return valueStoreProvider.get();
    }

    /**
     * Runs the application injector built in initialize, filling the application's injected
     * fields.
     */
    @Override
    public void injectRoot(UmaApplicationBase umaApplicationBase) {
        umaApplicationBaseMembersInjector.injectMembers(umaApplicationBase);
    }

    /**
     * Not synchronized; the screen graph's constructor calls it too, so every screen graph reaches
     * the same profile subcomponent and profile repository.
     */
    @Override
    public ProfileComponent getProfileComponent() {
        // The profile and client components are @Singleton, so each is made once.
        if (profileComponent == null) {
            profileComponent = new ProfileComponentImpl();
        }
        return profileComponent;
    }

    /**
     * Fills a player dialog with the leak watcher and error mapper.
     */
    @Override
    public void injectCommon(IPlayerDialogFragment dialog) {
        playerDialogFragmentMembersInjector.injectMembers(dialog);
    }

    @Override
    public void inject(BaseDialogFragment fragment) {
        baseDialogFragmentMembersInjector.injectMembers(fragment);
    }

    /**
     * Only the leak watcher is injected into injectable fragments.
     */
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

    /**
     * The image loader built with the header-only interceptor list and its own cache.
     */
    @Override
    public Picasso getImageLoader() {
        return picassoProvider.get();
    }

    @Override
    public Context getAppContext() {
        return contextProvider.get();
    }

    /**
     * Each call builds a new screen graph: its DoubleCheck bindings are new per call, while this
     * component's singletons are shared. A null module throws NullPointerException from
     * checkNotNull before anything is built, and building it also moves the recommendations
     * registration onto the new graph.
     */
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

    /**
     * Despite the name, returns the cached app DeviceInfo.
     */
    @Override
    public DeviceInfo getFeatureFlags() {
        return deviceInfoProvider.get();
    }

    /**
     * Despite the name, returns the cached task executor.
     */
    @Override
    public TaskExecutor getCommonCache() {
        return taskExecutorProvider.get();
    }

    @Override
    public ImageUrlFactory getImagesFactory() {
        return imageUrlFactoryProvider.get();
    }

    /**
     * The cached configuration provider, the same one the screen graph's getCommonConfig and
     * getCommonFeatures return.
     */
    @Override
    public ConfigurationProvider getCommonConfig() {
        return configurationProvider.get();
    }

    /**
     * Despite the name, returns the cached leak watcher that PreferencesFactory built.
     */
    @Override
    public RefWatcher getPreferences() {
        return refWatcherProvider.get();
    }

    /**
     * Builds a new, empty holder on every call; nothing in the graph keeps it.
     */
    @Override
    public EmptyServicesHolder getUmaSystem() {
        return new EmptyServicesHolder();
    }

    /**
     * Returns the cached OTT items cache; the screen graph's getOttItemsCache returns the same
     * instance.
     */
    @Override
    public OttItemsCache getUmaData() {
        return ottItemsCacheProvider.get();
    }

    @Override
    public ConnectivityState getConnectivityState() {
        return connectivityStateProvider.get();
    }

    /**
     * Returns the cached connectivity monitor; getConnectivityState returns the state that wraps
     * it.
     */
    @Override
    public ConnectivityMonitor getServices() {
        return connectivityMonitorProvider.get();
    }

    @Override
    public UmaButtonListener getButtonFactory() {
        return umaButtonListenerProvider.get();
    }

    /**
     * The single cached configuration step.
     */
    @Override
    public ConfigurationStep getConfiguration() {
        return configurationStepProvider.get();
    }

    /**
     * Not cached: each call builds a fresh repository and fetcher chain over the shared
     * singletons.
     */
    @Override
    public ConfigService getConfigService() {
        return configServiceProvider.get();
    }

    /**
     * A new etag store per call, since its provider is not cached.
     */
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

    /**
     * Not cached; a new marker from StepsFactory on every call.
     */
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

    /**
     * The same cached DRM step the screen graph's getDrm returns.
     */
    @Override
    public Drm getDrmConfigHolder() {
        return drmBootstrapStepProvider.get();
    }

    @Override
    public LastCheckStore getLastCheckStore() {
        return lastCheckStoreProvider.get();
    }

    /**
     * Not synchronized; the first call builds the client subcomponent, and later calls, including
     * the screen graph's getClientComponent, return it.
     */
    @Override
    public ClientComponent getApiClient() {
        if (clientComponent == null) {
            clientComponent = new ClientComponentImpl();
        }
        return clientComponent;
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

    /**
     * Unboxes the provider's Boolean, so a null from that factory would throw NullPointerException
     * here.
     */
    @Override
    public boolean isSkyQDevice() {
        return skyQDeviceProvider.get();
    }

    /**
     * Builds a new factory on every call and reads it once, so each call reaches the app module
     * again and nothing is cached.
     */
    @Override
    public com.welravel.bootstrap.uma.steps.device.DeviceInfo getConfigSource() {
        return com.welravel.uma.app.di.BootstrapStepFactory.create(appModule).get();
    }

    /**
     * Takes the module instances; a module that is not set and has a no-argument constructor is
     * made at build time, the others must be set.
     */
    public static final class Builder {
        /**
         * The only module without a default: build throws if it was never set.
         */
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
        /**
         * There is no setter for this field or for locationScope, so build always fills them with
         * new default instances.
         */
        private NetworkModule networkModule;
        private LocationScope locationScope;

        private Builder() {
        }

        /**
         * Checks appModule first, so a missing app module fails with IllegalStateException naming
         * its class before any default is made; every other null field is then filled with a new
         * module.
         */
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
            // The constructor reads the builder's fields directly, so the defaults filled in above
            // reach initialize.
            return new DaggerAppComponent(this);
        }

        /**
         * Fails at once with NullPointerException on null rather than at build; calling it again
         * replaces the earlier module.
         */
        public Builder appModule(AppModule appModule) {
            this.appModule = Preconditions.checkNotNull(appModule);
            return this;
        }

        /**
         * Optional: a module set here replaces the default that build would make.
         */
        public Builder baseConfigModule(BaseConfigModule baseConfigModule) {
            this.baseConfigModule = Preconditions.checkNotNull(baseConfigModule);
            return this;
        }

        public Builder locationModule(LocationModule locationModule) {
            this.locationModule = Preconditions.checkNotNull(locationModule);
            return this;
        }

        /**
         * Sets the providers-package AppModule, which is a different type from the one appModule
         * takes.
         */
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

        /**
         * Sets the OTT digest module read by the API client factories in all the inner component
         * classes.
         */
        public Builder ottDigestClientProvider(OttDigestClientProvider ottDigestClientProvider) {
            this.ottDigestClientProvider = Preconditions.checkNotNull(ottDigestClientProvider);
            return this;
        }
    }

    /**
     * The profile subcomponent: the profile service and store share the component's profile cache.
     */
    private final class ProfileComponentImpl implements ProfileComponent {
        /**
         * Cached per subcomponent; since the outer component keeps a single ProfileComponentImpl,
         * this repository is one for the app.
         */
        private final Provider<ProfileRepository> profileRepositoryProvider;
        private final Provider<ProfileHolder> profileHolderProvider;

        /**
         * Reads outer fields such as the HTTP client factory and profile store, so it works only
         * after initialize has run; getProfileComponent is the only caller.
         */
        private ProfileComponentImpl() {
            // Local and not cached, so only the cached repository below keeps a reference to the
            // service it yields.
            final Provider<ProfileService> profileServiceProvider = ProfileApiFactory.create(
                    ProfileClientFactory.create(profileModule, httpClientFactoryProvider,
                            headerInterceptorProvider, configurationStepProvider),
                    profileConverterProvider);
            // Repository and holder share the outer profile store, so data stored through one is
            // in the store the other reads.
            this.profileRepositoryProvider = DoubleCheck.provider(
                    ProfileRepositoryFactory.create(profileServiceProvider, profileStoreProvider, loginViewProvider));
            // The holder is built from the profile module and the shared profile store.
            this.profileHolderProvider = DoubleCheck.provider(
                    ProfileStoreFactory.create(profileModule, profileStoreProvider));
        }

        /**
         * Despite the name, returns the cached repository; the screen graph's
         * profileRepositoryProvider calls this on each get().
         */
        @Override
        public ProfileRepository getProfileService() {
            return profileRepositoryProvider.get();
        }

        /**
         * Returns the cached profile holder.
         */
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

        /**
         * Every client shares the outer HTTP client factory and configuration step; all but
         * watch-next also use the API response cache, and ways-to-watch additionally takes the
         * gson provider.
         */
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

        /**
         * Each getter returns its client made on the first call of that getter within this
         * subcomponent.
         */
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

    /**
     * The component of the started app, made once the start-up has completed: it holds the
     * screens' graph on top of this component's bindings.
     */
    private final class ApplicationComponentImpl implements ApplicationComponent {
        /**
         * Fields of the screen graph; those wrapped in DoubleCheck are one per screen graph, not
         * one per app.
         */
        private final Provider<ItemTextFormatter> itemTextFormatterProvider;
        private final Provider<CommandConsumer> commandConsumerProvider;
        private final Provider<PvrCache> pvrCacheProvider;
        private final Provider<PvrItemProvider> pvrItemProvider;
        private final Provider<RegionStateStore> regionStateStoreProvider;
        private final Provider<CloudASClient> cloudASClientProvider;
        private final Provider<ServiceListUpdater.UpdaterFactory> updaterFactoryProvider;
        private final Provider<MutableRegionManager> mutableRegionManagerProvider;
        private final Provider<SearchContext.SearchContextBuilder> searchContextBuilderProvider;
        private final Provider<FeaturesConfiguration> featuresConfigurationProvider;
        private final Provider<SchedulerFactory> schedulerFactoryProvider;
        private final Provider<AndroidSchedulerProvider> androidSchedulerProvider;
        private final Provider<BookmarksSynchronizationService.SyncServiceControl> syncServiceControlProvider;
        private final Provider<DialogHost> dialogHostProvider;
        private final Provider<ProfileRepository> profileRepositoryProvider;
        private final Provider<LoginListener> loginListenerProvider;
        private final Provider<LoginPresenter> loginPresenterProvider;
        private final Provider<PinLockout> pinLockoutProvider;
        private final Provider<PinEntryPresenter> pinEntryPresenterProvider;
        private final Provider<PinPrompt> pinPromptProvider;
        private final Provider<RestrictionDependencies> restrictionDependenciesProvider;
        /**
         * Alias of the outer cached player holder, so screens and the DRM step share one holder.
         */
        private final Provider<PlayerHolder> playerHolderProvider;
        private final Provider<Session> session2Provider;
        /**
         * Alias of the outer provider, which is not cached, so each get() builds a new repository.
         */
        private final Provider<ContentResolverRepository> contentResolverRepository;
        private final Provider<ButtonFactory> buttonFactoryProvider;
        private final Provider<ButtonOptionsFactory> buttonOptionsFactoryProvider;
        private final Provider<AgeRatingMapper> ageRatingMapperProvider;
        private final Provider<QmsComponents> qmsComponentsProvider;
        private final Provider<NavigationFactory> navigationFactoryProvider;
        private final Provider<NavigationController> navigationControllerProvider;
        private final Provider<OttStreambleChecker> ottStreambleCheckerProvider;
        private final Provider<OttDigestLoader> ottDigestLoaderProvider;
        private final Provider<BookmarkDao> bookmarkDaoProvider;
        private final Provider<BookmarkRepository> bookmarkRepositoryProvider;
        private final Provider<LocaleChangeState> localeChangeStateProvider;
        private final Provider<RateMeHelper> rateMeHelperProvider;
        private final Provider<LanguageSettings> languageSettingsProvider;
        private final Provider<DayLabelProvider> dayLabelProvider;
        /**
         * The Otto event bus, one per screen graph.
         */
        private final Provider<com.squareup.otto.Bus> busProvider;
        private final Provider<BoxConnectionHandler> boxConnectionHandlerProvider;
        private final Provider<PlaybackTracker> playbackTrackerProvider;
        private final Provider<PresenterView> presenterViewProvider;
        private final Provider<SettingsConfig> settingsConfigProvider;
        /**
         * Used through getArEventListener rather than by its own inject method.
         */
        private final MembersInjector<VodCollectionFragment> vodCollectionFragmentMembersInjector;

        private final MembersInjector<UmaActivity> umaActivityMembersInjector;
        private final MembersInjector<BookmarksSynchronizationService> bookmarksSyncMembersInjector;
        private final MembersInjector<RecyclerViewBehaviour> recyclerViewBehaviourMembersInjector;
        private final MembersInjector<CollectionFragment> collectionFragmentMembersInjector;
        private final MembersInjector<RangoLoginDialogFragment> rangoLoginDialogFragmentMembersInjector;
        private final MembersInjector<WebLoginDialogFragment> webLoginDialogFragmentMembersInjector;
        private final MembersInjector<MenuFragment> menuFragmentMembersInjector;
        private final MembersInjector<UmaContentFragment> umaContentFragmentMembersInjector;
        private final MembersInjector<BaseActivity> baseActivityMembersInjector;
        private final MembersInjector<BaseFragment> baseFragmentMembersInjector;
        private final MembersInjector<DebugSettingsFragment> debugSettingsFragmentMembersInjector;
        private final MembersInjector<SettingsWebFragment> settingsWebFragmentMembersInjector;
        private final MembersInjector<AuthenticationFragment> authenticationFragmentMembersInjector;
        private final MembersInjector<com.welravel.uma.app.settings.DiskCacheWebFragment> diskCacheWebFragmentMembersInjector;
        private final MembersInjector<com.welravel.uma.app.settings.feedback.FeedbackFragment> feedbackFragmentMembersInjector;
        private final MembersInjector<WelcomeActivity> welcomeActivityMembersInjector;
        private final MembersInjector<EpgBackupDialogFragment> epgBackupDialogFragmentMembersInjector;
        private final MembersInjector<RecentlyWatchedFragment> recentlyWatchedFragmentMembersInjector;
        private final MembersInjector<com.welravel.uma.app.settings.debug.DebugInfoFragment> debugInfoFragmentMembersInjector;
        private final MembersInjector<com.welravel.uma.app.settings.debug.AppCapabilitiesFragment> appCapabilitiesFragmentMembersInjector;
        private final MembersInjector<com.welravel.uma.app.pvr.azrecordings.AZRecordingsFragment> azRecordingsFragmentMembersInjector;
        private final MembersInjector<com.welravel.uma.app.homepage.rail.onnow.OnNowFragment> onNowFragmentMembersInjector;

        /**
         * Wires the screen graph in dependency order, reading the outer component's providers
         * directly; it also calls getProfileComponent and changes the outer
         * recommendationsRegistration field.
         */
        private ApplicationComponentImpl(CommonModule commonModule, PvrModule pvrModule, CursorModule cursorModule,
                                         ButtonsModule buttonsModule, ProfileBaseModule profileBaseModule,
                                         HomepageModule homepageModule, ConfigurationModule configurationModule,
                                         AppScope appScope) {
            // These modules are made here, so each screen graph has its own bookmark, PIN error
            // and video modules.
            final BookmarkModule bookmarkModule = new BookmarkModule();
            final PinErrorModule pinErrorModule = new PinErrorModule();
            final com.welravel.uma.app.di2.PlayerModule videoModule = new com.welravel.uma.app.di2.PlayerModule();

            // The item text formatter needs the date formatter, button listener, resources and
            // calendar, all from the outer component.
            this.itemTextFormatterProvider = DoubleCheck.provider(ResourceHelperFactory.create(dateFormatterProvider,
                    umaButtonListenerProvider, resourcesProvider, calendarProvider));
            // Not cached; each get() asks the app module for a command consumer.
            this.commandConsumerProvider = ServicesProvidesFactory.create(appModule);
            // One PVR cache per screen graph; the PVR item provider, button factory,
            // recommendations feed and navigation factory share it.
            this.pvrCacheProvider = DoubleCheck.provider(DataHolderFactory.create(pvrModule, contextProvider,
                    crashReporterProvider));
            this.contentResolverRepository = DaggerAppComponent.this.contentResolverRepositoryProvider;
            // Not cached, combining a new repository with the graph's PVR cache on each get().
            this.pvrItemProvider = PvrItemProviderFactory.create(contentResolverRepository, pvrCacheProvider);
            // NetworkStateFactory yields the region state store, cached per screen graph.
            this.regionStateStoreProvider = DoubleCheck.provider(NetworkStateFactory.create(appModule, contextProvider));
            // The cloud AS client uses the schedule stub interceptor, the API response cache and
            // an executor built from the OTT digest module.
            this.cloudASClientProvider = DoubleCheck.provider(CloudAsClientFactory.create(ottDigestClientProvider,
                    httpClientFactoryProvider, scheduleStubInterceptorProvider, configurationStepProvider,
                    ExecutorFactory.create(ottDigestClientProvider), tvsCacheProvider, gsonProvider));
            // The service list updater factory needs the cloud AS client and command consumer, so
            // both are wired first.
            this.updaterFactoryProvider = DoubleCheck.provider(ContentServicesFactory.create(servicesModule,
                    contentResolverProvider, appFeaturesProvider, configurationStepProvider,
                    ServiceListenerFactory.create(), scheduleStubInterceptorProvider, genreManagerProvider,
                    cloudASClientProvider, commandConsumerProvider, HandlerFactory.create(servicesModule)));
            // The region manager shares the profile store with the profile subcomponent and uses
            // the updater factory, SPS library and a settings cache built from the context.
            this.mutableRegionManagerProvider = DoubleCheck.provider(ProfileStepFactory.create(profileBaseModule,
                    configurationStepProvider, profileStoreProvider, regionStateStoreProvider, territoryStorageProvider,
                    ProfileConfigFactory.create(configurationStepProvider), updaterFactoryProvider,
                    SettingsCacheFactory.create(contextProvider), spsLibraryProvider));
            // Not cached; each get() builds a search context builder from the graph's region
            // manager.
            this.searchContextBuilderProvider = ProfileStateFactory.create(mutableRegionManagerProvider);
            this.featuresConfigurationProvider = FeaturesConfigurationFactory.create(homepageModule, configurationProvider);
            // Scheduler factory comes from the AppScope passed to createCollectionScreen and is
            // not cached.
            this.schedulerFactoryProvider = SchedulerProviderFactory.create(appScope);
            this.androidSchedulerProvider = AndroidSchedulerProviderFactory.create();
            // One bookmark sync service control per screen graph, built from the application.
            this.syncServiceControlProvider = DoubleCheck.provider(
                    BookmarkSyncServiceFactory.create(bookmarkModule, applicationProvider));
            this.dialogHostProvider = DoubleCheck.provider(PinErrorFactory.create(pinErrorModule, contextProvider));
            // Fetched once here so the factory below closes over a fixed subcomponent.
            final ProfileComponent profileComponent = getProfileComponent();
            // Not cached here, but the subcomponent caches its repository, so every get() returns
            // the same object.
            this.profileRepositoryProvider = new Factory<ProfileRepository>() {
                @Override
                public ProfileRepository get() {
                    return profileComponent.getProfileService();
                }
            };
            // The login listener needs the profile repository, region manager and analytics
            // manager.
            this.loginListenerProvider = DoubleCheck.provider(com.welravel.uma.app.profile.di.LoginFactory.create(
                    profileRepositoryProvider, mutableRegionManagerProvider, adobeAnalyticsManagerProvider));
            // The login presenter is built on the dialog host, SPS library, login listener,
            // bookmark sync control, crash reporter and features configuration.
            this.loginPresenterProvider = DoubleCheck.provider(SessionManagerFactory.create(profileBaseModule,
                    dialogHostProvider, spsLibraryProvider, loginListenerProvider, syncServiceControlProvider,
                    crashReporterProvider, featuresConfigurationProvider));
            // PinLockModule is made inline and reachable only through this lockout policy.
            this.pinLockoutProvider = DoubleCheck.provider(PinLockPolicyFactory.create(new PinLockModule(),
                    configurationStepProvider, calendarProvider, sharedPreferencesProvider));
            // Not cached: each get() builds a PIN entry presenter with a new rating strategy over
            // the shared lockout.
            this.pinEntryPresenterProvider = PinEntryFactory.create(contextProvider,
                    RatingStrategyFactory.create(pinErrorModule, territoryStorageProvider, calendarProvider,
                            featuresConfigurationProvider, pinLockoutProvider, contextProvider),
                    calendarProvider);
            // ConfigFactory yields the PIN prompt, cached per screen graph.
            this.pinPromptProvider = DoubleCheck.provider(ConfigFactory.create(appModule, configurationStepProvider,
                    spsLibraryProvider, calendarProvider, lastCheckStoreProvider));
            // Restriction dependencies bundle the SPS library, PIN entry presenter factory, PIN
            // prompt and lockout.
            this.restrictionDependenciesProvider = DoubleCheck.provider(PinLockManagerFactory.create(spsLibraryProvider,
                    pinEntryPresenterProvider, pinPromptProvider, pinLockoutProvider));
            this.playerHolderProvider = DaggerAppComponent.this.playerHolderProvider;
            // The session is built on the playback listener and the shared player holder, once per
            // screen graph.
            this.session2Provider = DoubleCheck.provider(ActionHelperFactory.create(playbackListenerProvider,
                    playerHolderProvider));
            // Local and not cached; the bookmarkDao() call inside gives the AR provider its own
            // DAO provider, separate from the field set further down.
            final Provider<PlaybackLauncher> playbackLauncherProvider = com.welravel.uma.app.di2.LoginFactory.create(
                    videoModule, appFeaturesProvider, contentResolverRepository, calendarProvider, byteCountProvider,
                    spsLibraryProvider, restrictionDependenciesProvider, configurationProvider, session2Provider,
                    genreManagerProvider, searchContextBuilderProvider, diskSpaceProvider, pinPromptProvider,
                    buildInfoProvider, contextProvider, dialogHostProvider, loginPresenterProvider,
                    VideoSessionFactory.create(),
                    AccountFactory.create(videoModule, TimestampFactory.create()),
                    ArProviderFactory.create(schedulerFactoryProvider, androidSchedulerProvider, bookmarkDao(),
                            BookmarkSyncMapperFactory.create()),
                    deviceInfoProvider);
            // The button factory takes a VideoFactory over a new EmptyModule and the playback
            // launcher above; it is cached per screen graph.
            this.buttonFactoryProvider = DoubleCheck.provider(ButtonsPresenterFactory.create(buttonsModule,
                    appFeaturesProvider, dateFormatterProvider, calendarProvider, byteCountProvider, spsLibraryProvider,
                    configurationProvider, VideoFactory.create(new EmptyModule()), genreManagerProvider,
                    adobeAnalyticsManagerProvider, diskSpaceProvider, ActionListFactory.create(), buildInfoProvider,
                    dialogHostProvider, loginPresenterProvider, crashReporterProvider, pvrCacheProvider,
                    playbackLauncherProvider, session2Provider, VideoSessionFactory.create()));
            // Button options build on the cached button factory, a TV services provider made
            // inline, and the OTT items cache.
            this.buttonOptionsFactoryProvider = DoubleCheck.provider(ActionButtonsFactory.create(configurationProvider,
                    appFeaturesProvider, buttonFactoryProvider, umaButtonListenerProvider, territoryStorageProvider,
                    TvServicesFactory.create(appModule, spsLibraryProvider, httpClientFactoryProvider,
                            configurationStepProvider),
                    spsLibraryProvider, comScoreManagerProvider, ottItemsCacheProvider, commandConsumerProvider));
            // The age rating mapper reads territory storage, once per screen graph.
            this.ageRatingMapperProvider = DoubleCheck.provider(AgeRatingMapperFactory.create(territoryStorageProvider));
            this.settingsConfigProvider = DoubleCheck.provider(SettingsProvidesFactory.create(appModule));
            // The QMS client uses the full interceptor list; the repository and its configuration
            // are reachable only through this presenter view.
            this.presenterViewProvider = DoubleCheck.provider(QmsAdapterFactory.create(
                    QmsRepositoryFactory.create(
                            QmsClientFactory.create(ottDigestClientProvider, configurationStepProvider,
                                    interceptorsProvider, httpClientFactoryProvider),
                            QmsConfigurationFactory.create(homepageModule, configurationProvider))));
            // QMS components depend on button options, the item text formatter, the age rating
            // mapper, the region manager and the presenter view, so all are wired first.
            this.qmsComponentsProvider = DoubleCheck.provider(QmsManagerFactory.create(homepageModule, deviceInfoProvider,
                    configurationProvider, buttonOptionsFactoryProvider, appFeaturesProvider, dateFormatterProvider,
                    itemTextFormatterProvider, calendarProvider, ageRatingMapperProvider, mutableRegionManagerProvider,
                    presenterViewProvider));
            // Local cell dependencies; only the QMS parser factory inside the navigation factory
            // reads them.
            final Provider<CellDependencies> cellDependenciesProvider = QmsCollectionCellFactory.create(homepageModule,
                    deviceInfoProvider, taskExecutorProvider, qmsComponentsProvider, configurationProvider,
                    new Factory<CatFeedPresenter>() {
                        @Override
                        public CatFeedPresenter get() {
                            // A new presenter on every get(), built from the graph's current
                            // singletons plus a new repository and sync network client; the last
                            // argument is always null.
                            return new CatFeedPresenter(qmsComponentsProvider.get(),
                                    new HomepageDependencies(contextProvider.get(), buttonFactoryProvider.get(),
                                            dateFormatterProvider.get(), itemTextFormatterProvider.get(),
                                            contentResolverRepository.get(), calendarProvider.get(),
                                            buttonOptionsFactoryProvider.get()),
                                    new SyncCatFeedNetworkClient(interceptorsProvider.get(), httpClientFactoryProvider.get()),
                                    null);
                        }
                    },
                    CellFactoryFactory.create(CellBuilderFactory.create(ImageSizeCalculatorFactory.create(contextProvider))),
                    HomepageFactory.create(homepageModule, adobeAnalyticsManagerProvider),
                    HeroOmnitureFactory.create(homepageModule, contextProvider, adobeAnalyticsManagerProvider),
                    CollectionCellFactory.create(homepageModule, qmsComponentsProvider),
                    TileClickTrackerFactory.create(MembersInjectors.<TileClickTracker>noOp(),
                            adobeAnalyticsManagerProvider,
                            com.welravel.uma.app.di.homepage.CollectionViewFactory.create(homepageModule,
                                    InstanceFactory.create(new NonImageViewFilter()))),
                    adobeAnalyticsManagerProvider, spsLibraryProvider, appFeaturesProvider, boxTypeCheckerProvider);
            // Set from its own bookmarkDao() call, a separate provider from the one in the
            // playback launcher; neither is cached.
            this.bookmarkDaoProvider = bookmarkDao();
            final Provider<BookmarkMapper> bookmarkMapperProvider = BookmarkMapper_Factory.create();
            final Provider<BookmarkTimeComparator> bookmarkTimeComparatorProvider = BookmarkComparatorFactory.create();
            // Bookmarking configuration is read again from the configuration provider on each
            // get(), since it is not cached.
            final Provider<BookmarkingConfiguration> bookmarkingConfigurationProvider =
                    BookmarkConfigFactory.create(bookmarkModule, configurationProvider);
            // Not cached; the enrichment factory and the bookmark controller each read it.
            final Provider<BookmarkEnrichmentClient> enrichmentClientProvider = BookmarkEnrichmentClientFactory.create(
                    ottDigestClientProvider, httpClientFactoryProvider, configurationStepProvider, tvsCacheProvider,
                    gsonProvider);
            // Cached bookmark repository; the nested chain runs resume, then bookmark provider,
            // then enrichment, then the BECS client, so each inner provider exists only inside it.
            this.bookmarkRepositoryProvider = DoubleCheck.provider(BookmarkServiceFactory.create(bookmarkModule,
                    contextProvider, spsLibraryProvider, bookmarkDaoProvider, BookmarkStoreFactory.create(bookmarkModule),
                    bookmarkTimeComparatorProvider,
                    ResumeFactory.create(bookmarkModule, bookmarkDaoProvider, bookmarkingConfigurationProvider,
                            schedulerFactoryProvider,
                            BookmarkProviderFactory.create(bookmarkModule, featuresConfigurationProvider,
                                    bookmarkMapperProvider, bookmarkDaoProvider,
                                    EnrichmentFactory.create(bookmarkModule, featuresConfigurationProvider,
                                            enrichmentClientProvider,
                                            BecsClientFactory.create(ottDigestClientProvider, httpClientFactoryProvider,
                                                    configurationStepProvider, tvsCacheProvider, gsonProvider))))));
            // The padding the partially watched comparator is built with, read from the homepage
            // module.
            final Provider<Integer> partiallyWatchedPadProvider = ConstantIntegerFactory.create(homepageModule);
            final Provider<MyQRecommendations.PartiallyWatchedComparator> partiallyWatchedComparatorProvider =
                    new Factory<MyQRecommendations.PartiallyWatchedComparator>() {
                        @Override
                        public MyQRecommendations.PartiallyWatchedComparator get() {
                            // Every get() builds a new comparator with the current pad value.
                            return new MyQRecommendations.PartiallyWatchedComparator(partiallyWatchedPadProvider.get());
                        }
                    };
            // The item sorter combines the partially watched comparator and the bookmark time
            // comparator.
            final Provider<ItemSorter> itemSorterProvider = SyncSourceFactory.create(bookmarkModule,
                    partiallyWatchedComparatorProvider, bookmarkTimeComparatorProvider);
            // The recommendations feed is cached per screen graph and reads the PVR cache and QMS
            // services.
            final Provider<RecommendationsFeed> recommendationsFeedProvider = DoubleCheck.provider(
                    ContentServiceFactory.create(pvrCacheProvider,
                            QmsServicesFactory.create(contextProvider, updaterFactoryProvider, mutableRegionManagerProvider),
                            partiallyWatchedComparatorProvider));
            // The feed goes on the bus (the recordings' changes in, the For You screen's list out),
            // in place of the one of the graph built before.
            if (recommendationsRegistration != null) {
                recommendationsRegistration.unregister();
            }
            // Calling get() builds the feed and its registration during construction, not on first
            // use; the result is stored in the outer field so the next screen graph can unregister
            // it.
            recommendationsRegistration = ContentRepositoryFactory.create(recommendationsFeedProvider, crashReporterProvider).get();
            // Continue watching combines the feed, the bookmark repository and a controller whose
            // fully-watched check is a composite of five checks: end of programme, credits
            // started, movie near end, episode near end and long episode near end.
            final Provider<ContinueWatchingSource> continueWatchingSourceProvider = BookmarkManagerFactory.create(
                    bookmarkModule,
                    recommendationsFeedProvider,
                    bookmarkRepositoryProvider,
                    BookmarkControllerFactory.create(bookmarkModule, enrichmentClientProvider, itemSorterProvider,
                            searchContextBuilderProvider, bookmarkMapperProvider,
                            CompositeFullyWatchedCheckFactory.create(EndOfProgrammeCheckFactory.create(),
                                    CreditsStartedCheckFactory.create(), MovieNearEndCheckFactory.create(),
                                    EpisodeNearEndCheckFactory.create(), LongEpisodeNearEndCheckFactory.create()),
                            featuresConfigurationProvider, bookmarkingConfigurationProvider, schedulerFactoryProvider,
                            adobeAnalyticsManagerProvider),
                    itemSorterProvider,
                    PlaybackFactory.create(bookmarkModule, featuresConfigurationProvider, adobeAnalyticsManagerProvider));
            // Not cached; each get() builds a new streamability checker from the common module and
            // configuration.
            this.ottStreambleCheckerProvider = OttStreambleCheckerFactory.create(commonModule, configurationProvider);
            // one loader: the home page gives it its channel source, the live sport rail reads through it
            this.ottDigestLoaderProvider = DoubleCheck.provider(OttDigestLoaderFactory.create(MembersInjectors.<OttDigestLoader>noOp(),
                    schedulerFactoryProvider, androidSchedulerProvider));
            // A new ways-to-watch module for this graph, used by the ways-to-watch loader only.
            final WatchModule watchModule = new WatchModule();
            // Not cached and separate from the client subcomponent's cached client, so each read
            // builds a new ways-to-watch client.
            final Provider<WaysToWatchClient> waysToWatchClientProvider = WaysToWatchClientProvider.create(
                    httpClientFactoryProvider, configurationStepProvider, tvsCacheProvider, gsonProvider);
            // The navigation factory is cached per screen graph and gathers the catfeed presenter,
            // network client, settings, cursor helper, ways-to-watch loader, QMS parser, homepage
            // loader and continue watching loader, all built inline here.
            this.navigationFactoryProvider = DoubleCheck.provider(CommonPageFactory.create(commonModule, contextProvider,
                    deviceInfoProvider, buildInfoProvider, imageUrlFactoryProvider, buttonOptionsFactoryProvider,
                    ottItemsCacheProvider, appFeaturesProvider,
                    CatfeedPresenterFactory.create(contextProvider, deviceIsPhoneProvider, buttonFactoryProvider,
                            dateFormatterProvider, itemTextFormatterProvider, contentResolverRepository, calendarProvider,
                            buttonOptionsFactoryProvider),
                    new Factory<CatFeedNetworkClient>() {
                        @Override
                        public CatFeedNetworkClient get() {
                            // A new catfeed network client on every get(), over the full
                            // interceptor list and shared HTTP client factory.
                            return new CatFeedNetworkClient(interceptorsProvider.get(), httpClientFactoryProvider.get());
                        }
                    },
                    SettingsFactory.create(commonModule, SettingsMenuProviderFactory.create(commonModule, umaConfigurationModelProvider)),
                    configurationProvider, connectivityMonitorProvider, itemTextFormatterProvider, dateFormatterProvider,
                    calendarProvider, byteCountProvider, territoryStorageProvider, updaterFactoryProvider,
                    spsLibraryProvider, genreManagerProvider,
                    ImageClientFactory.create(ottDigestClientProvider, httpClientFactoryProvider, configurationStepProvider,
                            tvsCacheProvider),
                    crashReporterProvider, mutableRegionManagerProvider, pvrCacheProvider,
                    DoubleCheck.provider(CursorHelperFactory.create(cursorModule, crashReporterProvider,
                            com.welravel.uma.app.cursor.CursorLoaderFactory.create(contextProvider,
                                    ContentUriFactory.create(cursorModule)),
                            CursorIdFactory.create(ContentUriFactory.create(cursorModule)))),
                    WaysToWatchLoader_Factory.create(MembersInjectors.<WaysToWatchLoader>noOp(), androidSchedulerProvider,
                            schedulerFactoryProvider, featuresConfigurationProvider,
                            WatchSettingsFactory.create(watchModule,
                                    WaysToWatchServiceFactory.create(watchModule, waysToWatchClientProvider),
                                    TvsConfigurationFactory.create(new ClientModule()), mutableRegionManagerProvider,
                                    ProgrammeTransformer_Factory.create(MembersInjectors.<ProgrammeTransformer>noOp()),
                                    dateFormatterProvider)),
                    ottDigestLoaderProvider, syncServiceControlProvider,
                    QmsParserFactory.create(homepageModule, cellDependenciesProvider), qmsComponentsProvider,
                    ageRatingMapperProvider,
                    HomepageContentLoaderFactory.create(MembersInjectors.<HomepageContentLoader>noOp(),
                            schedulerFactoryProvider, androidSchedulerProvider, presenterViewProvider,
                            NoContentMessageFactory.create(homepageModule)),
                    AssetCompatibilityChecker_Factory.create(), ottStreambleCheckerProvider,
                    FeatureAwarePresenterFactory.create(commonModule, configurationProvider,
                            ContinueWatchingLoaderFactory.create(MembersInjectors.<ContinueWatchingLoader>noOp(),
                                    androidSchedulerProvider, schedulerFactoryProvider, appFeaturesProvider,
                                    featuresConfigurationProvider, boxTypeCheckerProvider, continueWatchingSourceProvider,
                                    spsLibraryProvider),
                            adobeAnalyticsManagerProvider)));
            // The navigation controller wraps the cached navigation factory, so screens opened
            // through it reuse that factory.
            this.navigationControllerProvider = DoubleCheck.provider(NavigationControllerFactory.create(commonModule,
                    navigationFactoryProvider, appFeaturesProvider, configurationProvider, crashReporterProvider));
            // One locale change state per screen graph, shared by the activity injectors and
            // getLocaleChangeState.
            this.localeChangeStateProvider = DoubleCheck.provider(new Factory<LocaleChangeState>() {
                @Override
                public LocaleChangeState get() {
                    return new LocaleChangeState();
                }
            });
            // Not cached; each get() builds a rate-me helper over the vault store.
            this.rateMeHelperProvider = com.welravel.uma.app.di.LoginFactory.create(appModule, vaultStoreProvider);
            this.languageSettingsProvider = DoubleCheck.provider(
                    CountrySettingsFactory.create(contextProvider, territoryStorageProvider));
            this.dayLabelProvider = DoubleCheck.provider(TvGuideProvidesFactory.create(calendarProvider,
                    dateFormatterProvider));
            // The event bus is cached, so everything in this screen graph posts to and listens on
            // one bus.
            this.busProvider = DoubleCheck.provider(ProvideThirdPartyFactory.create());
            // Not cached: every get() builds a new handler.
            this.boxConnectionHandlerProvider = new Factory<BoxConnectionHandler>() {
                @Override
                public BoxConnectionHandler get() {
                    // The connectivity monitor must be a NetworkStateMonitor, or this cast throws
                    // ClassCastException.
                    NetworkStateMonitor monitor = (NetworkStateMonitor) connectivityMonitorProvider.get();
                    // Passes the monitor's state field and the monitor itself, so the handler sees
                    // the same state object the monitor holds.
                    return new BoxConnectionHandler(contextProvider.get(), monitor.state, monitor,
                            boxTypeCheckerProvider.get(), appFeaturesProvider.get());
                }
            };
            // Cached per screen graph; the tracker gets new context-holder and default-profile
            // objects instead of the locals made in initialize.
            this.playbackTrackerProvider = DoubleCheck.provider(new Factory<PlaybackTracker>() {
                @Override
                public PlaybackTracker get() {
                    return new PlaybackTracker(ProvideContextHolderFactory.create(contextProvider).get(),
                            ProvideDefaultProfileFactory.create(defaultModule).get());
                }
            });
            // The VOD fragment injector builds its AR wrapper on a new image client, VOD client
            // and the local ways-to-watch client.
            this.vodCollectionFragmentMembersInjector = VodCollectionFragmentMembersInjector.create(refWatcherProvider,
                    analyticsTrackerProvider, deviceInfoProvider, topMarginSetterProvider, imageUrlFactoryProvider,
                    ProvideCollectionViewFactory.create(deviceInfoProvider), configurationProvider,
                    ArWrapperFactory.create(ArRepositoryFactory.create(
                            ImageClientFactory.create(ottDigestClientProvider, httpClientFactoryProvider,
                                    configurationStepProvider, tvsCacheProvider),
                            VodClientFactory.create(okHttpClientProvider, configurationProvider),
                            waysToWatchClientProvider)),
                    mutableRegionManagerProvider);
            // Not cached; both the login dialog injector and the welcome activity injector read
            // this service auth configuration.
            final Provider<ServiceAuthConfiguration> serviceAuthConfigurationProvider =
                    RangoConfigurationFactory.create(configurationModule, configurationProvider);

            // The deep link router is built inline and exists only inside this injector; one
            // AppDependency instance is held for the graph's life.
            this.umaActivityMembersInjector = UmaActivityMembersInjector.create(restartHelperProvider,
                    localeChangeStateProvider, connectivityMonitorProvider, localeUpdaterProvider, deviceInfoProvider,
                    deviceIsPhoneProvider, skyQDeviceProvider,
                    DeepLinkRouterFactory.create(new DeepLinkModule(), DeepLinkPresenterFactory.create(contextProvider),
                            DeepLinkUriUtilsFactory.create(), ContentProvidesFactory.create(), contentResolverRepository,
                            buttonOptionsFactoryProvider, buttonFactoryProvider, deviceIsPhoneProvider,
                            StringProvidesFactory.create(), dateFormatterProvider, calendarProvider,
                            updaterFactoryProvider, cloudASClientProvider,
                            crashReporterProvider, imageUrlFactoryProvider, mutableRegionManagerProvider,
                            syncServiceControlProvider),
                    DeepLinkUriUtilsFactory.create(), appFeaturesProvider, imageUrlFactoryProvider,
                    dateFormatterProvider, navigationControllerProvider, connectivityStateProvider,
                    configurationStepProvider, spsLibraryProvider, connectivityStateProvider, rateMeHelperProvider,
                    InstanceFactory.create(new AppDependency()));
            // The bookmark presenter passed here is built inline and reachable only through this
            // injector.
            this.bookmarksSyncMembersInjector = BookmarksSyncInjector.create(
                    BookmarkPresenterFactory.create(bookmarkModule, androidSchedulerProvider, schedulerFactoryProvider,
                            bookmarkRepositoryProvider, FeatureFlagFactory.create(bookmarkModule, configurationProvider),
                            searchContextBuilderProvider, loginViewProvider, appFeaturesProvider, boxTypeCheckerProvider),
                    BookmarkSyncStateFactory.create());
            this.recyclerViewBehaviourMembersInjector = BehaviourMembersInjector.create(deviceInfoProvider);
            // Collection fragments get the same inputs as VOD fragments except the AR wrapper and
            // region manager.
            this.collectionFragmentMembersInjector = CollectionFragmentMembersInjector.create(refWatcherProvider,
                    analyticsTrackerProvider, deviceInfoProvider, topMarginSetterProvider, imageUrlFactoryProvider,
                    ProvideCollectionViewFactory.create(deviceInfoProvider), configurationProvider);
            // The login dialog uses the service auth configuration plus the shared OkHttp client
            // and schedulers.
            this.rangoLoginDialogFragmentMembersInjector = RangoLoginDialogFragment_MembersInjector.create(
                    deviceIsPhoneProvider, restartHelperProvider, refWatcherProvider, adobeAnalyticsManagerProvider,
                    serviceAuthConfigurationProvider, schedulerFactoryProvider, androidSchedulerProvider,
                    okHttpClientProvider, utilsDeviceInfoProvider);
            // Local login module, used only by the OAuth handler chain below.
            final LoginModule loginModule = new LoginModule();
            // Not cached; the token exchange client and the OAuth handler each read the SPS
            // configuration.
            final Provider<SpsConfiguration> spsConfigurationProvider =
                    SpsConfigurationFactory.create(providersModule, configurationStepProvider);
            // The OAuth handler is built inline with a no-op members injector, so its own injected
            // fields are left as they are.
            this.webLoginDialogFragmentMembersInjector = WebLoginDialogFragment_MembersInjector.create(
                    deviceIsPhoneProvider, restartHelperProvider, refWatcherProvider, adobeAnalyticsManagerProvider,
                    OauthHandlerProviderFactory.create(loginModule, OauthHandlerImplFactory.create(
                            MembersInjectors.<OauthHandlerImpl>noOp(),
                            ExchangeTokenClientFactory.create(loginModule, interceptorsProvider, spsConfigurationProvider),
                            spsConfigurationProvider, territoryStorageProvider, cookieManagerWrapperProvider)),
                    localeUpdaterProvider);
            this.menuFragmentMembersInjector = MenuFragmentMembersInjector.create(refWatcherProvider, deviceInfoProvider,
                    adobeAnalyticsManagerProvider, crashReporterProvider);
            this.umaContentFragmentMembersInjector = UmaContentFragmentMembersInjector.create(refWatcherProvider,
                    analyticsTrackerProvider);
            this.baseActivityMembersInjector = BaseActivityMembersInjector.create(restartHelperProvider,
                    localeChangeStateProvider);
            this.baseFragmentMembersInjector = BaseFragmentMembersInjector.create(adobeAnalyticsManagerProvider,
                    navigationControllerProvider);
            this.debugSettingsFragmentMembersInjector = DebugSettingsFragment_MembersInjector.create(refWatcherProvider,
                    analyticsTrackerProvider, configurationProvider, sharedPreferencesProvider);
            this.settingsWebFragmentMembersInjector = SettingsWebFragmentInjector.create(refWatcherProvider,
                    analyticsTrackerProvider, cookieManagerWrapperProvider, deviceInfoProvider);
            // The authentication fragment receives the DRM step and a flag built from the player
            // module, together with the login and profile bindings.
            this.authenticationFragmentMembersInjector = AuthenticationFragment_MembersInjector.create(refWatcherProvider,
                    analyticsTrackerProvider, navigationControllerProvider, drmBootstrapStepProvider,
                    com.welravel.uma.app.drm.FlagFactory.create(playerModule), taskExecutorProvider, cookieManagerWrapperProvider,
                    loginListenerProvider, syncServiceControlProvider, deviceIsPhoneProvider, imageUrlFactoryProvider,
                    appFeaturesProvider, ageRatingMapperProvider, spsLibraryProvider, crashReporterProvider,
                    featuresConfigurationProvider, profileRepositoryProvider);
            this.diskCacheWebFragmentMembersInjector = com.welravel.uma.app.settings.WebFragmentMembersInjector.create(
                    refWatcherProvider, analyticsTrackerProvider, deviceInfoProvider, localeUpdaterProvider);
            this.feedbackFragmentMembersInjector = com.welravel.uma.app.settings.feedback.FeedbackFragment_MembersInjector
                    .create(refWatcherProvider, analyticsTrackerProvider, deviceInfoProvider);
            this.welcomeActivityMembersInjector = WelcomeActivityMembersInjector.create(restartHelperProvider,
                    localeChangeStateProvider, intentFactoryProvider, serviceAuthConfigurationProvider, utilsDeviceInfoProvider,
                    featuresConfigurationProvider, loginPresenterProvider, spsLibraryProvider);
            this.epgBackupDialogFragmentMembersInjector = EpgBackupDialogFragmentMembersInjector.create(
                    deviceInfoProvider, buttonFactoryProvider, configurationStepProvider);
            final ClientModule clientModule = new ClientModule();
            // A new client module for this injector; the recently watched provider and loader
            // chain are both built inline around it.
            this.recentlyWatchedFragmentMembersInjector = RecentlyWatchedFragmentMembersInjector.create(
                    refWatcherProvider, analyticsTrackerProvider, deviceInfoProvider,
                    RecentlyWatchedFactory.create(clientModule, ageRatingMapperProvider, dateFormatterProvider,
                            calendarProvider, deviceInfoProvider,
                            DetailsFactory.create(clientModule, DateFormatFactory.create(clientModule, calendarProvider))),
                    RecentlyWatchedLoaderFactory.create(
                            OnDemandClientFactory.create(clientModule, TvsConfigurationFactory.create(clientModule),
                                    okHttpClientProvider),
                            spsLibraryProvider, RecentlyWatchedStoreFactory.create(clientModule, vaultStoreProvider)));
            this.debugInfoFragmentMembersInjector = com.welravel.uma.app.settings.debug.DebugInfoFragmentInjector.create(
                    refWatcherProvider, analyticsTrackerProvider, deviceInfoProvider, mutableRegionManagerProvider);
            this.appCapabilitiesFragmentMembersInjector = com.welravel.uma.app.settings.debug.AppCapabilitiesFragmentInjector
                    .create(refWatcherProvider, analyticsTrackerProvider, appFeaturesProvider);
            // The recordings fragment receives the graph's navigation factory.
            this.azRecordingsFragmentMembersInjector = com.welravel.uma.app.pvr.azrecordings.AZRecordingsFragment_MembersInjector
                    .create(refWatcherProvider, analyticsTrackerProvider, deviceInfoProvider, navigationFactoryProvider);
            this.onNowFragmentMembersInjector = com.welravel.uma.app.homepage.rail.onnow.OnNowFragmentMembersInjector.create(
                    refWatcherProvider, analyticsTrackerProvider, deviceInfoProvider);
        }

        /**
         * Each call builds a new, uncached DAO provider chain; callers that want to share one DAO
         * must keep the returned provider.
         */
        private Provider<BookmarkDao> bookmarkDao() {
            return BookmarkDaoFactory.create(contentResolverProvider, DatabaseProvidesFactory.create(contextProvider),
                    BookmarkFactory.create(),
                    BookmarkValuesTransformerFactory.create(MembersInjectors.<BookmarkValuesTransformer>noOp()),
                    WaysToWatchMapper_Factory.create(calendarProvider));
        }

        /**
         * Same cached vault store as getLoginManager.
         */
        @Override
        public VaultStore getVaultStore() {
            return vaultStoreProvider.get();
        }

        @Override
        public BuildInfo getBuildInfo() {
            return buildInfoProvider.get();
        }

        /**
         * Despite the name, returns the crash reporter, as getCrashReporter does.
         */
        @Override
        public CrashReporter getCommonHelpers() {
            return crashReporterProvider.get();
        }

        @Override
        public RestartHelper getRestartHelper() {
            return restartHelperProvider.get();
        }

        @Override
        public TerritoryStorage getTerritoryStorage() {
            return territoryStorageProvider.get();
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
        public NavigationController getNavigationController() {
            return navigationControllerProvider.get();
        }

        @Override
        public MobileDataPreference getMobileDataPreference() {
            return mobileDataPreferenceProvider.get();
        }

        /**
         * Backed by the same provider as the outer isSkyQDevice, and it unboxes the Boolean in the
         * same way.
         */
        @Override
        public boolean isBoxConnectivityEnabled() {
            return skyQDeviceProvider.get();
        }

        @Override
        public boolean isDevicePhone() {
            return deviceIsPhoneProvider.get();
        }

        @Override
        public ItemTextFormatter getItemTextFormatter() {
            return itemTextFormatterProvider.get();
        }

        @Override
        public DateFormatter getDateFormatter() {
            return dateFormatterProvider.get();
        }

        /**
         * Not part of the graph: returns the discoverer's own static instance.
         */
        @Override
        public SsdpDiscoverer getBoxDiscovery() {
            return SsdpDiscoverer.getInstance();
        }

        @Override
        public UserDetailsManager getUserDetailsManager() {
            return userDetailsManagerProvider.get();
        }

        /**
         * Despite the name, returns the same cached vault store as getVaultStore.
         */
        @Override
        public VaultStore getLoginManager() {
            return vaultStoreProvider.get();
        }

        @Override
        public AdobeAnalyticsManager getAnalyticsManager() {
            return adobeAnalyticsManagerProvider.get();
        }

        @Override
        public PreferenceStore getPreferenceStore() {
            return preferenceStoreProvider.get();
        }

        /**
         * The updater factory cached in this screen graph.
         */
        @Override
        public ServiceListUpdater.UpdaterFactory getServiceListUpdaterFactory() {
            return updaterFactoryProvider.get();
        }

        @Override
        public OkHttpClient getOkHttpClient() {
            return okHttpClientProvider.get();
        }

        @Override
        public CloudASClient getCloudASClient() {
            return cloudASClientProvider.get();
        }

        /**
         * Not cached, so this call and getContentResolverWrapper and getContentProvider each
         * return a new repository.
         */
        @Override
        public ContentResolverRepository getContentRepository() {
            return contentResolverRepository.get();
        }

        /**
         * Each inject method fills its target with the injector built for its type in the
         * constructor.
         */
        @Override
        public void inject(UmaActivity activity) {
            umaActivityMembersInjector.injectMembers(activity);
        }

        @Override
        public void inject(BookmarksSynchronizationService service) {
            bookmarksSyncMembersInjector.injectMembers(service);
        }

        @Override
        public void inject(RecyclerViewBehaviour behaviour) {
            recyclerViewBehaviourMembersInjector.injectMembers(behaviour);
        }

        @Override
        public void inject(CollectionFragment fragment) {
            collectionFragmentMembersInjector.injectMembers(fragment);
        }

        @Override
        public void inject(RangoLoginDialogFragment fragment) {
            rangoLoginDialogFragmentMembersInjector.injectMembers(fragment);
        }

        @Override
        public void inject(WebLoginDialogFragment fragment) {
            webLoginDialogFragmentMembersInjector.injectMembers(fragment);
        }

        @Override
        public void inject(MenuFragment fragment) {
            menuFragmentMembersInjector.injectMembers(fragment);
        }

        @Override
        public void inject(UmaContentFragment fragment) {
            umaContentFragmentMembersInjector.injectMembers(fragment);
        }

        @Override
        public void inject(BaseActivity activity) {
            baseActivityMembersInjector.injectMembers(activity);
        }

        @Override
        public void inject(BaseFragment fragment) {
            baseFragmentMembersInjector.injectMembers(fragment);
        }

        @Override
        public void inject(DebugSettingsFragment fragment) {
            debugSettingsFragmentMembersInjector.injectMembers(fragment);
        }

        @Override
        public void inject(SettingsWebFragment fragment) {
            settingsWebFragmentMembersInjector.injectMembers(fragment);
        }

        @Override
        public void inject(RecentlyWatchedSettingsFragment fragment) {
            authenticationFragmentMembersInjector.injectMembers(fragment);
        }

        @Override
        public void inject(AuthenticationFragment fragment) {
            authenticationFragmentMembersInjector.injectMembers(fragment);
        }

        @Override
        public void inject(com.welravel.uma.app.settings.DiskCacheWebFragment fragment) {
            diskCacheWebFragmentMembersInjector.injectMembers(fragment);
        }

        @Override
        public void inject(com.welravel.uma.app.settings.feedback.FeedbackFragment fragment) {
            feedbackFragmentMembersInjector.injectMembers(fragment);
        }

        @Override
        public void inject(WelcomeActivity activity) {
            welcomeActivityMembersInjector.injectMembers(activity);
        }

        @Override
        public void inject(EpgBackupDialogFragment fragment) {
            epgBackupDialogFragmentMembersInjector.injectMembers(fragment);
        }

        @Override
        public void inject(RecentlyWatchedFragment fragment) {
            recentlyWatchedFragmentMembersInjector.injectMembers(fragment);
        }

        @Override
        public void inject(com.welravel.uma.app.settings.debug.DebugInfoFragment fragment) {
            debugInfoFragmentMembersInjector.injectMembers(fragment);
        }

        @Override
        public void inject(com.welravel.uma.app.settings.debug.AppCapabilitiesFragment fragment) {
            appCapabilitiesFragmentMembersInjector.injectMembers(fragment);
        }

        @Override
        public void inject(com.welravel.uma.app.pvr.azrecordings.AZRecordingsFragment fragment) {
            azRecordingsFragmentMembersInjector.injectMembers(fragment);
        }

        @Override
        public void inject(com.welravel.uma.app.homepage.rail.onnow.OnNowFragment fragment) {
            onNowFragmentMembersInjector.injectMembers(fragment);
        }

        @Override
        public CrashReporter getCrashReporter() {
            return crashReporterProvider.get();
        }

        /**
         * Reads the running app's service, not the graph; returns null while that service field is
         * null.
         */
        @Override
        public EthanBoxSession getBoxController() {
            SkyQService service = SkyQUmaApplication.getInstance().skyQService;
            return service == null ? null : service.boxController;
        }

        @Override
        public PvrItemProvider getPvrItemProvider() {
            return pvrItemProvider.get();
        }

        /**
         * Builds a new factory and reads it on every call, so nothing is cached.
         */
        @Override
        public SideloadService.SideloadServiceListener getSideloadServiceListener() {
            return SideloadProvidesFactory.create(appModule).get();
        }

        @Override
        public DiskSpace getDiskSpace() {
            return diskSpaceProvider.get();
        }

        @Override
        public PinPrompt getPinPrompt() {
            return pinPromptProvider.get();
        }

        @Override
        public GenreManager getGenreManager() {
            return genreManagerProvider.get();
        }

        /**
         * Each call goes through to the profile subcomponent's cached repository.
         */
        @Override
        public ProfileRepository getProfileRepository() {
            return profileRepositoryProvider.get();
        }

        /**
         * A new handler on each call, which also casts the connectivity monitor.
         */
        @Override
        public BoxConnectionHandler getBoxConnectionHandler() {
            return boxConnectionHandlerProvider.get();
        }

        @Override
        public LoginView getLoginView() {
            return loginViewProvider.get();
        }

        @Override
        public BookmarkRepository getBookmarkRepository() {
            return bookmarkRepositoryProvider.get();
        }

        @Override
        public OttStreambleChecker getOttStreambleChecker() {
            return ottStreambleCheckerProvider.get();
        }

        /**
         * The same cached DRM step that the outer getDrmConfigHolder returns.
         */
        @Override
        public Drm getDrm() {
            return drmBootstrapStepProvider.get();
        }

        /**
         * Cached per screen graph.
         */
        @Override
        public PlaybackTracker getPlaybackTracker() {
            return playbackTrackerProvider.get();
        }

        @Override
        public BookmarksSynchronizationService.SyncServiceControl getBookmarksSynchronizationStarter() {
            return syncServiceControlProvider.get();
        }

        /**
         * A new listener on every call, but all of them inject through the one VOD fragment
         * injector.
         */
        @Override
        public ArEventListener getArEventListener() {
            return new ArEventListener() {
                @Override
                public void onEvent(final VodCollectionFragment event) {
                    vodCollectionFragmentMembersInjector.injectMembers(event);
                }
            };
        }

        /**
         * A new ProviderUris on every call.
         */
        @Override
        public ProviderUris getProviderUris() {
            return new ProviderUris();
        }

        /**
         * Returns the outer, lazily made client subcomponent, shared by every screen graph.
         */
        @Override
        public ClientComponent getClientComponent() {
            return getApiClient();
        }

        @Override
        public RestrictionDependencies getRestrictionDependencies() {
            return restrictionDependenciesProvider.get();
        }

        @Override
        public PinEntryPresenter getPinEntryPresenter() {
            return pinEntryPresenterProvider.get();
        }

        @Override
        public AgeRatingMapper getAgeRatingMapper() {
            return ageRatingMapperProvider.get();
        }

        @Override
        public Picasso getPicasso() {
            return picassoProvider.get();
        }

        @Override
        public Context getContext() {
            return contextProvider.get();
        }

        @Override
        public Resources getResources() {
            return resourcesProvider.get();
        }

        @Override
        public DeviceInfo getDeviceInfo() {
            return deviceInfoProvider.get();
        }

        /**
         * One bus per screen graph; a second graph from createCollectionScreen has its own bus.
         */
        @Override
        public com.squareup.otto.Bus getEventBus() {
            return busProvider.get();
        }

        @Override
        public ImageUrlFactory getImageUrlFactory() {
            return imageUrlFactoryProvider.get();
        }

        @Override
        public DayLabelProvider getDayLabelProvider() {
            return dayLabelProvider.get();
        }

        @Override
        public ConfigurationProvider getCommonConfig() {
            return configurationProvider.get();
        }

        @Override
        public ButtonFactory getButtonFactory() {
            return buttonFactoryProvider.get();
        }

        @Override
        public RefWatcher getRefWatcher() {
            return refWatcherProvider.get();
        }

        @Override
        public CommandConsumer getCommandConsumer() {
            return commandConsumerProvider.get();
        }

        @Override
        public ContentResolverRepository getContentResolverWrapper() {
            return contentResolverRepository.get();
        }

        /**
         * Bypasses the graph and returns the helper's static instance for the app context.
         */
        @Override
        public DatabaseHelper getDatabaseHelper() {
            return DatabaseHelper.getInstance(contextProvider.get());
        }

        /**
         * Returns the same cached connectivity state as getConnectivityState.
         */
        @Override
        public ConnectivityState getAppStateManager() {
            return connectivityStateProvider.get();
        }

        @Override
        public ConnectivityState getConnectivityState() {
            return connectivityStateProvider.get();
        }

        @Override
        public ConfigurationStep getConfigurationStep() {
            return configurationStepProvider.get();
        }

        @Override
        public UmaSpsLibrary getUmaSpsLibrary() {
            return spsLibraryProvider.get();
        }

        @Override
        public LoginListener getLoginListener() {
            return loginListenerProvider.get();
        }

        @Override
        public PvrCache getPvrCache() {
            return pvrCacheProvider.get();
        }

        /**
         * Returns the cached navigation factory, the same one the navigation controller holds.
         */
        @Override
        public NavigationFactory getScreenFactory() {
            return navigationFactoryProvider.get();
        }

        @Override
        public MutableRegionManager getRegionManager() {
            return mutableRegionManagerProvider.get();
        }

        @Override
        public AnalyticsTracker getAnalyticsTracker() {
            return analyticsTrackerProvider.get();
        }

        @Override
        public BoxTypeChecker getBoxTypeChecker() {
            return boxTypeCheckerProvider.get();
        }

        @Override
        public LocaleChangeState getLocaleChangeState() {
            return localeChangeStateProvider.get();
        }

        @Override
        public PinLockout getPinLockout() {
            return pinLockoutProvider.get();
        }

        @Override
        public SearchContext.SearchContextBuilder getSearchContextBuilder() {
            return searchContextBuilderProvider.get();
        }

        @Override
        public OttDigestLoader getOttDigestLoader() {
            return ottDigestLoaderProvider.get();
        }

        @Override
        public ButtonOptionsFactory getButtonOptionsFactory() {
            return buttonOptionsFactoryProvider.get();
        }

        @Override
        public TopMarginSetter getTopMarginSetter() {
            return topMarginSetterProvider.get();
        }

        @Override
        public CryptoProvider getCryptoProvider() {
            return cryptoProvider.get();
        }

        /**
         * Same cached configuration provider as getCommonConfig.
         */
        @Override
        public ConfigurationProvider getCommonFeatures() {
            return configurationProvider.get();
        }

        @Override
        public ContentResolverRepository getContentProvider() {
            return contentResolverRepository.get();
        }

        /**
         * The field's DAO provider is not cached, so each call builds a new DAO.
         */
        @Override
        public BookmarkDao getBookmarkDao() {
            return bookmarkDaoProvider.get();
        }

        @Override
        public OttItemsCache getOttItemsCache() {
            return ottItemsCacheProvider.get();
        }

        @Override
        public AndroidSchedulerProvider getSchedulerProvider() {
            return androidSchedulerProvider.get();
        }

        @Override
        public AppFeatures getFeatureFlags() {
            return appFeaturesProvider.get();
        }

        @Override
        public DialogHost getDialogHost() {
            return dialogHostProvider.get();
        }

        @Override
        public ConnectionTypeDetector getConnectionTypeDetector() {
            return connectionTypeDetectorProvider.get();
        }

        /**
         * The session cached per screen graph, built on the shared player holder.
         */
        @Override
        public Session getSession() {
            return session2Provider.get();
        }

        @Override
        public LoginPresenter getLoginPresenter() {
            return loginPresenterProvider.get();
        }

        @Override
        public ByteCount getByteCount() {
            return byteCountProvider.get();
        }

        @Override
        public RateMeHelper getRateMeHelper() {
            return rateMeHelperProvider.get();
        }

        @Override
        public ProfileManager getProfileManager() {
            return profileManagerProvider.get();
        }

        @Override
        public SchedulerFactory getSchedulerFactory() {
            return schedulerFactoryProvider.get();
        }

        @Override
        public DrmConfigSource getDrmConfigSource() {
            return drmConfigSourceProvider.get();
        }

        @Override
        public RegionStateStore getRegionStateStore() {
            return regionStateStoreProvider.get();
        }

        @Override
        public LanguageSettings getLanguageSettings() {
            return languageSettingsProvider.get();
        }

        @Override
        public ComScoreManager getComScoreManager() {
            return comScoreManagerProvider.get();
        }

        @Override
        public QmsComponents getQmsComponents() {
            return qmsComponentsProvider.get();
        }

        @Override
        public SettingsConfig getSettingsConfig() {
            return settingsConfigProvider.get();
        }

        @Override
        public PresenterView getPresenterView() {
            return presenterViewProvider.get();
        }

        /**
         * Returns the outer cached executor, the same one as getCommonCache.
         */
        @Override
        public TaskExecutor getTaskExecutor() {
            return taskExecutorProvider.get();
        }
    }
}
