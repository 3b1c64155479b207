/*
 * Wires a graph of javax.inject providers that ends in one MembersInjector for
 * InAppAdvertFragment, used by injectLoaderView. Each outside dependency is read from the
 * ApplicationComponent held by the Builder when initialize runs. The configured base URL, device
 * type string and subscriber id form an AdvertAsset, which feeds a RetrofitAdvertServiceFactory,
 * several AdvertService providers, a network data source and an analytics repository, joined into
 * one repository. That repository backs save and delete use cases, which together with network
 * type, subscriber id, orientation and schedulers build the InAppPresenter passed to the fragment
 * injector.
 */
package com.welravel.uma.app.advert.di;

import com.welravel.everywhereadvert.advert.model.AdvertAsset;
import com.welravel.everywhereadvert.advert.model.NetworkType;
import com.welravel.everywhereadvert.advert.model.Orientation;
import com.welravel.everywhereadvert.usecase.DeleteAdvertUseCase;
import com.welravel.everywhereadvert.usecase.DeleteAdvertUseCaseFactory;
import com.welravel.everywhereadvert.usecase.SaveAdvertUseCase;
import com.welravel.everywhereadvert.usecase.SaveAdvertUseCaseFactory;
import com.welravel.everywhereadvert.datasource.analytics.AnalyticsRepositoryImpl;
import com.welravel.everywhereadvert.datasource.analytics.AnalyticsRepositoryImplFactory;
import com.welravel.everywhereadvert.datasource.network.AdvertDataSourceImpl;
import com.welravel.everywhereadvert.datasource.network.AdvertDataSourceImplFactory;
import com.welravel.everywhereadvert.datasource.network.AdvertService;
import com.welravel.everywhereadvert.datasource.network.RetrofitAdvertServiceFactory;
import com.welravel.everywhereadvert.datasource.network.RetrofitAdvertServiceFactoryFactory;
import com.welravel.everywhereadvert.datasource.network.mapper.MapperFactory;
import com.welravel.everywhereadvert.datasource.network.mapper.MapperFactoryFactory;
import com.welravel.everywhereadvert.presenter.inapp.InAppPresenter;
import com.welravel.everywhereadvert.presenter.inapp.InAppPresenterFactory;
import com.welravel.everywhereadvert.provider.ProvideAdvertServiceFactory;
import com.welravel.everywhereadvert.provider.ProvideAdvertServiceWithTenFactory;
import com.welravel.everywhereadvert.provider.ProvideAdvertServiceWithTwoFactory;
import com.welravel.everywhereadvert.data.AdvertRepository;
import com.welravel.everywhereadvert.data.AdvertRepositoryImpl;
import com.welravel.everywhereadvert.data.AdvertRepositoryImplFactory;
import com.welravel.everywhereadvert.data.AnalyticsRepository;
import com.welravel.uma.app.DeviceInfo;
import com.welravel.uma.app.advert.inapp.AdvertFragmentMembersInjector;
import com.welravel.uma.app.advert.inapp.InAppAdvertFragment;
import com.welravel.uma.app.advert.transform.ConnectionTypeTransformer;
import com.welravel.uma.app.advert.transform.ConnectionTypeTransformer_Factory;
import com.welravel.uma.app.advert.transform.DeviceTypeTransformer;
import com.welravel.uma.app.advert.transform.DeviceTypeTransformer_Factory;
import com.welravel.uma.app.configuration.ConfigurationStep;
import com.welravel.uma.app.network.ConnectionTypeDetector;
import com.welravel.uma.app.di.ApplicationComponent;
import com.welravel.uma.app.locale.LocaleUpdater;
import com.welravel.uma.app.sps.UmaSpsLibrary;
import com.welravel.uma.concurrent.SchedulerFactory;
import com.welravel.uma.concurrent.SchedulerProvider;
import com.welravel.uma.di.AndroidSchedulerProvider;
import com.welravel.uma.utils.BitmapTargetFactory;
import com.squareup.picasso.Picasso;

import android.content.res.Resources;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

/**
 * Component that wires the advert classes used by the in app advert fragment.
 */
@SuppressWarnings("WeakerAccess")
public final class AdvertBannerComponent implements AdvertLoaderInjector {
    /**
     * Copied from the application component; read by OrientationFactory and by the fragment
     * injector.
     */
    private Provider<DeviceInfo> deviceInfoProvider;
    private Provider<Picasso> picasso;
    private Provider<ConfigurationStep> configuration;
    /**
     * Configured advert base URL from FeatureConfigFactory, first value of each AdvertAsset.
     */
    private Provider<String> featureKey;
    private Provider<DeviceTypeTransformer> deviceTypeTransformerProvider;
    /**
     * Phone flag from ApplicationComponent.isDevicePhone(); FlagKeyFactory turns it into the
     * device type string in flagKey.
     */
    private Provider<Boolean> flagEnabled;
    private Provider<String> flagKey;
    private Provider<UmaSpsLibrary> umaSpsLibraryProvider;
    /**
     * Subscriber id from SessionValueFactory, third value of the AdvertAsset; it may be null
     * because that factory does not check it.
     */
    private Provider<String> sessionKey;
    private Provider<AdvertAsset> advertConfig;
    private Provider<OkHttpClient> httpClient;
    private Provider<RetrofitAdvertServiceFactory> advertNetwork;
    /**
     * This and advertServiceCache come from two different provider factories over the same
     * advertNetwork, and both go into the network data source; advertServiceLocal is a third, used
     * only by the analytics repository.
     */
    private Provider<AdvertService> advertService;
    private Provider<AdvertService> advertServiceCache;
    private Provider<MapperFactory> mapperFactoryProvider;
    private Provider<AdvertDataSourceImpl> networkDataSource;
    /**
     * This field, cacheRepository, advertFetcher and schedulerProviderProvider each hold the
     * provider built just before them, raw-cast to an interface type; no wrapper is added, so each
     * get goes straight to the underlying factory.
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
     * Holds the SaveAdvertUseCase provider; advertMapperAlt holds the DeleteAdvertUseCase one.
     */
    private Provider<SaveAdvertUseCase> advertMapper;
    private Provider<DeleteAdvertUseCase> advertMapperAlt;
    private Provider<ConnectionTypeTransformer> connectionTypeTransformerProvider;
    private Provider<ConnectionTypeDetector> connectionTypeDetectorProvider;
    private Provider<NetworkType> networkTypeProvider;
    /**
     * Subscriber id again, from SessionKeyFactory over the same UmaSpsLibrary provider, handed to
     * the presenter rather than to the AdvertAsset.
     */
    private Provider<String> adUnitId;
    private Provider<Orientation> orientation;
    private Provider<InAppPresenter> inAppPresenterProvider;
    private Provider<Resources> resources;
    private Provider<LocaleUpdater> localeUpdaterProvider;
    /**
     * The only field read after initialize; every other provider exists to build this injector.
     */
    private dagger.MembersInjector<InAppAdvertFragment> channelLoaderInjector;

    // Used by callers that set the builder's component themselves.
    public AdvertBannerComponent(Builder builder, byte unused) {
        // The byte argument is ignored and only gives this public constructor a signature distinct
        // from the private one; nothing here checks builder.component, so it must already be set.
        this(builder);
    }

    private AdvertBannerComponent(Builder builder) {
        assert builder != null;
        // All wiring happens once, here; the component keeps no other state, so it stays bound to
        // the ApplicationComponent the builder held at this moment.
        initialize(builder);
    }

    /**
     * Builder has no build method or setter, so callers assign component and then pass the builder
     * to the public two argument constructor.
     */
    public static Builder builder() {
        return new Builder();
    }

    @SuppressWarnings("unchecked")
    private void initialize(final Builder builder) {
        // Every anonymous factory like this copies builder.component into its own field when
        // created, so later changes to the builder go unseen; a null copy makes the first get
        // throw NullPointerException, and a null result from the component method fails
        // checkNotNull with the message shown.
        this.deviceInfoProvider = new dagger.internal.Factory<DeviceInfo>() {
            private final ApplicationComponent component = builder.component;

            @Override
            public final DeviceInfo get() {
                return dagger.internal.Preconditions.checkNotNull(
                        component.getDeviceInfo(), "Cannot return null from a non-@Nullable component method");
            }
        };
        this.picasso = new dagger.internal.Factory<Picasso>() {
            private final ApplicationComponent component = builder.component;

            @Override
            public final Picasso get() {
                return dagger.internal.Preconditions.checkNotNull(
                        component.getPicasso(), "Cannot return null from a non-@Nullable component method");
            }
        };
        this.configuration = new dagger.internal.Factory<ConfigurationStep>() {
            private final ApplicationComponent component = builder.component;

            @Override
            public final ConfigurationStep get() {
                return dagger.internal.Preconditions.checkNotNull(
                        component.getConfigurationStep(), "Cannot return null from a non-@Nullable component method");
            }
        };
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
        // Device type string: FlagKeyFactory reads the phone flag on each get and converts it with
        // DeviceTypeTransformer.toDeviceType.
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
        // Order matters throughout initialize: each create receives the field's value at that
        // moment, so featureKey, flagKey and sessionKey must already be assigned here, and moving
        // one below would hand this factory a null provider that fails only at the assert or on
        // the first get.
        this.advertConfig = AdvertConfigFactory.create(featureKey, flagKey, sessionKey);
        this.httpClient = new dagger.internal.Factory<OkHttpClient>() {
            private final ApplicationComponent component = builder.component;

            @Override
            public final OkHttpClient get() {
                return dagger.internal.Preconditions.checkNotNull(
                        component.getOkHttpClient(), "Cannot return null from a non-@Nullable component method");
            }
        };
        // Every AdvertService provider below is built from this one provider, so all of them share
        // the same AdvertAsset and OkHttpClient inputs.
        this.advertNetwork = RetrofitAdvertServiceFactoryFactory.create(advertConfig, httpClient);
        this.advertService = ProvideAdvertServiceWithTwoFactory.create(advertNetwork);
        this.advertServiceCache = ProvideAdvertServiceWithTenFactory.create(advertNetwork);
        // The cached MapperFactory belongs to this component instance; AdvertViewComponent wraps
        // its own, so the two components never share one.
        this.mapperFactoryProvider = dagger.internal.SingleCheck.provider(MapperFactoryFactory.create());
        this.networkDataSource = AdvertDataSourceImplFactory.create(advertService, advertServiceCache, advertConfig, mapperFactoryProvider);
        this.advertRepository = (Provider) networkDataSource;
        this.advertServiceLocal = ProvideAdvertServiceFactory.create(advertNetwork);
        this.analyticsRepositoryImplProvider = AnalyticsRepositoryImplFactory.create(advertServiceLocal);
        this.cacheRepository = (Provider) analyticsRepositoryImplProvider;
        // Joins the network data source and the analytics repository; aliased as advertFetcher, it
        // is the only repository the save and delete use cases receive.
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
        // The noOp members injector injects nothing after construction; the use case gets the
        // repository, the scheduler factory and the scheduler provider.
        this.advertMapper = SaveAdvertUseCaseFactory.create((dagger.MembersInjector<SaveAdvertUseCase>) (dagger.MembersInjector) dagger.internal.MembersInjectors.noOp(),
                advertFetcher,
                schedulerFactoryProvider,
                schedulerProviderProvider);
        this.advertMapperAlt = DeleteAdvertUseCaseFactory.create(
                (dagger.MembersInjector<DeleteAdvertUseCase>) (dagger.MembersInjector) dagger.internal.MembersInjectors.noOp(), advertFetcher, schedulerFactoryProvider, schedulerProviderProvider);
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
        // Yields the current NetworkType, recomputed from the connection type detector on each
        // get.
        this.networkTypeProvider = AdPresenterFactory.create(connectionTypeTransformerProvider, connectionTypeDetectorProvider);
        this.adUnitId = SessionKeyFactory.create(umaSpsLibraryProvider);
        // PORTRAIT or LANDSCAPE from DeviceInfo.isPortrait(), evaluated per get rather than fixed
        // at build time.
        this.orientation = OrientationFactory.create(deviceInfoProvider);
        // The presenter's inputs are the save and delete use cases, network type, subscriber id,
        // orientation and scheduler provider; none of these providers caches, so each call into
        // them builds its value again.
        this.inAppPresenterProvider = InAppPresenterFactory.create((dagger.MembersInjector<InAppPresenter>) (dagger.MembersInjector) dagger.internal.MembersInjectors.noOp(),
                advertMapper,
                advertMapperAlt,
                networkTypeProvider,
                adUnitId,
                orientation,
                schedulerProviderProvider);
        this.resources = new dagger.internal.Factory<Resources>() {
            private final ApplicationComponent component = builder.component;

            @Override
            public final Resources get() {
                return dagger.internal.Preconditions.checkNotNull(
                        component.getResources(), "Cannot return null from a non-@Nullable component method");
            }
        };
        this.localeUpdaterProvider = new dagger.internal.Factory<LocaleUpdater>() {
            private final ApplicationComponent component = builder.component;

            @Override
            public final LocaleUpdater get() {
                return dagger.internal.Preconditions.checkNotNull(
                        component.getLocaleUpdater(), "Cannot return null from a non-@Nullable component method");
            }
        };
        // Collects the fragment's dependencies; schedulerFactoryProvider is the same object
        // already handed to both use cases, and deviceInfoProvider also feeds orientation.
        this.channelLoaderInjector = AdvertFragmentMembersInjector.create(BitmapTargetFactory.create(),
                deviceInfoProvider,
                picasso,
                inAppPresenterProvider,
                resources,
                schedulerFactoryProvider,
                localeUpdaterProvider);
    }

    @Override
    public void injectLoaderView(InAppAdvertFragment fragment) {
        // Fills the given fragment from the providers wired in initialize; the component can serve
        // many fragments, and unscoped values are produced anew whenever the injector asks for
        // them.
        channelLoaderInjector.injectMembers(fragment);
    }

    /**
     * Builder for AdvertBannerComponent.
     */
    public static final class Builder {
        /**
         * Read only while initialize runs; assign it before constructing the component, as no
         * check follows.
         */
        public ApplicationComponent component;

        private Builder() {}
    }
}
