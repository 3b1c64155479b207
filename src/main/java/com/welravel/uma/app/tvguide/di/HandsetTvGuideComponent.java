/*
 * Builds and holds the object graph for the handset TV guide screens and injects fragments from
 * it. A Builder collects a TvGuideModule and an ApplicationComponent, build() checks that both are
 * set, and the constructor runs initialize(), which assigns every provider field once, in
 * dependency order. Objects taken from the ApplicationComponent are fetched again on each get().
 * Every provider built locally or from the module is wrapped in DoubleCheck, so each is created at
 * most once per component. The inject methods and the two accessors only read these prepared
 * fields, so they work as soon as build() returns.
 */
package com.welravel.uma.app.tvguide.di;

import android.content.Context;
import android.os.Handler;

import com.welravel.uma.app.DeviceInfo;
import com.welravel.uma.app.box.AppFeatures;
import com.welravel.uma.app.box.ConnectivityState;
import com.welravel.uma.app.buttons.ButtonFactory;
import com.welravel.uma.app.buttons.factory.ButtonOptionsFactory;
import com.welravel.uma.app.common.ConfigurationProvider;
import com.welravel.uma.app.common.CrashReporter;
import com.welravel.uma.app.configuration.ConfigurationStep;
import com.welravel.uma.app.di.ApplicationComponent;
import com.welravel.uma.app.images.ImageUrlBuilder;
import com.welravel.uma.app.images.ImageUrlFactory;
import com.welravel.uma.app.login.ByteCount;
import com.welravel.uma.app.programme.ItemTextFormatter;
import com.welravel.uma.app.region.MutableRegionManager;
import com.welravel.uma.app.tvguide.TvGuideScheduleUpdater;
import com.welravel.uma.app.tvguide.presenter.TvGuidePresenter;
import com.welravel.uma.app.tvguide.adapter.ScheduleLoaderCallbacks;
import com.welravel.uma.app.tvguide.grid.ProgrammeStripFragment;
import com.welravel.uma.app.tvguide.grid.ProgrammeStripFragmentInjector;
import com.welravel.uma.app.tvguide.grid.TvGuideFragment;
import com.welravel.uma.app.tvguide.grid.TvGuideContentFragment;
import com.welravel.uma.app.tvguide.grid.TvGuideFragmentMembersInjector;
import com.welravel.uma.app.tvguide.grid.TvGuideContentFragmentMembersInjector;
import com.welravel.uma.app.tvguide.grid.WeekDaysFragment;
import com.welravel.uma.app.tvguide.grid.WeekDaysFragmentMembersInjector;
import com.welravel.uma.app.tvguide.handset.channelschedule.ChannelSchedulePresenter;
import com.welravel.uma.app.tvguide.handset.channelschedule.fragment.ChannelScheduleFragment;
import com.welravel.uma.app.tvguide.handset.channelschedule.fragment.ChannelScheduleFragment_MembersInjector;
import com.welravel.uma.app.tvguide.handset.channel.schedule.fragment.ChannelSchedulePagerFragment;
import com.welravel.uma.app.tvguide.handset.channel.schedule.fragment.ChannelSchedulePagerFragmentMembersInjector;
import com.welravel.uma.app.tvguide.handset.schedulelist.ScheduleAdapter;
import com.welravel.uma.app.tvguide.handset.schedulelist.ScheduleRowFactory;
import com.welravel.uma.app.tvguide.handset.loading.range.DayLabelProvider;
import com.welravel.uma.app.tvguide.handset.scroll.PlaybackPresenter;
import com.welravel.uma.app.tvguide.handset.nownext.data.ItemRangeFactory;
import com.welravel.uma.app.tvguide.handset.nownext.data.NowNextLoader;
import com.welravel.uma.app.tvguide.handset.nownext.data.NowNextMapper;
import com.welravel.uma.app.tvguide.handset.nownext.presentation.NowNextPresenter;
import com.welravel.uma.app.tvguide.handset.nownext.presentation.view.NowNextFragment;
import com.welravel.uma.app.tvguide.handset.nownext.presentation.view.NowNextFragment_MembersInjector;
import com.welravel.uma.app.tvguide.handset.nownext.presentation.view.channellist.PicassoProvider;
import com.welravel.uma.app.tvguide.presenter.ChannelListPresenter;
import com.welravel.uma.app.tvguide.presenter.WeekDaySelector;
import com.welravel.uma.ethan.api.client.CloudASClient;
import com.welravel.uma.ethan.api.common.rating.AgeRatingMapper;
import com.welravel.uma.ethan.api.services.ServiceListUpdater;
import com.welravel.uma.ethanbox.boxhistory.BoxTypeChecker;
import com.welravel.uma.gridview.interfaces.GridComponentSetup;
import com.welravel.uma.services.commands.CommandConsumer;
import com.welravel.uma.cache.PvrCache;
import com.welravel.uma.tracking.AnalyticsTracker;
import com.welravel.uma.utils.date.CalendarProvider;
import com.welravel.uma.utils.date.DateFormatter;
import com.squareup.picasso.Picasso;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Component that injects required dependencies into the Handset TvGuide
 */
public final class HandsetTvGuideComponent implements TvGuideGraph  {

    /**
     * Used only by injectContentFragment. Like every MembersInjector field here, it is never
     * passed into a provider, so it matters only when a fragment is injected.
     */
    private MembersInjector<TvGuideContentFragment> tvGuideInjector;
    /**
     * Typed as TvGuideScheduleUpdater but built by TvGuidePresenterFactory. The grid model, the
     * playback presenter args and the channel schedule pager injector all receive this one cached
     * provider.
     */
    private Provider<TvGuideScheduleUpdater> tvGuideRepositoryProvider;
    private Provider<DeviceInfo> deviceInfoProvider;
    private Provider<AppFeatures> appFeaturesProvider;
    private Provider<DateFormatter> dateUtilsProvider;
    private Provider<CalendarProvider> calendarProvider;
    private Provider<WeekDaySelector> weekDaySelectorProvider;
    private Provider<CrashReporter> crashReporterProvider;
    /**
     * Filled from the ApplicationComponent on every get(). It is passed to all seven fragment
     * injectors in this component.
     */
    private Provider<com.squareup.leakcanary.RefWatcher> refWatcherProvider;
    private Provider<ConnectivityState> connectivityStateProvider;
    private Provider<DayLabelProvider> dayLabelProvider;
    private Provider<AnalyticsTracker> analyticsTrackerProvider;
    private MembersInjector<ProgrammeStripFragment> settingsInjector;
    private Provider<ButtonOptionsFactory> buttonProvider;
    private Provider<ButtonFactory> buttonsViewProvider;
    private Provider<ItemTextFormatter> itemTextFormatterProvider;
    private Provider<BoxTypeChecker> ethanBoxProvider;
    private Provider<PvrCache> pvrCacheProvider;
    private Provider<CommandConsumer> commandConsumerProvider;
    private MembersInjector<ChannelSchedulePagerFragment> handsetAdapterInjector;
    private MembersInjector<ChannelScheduleFragment> handsetListInjector;
    private Provider<ChannelScheduleFragment.ProgrammeSelectListener> programmeSelectListenerProvider;
    private Provider<ScheduleLoaderCallbacks> scheduleLoaderCallbacksProvider;
    private MembersInjector<TvGuideFragment> tvGuideViewInjector;
    private Provider<AgeRatingMapper> ageRatingProvider;
    private Provider<ByteCount> byteCountProvider;
    private MembersInjector<NowNextFragment> nowNextViewInjector;
    private MembersInjector<WeekDaysFragment> guideListInjector;

    /**
     * Built by TvGuideGridFactory from eight providers, including gridSetupProvider. Only
     * tvGuideInjector reads it.
     */
    private Provider<TvGuidePresenter> tvGuideModelProvider;
    private Provider<PlaybackPresenter.PresenterArgs> handsetPresenterProvider;
    private Provider<ItemRangeFactory> itemRangeFactoryProvider;

    /**
     * ImagesSingletonFactory creates a new ImageUrlBuilder on each get(). The DoubleCheck wrapper
     * limits that to one per component, and the NowNextMapper factory is its only consumer.
     */
    private Provider<ImageUrlBuilder> imagesProvider;
    /**
     * One cached provider feeds both nowNextRepositoryProvider and nowNextViewInjector. As a
     * result, NowNextLoader and NowNextFragment receive the same NowNextMapper.
     */
    private Provider<NowNextMapper> nowNextSourceProvider;
    private Provider<NowNextPresenter> nowNextPresenterProvider;
    /**
     * Holds a PicassoProvider wrapping the Picasso that the ApplicationComponent returned on first
     * use. Because it is cached, later get() calls keep returning that first wrapper.
     */
    private Provider<PicassoProvider> nowNextViewProvider;
    private Provider<ImageUrlFactory> imagesLoaderProvider;
    private Provider<ScheduleRowFactory> scheduleRowFactoryProvider;
    private Provider<ScheduleAdapter> scheduleAdapterProvider;
    private Provider<ChannelSchedulePresenter> channelSchedulePresenterProvider;
    /**
     * Read only by subPresenter(). It is built from the updater factory, the region manager and
     * the LoaderManager provider.
     */
    private Provider<ChannelListPresenter> tvGuideSubPresenterProvider;
    private Provider<NowNextLoader> nowNextRepositoryProvider;

    /**
     * Supplies a support LoaderManager from the module, cached per component. It is used by the
     * schedule loader callbacks, the sub presenter, and the NowNext, pager and grid fragment
     * injectors.
     */
    private Provider<android.support.v4.app.LoaderManager> fragmentManagerProvider;
    private Provider<GridComponentSetup> gridSetupProvider;
    private Provider<ConfigurationStep> configurationProvider;
    private Provider<ServiceListUpdater.UpdaterFactory> updaterFactoryProvider;
    private Provider<CloudASClient> cloudClientProvider;
    private Provider<MutableRegionManager> mutableRegionManagerProvider;
    /**
     * Cached Boolean from ProvideTrueFactory with the module. Only the programme strip injector
     * consumes it.
     */
    private Provider<Boolean> isTabletProvider;

    /**
     * ProvideMainHandlerFactory takes no module. The cached Handler reaches the rest of the graph
     * only through the PresenterArgs provider.
     */
    private Provider<Handler> handlerProvider;
    private Provider<Context> contextProvider;
    private Provider<ConfigurationProvider> appConfigProvider;
    /**
     * Supplies a support FragmentManager from the module. It is read only when
     * tvGuideButtonActionProvider is built.
     */
    private Provider<android.support.v4.app.FragmentManager> fragmentActivityProvider;
    /**
     * Cached, and consumed only by the PresenterArgs factory.
     */
    private Provider<TvGuideButtonAction> tvGuideButtonActionProvider;
    private Provider<Picasso> httpClientProvider;
    /**
     * Otto Bus fetched from the ApplicationComponent on each get(). It is passed to the now/next
     * presenter, the channel schedule presenter and the channel schedule pager injector.
     */
    private Provider<com.squareup.otto.Bus> eventBusProvider;

    /**
     * Private, so instances come only from Builder.build(), which has already rejected a missing
     * module or appComponent. The assert runs only when assertions are enabled.
     */
    private HandsetTvGuideComponent(Builder builder) {
        assert builder != null;
        initialize(builder);
    }

    /**
     * Creates the providers and member injectors from the builder's module and application component.
     */
    private void initialize(final Builder builder) {

        // Each ApplicationComponent-backed Factory copies builder.appComponent into its own field
        // and calls the matching getter on every get(), with no caching here. A null result throws
        // NullPointerException with this message instead of reaching a fragment.
        this.refWatcherProvider = new Factory<com.squareup.leakcanary.RefWatcher>() {
            private final ApplicationComponent appComponent = builder.appComponent;

            @Override
            public com.squareup.leakcanary.RefWatcher get() {
                return Preconditions.checkNotNull(appComponent.getRefWatcher(), "Cannot return null from a non-@Nullable component method");
            }
        };

        this.analyticsTrackerProvider = new Factory<AnalyticsTracker>() {
            private final ApplicationComponent appComponent = builder.appComponent;

            @Override
            public AnalyticsTracker get() {
                return Preconditions.checkNotNull(appComponent.getAnalyticsTracker(), "Cannot return null from a non-@Nullable component method");
            }
        };

        this.contextProvider = new Factory<Context>() {
            private final ApplicationComponent appComponent = builder.appComponent;

            @Override
            public Context get() {
                return Preconditions.checkNotNull(appComponent.getContext(), "Cannot return null from a non-@Nullable component method");
            }
        };

        this.appConfigProvider = new Factory<ConfigurationProvider>() {
            private final ApplicationComponent appComponent = builder.appComponent;

            @Override
            public ConfigurationProvider get() {
                return Preconditions.checkNotNull(appComponent.getCommonFeatures(), "Cannot return null from a non-@Nullable component method");
            }
        };

        this.crashReporterProvider = new Factory<CrashReporter>() {
            private final ApplicationComponent appComponent = builder.appComponent;

            @Override
            public CrashReporter get() {
                return Preconditions.checkNotNull(appComponent.getCommonHelpers(), "Cannot return null from a non-@Nullable component method");
            }
        };

        // DoubleCheck caches the first result, so every consumer inside this component shares one
        // TvGuidePresenter. It needs contextProvider, appConfigProvider and crashReporterProvider, which
        // is why those are assigned first.
        this.tvGuideRepositoryProvider = DoubleCheck.provider(TvGuidePresenterFactory.create(builder.module, contextProvider, appConfigProvider,
                crashReporterProvider));
        // Fields start as null, and each create call captures the provider fields as they are at
        // that moment. A provider must therefore be assigned above every line that passes it, or
        // the factory would receive null.
        this.deviceInfoProvider = new Factory<DeviceInfo>() {
            private final ApplicationComponent appComponent = builder.appComponent;

            @Override
            public DeviceInfo get() {
                return Preconditions.checkNotNull(appComponent.getDeviceInfo(), "Cannot return null from a non-@Nullable component method");
            }
        };

        this.appFeaturesProvider = new Factory<AppFeatures>() {
            private final ApplicationComponent appComponent = builder.appComponent;

            @Override
            public AppFeatures get() {
                return Preconditions.checkNotNull(appComponent.getFeatureFlags(), "Cannot return null from a non-@Nullable component method");
            }
        };

        this.connectivityStateProvider = new Factory<ConnectivityState>() {
            private final ApplicationComponent appComponent = builder.appComponent;

            @Override
            public ConnectivityState get() {
                return Preconditions.checkNotNull(appComponent.getConnectivityState(), "Cannot return null from a non-@Nullable component method");
            }
        };

        this.dateUtilsProvider = new Factory<DateFormatter>() {
            private final ApplicationComponent appComponent = builder.appComponent;

            @Override
            public DateFormatter get() {
                return Preconditions.checkNotNull(appComponent.getDateFormatter(), "Cannot return null from a non-@Nullable component method");
            }
        };

        this.calendarProvider = new Factory<CalendarProvider>() {
            private final ApplicationComponent appComponent = builder.appComponent;

            @Override
            public CalendarProvider get() {
                return Preconditions.checkNotNull(appComponent.getCalendarProvider(), "Cannot return null from a non-@Nullable component method");
            }
        };

        // Assigned immediately before tvGuideModelProvider, which takes it as its last argument.
        this.gridSetupProvider = DoubleCheck.provider(ProvideGridComponentSetupFactory.create(builder.module, contextProvider));
        // DoubleCheck ensures that TvGuideGridFactory builds the presenter at most once per
        // component, on the first request.
        this.tvGuideModelProvider = DoubleCheck.provider(TvGuideGridFactory.create(contextProvider, tvGuideRepositoryProvider, deviceInfoProvider,
                appFeaturesProvider, connectivityStateProvider, dateUtilsProvider, calendarProvider, gridSetupProvider));
        this.tvGuideInjector = TvGuideContentFragmentMembersInjector.create(
                refWatcherProvider,
                analyticsTrackerProvider,
                tvGuideModelProvider,
                deviceInfoProvider,
                appFeaturesProvider,
                calendarProvider,
                appConfigProvider,
                crashReporterProvider,
                connectivityStateProvider);

        // Cached, so WeekDaysFragment and the channel schedule presenter built below receive the
        // same WeekDaySelector.
        this.weekDaySelectorProvider = DoubleCheck.provider(TvGuideChannelFactory.create(deviceInfoProvider, dateUtilsProvider));
        this.guideListInjector = WeekDaysFragmentMembersInjector.create(weekDaySelectorProvider, crashReporterProvider, refWatcherProvider);

        this.buttonProvider = new Factory<ButtonOptionsFactory>() {
            private final ApplicationComponent appComponent = builder.appComponent;

            @Override
            public ButtonOptionsFactory get() {
                return Preconditions.checkNotNull(appComponent.getButtonOptionsFactory(), "Cannot return null from a non-@Nullable component method");
            }
        };
        this.buttonsViewProvider = new Factory<ButtonFactory>() {
            private final ApplicationComponent appComponent = builder.appComponent;

            @Override
            public ButtonFactory get() {
                return Preconditions.checkNotNull(appComponent.getButtonFactory(), "Cannot return null from a non-@Nullable component method");
            }
        };
        this.itemTextFormatterProvider = new Factory<ItemTextFormatter>() {
            private final ApplicationComponent appComponent = builder.appComponent;

            @Override
            public ItemTextFormatter get() {
                return Preconditions.checkNotNull(appComponent.getItemTextFormatter(), "Cannot return null from a non-@Nullable component method");
            }
        };
        this.ageRatingProvider = new Factory<AgeRatingMapper>() {
            private final ApplicationComponent appComponent = builder.appComponent;

            @Override
            public AgeRatingMapper get() {
                return Preconditions.checkNotNull(appComponent.getAgeRatingMapper(), "Cannot return null from a non-@Nullable component method");
            }
        };
        this.ethanBoxProvider = new Factory<BoxTypeChecker>() {
            private final ApplicationComponent appComponent = builder.appComponent;

            @Override
            public BoxTypeChecker get() {
                return Preconditions.checkNotNull(appComponent.getBoxTypeChecker(), "Cannot return null from a non-@Nullable component method");
            }
        };
        this.httpClientProvider = new Factory<Picasso>() {
            private final ApplicationComponent appComponent = builder.appComponent;

            @Override
            public Picasso get() {
                return Preconditions.checkNotNull(appComponent.getPicasso(), "Cannot return null from a non-@Nullable component method");
            }
        };
        this.commandConsumerProvider = new Factory<CommandConsumer>() {
            private final ApplicationComponent appComponent = builder.appComponent;

            @Override
            public CommandConsumer get() {
                return Preconditions.checkNotNull(appComponent.getCommandConsumer(), "Cannot return null from a non-@Nullable component method");
            }
        };
        // Must be assigned before settingsInjector, because it is the last argument passed to
        // ProgrammeStripFragmentInjector.
        this.isTabletProvider = DoubleCheck.provider(ProvideTrueFactory.create(builder.module));
        this.settingsInjector = ProgrammeStripFragmentInjector.create(
                deviceInfoProvider,
                buttonProvider,
                appFeaturesProvider,
                buttonsViewProvider,
                calendarProvider,
                itemTextFormatterProvider,
                dateUtilsProvider,
                ageRatingProvider,
                ethanBoxProvider,
                appConfigProvider,
                httpClientProvider,
                commandConsumerProvider,
                refWatcherProvider,
                isTabletProvider
        );
        // Fetched from the ApplicationComponent on each get(). The NowNext, channel schedule pager
        // and grid fragment injectors all take it.
        this.configurationProvider = new Factory<ConfigurationStep>() {
            private final ApplicationComponent appComponent = builder.appComponent;

            @Override
            public ConfigurationStep get() {
                return Preconditions.checkNotNull(appComponent.getConfigurationStep(), "Cannot return null from a non-@Nullable component method");
            }
        };
        this.updaterFactoryProvider = new Factory<ServiceListUpdater.UpdaterFactory>() {
            private final ApplicationComponent appComponent = builder.appComponent;

            @Override
            public ServiceListUpdater.UpdaterFactory get() {
                return Preconditions.checkNotNull(appComponent.getServiceListUpdaterFactory(), "Cannot return null from a non-@Nullable component method");
            }
        };
        this.cloudClientProvider = new Factory<CloudASClient>() {
            private final ApplicationComponent appComponent = builder.appComponent;

            @Override
            public CloudASClient get() {
                return Preconditions.checkNotNull(appComponent.getCloudASClient(), "Cannot return null from a non-@Nullable component method");
            }
        };
        this.mutableRegionManagerProvider = new Factory<MutableRegionManager>() {
            private final ApplicationComponent appComponent = builder.appComponent;

            @Override
            public MutableRegionManager get() {
                return Preconditions.checkNotNull(appComponent.getRegionManager(), "Cannot return null from a non-@Nullable component method");
            }
        };
        // These three module-backed providers come before tvGuideButtonActionProvider, which reads
        // fragmentActivityProvider. They also precede the PresenterArgs provider, which reads
        // handlerProvider.
        this.fragmentManagerProvider = DoubleCheck.provider(ProvideSupportFragmentManagerFactory.create(builder.module));
        this.handlerProvider = DoubleCheck.provider(ProvideMainHandlerFactory.create());
        this.fragmentActivityProvider = DoubleCheck.provider(ProvideFragmentManagerFactory.create(builder.module));
        // Built from contextProvider, fragmentActivityProvider and crashReporterProvider, all of
        // which are already assigned above.
        this.tvGuideButtonActionProvider = DoubleCheck.provider(TvGuideButtonActionFactory.create(contextProvider, fragmentActivityProvider, crashReporterProvider));
        this.byteCountProvider = new Factory<ByteCount>() {
            private final ApplicationComponent appComponent = builder.appComponent;

            @Override
            public ByteCount get() {
                return Preconditions.checkNotNull(appComponent.getByteCount(), "Cannot return null from a non-@Nullable component method");
            }
        };

        // Needs handlerProvider and tvGuideButtonActionProvider, so it must follow their assignment. The
        // cached PresenterArgs is shared by the now/next and channel schedule presenters.
        this.handsetPresenterProvider = DoubleCheck.provider(ProvideTvGuidePresenterFactory.create(handlerProvider, tvGuideButtonActionProvider,
                tvGuideRepositoryProvider, appFeaturesProvider, dateUtilsProvider, calendarProvider, byteCountProvider,
                buttonsViewProvider));
        // Cached, so the now/next loader, the schedule adapter, the ChannelScheduleFragment fields
        // and tvGuideAdapter() all get the same ScheduleLoaderCallbacks.
        this.scheduleLoaderCallbacksProvider = DoubleCheck.provider(ProvideTvGuideAdapterFactory.create(contextProvider, fragmentManagerProvider,
                appFeaturesProvider, dateUtilsProvider, calendarProvider, cloudClientProvider));
        // Not cached here, so each get() asks the ApplicationComponent again. It feeds the item
        // range factory, the now/next loader, the schedule adapter and the channel schedule
        // injector.
        this.dayLabelProvider = new Factory<DayLabelProvider>() {
            private final ApplicationComponent appComponent = builder.appComponent;

            @Override
            public DayLabelProvider get() {
                return Preconditions.checkNotNull(appComponent.getDayLabelProvider(), "Cannot return null from a non-@Nullable component method");
            }
        };
        // itemRangeFactoryProvider is cached and shared by the now/next repository, the now/next
        // presenter and the channel schedule factories.
        this.itemRangeFactoryProvider = DoubleCheck.provider(ProvideNowNextPresenterFactory.create(dayLabelProvider));
        this.imagesProvider = DoubleCheck.provider(ImagesSingletonFactory.create());
        // Both inputs of the now/next loader on the next line, itemRangeFactoryProvider and this
        // mapper provider, are assigned before it.
        this.nowNextSourceProvider = DoubleCheck.provider(NowNextDataFactory.create(imagesProvider, dateUtilsProvider, calendarProvider));
        this.nowNextRepositoryProvider = DoubleCheck.provider(NowNextRepositoryFactory.create(scheduleLoaderCallbacksProvider, itemRangeFactoryProvider,
                dayLabelProvider, nowNextSourceProvider));
        this.eventBusProvider = new Factory<com.squareup.otto.Bus>() {
            private final ApplicationComponent appComponent = builder.appComponent;

            @Override
            public com.squareup.otto.Bus get() {
                return Preconditions.checkNotNull(appComponent.getEventBus(), "Cannot return null from a non-@Nullable component method");
            }
        };
        // All four inputs, including eventBusProvider assigned just above, must exist before this
        // line. The PresenterArgs it receives is the same cached object given to the channel
        // schedule presenter.
        this.nowNextPresenterProvider = DoubleCheck.provider(NowNextPresentationFactory.create(handsetPresenterProvider, nowNextRepositoryProvider,
                itemRangeFactoryProvider, eventBusProvider));

        this.nowNextViewProvider = DoubleCheck.provider(NowNextViewFactory.create(httpClientProvider));
        // All fifteen providers passed here are already assigned. The nowNextSourceProvider
        // argument gives the fragment the same mapper that the loader uses.
        this.nowNextViewInjector = NowNextFragment_MembersInjector.create(
                deviceInfoProvider,
                refWatcherProvider,
                appFeaturesProvider,
                dateUtilsProvider,
                calendarProvider,
                configurationProvider,
                updaterFactoryProvider,
                cloudClientProvider,
                mutableRegionManagerProvider,
                fragmentManagerProvider,
                connectivityStateProvider,
                nowNextPresenterProvider,
                nowNextViewProvider,
                nowNextSourceProvider,
                appConfigProvider);
        this.imagesLoaderProvider = new Factory<ImageUrlFactory>() {
            private final ApplicationComponent appComponent = builder.appComponent;

            @Override
            public ImageUrlFactory get() {
                return Preconditions.checkNotNull(appComponent.getImageUrlFactory(), "Cannot return null from a non-@Nullable component method");
            }
        };
        // Combines the ImageUrlFactory from the ApplicationComponent with the date formatter. The
        // cached ScheduleRowFactory is shared by the schedule adapter and the channel schedule
        // injector.
        this.scheduleRowFactoryProvider = DoubleCheck.provider(HandsetImageCacheFactory.create(imagesLoaderProvider, dateUtilsProvider));
        this.scheduleAdapterProvider = DoubleCheck.provider(HandsetTvGuideFactory.create(scheduleLoaderCallbacksProvider, itemRangeFactoryProvider,
                dayLabelProvider, scheduleRowFactoryProvider));
        // Reuses the cached PresenterArgs, schedule adapter, week day selector and item range
        // factory. This presenter therefore sees the same objects as the fragments injected with
        // them.
        this.channelSchedulePresenterProvider = DoubleCheck.provider(HandsetTvGuideScreenFactory.create(handsetPresenterProvider, scheduleAdapterProvider,
                weekDaySelectorProvider, itemRangeFactoryProvider, eventBusProvider));
        // This pager injector is the only fragment injector that receives
        // tvGuideRepositoryProvider directly. It also receives the Otto Bus provider.
        this.handsetAdapterInjector = ChannelSchedulePagerFragmentMembersInjector.create(
                deviceInfoProvider,
                refWatcherProvider,
                appFeaturesProvider,
                dateUtilsProvider,
                calendarProvider,
                configurationProvider,
                updaterFactoryProvider,
                cloudClientProvider,
                mutableRegionManagerProvider,
                fragmentManagerProvider,
                connectivityStateProvider,
                channelSchedulePresenterProvider,
                tvGuideRepositoryProvider,
                eventBusProvider,
                crashReporterProvider
        );
        // The selection listener comes from the cached channel schedule presenter, so it must be
        // created after channelSchedulePresenterProvider.
        this.programmeSelectListenerProvider = DoubleCheck.provider(HandsetTvGuideViewFactory.create(channelSchedulePresenterProvider));
        // Fetched on each get(). Its only consumer is handsetListInjector on the next statement.
        this.pvrCacheProvider = new Factory<PvrCache>() {
            private final ApplicationComponent appComponent = builder.appComponent;

            @Override
            public PvrCache get() {
                return Preconditions.checkNotNull(appComponent.getPvrCache(), "Cannot return null from a non-@Nullable component method");
            }
        };
        // Needs programmeSelectListenerProvider and pvrCacheProvider, so it must follow both. It
        // takes fifteen providers in a fixed order matching
        // ChannelScheduleFragment_MembersInjector.create.
        this.handsetListInjector = ChannelScheduleFragment_MembersInjector.create(refWatcherProvider, buttonProvider,
                scheduleLoaderCallbacksProvider, dayLabelProvider, commandConsumerProvider, programmeSelectListenerProvider,
                scheduleRowFactoryProvider, deviceInfoProvider, appFeaturesProvider, calendarProvider, ethanBoxProvider,
                pvrCacheProvider, httpClientProvider, crashReporterProvider, ageRatingProvider);
        // Takes only ApplicationComponent-backed and module-backed providers. No presenter from
        // this component reaches TvGuideFragment.
        this.tvGuideViewInjector = TvGuideFragmentMembersInjector.create(deviceInfoProvider, refWatcherProvider, appFeaturesProvider,
                dateUtilsProvider, calendarProvider, configurationProvider, updaterFactoryProvider, cloudClientProvider,
                mutableRegionManagerProvider, fragmentManagerProvider, connectivityStateProvider);
        // Assigned last, since nothing in initialize reads it. It only has to follow its three
        // inputs.
        this.tvGuideSubPresenterProvider = DoubleCheck.provider(ProvideTvGuideDataFactory.create(updaterFactoryProvider, mutableRegionManagerProvider,
                fragmentManagerProvider));
    }

    /**
     * Start building this component injector.
     */
    public static Builder builder() {
        // Each call returns a new Builder with nothing set. build() throws until both setModule
        // and setAppComponent have been called.
        return new Builder();
    }

    /**
     * Fills the fields of an existing fragment from the injector prepared in initialize. Cached
     * providers hand the same objects to every fragment injected through this component, while
     * ApplicationComponent-backed ones query the ApplicationComponent again.
     */
    @Override
    public void injectContentFragment(TvGuideContentFragment target) {
        tvGuideInjector.injectMembers(target);
    }

    @Override
    public void injectWeekDays(WeekDaysFragment target) {
        guideListInjector.injectMembers(target);
    }

    @Override
    public void injectProgrammeStrip(ProgrammeStripFragment target) {
        settingsInjector.injectMembers(target);
    }

    @Override
    public void injectNowNext(NowNextFragment target) {
        nowNextViewInjector.injectMembers(target);
    }

    @Override
    public void injectChannelScheduleInjectable(ChannelSchedulePagerFragment target) {
        handsetAdapterInjector.injectMembers(target);
    }

    /**
     * The listener injected here comes from the cached channel schedule presenter. Two
     * ChannelScheduleFragment instances injected by one component therefore share it.
     */
    @Override
    public void injectChannelSchedule(ChannelScheduleFragment target) {
        handsetListInjector.injectMembers(target);
    }

    @Override
    public void injectGridFragment(TvGuideFragment target) {
        tvGuideViewInjector.injectMembers(target);
    }

    /**
     * The first call builds the ChannelListPresenter, and every later call on this component
     * returns that same object.
     */
    @Override
    public ChannelListPresenter subPresenter() {
        return tvGuideSubPresenterProvider.get();
    }

    /**
     * Returns the cached callbacks, so a value taken here is the same object the now/next loader
     * and the schedule adapter hold.
     */
    @Override
    public ScheduleLoaderCallbacks tvGuideAdapter() {
        return scheduleLoaderCallbacksProvider.get();
    }

    /**
     * Its fields have package access, so the constructor and initialize can read them directly.
     * Each setter throws NullPointerException on null, and calling a setter twice keeps only the
     * last value.
     */
    public static final class Builder {
        TvGuideModule module;
        ApplicationComponent appComponent;

        private Builder() {
        }

        public Builder setModule(TvGuideModule module) {
            this.module = Preconditions.checkNotNull(module);
            return this;
        }

        public Builder setAppComponent(ApplicationComponent component) {
            this.appComponent = Preconditions.checkNotNull(component);
            return this;
        }

        /**
         * Checks module before appComponent, so with neither set the exception names
         * TvGuideModule. It returns the TvGuideGraph interface rather than the concrete component.
         */
        public TvGuideGraph build() {
            if (module == null) {
                throw new IllegalStateException(TvGuideModule.class.getCanonicalName() + " must be set");
            }
            if (appComponent == null) {
                throw new IllegalStateException(ApplicationComponent.class.getCanonicalName() + " must be set");
            }
            return new HandsetTvGuideComponent(this);
        }
    }
}
