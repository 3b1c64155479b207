package com.welravel.uma.app.advert.di;

import com.welravel.everywhereadvert.advert.model.AdvertAsset;
import com.welravel.everywhereadvert.advert.model.NetworkType;
import com.welravel.everywhereadvert.usecase.DeleteAdvertUseCase;
import com.welravel.everywhereadvert.usecase.DeleteAdvertUseCaseFactory;
import com.welravel.everywhereadvert.usecase.FetchAdvertsUseCase;
import com.welravel.everywhereadvert.usecase.FetchAdvertsUseCaseFactory;
import com.welravel.everywhereadvert.usecase.ObserveAdvertsUseCase;
import com.welravel.everywhereadvert.usecase.ObserveAdvertsUseCaseFactory;
import com.welravel.everywhereadvert.datasource.analytics.AnalyticsRepositoryImpl;
import com.welravel.everywhereadvert.datasource.analytics.AnalyticsRepositoryImplFactory;
import com.welravel.everywhereadvert.datasource.network.AdvertDataSourceImpl;
import com.welravel.everywhereadvert.datasource.network.AdvertDataSourceImplFactory;
import com.welravel.everywhereadvert.datasource.network.AdvertService;
import com.welravel.everywhereadvert.datasource.network.RetrofitAdvertServiceFactory;
import com.welravel.everywhereadvert.datasource.network.RetrofitAdvertServiceFactoryFactory;
import com.welravel.everywhereadvert.datasource.network.mapper.MapperFactory;
import com.welravel.everywhereadvert.datasource.network.mapper.MapperFactoryFactory;
import com.welravel.everywhereadvert.presenter.banner.BannerPresenter;
import com.welravel.everywhereadvert.presenter.banner.BannerPresenterFactory;
import com.welravel.everywhereadvert.presenter.channel.ChannelPresenter;
import com.welravel.everywhereadvert.presenter.channel.ChannelPresenterFactory;
import com.welravel.everywhereadvert.provider.ProvideAdvertServiceFactory;
import com.welravel.everywhereadvert.provider.ProvideAdvertServiceWithTenFactory;
import com.welravel.everywhereadvert.provider.ProvideAdvertServiceWithTwoFactory;
import com.welravel.everywhereadvert.repository.AdvertDataSource;
import com.welravel.everywhereadvert.data.AdvertRepositoryImpl;
import com.welravel.everywhereadvert.data.AdvertRepositoryImplFactory;
import com.welravel.everywhereadvert.data.AnalyticsRepository;
import com.welravel.uma.app.advert.UmaChannelLoaderView;
import com.welravel.uma.app.advert.UmaChannelLoaderViewMembersInjector;
import com.welravel.uma.app.advert.bottombar.UmaBottomBannerView;
import com.welravel.uma.app.advert.bottombar.UmaBottomBannerView_MembersInjector;
import com.welravel.uma.app.advert.transform.ConnectionTypeTransformer;
import com.welravel.uma.app.advert.transform.ConnectionTypeTransformer_Factory;
import com.welravel.uma.app.advert.transform.DeviceTypeTransformer;
import com.welravel.uma.app.advert.transform.DeviceTypeTransformer_Factory;
import com.welravel.uma.app.configuration.ConfigurationStep;
import com.welravel.uma.app.network.ConnectionTypeDetector;
import com.welravel.uma.app.di.ApplicationComponent;
import com.welravel.uma.app.sps.UmaSpsLibrary;
import com.welravel.uma.concurrent.SchedulerFactory;
import com.welravel.uma.concurrent.SchedulerProvider;
import com.welravel.uma.platform.AndroidSchedulerProvider;
import com.d.c.u;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

/**
 * Component that wires the advert classes used by the channel loader view and the bottom banner view.
 */
public final class AdvertViewComponent implements AdvertViewInjector {

    /**
     * Each provider is built once in initialize and the object graph never changes afterwards.
     */
    private Provider<ConfigurationStep> configuration;
    private Provider<String> featureKey;
    private Provider<DeviceTypeTransformer> advertSettings;
    private Provider<Boolean> flagEnabled;
    private Provider<String> flagKey;
    private Provider<UmaSpsLibrary> session;
    private Provider<String> sessionKey;
    private Provider<AdvertAsset> advertConfig;
    private Provider<OkHttpClient> httpClient;
    private Provider<RetrofitAdvertServiceFactory> advertNetwork;
    private Provider<AdvertService> advertService;
    private Provider<AdvertService> advertServiceCache;
    private Provider<MapperFactory> networkApi;
    private Provider<AdvertDataSourceImpl> networkDataSource;
    private Provider<AdvertDataSource> advertRepository;
    private Provider<AdvertService> advertServiceLocal;
    private Provider<AnalyticsRepositoryImpl> localSource;
    private Provider<AnalyticsRepository> cacheRepository;
    private Provider<AdvertRepositoryImpl> advertRepositoryImpl;
    private Provider<com.welravel.everywhereadvert.advert.api.AdvertRepository> advertFetcher;
    private Provider<SchedulerFactory> deviceInfo;
    private Provider<AndroidSchedulerProvider> appInfo;
    private Provider<SchedulerProvider> timeProvider;
    private Provider<FetchAdvertsUseCase> advertMapper;
    private Provider<DeleteAdvertUseCase> advertMapperAlt;
    private Provider<BannerPresenter> advertUseCase;
    private Provider<u> picasso;
    private Provider<ConnectionTypeTransformer> channelAdvert;
    private Provider<ConnectionTypeDetector> advertScheduler;
    private Provider<NetworkType> adPresenterFactory;
    private Provider<String> adUnitId;
    private a.b_2<UmaBottomBannerView> bottomBannerInjector;
    private Provider<ObserveAdvertsUseCase> adEventMapper;
    private Provider<ChannelPresenter> adEventSource;
    private a.b_2<UmaChannelLoaderView> channelLoaderInjector;

    /**
     * The builder has already checked that the application component is set.
     */
    private AdvertViewComponent(Builder builder) {
        assert builder != null;
        initialize(builder);
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * The unchecked casts below adapt the library factories to the provider types used by this
     * graph.
     */
    @SuppressWarnings("unchecked")
    private void initialize(final Builder builder) {
        // Each anonymous provider keeps the application component and asks it again on every get
        // call.
        this.configuration = new a.a.b_2<ConfigurationStep>() {
            private final ApplicationComponent component = builder.component;

            @Override
            public final ConfigurationStep get() {
                return (ConfigurationStep) a.a.d.a(
                        component.getConfigurationAccess(), "Cannot return null from a non-@Nullable component method");
            }
        };
        // Providers must be created in this order, because each factory needs its inputs to exist
        // already.
        this.featureKey = FeatureConfigFactory.create(configuration);
        // The a.a.e.a wrapper is kept around this and the other two shared providers; every other
        // provider calls its factory anew on each get.
        this.advertSettings = a.a.e.a(DeviceTypeTransformer_Factory.create(
                (a.b_2<DeviceTypeTransformer>) (a.b_2) a.a.c.a_2.INSTANCE));
        this.flagEnabled = new a.a.b_2<Boolean>() {
            private final ApplicationComponent component = builder.component;

            @Override
            public final Boolean get() {
                return (Boolean) a.a.d.a(
                        component.isDeviceIsPhone(), "Cannot return null from a non-@Nullable component method");
            }
        };
        this.flagKey = FlagKeyFactory.create(advertSettings, flagEnabled);
        this.session = new a.a.b_2<UmaSpsLibrary>() {
            private final ApplicationComponent component = builder.component;

            @Override
            public final UmaSpsLibrary get() {
                return (UmaSpsLibrary) a.a.d.a(
                        component.getAnEngine(), "Cannot return null from a non-@Nullable component method");
            }
        };
        this.sessionKey = SessionValueFactory.create(session);
        // The asset combines the space id, device type and subscriber id, in that order.
        this.advertConfig = AdvertConfigFactory.create(featureKey, flagKey, sessionKey);
        this.httpClient = new a.a.b_2<OkHttpClient>() {
            private final ApplicationComponent component = builder.component;

            @Override
            public final OkHttpClient get() {
                return (OkHttpClient) a.a.d.a(
                        component.getHttpClient(), "Cannot return null from a non-@Nullable component method");
            }
        };
        // The Retrofit factory is given the asset and the HTTP client, and three service variants
        // are built from it.
        this.advertNetwork = RetrofitAdvertServiceFactoryFactory.create(advertConfig, httpClient);
        this.advertService = ProvideAdvertServiceWithTwoFactory.create(advertNetwork);
        this.advertServiceCache = ProvideAdvertServiceWithTenFactory.create(advertNetwork);
        this.networkApi = a.a.e.a(MapperFactoryFactory.create());
        this.networkDataSource = AdvertDataSourceImplFactory.create(advertService, advertServiceCache, advertConfig, networkApi);
        // These casts widen implementation providers to their interface types without creating new
        // objects.
        this.advertRepository = (Provider) networkDataSource;
        this.advertServiceLocal = ProvideAdvertServiceFactory.create(advertNetwork);
        this.localSource = AnalyticsRepositoryImplFactory.create(advertServiceLocal);
        this.cacheRepository = (Provider) localSource;
        this.advertRepositoryImpl = AdvertRepositoryImplFactory.create(advertRepository, cacheRepository);
        this.advertFetcher = (Provider) advertRepositoryImpl;
        this.deviceInfo = new a.a.b_2<SchedulerFactory>() {
            private final ApplicationComponent component = builder.component;

            @Override
            public final SchedulerFactory get() {
                return (SchedulerFactory) a.a.d.a(
                        component.getJobAccess(), "Cannot return null from a non-@Nullable component method");
            }
        };
        this.appInfo = new a.a.b_2<AndroidSchedulerProvider>() {
            private final ApplicationComponent component = builder.component;

            @Override
            public final AndroidSchedulerProvider get() {
                return (AndroidSchedulerProvider) a.a.d.a(
                        component.getFeatureAccess(), "Cannot return null from a non-@Nullable component method");
            }
        };
        // The same provider serves as the scheduler provider.
        this.timeProvider = (Provider) appInfo;
        this.advertMapper = FetchAdvertsUseCaseFactory.create(
                (a.b_2<FetchAdvertsUseCase>) (a.b_2) a.a.c.a_2.INSTANCE, advertFetcher, deviceInfo, timeProvider);
        this.advertMapperAlt = DeleteAdvertUseCaseFactory.create(
                (a.b_2<DeleteAdvertUseCase>) (a.b_2) a.a.c.a_2.INSTANCE, advertFetcher, deviceInfo, timeProvider);
        this.advertUseCase = BannerPresenterFactory.create(
                (a.b_2<BannerPresenter>) (a.b_2) a.a.c.a_2.INSTANCE, advertMapper, advertMapperAlt);
        // The field name says picasso, but the value comes from getGson and has type u.
        this.picasso = new a.a.b_2<u>() {
            private final ApplicationComponent component = builder.component;

            @Override
            public final u get() {
                return (u) a.a.d.a(
                        component.getGson(), "Cannot return null from a non-@Nullable component method");
            }
        };
        this.channelAdvert = a.a.e.a(ConnectionTypeTransformer_Factory.create(
                (a.b_2<ConnectionTypeTransformer>) (a.b_2) a.a.c.a_2.INSTANCE));
        this.advertScheduler = new a.a.b_2<ConnectionTypeDetector>() {
            private final ApplicationComponent component = builder.component;

            @Override
            public final ConnectionTypeDetector get() {
                return (ConnectionTypeDetector) a.a.d.a(
                        component.getGuideAccess(), "Cannot return null from a non-@Nullable component method");
            }
        };
        this.adPresenterFactory = AdPresenterFactory.create(channelAdvert, advertScheduler);
        // This is a second subscriber id provider, separate from sessionKey, and it is used only
        // for view injection.
        this.adUnitId = SessionKeyFactory.create(session);
        // The provider argument order must match the order this members injector expects.
        this.bottomBannerInjector = UmaBottomBannerView_MembersInjector.create(advertUseCase, picasso, adPresenterFactory, adUnitId);
        this.adEventMapper = ObserveAdvertsUseCaseFactory.create(
                (a.b_2<ObserveAdvertsUseCase>) (a.b_2) a.a.c.a_2.INSTANCE, advertFetcher, deviceInfo, timeProvider);
        this.adEventSource = ChannelPresenterFactory.create(
                (a.b_2<ChannelPresenter>) (a.b_2) a.a.c.a_2.INSTANCE, adEventMapper);
        // The channel loader shares picasso, the network type and the subscriber id with the
        // banner, but uses its own presenter.
        this.channelLoaderInjector = UmaChannelLoaderViewMembersInjector.create(adEventSource, picasso, adPresenterFactory, adUnitId);
    }

    @Override
    public final void injectBottomBannerView(UmaBottomBannerView umaBottomBannerView) {
        bottomBannerInjector.injectMembers(umaBottomBannerView);
    }

    @Override
    public final void injectChannelLoaderView(UmaChannelLoaderView channelLoaderView) {
        channelLoaderInjector.injectMembers(channelLoaderView);
    }

    /**
     * Builder for AdvertViewComponent.
     */
    public static final class Builder {
        ApplicationComponent component;

        private Builder() {}

        /**
         * Throws IllegalStateException if setComponent was never called.
         */
        public AdvertViewInjector build() {
            if (component == null) {
                throw new IllegalStateException(ApplicationComponent.class.getCanonicalName() + " must be set");
            }
            return new AdvertViewComponent(this);
        }

        public Builder setComponent(ApplicationComponent component) {
            // The null check throws immediately if the component passed in is null.
            this.component = a.a.d.a(component);
            return this;
        }
    }
}
