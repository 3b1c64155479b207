/*
 * Wires a graph of javax.inject providers for two advert views and exposes one MembersInjector per
 * view through the AdvertViewInjector methods. The configured base URL, device type string and
 * subscriber id form an AdvertAsset that feeds a chain of services, data sources and repositories
 * ending in one repository, which backs fetch, delete and observe use cases. Fetch and delete
 * build a BannerPresenter for UmaBottomBannerView, observe builds a ChannelPresenter for
 * UmaChannelLoaderView, and both views also get Picasso, network type and subscriber id from
 * shared providers. Every outside dependency comes from the ApplicationComponent that
 * Builder.build requires before initialize runs.
 */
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
import com.welravel.everywhereadvert.data.AdvertRepository;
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
import com.welravel.uma.di.AndroidSchedulerProvider;
import com.squareup.picasso.Picasso;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

/**
 * Component that wires the advert classes used by the channel loader view and the bottom banner view.
 */
public final class AdvertViewComponent implements AdvertViewInjector {

    private Provider<ConfigurationStep> configuration;
    /**
     * Configured advert base URL, first value of each AdvertAsset.
     */
    private Provider<String> featureKey;
    private Provider<DeviceTypeTransformer> deviceTypeTransformerProvider;
    /**
     * Phone flag from ApplicationComponent.isDevicePhone(); FlagKeyFactory turns it into flagKey,
     * the AdvertAsset's second value.
     */
    private Provider<Boolean> flagEnabled;
    private Provider<String> flagKey;
    private Provider<UmaSpsLibrary> umaSpsLibraryProvider;
    /**
     * Subscriber id from SessionValueFactory, the AdvertAsset's third value; not null-checked, so
     * it may be null.
     */
    private Provider<String> sessionKey;
    private Provider<AdvertAsset> advertConfig;
    private Provider<OkHttpClient> httpClient;
    private Provider<RetrofitAdvertServiceFactory> advertNetwork;
    /**
     * Built with advertServiceCache from the same advertNetwork by two different provider
     * factories; both go into the network data source, while advertServiceLocal serves only the
     * analytics repository.
     */
    private Provider<AdvertService> advertService;
    private Provider<AdvertService> advertServiceCache;
    private Provider<MapperFactory> mapperFactoryProvider;
    private Provider<AdvertDataSourceImpl> networkDataSource;
    /**
     * This field, cacheRepository, advertFetcher and schedulerProviderProvider hold the provider
     * built just before them, raw-cast to an interface type, with no wrapper in between.
     */
    private Provider<AdvertRepository> advertRepository;
    private Provider<AdvertService> advertServiceLocal;
    private Provider<AnalyticsRepositoryImpl> analyticsRepositoryImplProvider;
    private Provider<AnalyticsRepository> cacheRepository;
    private Provider<AdvertRepositoryImpl> advertRepositoryImpl;
    private Provider<com.welravel.everywhereadvert.advert.api.AdvertRepository> advertFetcher;
    private Provider<SchedulerFactory> schedulerFactoryProvider;
    private Provider<AndroidSchedulerProvider> androidSchedulerProviderProvider;
    private Provider<SchedulerProvider> schedulerProviderProvider;
    /**
     * Holds the FetchAdvertsUseCase provider; advertMapperAlt holds the DeleteAdvertUseCase one,
     * and both feed only the banner presenter.
     */
    private Provider<FetchAdvertsUseCase> advertMapper;
    private Provider<DeleteAdvertUseCase> advertMapperAlt;
    private Provider<BannerPresenter> bannerPresenterProvider;
    private Provider<Picasso> picasso;
    private Provider<ConnectionTypeTransformer> connectionTypeTransformerProvider;
    private Provider<ConnectionTypeDetector> connectionTypeDetectorProvider;
    private Provider<NetworkType> networkTypeProvider;
    /**
     * Subscriber id from SessionKeyFactory, given to both views rather than to the AdvertAsset.
     */
    private Provider<String> adUnitId;
    /**
     * This and channelLoaderInjector are the only fields read after initialize.
     */
    private dagger.MembersInjector<UmaBottomBannerView> bottomBannerInjector;
    private Provider<ObserveAdvertsUseCase> observeAdvertsUseCaseProvider;
    private Provider<ChannelPresenter> channelPresenterProvider;
    private dagger.MembersInjector<UmaChannelLoaderView> channelLoaderInjector;

    /**
     * Only Builder.build calls this, after checking component, so no anonymous factory below
     * copies a null.
     */
    private AdvertViewComponent(Builder builder) {
        assert builder != null;
        // Everything is wired once here; later changes to the builder do not reach this component.
        initialize(builder);
    }

    public static Builder builder() {
        return new Builder();
    }

    @SuppressWarnings("unchecked")
    private void initialize(final Builder builder) {
        // Each anonymous factory copies builder.component into a field at creation and calls the
        // matching component method on every get; a null result fails checkNotNull with the
        // message shown.
        this.configuration = new dagger.internal.Factory<ConfigurationStep>() {
            private final ApplicationComponent component = builder.component;

            @Override
            public final ConfigurationStep get() {
                return dagger.internal.Preconditions.checkNotNull(
                        component.getConfigurationStep(), "Cannot return null from a non-@Nullable component method");
            }
        };
        // Reads the configuration on every get, so a changed base URL reaches the next AdvertAsset
        // built.
        this.featureKey = FeatureConfigFactory.create(configuration);
        // The SingleCheck wrapper is kept around this and the other two shared providers; every other
        // provider calls its factory anew on each get.
        this.deviceTypeTransformerProvider = dagger.internal.SingleCheck.provider(DeviceTypeTransformer_Factory.create(
                (dagger.MembersInjector<DeviceTypeTransformer>) (dagger.MembersInjector) dagger.internal.MembersInjectors.noOp()));
        this.flagEnabled = new dagger.internal.Factory<Boolean>() {
            private final ApplicationComponent component = builder.component;

            @Override
            public final Boolean get() {
                return dagger.internal.Preconditions.checkNotNull(
                        component.isDevicePhone(), "Cannot return null from a non-@Nullable component method");
            }
        };
        // Device type string from the phone flag, via DeviceTypeTransformer.toDeviceType on each
        // get.
        this.flagKey = FlagKeyFactory.create(deviceTypeTransformerProvider, flagEnabled);
        this.umaSpsLibraryProvider = new dagger.internal.Factory<UmaSpsLibrary>() {
            private final ApplicationComponent component = builder.component;

            @Override
            public final UmaSpsLibrary get() {
                return dagger.internal.Preconditions.checkNotNull(
                        component.getUmaSpsLibrary(), "Cannot return null from a non-@Nullable component method");
            }
        };
        this.sessionKey = SessionValueFactory.create(umaSpsLibraryProvider);
        // Each create call receives the field's current value, so featureKey, flagKey and
        // sessionKey must be assigned before this call; the same rule fixes the order of
        // everything in initialize, since a field used before its assignment would be passed as a
        // null provider.
        this.advertConfig = AdvertConfigFactory.create(featureKey, flagKey, sessionKey);
        this.httpClient = new dagger.internal.Factory<OkHttpClient>() {
            private final ApplicationComponent component = builder.component;

            @Override
            public final OkHttpClient get() {
                return dagger.internal.Preconditions.checkNotNull(
                        component.getOkHttpClient(), "Cannot return null from a non-@Nullable component method");
            }
        };
        // All three AdvertService providers below derive from this one, so they share the
        // AdvertAsset and OkHttpClient inputs.
        this.advertNetwork = RetrofitAdvertServiceFactoryFactory.create(advertConfig, httpClient);
        this.advertService = ProvideAdvertServiceWithTwoFactory.create(advertNetwork);
        this.advertServiceCache = ProvideAdvertServiceWithTenFactory.create(advertNetwork);
        // This cached MapperFactory is per component instance and separate from the one in
        // AdvertBannerComponent.
        this.mapperFactoryProvider = dagger.internal.SingleCheck.provider(MapperFactoryFactory.create());
        this.networkDataSource = AdvertDataSourceImplFactory.create(advertService, advertServiceCache, advertConfig, mapperFactoryProvider);
        this.advertRepository = (Provider) networkDataSource;
        this.advertServiceLocal = ProvideAdvertServiceFactory.create(advertNetwork);
        this.analyticsRepositoryImplProvider = AnalyticsRepositoryImplFactory.create(advertServiceLocal);
        this.cacheRepository = (Provider) analyticsRepositoryImplProvider;
        // Joins the network data source with the analytics repository; as advertFetcher it is the
        // one repository shared by the fetch, delete and observe use cases.
        this.advertRepositoryImpl = AdvertRepositoryImplFactory.create(advertRepository, cacheRepository);
        this.advertFetcher = (Provider) advertRepositoryImpl;
        this.schedulerFactoryProvider = new dagger.internal.Factory<SchedulerFactory>() {
            private final ApplicationComponent component = builder.component;

            @Override
            public final SchedulerFactory get() {
                return dagger.internal.Preconditions.checkNotNull(
                        component.getSchedulerFactory(), "Cannot return null from a non-@Nullable component method");
            }
        };
        this.androidSchedulerProviderProvider = new dagger.internal.Factory<AndroidSchedulerProvider>() {
            private final ApplicationComponent component = builder.component;

            @Override
            public final AndroidSchedulerProvider get() {
                return dagger.internal.Preconditions.checkNotNull(
                        component.getSchedulerProvider(), "Cannot return null from a non-@Nullable component method");
            }
        };
        this.schedulerProviderProvider = (Provider) androidSchedulerProviderProvider;
        // Each use case gets the repository, the scheduler factory and the scheduler provider; the
        // noOp members injector injects nothing after construction.
        this.advertMapper = FetchAdvertsUseCaseFactory.create(
                (dagger.MembersInjector<FetchAdvertsUseCase>) (dagger.MembersInjector) dagger.internal.MembersInjectors.noOp(), advertFetcher, schedulerFactoryProvider, schedulerProviderProvider);
        this.advertMapperAlt = DeleteAdvertUseCaseFactory.create(
                (dagger.MembersInjector<DeleteAdvertUseCase>) (dagger.MembersInjector) dagger.internal.MembersInjectors.noOp(), advertFetcher, schedulerFactoryProvider, schedulerProviderProvider);
        // The banner presenter is built only from the fetch and delete use cases.
        this.bannerPresenterProvider = BannerPresenterFactory.create(
                (dagger.MembersInjector<BannerPresenter>) (dagger.MembersInjector) dagger.internal.MembersInjectors.noOp(), advertMapper, advertMapperAlt);
        // Picasso is needed only by the two view injectors, so it may be assigned this late, but
        // still before them.
        this.picasso = new dagger.internal.Factory<Picasso>() {
            private final ApplicationComponent component = builder.component;

            @Override
            public final Picasso get() {
                return dagger.internal.Preconditions.checkNotNull(
                        component.getPicasso(), "Cannot return null from a non-@Nullable component method");
            }
        };
        this.connectionTypeTransformerProvider = dagger.internal.SingleCheck.provider(ConnectionTypeTransformer_Factory.create(
                (dagger.MembersInjector<ConnectionTypeTransformer>) (dagger.MembersInjector) dagger.internal.MembersInjectors.noOp()));
        this.connectionTypeDetectorProvider = new dagger.internal.Factory<ConnectionTypeDetector>() {
            private final ApplicationComponent component = builder.component;

            @Override
            public final ConnectionTypeDetector get() {
                return dagger.internal.Preconditions.checkNotNull(
                        component.getConnectionTypeDetector(), "Cannot return null from a non-@Nullable component method");
            }
        };
        // Current NetworkType from the connection type detector, recomputed on each get and shared
        // by both views.
        this.networkTypeProvider = AdPresenterFactory.create(connectionTypeTransformerProvider, connectionTypeDetectorProvider);
        this.adUnitId = SessionKeyFactory.create(umaSpsLibraryProvider);
        // The bottom banner view gets the banner presenter, Picasso, network type and subscriber
        // id.
        this.bottomBannerInjector = UmaBottomBannerView_MembersInjector.create(bannerPresenterProvider, picasso, networkTypeProvider, adUnitId);
        // Observe is the only use case the channel presenter receives; it shares advertFetcher and
        // the schedulers with fetch and delete.
        this.observeAdvertsUseCaseProvider = ObserveAdvertsUseCaseFactory.create(
                (dagger.MembersInjector<ObserveAdvertsUseCase>) (dagger.MembersInjector) dagger.internal.MembersInjectors.noOp(), advertFetcher, schedulerFactoryProvider, schedulerProviderProvider);
        this.channelPresenterProvider = ChannelPresenterFactory.create(
                (dagger.MembersInjector<ChannelPresenter>) (dagger.MembersInjector) dagger.internal.MembersInjectors.noOp(), observeAdvertsUseCaseProvider);
        // Same Picasso, network type and subscriber id providers as the banner injector, but with
        // the channel presenter in front.
        this.channelLoaderInjector = UmaChannelLoaderViewMembersInjector.create(channelPresenterProvider, picasso, networkTypeProvider, adUnitId);
    }

    @Override
    public final void injectBottomBannerView(UmaBottomBannerView umaBottomBannerView) {
        // Fills the banner view from the providers above; unscoped values are built anew whenever
        // the injector asks.
        bottomBannerInjector.injectMembers(umaBottomBannerView);
    }

    @Override
    public final void injectChannelLoaderView(UmaChannelLoaderView channelLoaderView) {
        // Fills the channel loader view the same way; the two views can be injected in any order
        // and any number of times, since injection changes no field of this component.
        channelLoaderInjector.injectMembers(channelLoaderView);
    }

    /**
     * Builder for AdvertViewComponent.
     */
    public static final class Builder {
        /**
         * Package-private; outside this package it is set only through setComponent.
         */
        ApplicationComponent component;

        private Builder() {}

        public AdvertViewInjector build() {
            // Fails fast with an IllegalStateException naming ApplicationComponent instead of
            // letting a null reach the anonymous factories in initialize.
            if (component == null) {
                throw new IllegalStateException(ApplicationComponent.class.getCanonicalName() + " must be set");
            }
            // Each build call yields a new, independent component with its own cached providers.
            return new AdvertViewComponent(this);
        }

        public Builder setComponent(ApplicationComponent component) {
            // A null argument throws NullPointerException right here rather than at build.
            this.component = dagger.internal.Preconditions.checkNotNull(component);
            return this;
        }
    }
}
