/*
 * Wires the bootstrap object graph. builder() returns an empty Builder; the caller sets
 * bootstrapFactory, comscoreHolder and appComponent and passes it to the public constructor, which
 * runs initialize once. initialize assigns every provider in dependency order but builds nothing.
 * Objects appear only when inject fills a BootstrapFragment or BaseSplashFragment, or when
 * getResumeCoordinator asks for the refresh task. Each provider then pulls its inputs on demand,
 * and DoubleCheck-wrapped ones are cached for this component. Two flows share the scoped steps:
 * the full bootstrap controller behind the fragment presenter, and the shorter refresh controller
 * behind the resume task.
 */
package com.welravel.uma.app.bootstrap.factory;

import android.content.Context;

import com.welravel.bootstrap.core.BootstrapController;
import com.welravel.bootstrap.core.BootstrapListener;
import com.welravel.bootstrap.uma.steps.clock.ClockStep;
import com.welravel.bootstrap.uma.steps.clock.TimeSource;
import com.welravel.bootstrap.uma.steps.device.ConfigStep;
import com.welravel.bootstrap.uma.steps.device.ValueStore;
import com.welravel.bootstrap.uma.steps.discovery.BoxProvider;
import com.welravel.bootstrap.uma.steps.discovery.DiscoveryStep;
import com.welravel.bootstrap.uma.steps.drm.Drm;
import com.welravel.bootstrap.uma.steps.drm.DrmInitStep;
import com.welravel.bootstrap.uma.steps.drm.props.DrmConfigSource;
import com.welravel.bootstrap.uma.steps.drm.props.DrmPropsStep;
import com.welravel.bootstrap.uma.steps.startup.DrmStarter;
import com.welravel.bootstrap.uma.steps.startup.DrmStartupWaitStep;
import com.welravel.bootstrap.uma.steps.spsdependency.SpsDependantStep;
import com.welravel.bootstrap.uma.steps.spsdependency.SpsMarker;
import com.welravel.bootstrap.uma.steps.osversion.OsVersionStep;
import com.welravel.bootstrap.uma.steps.permissions.PermissionResults;
import com.welravel.bootstrap.uma.steps.permissions.PermissionsStep;
import com.welravel.bootstrap.uma.steps.config.ConfigAvailabilityStep;
import com.welravel.bootstrap.uma.steps.config.ConfigService;
import com.welravel.bootstrap.uma.steps.config.EtagStep;
import com.welravel.bootstrap.uma.steps.config.EtagStore;
import com.welravel.bootstrap.uma.steps.config.ExpiryCheck;
import com.welravel.bootstrap.uma.steps.sps.LastCheckStore;
import com.welravel.bootstrap.uma.steps.sps.Sps;
import com.welravel.bootstrap.uma.steps.sps.SpsStep;
import com.welravel.bootstrap.uma.steps.sps.refresh.SpsResetStep;
import com.welravel.bootstrap.uma.steps.sps.refresh.SpsDailyCheckStep;
import com.welravel.bootstrap.uma.steps.territory.StepMarker;
import com.welravel.bootstrap.uma.steps.territory.TerritoryProvider;
import com.welravel.bootstrap.uma.steps.territory.TerritoryStep;
import com.welravel.bootstrap.uma.steps.territory.model.TerritoryStorage;
import com.welravel.bootstrap.uma.steps.territory.time.TimestampStorage;
import com.welravel.common.LoadCallback;
import com.welravel.uma.app.IntentFactory;
import com.welravel.uma.app.DeviceInfo;
import com.welravel.uma.app.bootstrap.BootstrapFragment;
import com.welravel.uma.app.bootstrap.BootstrapLauncher;
import com.welravel.uma.app.bootstrap.BootstrapMembersInjector;
import com.welravel.uma.app.bootstrap.BootstrapStepBase;
import com.welravel.uma.app.bootstrap.ErrorInfoMapper;
import com.welravel.uma.app.bootstrap.PermissionStringMapper;
import com.welravel.uma.app.bootstrap.controller.BootstrapTimer;
import com.welravel.uma.app.bootstrap.dialog.BootstrapContext;
import com.welravel.uma.app.bootstrap.startup.BootstrapRunnable;
import com.welravel.uma.app.bootstrap.startup.BootstrapTask;
import com.welravel.uma.app.common.BuildInfo;
import com.welravel.uma.app.common.ConfigurationProvider;
import com.welravel.uma.app.common.PausableHandler;
import com.welravel.uma.app.common.executor.TaskExecutor;
import com.welravel.uma.app.configuration.ConfigurationStep;
import com.welravel.uma.app.di.AppComponent;
import com.welravel.uma.app.providers.module.ComscoreHolder;
import com.welravel.uma.app.providers.module.ProvideComscoreTrackerFactory;
import com.welravel.uma.app.locale.LocaleUpdater;
import com.welravel.uma.app.login.ByteCount;
import com.welravel.uma.app.profile.ProfileManager;
import com.welravel.uma.app.splash.BaseSplashFragment;
import com.welravel.uma.app.splash.BaseSplashFragment_MembersInjector;
import com.welravel.uma.app.sps.UmaSpsLibrary;
import com.welravel.uma.comscore.ComScoreManager;
import com.welravel.uma.services.ConnectivityMonitor;
import com.welravel.uma.tracking.AnalyticsTracker;
import com.welravel.uma.utils.RestartHelper;
import com.welravel.uma.utils.date.CalendarProvider;
import com.welravel.uma.utils.date.DateFormatter;

import java.util.List;
import java.util.Map;

import javax.inject.Provider;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Dagger component for the bootstrap screens. It builds every bootstrap step, controller and task
 * from the AppComponent, the BootstrapFactory and the ComscoreHolder supplied through the Builder.
 * Fields wrapped in DoubleCheck hand out a single instance for the life of this component. Plain
 * factories build a fresh object on each get().
 */
public final class DaggerBootstrapComponent implements BootstrapComponent {
    /**
     * The type is used under its given name. It is supplied by the AppComponent's getPreferences()
     * method.
     */
    private Provider<com.squareup.leakcanary.RefWatcher> refWatcherProvider;
    /**
     * initialize writes each of these providers once; afterwards they are only read. A bare
     * Factory calls the AppComponent again on every get(), while a DoubleCheck provider builds
     * once and returns the same object afterwards.
     */
    private Provider<ConfigurationStep> setConfigurationProvider;
    private Provider<UmaSpsLibrary> umaSpsLibraryProvider;
    private Provider<LocaleUpdater> getLocalizationSettingsSourceProvider;
    private Provider<BuildInfo> buildInfoProvider;
    private Provider<com.welravel.bootstrap.uma.steps.device.DeviceInfo> configSourceProvider;
    private Provider<ValueStore> valueStoreProvider;
    private Provider<ConfigStep> configStepProvider;
    /**
     * Application context, read by the permissions step, launcher, timers, step base, error
     * context, permission map and refresh listener.
     */
    private Provider<Context> providesApplicationContextProvider;
    private Provider<List<String>> providesStepsProvider;
    private Provider<PermissionResults> permissionResultsProvider;
    private Provider<PermissionsStep.PermissionsCallback> permissionsCallbackProvider;
    private Provider<PermissionsStep> permissionsStepProvider;
    private Provider<TimeSource> timeSourceProvider;
    private Provider<ClockStep> clockStepProvider;
    private Provider<TerritoryProvider> territoryProvider;
    /**
     * Feeds the InitFlags, the TerritoryStep and the bootstrap listener.
     */
    private Provider<TerritoryStorage> territoryStorageProvider;
    /**
     * Read by the territory, etag, availability, expiry and SPS retry steps.
     */
    private Provider<TimestampStorage> timestampStorageProvider;
    private Provider<TerritoryStep.InitFlags> initFlagsProvider;
    private Provider<TerritoryStep> territoryStepProvider;
    private Provider<SpsMarker> spsMarkerProvider;
    private Provider<SpsDependantStep> spsDependentStepProvider;
    private Provider<ConfigService> configServiceProvider;
    private Provider<EtagStore> etagStoreProvider;
    private Provider<EtagStep> etagStepProvider;
    private Provider<ConfigAvailabilityStep> configAvailabilityStepProvider;
    private Provider<ExpiryCheck> expiryCheckProvider;
    private Provider<OsVersionStep.OsVersionListener> osVersionProviderProvider;
    private Provider<OsVersionStep> osVersionStepProvider;
    private Provider<DrmConfigSource> drmConfigSourceProvider;
    private Provider<Drm> drmGroupProvider;
    private Provider<DrmPropsStep> drmPropsStepProvider;
    private Provider<DrmInitStep> drmInitStepProvider;
    /**
     * One Sps source backs the SPS step, its continuation step, the DRM startup wait step and the
     * SPS retry step.
     */
    private Provider<Sps> spsProvider;
    private Provider<Sps.SpsProduct> spsConfigProvider;
    private Provider<SpsStep> spsStepProvider;
    private Provider<SpsResetStep> spsContinuationStepProvider;
    private Provider<BoxProvider> boxProviderProvider;
    private Provider<DiscoveryStep> discoveryStepProvider;
    private Provider<DrmStarter> drmStarterProvider;
    private Provider<DrmStartupWaitStep> drmStartupWaitStepProvider;
    private Provider<BootstrapLauncher> bootstrapLauncherProvider;
    private Provider<AnalyticsTracker> analyticsTrackerProvider;
    private Provider<LoadCallback> loadCallbackProvider;
    private Provider<BootstrapTimer> bootstrapTimerProvider;
    private Provider<ByteCount> byteCountProvider;
    private Provider<ProfileManager> profileManagerProvider;
    private Provider<ComScoreManager> comScoreTrackerFactoryProvider;
    private Provider<ConfigurationProvider> configurationProviderProvider;
    private Provider<CalendarProvider> calendarProviderProvider;
    private Provider<DeviceInfo> deviceInfoProvider;
    private Provider<DateFormatter> dateFormatterProvider;
    private Provider<BootstrapStepBase> bootstrapStepBaseProvider;
    private Provider<BootstrapContext> bootstrapContextProvider;
    private Provider<ErrorInfoMapper> errorInfoMapperProvider;
    private Provider<BootstrapListener> bootstrapListenerProvider;
    /**
     * Builds the controller that runs the full step list; bootstrapPresenterProvider is the
     * app-side controller that drives it from the fragment.
     */
    private Provider<BootstrapController> bootstrapControllerProvider;
    private Provider<TaskExecutor> taskExecutorProvider;
    private Provider<StepMarker> stepMarkerProvider;
    private Provider<com.welravel.uma.app.bootstrap.controller.BootstrapController> bootstrapPresenterProvider;
    private Provider<PausableHandler> pausableHandlerProvider;
    private Provider<IntentFactory> intentFactoryProvider;
    private Provider<Map<String, Integer>> permissionNameMapProvider;
    private Provider<PermissionStringMapper> permissionStringMapperProvider;
    private Provider<RestartHelper> restartHelperProvider;
    /**
     * The two inject methods delegate to these injectors; nothing else reads them.
     */
    private MembersInjector<BootstrapFragment> bootstrapFragmentMembersInjector;
    private MembersInjector<BaseSplashFragment> baseSplashFragmentMembersInjector;
    private Provider<LastCheckStore> lastCheckStoreProvider;
    private Provider<SpsDailyCheckStep> spsRetryStepProvider;
    private Provider<ConnectivityMonitor> bindIoConnectivityPolicyProvider;
    /**
     * Refresh flow: listener, controller, runnable and task, each scoped and each built from the
     * one listed before it.
     */
    private Provider<BootstrapListener> refreshListenerProvider;
    private Provider<BootstrapController> refreshControllerProvider;
    private Provider<BootstrapRunnable> refreshRunnableProvider;
    private Provider<BootstrapTask> refreshTaskProvider;
    /**
     * Territory flow, built like the refresh flow but reporting through a listener over the
     * launcher.
     */
    private Provider<BootstrapListener> launcherListenerProvider;
    private Provider<BootstrapController> territoryControllerProvider;
    private Provider<BootstrapRunnable> territoryRunnableProvider;
    private Provider<BootstrapTask> territoryTaskProvider;

    /**
     * Package-visible entry point for builder(). The byte parameter only tells this constructor
     * apart from the private one.
     */
    public DaggerBootstrapComponent(Builder builder, byte unused) {
        this(builder);
    }

    private DaggerBootstrapComponent(Builder builder) {
        // A null builder fails here only when assertions are enabled. Without them it fails on the
        // first field read in initialize.
        assert builder != null;
        // All providers are wired eagerly, but nothing is built until some get() is called.
        this.initialize(builder);
    }

    public static Builder builder() {
        // The byte argument only selects the package-visible constructor; its value is ignored.
        return new Builder((byte) 0);
    }

    /**
     * Providers must be assigned before anything that depends on them. Each create(...) call
     * captures the provider reference as it stands at that moment, so assigning a dependency later
     * would pass null instead.
     */
    @SuppressWarnings("unchecked")
    private void initialize(final Builder builder) {

        // Each AppComponent-backed factory copies builder.appComponent when it is created. If that
        // field is null, the error only shows up on the first get().
        this.refWatcherProvider = new Factory<com.squareup.leakcanary.RefWatcher>() {
            // The Builder field is copied once here and never read again, so setting it after
            // initialize has no effect on this factory.
            private final AppComponent appComponent = builder.appComponent;

            @Override
            public final com.squareup.leakcanary.RefWatcher get() {
                // A null from the AppComponent fails at this get() with a NullPointerException and
                // this message. The null is never passed on into a step.
                return Preconditions.checkNotNull(
                        this.appComponent.getPreferences(),
                        "Cannot return null from a non-@Nullable component method");
            }
        };

        // Read only by the BootstrapFragment injector.
        this.setConfigurationProvider = new Factory<ConfigurationStep>() {
            private final AppComponent appComponent = builder.appComponent;

            @Override
            public final ConfigurationStep get() {
                return Preconditions.checkNotNull(
                        this.appComponent.getConfiguration(),
                        "Cannot return null from a non-@Nullable component method");
            }
        };

        // Read only by the BootstrapFragment injector; the SPS steps take getSps instead.
        this.umaSpsLibraryProvider = new Factory<UmaSpsLibrary>() {
            private final AppComponent appComponent = builder.appComponent;

            @Override
            public final UmaSpsLibrary get() {
                return Preconditions.checkNotNull(
                        this.appComponent.getSpsLibrary(),
                        "Cannot return null from a non-@Nullable component method");
            }
        };

        // The same provider feeds the launcher and the BootstrapFragment injector. Being unscoped,
        // each of them gets whatever getLocaleUpdater returns when it asks.
        this.getLocalizationSettingsSourceProvider = new Factory<LocaleUpdater>() {
            private final AppComponent appComponent = builder.appComponent;

            @Override
            public final LocaleUpdater get() {
                return Preconditions.checkNotNull(
                        this.appComponent.getLocaleUpdater(),
                        "Cannot return null from a non-@Nullable component method");
            }
        };

        // Build info goes to both the bootstrap fragment and the splash fragment.
        this.buildInfoProvider = new Factory<BuildInfo>() {
            private final AppComponent appComponent = builder.appComponent;

            @Override
            public final BuildInfo get() {
                return Preconditions.checkNotNull(
                        this.appComponent.getBuildInfo(),
                        "Cannot return null from a non-@Nullable component method");
            }
        };

        // The bootstrap package's own DeviceInfo type, distinct from the app DeviceInfo behind
        // deviceInfoProvider. Together with the ValueStore it feeds ConfigStep only.
        this.configSourceProvider = new Factory<com.welravel.bootstrap.uma.steps.device.DeviceInfo>() {
            private final AppComponent appComponent = builder.appComponent;

            @Override
            public final com.welravel.bootstrap.uma.steps.device.DeviceInfo get() {
                return Preconditions.checkNotNull(
                        this.appComponent.getConfigSource(),
                        "Cannot return null from a non-@Nullable component method");
            }
        };

        this.valueStoreProvider = new Factory<ValueStore>() {
            private final AppComponent appComponent = builder.appComponent;

            @Override
            public final ValueStore get() {
                return Preconditions.checkNotNull(
                        this.appComponent.getValueStore(),
                        "Cannot return null from a non-@Nullable component method");
            }
        };

        // Scoped, so the bootstrap controller and the refresh controller share the same
        // ConfigStep.
        this.configStepProvider = DoubleCheck.provider(
            BootstrapStepsPairFactory.create(this.configSourceProvider, this.valueStoreProvider));

        // Consumers that take the context call getAppContext again through this Factory at their
        // own build time; scoped consumers do so only once.
        this.providesApplicationContextProvider = new Factory<Context>() {
            private final AppComponent appComponent = builder.appComponent;

            @Override
            public final Context get() {
                return Preconditions.checkNotNull(
                        this.appComponent.getAppContext(),
                        "Cannot return null from a non-@Nullable component method");
            }
        };

        // Permission-related singletons are created before the PermissionsStep that consumes them.
        // The same callback instance also reaches the presenter.
        this.providesStepsProvider = DoubleCheck.provider(ClassNamesFactory.create());
        this.permissionResultsProvider = DoubleCheck.provider(PermissionResultsFactory.create());
        this.permissionsCallbackProvider = DoubleCheck.provider(PermissionsCallbackFactory.create());
        // The step is scoped, so its four inputs are fetched once, at the first get() from the
        // full bootstrap controller.
        this.permissionsStepProvider = DoubleCheck.provider(ContextStepFactory.create(
            this.providesApplicationContextProvider,
            this.providesStepsProvider,
            this.permissionResultsProvider,
            this.permissionsCallbackProvider
        ));

        this.timeSourceProvider = new Factory<TimeSource>() {
            private final AppComponent appComponent = builder.appComponent;

            @Override
            public final TimeSource get() {
                return Preconditions.checkNotNull(
                        this.appComponent.getTimeSource(),
                        "Cannot return null from a non-@Nullable component method");
            }
        };

        // ClockStep is scoped, yet a new TimeSource is fetched from the AppComponent only on its
        // first construction.
        this.clockStepProvider = DoubleCheck.provider(BootstrapStepWrapperFactory.create(this.timeSourceProvider));

        this.territoryProvider = new Factory<TerritoryProvider>() {
            private final AppComponent appComponent = builder.appComponent;

            @Override
            public final TerritoryProvider get() {
                return Preconditions.checkNotNull(
                        this.appComponent.getRemoteStep(),
                        "Cannot return null from a non-@Nullable component method");
            }
        };

        this.territoryStorageProvider = new Factory<TerritoryStorage>() {
            private final AppComponent appComponent = builder.appComponent;

            @Override
            public final TerritoryStorage get() {
                return Preconditions.checkNotNull(
                        this.appComponent.getTerritoryStorage(),
                        "Cannot return null from a non-@Nullable component method");
            }
        };

        this.timestampStorageProvider = new Factory<TimestampStorage>() {
            private final AppComponent appComponent = builder.appComponent;

            @Override
            public final TimestampStorage get() {
                return Preconditions.checkNotNull(
                        this.appComponent.getTimestampStorage(),
                        "Cannot return null from a non-@Nullable component method");
            }
        };

        // Not scoped, so each injection builds a fresh InitFlags from the shared TerritoryStorage.
        this.initFlagsProvider = BootstrapStatusFactory.create(territoryStorageProvider);
        // This single TerritoryStep is reused by the full bootstrap, the refresh controller and
        // the territory controller.
        this.territoryStepProvider = DoubleCheck.provider(BootstrapStepCollectionFactory.create(
            this.territoryProvider,
            this.territoryStorageProvider,
            this.timestampStorageProvider,
            this.initFlagsProvider
        ));

        this.spsMarkerProvider = new Factory<SpsMarker>() {
            private final AppComponent appComponent = builder.appComponent;

            @Override
            public final SpsMarker get() {
                return Preconditions.checkNotNull(
                        this.appComponent.getSpsMarker(),
                        "Cannot return null from a non-@Nullable component method");
            }
        };

        // Built around the SPS marker; only the full bootstrap controller takes it.
        this.spsDependentStepProvider = DoubleCheck.provider(
            ProvideStepFactory.create(this.spsMarkerProvider));

        this.configServiceProvider = new Factory<ConfigService>() {
            private final AppComponent appComponent = builder.appComponent;

            @Override
            public final ConfigService get() {
                return Preconditions.checkNotNull(
                        this.appComponent.getConfigService(),
                        "Cannot return null from a non-@Nullable component method");
            }
        };

        this.etagStoreProvider = new Factory<EtagStore>() {
            private final AppComponent appComponent = builder.appComponent;

            @Override
            public final EtagStore get() {
                return Preconditions.checkNotNull(
                        this.appComponent.getEtagStore(),
                        "Cannot return null from a non-@Nullable component method");
            }
        };

        // The EtagStep and ConfigAvailabilityStep read the same EtagStore and TimestampStorage as
        // ExpiryCheck. That keeps what they read and write about config freshness consistent.
        this.expiryCheckProvider = DoubleCheck.provider(DailyRefreshStepFactory.create(
            this.etagStoreProvider,
            this.timestampStorageProvider
        ));
        // EtagStep depends on ExpiryCheck, so expiryCheckProvider must be assigned before this
        // line, as it is.
        this.etagStepProvider = DoubleCheck.provider(BootstrapCompositeStepFactory.create(
            this.configServiceProvider,
            this.etagStoreProvider,
            this.timestampStorageProvider,
            this.expiryCheckProvider
        ));
        // Same three inputs as EtagStep minus the expiry check. Only the full controller takes
        // this step.
        this.configAvailabilityStepProvider = DoubleCheck.provider(BootstrapStepsAggregateFactory.create(
            this.configServiceProvider,
            this.etagStoreProvider,
            this.timestampStorageProvider
        ));
        // Scoped, so the OsVersionStep and the presenter see the same OsVersionProvider.
        this.osVersionProviderProvider = DoubleCheck.provider(DefaultStepFactory.create());
        this.osVersionStepProvider = DoubleCheck.provider(
            BootstrapStepFactory.create(this.osVersionProviderProvider));

        this.drmConfigSourceProvider = new Factory<DrmConfigSource>() {
            private final AppComponent appComponent = builder.appComponent;

            @Override
            public final DrmConfigSource get() {
                return Preconditions.checkNotNull(
                        this.appComponent.getDrmConfigSource(),
                        "Cannot return null from a non-@Nullable component method");
            }
        };

        this.drmGroupProvider = new Factory<Drm>() {
            private final AppComponent appComponent = builder.appComponent;

            @Override
            public final Drm get() {
                return Preconditions.checkNotNull(
                        this.appComponent.getDrmConfigHolder(),
                        "Cannot return null from a non-@Nullable component method");
            }
        };

        // drmGroupProvider is unscoped, so the props step and the init step each receive what
        // getDrmConfigHolder returns at their own first build.
        this.drmPropsStepProvider = DoubleCheck.provider(
            GsonStepFactory.create(this.drmConfigSourceProvider, this.drmGroupProvider));
        // The DRM props step and the DRM init step share one DrmGroup source.
        this.drmInitStepProvider = DoubleCheck.provider(BootstrapStepHolderFactory.create(this.drmGroupProvider));

        this.spsProvider = new Factory<Sps>() {
            private final AppComponent appComponent = builder.appComponent;

            @Override
            public final Sps get() {
                return Preconditions.checkNotNull(
                        this.appComponent.getSps(),
                        "Cannot return null from a non-@Nullable component method");
            }
        };

        this.spsConfigProvider = new Factory<Sps.SpsProduct>() {
            private final AppComponent appComponent = builder.appComponent;

            @Override
            public final Sps.SpsProduct get() {
                return Preconditions.checkNotNull(
                        this.appComponent.getSpsProduct(),
                        "Cannot return null from a non-@Nullable component method");
            }
        };

        // The SPS step pairs the Sps with its product, both fetched from the AppComponent once
        // because the step is scoped.
        this.spsStepProvider = DoubleCheck.provider(
            CombinedStepFactory.create(this.spsProvider, this.spsConfigProvider));
        // The continuation step needs only the Sps and is part of the full bootstrap controller
        // alone.
        this.spsContinuationStepProvider = DoubleCheck.provider(
            NestedStepFactory.create(this.spsProvider));
        // The box source comes from the BootstrapFactory passed to the Builder. With the base
        // BootstrapFactory, fetchBoxes throws when discovery runs.
        this.boxProviderProvider = DoubleCheck.provider(DiscoveryFactory.create(builder.bootstrapFactory));
        // Both layers are scoped, so DiscoveryFactory and DiscoveryStepFactory each run at most
        // once per component.
        this.discoveryStepProvider = DoubleCheck.provider(DiscoveryStepFactory.create(this.boxProviderProvider));

        this.drmStarterProvider = new Factory<DrmStarter>() {
            private final AppComponent appComponent = builder.appComponent;

            @Override
            public final DrmStarter get() {
                return Preconditions.checkNotNull(
                        this.appComponent.getDrmStarter(),
                        "Cannot return null from a non-@Nullable component method");
            }
        };

        // Waits on DRM startup and also depends on the same Sps as the SPS steps.
        this.drmStartupWaitStepProvider = DoubleCheck.provider(
            BootstrapStepPairFactory.create(this.drmStarterProvider, this.spsProvider));
        // Scoped launcher shared by the bootstrap listener and the launcher-backed territory
        // listener.
        this.bootstrapLauncherProvider = DoubleCheck.provider(BootstrapManagerFactory.create(
            this.providesApplicationContextProvider,
            this.getLocalizationSettingsSourceProvider
        ));

        this.analyticsTrackerProvider = new Factory<AnalyticsTracker>() {
            private final AppComponent appComponent = builder.appComponent;

            @Override
            public final AnalyticsTracker get() {
                return Preconditions.checkNotNull(
                        this.appComponent.getAnalyticsTracker(),
                        "Cannot return null from a non-@Nullable component method");
            }
        };

        // One LoadCallback is shared by every timer instance.
        this.loadCallbackProvider = DoubleCheck.provider(HelperFactory.create());
        // Not scoped, so the step, the listener and the presenter each get their own
        // BootstrapTimer.
        this.bootstrapTimerProvider = ServiceFactory.create(
            this.providesApplicationContextProvider,
            this.loadCallbackProvider
        );

        // This Factory and the AppComponent factories through dateFormatterProvider feed only the
        // BootstrapStepBase built below.
        this.byteCountProvider = new Factory<ByteCount>() {
            private final AppComponent appComponent = builder.appComponent;

            @Override
            public final ByteCount get() {
                return Preconditions.checkNotNull(
                        this.appComponent.getByteCount(),
                        "Cannot return null from a non-@Nullable component method");
            }
        };

        this.profileManagerProvider = new Factory<ProfileManager>() {
            private final AppComponent appComponent = builder.appComponent;

            @Override
            public final ProfileManager get() {
                return Preconditions.checkNotNull(
                        this.appComponent.getProfileManager(),
                        "Cannot return null from a non-@Nullable component method");
            }
        };

        // Reads its manager from the supplied ComscoreHolder, not from the AppComponent.
        this.comScoreTrackerFactoryProvider = ProvideComscoreTrackerFactory.create(builder.comscoreHolder);

        this.configurationProviderProvider = new Factory<ConfigurationProvider>() {
            private final AppComponent appComponent = builder.appComponent;

            @Override
            public final ConfigurationProvider get() {
                return Preconditions.checkNotNull(
                        this.appComponent.getCommonConfig(),
                        "Cannot return null from a non-@Nullable component method");
            }
        };

        this.calendarProviderProvider = new Factory<CalendarProvider>() {
            private final AppComponent appComponent = builder.appComponent;

            @Override
            public final CalendarProvider get() {
                return Preconditions.checkNotNull(
                        this.appComponent.getCalendarProvider(),
                        "Cannot return null from a non-@Nullable component method");
            }
        };

        this.deviceInfoProvider = new Factory<DeviceInfo>() {
            private final AppComponent appComponent = builder.appComponent;

            @Override
            public final DeviceInfo get() {
                return Preconditions.checkNotNull(
                        this.appComponent.getFeatureFlags(),
                        "Cannot return null from a non-@Nullable component method");
            }
        };

        this.dateFormatterProvider = new Factory<DateFormatter>() {
            private final AppComponent appComponent = builder.appComponent;

            @Override
            public final DateFormatter get() {
                return Preconditions.checkNotNull(
                        this.appComponent.getDateFormatter(),
                        "Cannot return null from a non-@Nullable component method");
            }
        };

        // Scoped step built through the BootstrapFactory. Its subclass decides which
        // BootstrapStepBase implementation is used.
        this.bootstrapStepBaseProvider = DoubleCheck.provider(LoginBootstrapFactory.create(
            builder.bootstrapFactory,
            this.providesApplicationContextProvider,
            this.analyticsTrackerProvider,
            this.bootstrapTimerProvider,
            this.byteCountProvider,
            this.profileManagerProvider,
            this.comScoreTrackerFactoryProvider,
            this.configurationProviderProvider,
            this.calendarProviderProvider,
            this.deviceInfoProvider,
            this.dateFormatterProvider
        ));
        // Not scoped: each ErrorInfoMapper build, which happens once because the mapper is scoped,
        // gets a fresh BootstrapContext.
        this.bootstrapContextProvider = BootstrapContextFactory.create(this.providesApplicationContextProvider);
        // Scoped, so the listener, the only reader of this mapper, receives one instance.
        this.errorInfoMapperProvider = DoubleCheck.provider(
            BootstrapHolderFactory.create(this.bootstrapContextProvider));
        // One listener is shared by the controller and the presenter, so both report through the
        // same launcher and timer.
        this.bootstrapListenerProvider = DoubleCheck.provider(BootstrapListenerFactory.create(
            this.bootstrapLauncherProvider,
            this.bootstrapStepBaseProvider,
            this.errorInfoMapperProvider,
            this.bootstrapTimerProvider,
            this.territoryStorageProvider
        ));
        // Not scoped: every get() builds a new controller over the same scoped steps and listener.
        // The argument order is the order the factory's create expects, so a reorder must match
        // it.
        this.bootstrapControllerProvider = FullBootstrapControllerFactory.create(
            builder.bootstrapFactory,
            this.configStepProvider,
            this.permissionsStepProvider,
            this.clockStepProvider,
            this.territoryStepProvider,
            this.spsDependentStepProvider,
            this.etagStepProvider,
            this.configAvailabilityStepProvider,
            this.osVersionStepProvider,
            this.drmPropsStepProvider,
            this.drmInitStepProvider,
            this.spsStepProvider,
            this.spsContinuationStepProvider,
            this.discoveryStepProvider,
            this.drmStartupWaitStepProvider,
            this.bootstrapListenerProvider
        );

        // Executor shared by the presenter and by both the refresh and the territory tasks.
        this.taskExecutorProvider = new Factory<TaskExecutor>() {
            private final AppComponent appComponent = builder.appComponent;

            @Override
            public final TaskExecutor get() {
                return Preconditions.checkNotNull(
                        this.appComponent.getCommonCache(),
                        "Cannot return null from a non-@Nullable component method");
            }
        };

        // The StepMarker is scoped and reaches only the presenter.
        this.stepMarkerProvider = DoubleCheck.provider(ProgressStepFactory.create());
        // Not scoped, so each injected fragment gets its own presenter and controller.
        this.bootstrapPresenterProvider = BootstrapControllerFactory.create(
            builder.bootstrapFactory,
            this.bootstrapControllerProvider,
            this.taskExecutorProvider,
            this.permissionsCallbackProvider,
            this.osVersionProviderProvider,
            this.stepMarkerProvider,
            this.bootstrapListenerProvider,
            this.bootstrapTimerProvider
        );
        // One PausableHandler per component, injected only into the bootstrap fragment.
        this.pausableHandlerProvider = DoubleCheck.provider(MainHandlerFactory.create());

        this.intentFactoryProvider = new Factory<IntentFactory>() {
            private final AppComponent appComponent = builder.appComponent;

            @Override
            public final IntentFactory get() {
                return Preconditions.checkNotNull(
                        this.appComponent.getAppSettings(),
                        "Cannot return null from a non-@Nullable component method");
            }
        };

        // The map is built from the context once. The string mapper below wraps it and is itself
        // scoped, so all fragments share one mapper.
        this.permissionNameMapProvider = DoubleCheck.provider(
            PermissionMapFactory.create(this.providesApplicationContextProvider));
        // Depends on permissionNameMapProvider, which must therefore be assigned first, as it is.
        this.permissionStringMapperProvider = DoubleCheck.provider(
            BootstrapStepOrderFactory.create(this.permissionNameMapProvider));

        // Read by the BootstrapFragment injector and by the refresh listener.
        this.restartHelperProvider = new Factory<RestartHelper>() {
            private final AppComponent appComponent = builder.appComponent;

            @Override
            public final RestartHelper get() {
                return Preconditions.checkNotNull(
                        this.appComponent.getUtilityHelper(),
                        "Cannot return null from a non-@Nullable component method");
            }
        };

        // Argument order must match BootstrapMembersInjector.create. Swapping two providers of
        // compatible types would inject the wrong object without any error.
        this.bootstrapFragmentMembersInjector = BootstrapMembersInjector.create(
            this.refWatcherProvider,
            this.setConfigurationProvider,
            this.umaSpsLibraryProvider,
            this.getLocalizationSettingsSourceProvider,
            this.buildInfoProvider,
            this.bootstrapPresenterProvider,
            this.pausableHandlerProvider,
            this.intentFactoryProvider,
            this.permissionStringMapperProvider,
            this.restartHelperProvider
        );
        // The splash fragment takes only two of the bootstrap fragment's providers, in
        // BaseSplashFragment_MembersInjector.create order.
        this.baseSplashFragmentMembersInjector = BaseSplashFragment_MembersInjector.create(
            this.refWatcherProvider,
            this.buildInfoProvider
        );

        this.lastCheckStoreProvider = new Factory<LastCheckStore>() {
            private final AppComponent appComponent = builder.appComponent;

            @Override
            public final LastCheckStore get() {
                return Preconditions.checkNotNull(
                        this.appComponent.getLastCheckStore(),
                        "Cannot return null from a non-@Nullable component method");
            }
        };

        // Only the refresh flow uses this step. It combines Sps with the last-check and timestamp
        // stores.
        this.spsRetryStepProvider = DoubleCheck.provider(TripleStepFactory.create(
            this.spsProvider,
            this.lastCheckStoreProvider,
            this.timestampStorageProvider
        ));

        // Only the refresh listener takes the ConnectivityMonitor.
        this.bindIoConnectivityPolicyProvider = new Factory<ConnectivityMonitor>() {
            private final AppComponent appComponent = builder.appComponent;

            @Override
            public final ConnectivityMonitor get() {
                return Preconditions.checkNotNull(
                        this.appComponent.getServices(),
                        "Cannot return null from a non-@Nullable component method");
            }
        };

        // The refresh listener is separate from the bootstrap listener, so refresh results never
        // go through the launcher or the timer.
        this.refreshListenerProvider = DoubleCheck.provider(ContextUtilsFactory.create(
            this.providesApplicationContextProvider,
            this.restartHelperProvider,
            this.bindIoConnectivityPolicyProvider
        ));
        // The refresh path runs a subset of the bootstrap steps: config, territory, availability,
        // DRM init and the SPS retry. It uses the same scoped instances as the full bootstrap.
        this.refreshControllerProvider = DoubleCheck.provider(RefreshControllerFactory.create(
            this.configStepProvider,
            this.territoryStepProvider,
            this.etagStepProvider,
            this.drmInitStepProvider,
            this.spsRetryStepProvider,
            this.refreshListenerProvider
        ));
        // Example: two getResumeCoordinator calls run RefreshControllerFactory,
        // BootstrapStateFactory and BootstrapStepsFactory once each; the second call returns the
        // cached task without rebuilding anything.
        this.refreshRunnableProvider = DoubleCheck.provider(
            BootstrapStateFactory.create(this.refreshControllerProvider));
        // The task pairs the executor, fetched once at its first build, with the single refresh
        // runnable.
        this.refreshTaskProvider = DoubleCheck.provider(
            BootstrapStepsFactory.create(this.taskExecutorProvider, this.refreshRunnableProvider));
        // A second scoped listener, built over the same launcher instance as the bootstrap
        // listener.
        this.launcherListenerProvider = DoubleCheck.provider(
            ExistingBootstrapFactory.create(this.bootstrapLauncherProvider));
        // Territory-only flow. It reuses the shared TerritoryStep and reports through a listener
        // built on the launcher.
        this.territoryControllerProvider = DoubleCheck.provider(
            TerritoryControllerFactory.create(this.territoryStepProvider, this.launcherListenerProvider));
        // The territory runnable wraps the single territory controller, which reuses the shared
        // TerritoryStep.
        this.territoryRunnableProvider = DoubleCheck.provider(
            BootstrapConfigFactory.create(this.territoryControllerProvider));
        // This task is wired here but is not returned by any method of this class.
        this.territoryTaskProvider = DoubleCheck.provider(
            BootstrapCoordinatorFactory.create(this.taskExecutorProvider, this.territoryRunnableProvider));
    }

    @Override
    public void inject(BootstrapFragment bootstrapFragment) {
        // Fills the fragment's ten injected fields from the providers, in the injector's argument
        // order.
        this.bootstrapFragmentMembersInjector.injectMembers(bootstrapFragment);
    }

    @Override
    public void inject(BaseSplashFragment baseSplashFragment) {
        // Sets only the two fields that the splash injector was created with.
        this.baseSplashFragmentMembersInjector.injectMembers(baseSplashFragment);
    }

    /**
     * Returns the scoped refresh task, so repeated calls give the same BootstrapTask.
     */
    @Override
    public BootstrapTask getResumeCoordinator() {
        return refreshTaskProvider.get();
    }

    /**
     * Fields are set directly. None is checked at build time, and a missing one fails only when a
     * provider that reads it is first used.
     */
    public static final class Builder {
        /**
         * Read by the box provider, the step base, the full bootstrap controller and the
         * presenter.
         */
        public BootstrapFactory bootstrapFactory;
        /**
         * Read only when initialize wires comScoreTrackerFactoryProvider.
         */
        public ComscoreHolder comscoreHolder;
        /**
         * Copied into every AppComponent-backed Factory during initialize; a value changed
         * afterwards does not reach them.
         */
        public AppComponent appComponent;

        /**
         * Package-visible route to the private constructor, used by builder().
         */
        Builder(byte unused) {
            this();
        }

        private Builder() {}
    }
}
