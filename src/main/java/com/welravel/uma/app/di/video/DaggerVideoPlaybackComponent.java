/*
 * Assembles the dependencies of the video playback screens and injects them into the activity, the
 * player control and two fragments. The constructor turns the builder's application component and
 * three modules into javax.inject providers. Objects owned by the application component are
 * reached through small Factory classes that call its getters on every get(). Objects built here
 * come from module factories, many wrapped in DoubleCheck so that one instance is shared per
 * component. Callers get a Builder from builder(), set the application component, call build(),
 * then call an inject method or one of the two getters; no dependency object is created until one
 * of those calls asks for it.
 */
package com.welravel.uma.app.di.video;

import android.content.Context;
import android.content.res.Resources;

import com.welravel.bootstrap.uma.steps.drm.Drm;
import com.welravel.bootstrap.uma.steps.territory.model.TerritoryStorage;
import com.welravel.uma.analytics.AdobeAnalyticsManager;
import com.welravel.uma.app.DeviceInfo;
import com.welravel.uma.app.LocaleChangeState;
import com.welravel.uma.app.box.AppFeatures;
import com.welravel.uma.app.bookmark.repository.BookmarkRepository;
import com.welravel.uma.app.buttons.ButtonFactory;
import com.welravel.uma.app.buttons.actions.DialogHost;
import com.welravel.uma.app.common.BuildInfo;
import com.welravel.uma.app.common.ConfigurationProvider;
import com.welravel.uma.app.common.CrashReporter;
import com.welravel.uma.app.common.crypto.CryptoProvider;
import com.welravel.uma.app.common.mapping.ListMapper;
import com.welravel.uma.app.common.l.Store;
import com.welravel.uma.app.common.transform.Transform;
import com.welravel.uma.app.configuration.ConfigurationStep;
import com.welravel.uma.app.di.ApplicationComponent;
import com.welravel.uma.app.di2.AccountFactory;
import com.welravel.uma.app.di2.AddonConfigFactory;
import com.welravel.uma.app.di2.AddonListenerFactory;
import com.welravel.uma.app.di2.ArProviderFactory;
import com.welravel.uma.app.di2.AudioEventFactory;
import com.welravel.uma.app.di2.AudioSessionFactory;
import com.welravel.uma.app.di2.AudioSessionSourceFactory;
import com.welravel.uma.app.di2.ClientAddonFactory;
import com.welravel.uma.app.di2.CorePlayerFactory;
import com.welravel.uma.app.di2.LoginFactory;
import com.welravel.uma.app.di2.PlaybackPlayerFactory;
import com.welravel.uma.app.di2.PlayerAddonFactory;
import com.welravel.uma.app.di2.PlayerAddonsFactory;
import com.welravel.uma.app.di2.PlayerModule;
import com.welravel.uma.app.di2.PlayerSettingsFactory;
import com.welravel.uma.app.di2.SubtitleTrackSelectorFactory;
import com.welravel.uma.app.di2.PlayerUiFactory;
import com.welravel.uma.app.di2.PlaylistFactory;
import com.welravel.uma.app.di2.ResourceMapFactory;
import com.welravel.uma.app.di2.SessionFactory;
import com.welravel.uma.app.di2.SettingsPlayersFactory;
import com.welravel.uma.app.di2.SubtitlesManagerFactory;
import com.welravel.uma.app.di2.TimestampFactory;
import com.welravel.uma.app.di2.VideoAddonFactory;
import com.welravel.uma.app.di2.VideoDetailsFactory;
import com.welravel.uma.app.di2.VideoEventsFactory;
import com.welravel.uma.app.di2.VideoEventsSettingsFactory;
import com.welravel.uma.app.di2.VideoInjector;
import com.welravel.uma.app.di2.VideoListFactory;
import com.welravel.uma.app.di2.VideoPlayerFactory;
import com.welravel.uma.app.di2.VideoSessionFactory;
import com.welravel.uma.app.di2.WatchNextInvokerFactory;
import com.welravel.uma.app.di2.WatchNextPresenterFactory;
import com.welravel.uma.app.providers.module.ComscoreHolder;
import com.welravel.uma.app.providers.module.ProvideComscoreTrackerFactory;
import com.welravel.uma.app.di.parental.ParentalRatingFactory;
import com.welravel.uma.app.di.parental.ParentalRatingFallbackFactory;
import com.welravel.uma.app.di.parental.PinAuthFactory;
import com.welravel.uma.app.di.parental.RatingModule;
import com.welravel.uma.app.di.settings2.AutoplayLabelsFactory;
import com.welravel.uma.app.di.settings2.AutoplayPreferencesFactory;
import com.welravel.uma.app.di.settings2.FeatureSettingsFactory;
import com.welravel.uma.app.di.settings2.SettingsManagerFactory;
import com.welravel.uma.app.genre.GenreManager;
import com.welravel.uma.app.images.ImageUrlFactory;
import com.welravel.uma.app.locale.LocaleUpdater;
import com.welravel.uma.app.login.ByteCount;
import com.welravel.uma.app.login.LoginPresenter;
import com.welravel.uma.app.login.PlaybackLauncher;
import com.welravel.uma.app.login.PlaybackParamsPopulator;
import com.welravel.uma.app.login.UserDetailsManager;
import com.welravel.uma.app.login.VaultStore;
import com.welravel.uma.app.login.action.ActionTracker;
import com.welravel.uma.app.parentalcontrol.PinEntryPresenter;
import com.welravel.uma.app.parentalcontrol.RestrictionDependencies;
import com.welravel.uma.app.pinlock.PinLockout;
import com.welravel.uma.app.pinprompt.PinPrompt;
import com.welravel.uma.app.parentalcontrol.view.PinValidator;
import com.welravel.uma.app.profile.ProfileManager;
import com.welravel.uma.app.search.SearchContext.SearchContextBuilder;
import com.welravel.uma.app.settings.network.MobileDataPreference;
import com.welravel.uma.app.settings.languages.LanguageSettings;
import com.welravel.uma.app.settings.languages.OptInPreference;
import com.welravel.uma.app.settings.languages.PreferencesPresenter;
import com.welravel.uma.app.settings.languages.input.AutoplayOptInMapper;
import com.welravel.uma.app.settings.languages.input.AutoplayOptInMapper.OptInOutLabels;
import com.welravel.uma.app.settings.model2.Option;
import com.welravel.uma.app.sps.UmaSpsLibrary;
import com.welravel.uma.app.ar.bookmarksync.BookmarkSyncMapperFactory;
import com.welravel.uma.app.ar.bookmarksync.BookmarkSyncTask;
import com.welravel.uma.app.video.OttStreamHandler;
import com.welravel.uma.app.video.PlaybackProgressListener;
import com.welravel.uma.app.video.PlaybackStopListener;
import com.welravel.uma.app.video.VideoPlaybackActivity;
import com.welravel.uma.app.video.VideoPlaybackActivityMembersInjector;
import com.welravel.uma.app.video.VideoPlaybackFragment;
import com.welravel.uma.app.video.VideoPlayerMembersInjector;
import com.welravel.uma.app.video.playerui.PlayerControlInjectorFactory;
import com.sky.playerframework.player.addons.controls.PlayerUi;
import com.welravel.uma.app.video.playerui.PlayerUiInjectorFactory;
import com.welravel.uma.app.video.playerui.PlayerControlAnimator;
import com.welravel.uma.app.video.playerui.VideoPlayerControl;
import com.welravel.uma.app.video.playerui.VideoPlayerFragment;
import com.welravel.uma.app.video.restart.RestartHandler;
import com.welravel.uma.app.video.audio.SubtitleTrackSelector;
import com.welravel.uma.app.video.tracks.TrackListSelector;
import com.welravel.uma.app.video.subtitles.SubtitleSetting;
import com.welravel.uma.app.video.watchnext.WatchNextPlaybackInvoker;
import com.welravel.uma.app.video.watchnext.WatchNextPresenter;
import com.welravel.uma.cache.OttItemsCache;
import com.welravel.uma.comscore.ComScoreManager;
import com.welravel.uma.contentprovider.BookmarkDao;
import com.welravel.uma.contentprovider.ContentResolverRepository;
import com.welravel.uma.ethan.api.client.ClientComponent;
import com.welravel.uma.ethan.api.common.rating.AgeRatingMapper;
import com.welravel.uma.di.AndroidSchedulerProvider;
import com.welravel.uma.concurrent.SchedulerFactory;
import com.welravel.uma.playback.Session;
import com.welravel.uma.tracking.AnalyticsTracker;
import com.welravel.uma.utils.DiskSpace;
import com.welravel.uma.utils.RestartHelper;
import com.welravel.uma.utils.date.CalendarProvider;
import com.sky.playerframework.player.addons.controls.PlayerUi;
import com.sky.playerframework.player.addons.watchnext.WatchNextConfig;
import com.sky.playerframework.player.addons.watchnext.WatchNextDetailsProvider;
import com.sky.playerframework.player.addons.watchnext.WatchNextPromptController;
import com.sky.playerframework.player.coreplayer.api.player.StreamInfo;

import java.util.List;
import java.util.Map;

import javax.inject.Provider;

/**
 * Implements VideoInjector by holding one provider or members injector per dependency. Every field
 * is assigned only in the constructor, so all inject calls and getters on one instance resolve
 * against the same graph. They also see the same cached scoped objects, while a second component
 * built from the builder starts with its own.
 */
public final class DaggerVideoPlaybackComponent implements VideoInjector {
    private Provider<RestartHelper> restartHelper;
    private Provider<LocaleChangeState> localeChangeState;
    private Provider<UmaSpsLibrary> spsLibrary;
    private Provider<PinLockout> pinLockout;
    /**
     * This field, pinAuthValidator and fallbackPinValidator all have the type PinValidator. They
     * differ only in the RatingModule factory that built them, so passing them to the activity
     * injector in a different order would still compile while wiring the wrong validator.
     */
    private Provider<PinValidator> parentalRatingValidator;
    private Provider<Context> context;
    private Provider<VaultStore> vaultStore;
    private Provider<PinValidator> pinAuthValidator;
    private Provider<PinValidator> fallbackPinValidator;
    private Provider<AppFeatures> appFeaturesProvider;
    private Provider<CalendarProvider> calendarProvider;
    private Provider<ButtonFactory> buttonFactory;
    private Provider<PinEntryPresenter> pinEntryPresenter;
    private Provider<ConfigurationProvider> configurationProvider;
    private Provider<LocaleUpdater> localeUpdater;
    private Provider<MobileDataPreference> mobileDataPreference;
    private Provider<PinPrompt> pinPrompt;
    /**
     * Boxed because javax.inject.Provider needs an object type; the value comes from the
     * application component's primitive isDevicePhone().
     */
    private Provider<Boolean> deviceIsPhone;
    private Provider<OttItemsCache> ottItemsCache;
    private Provider<PlaybackProgressListener> playbackProgressListener;
    /**
     * A members injector fills the fields of an object the framework has already created; this one
     * is used only by inject(VideoPlaybackActivity).
     */
    private dagger.MembersInjector<VideoPlaybackActivity> videoPlaybackActivityInjector;
    private Provider<PlayerControlAnimator> playerUi;
    private Provider<BuildInfo> buildInfo;
    private dagger.MembersInjector<VideoPlayerControl> videoPlayerControlInjector;
    private Provider<com.squareup.leakcanary.RefWatcher> refWatcher;
    private Provider<DeviceInfo> deviceInfo;
    private Provider<LanguageSettings> languageSettings;
    private Provider<ConfigurationStep> configurationStep;
    private Provider<CryptoProvider> cryptoProvider;
    private Provider<Drm> drm;
    private Provider<TerritoryStorage> territoryStorage;
    /**
     * Four fields share the type Store<StreamInfo>: audioStore, subtitleStore, audioSelectionStore
     * and subtitleSelectionStore. Each is DoubleCheck-scoped, so every consumer given the same
     * field gets one Store object per component, and the compiler cannot tell them apart in a
     * factory call.
     */
    private Provider<Store<StreamInfo>> audioStore;
    /**
     * This field and subtitleTracksTransform share a type, as do the two TrackListSelector fields
     * below; both pairs are told apart only by the order in which they are passed.
     */
    private Provider<Transform<List<StreamInfo>>> audioTracksTransform;
    private Provider<TrackListSelector> audioTrackListSelector;
    private Provider<SubtitleSetting> subtitleSetting;
    private Provider<Store<StreamInfo>> subtitleStore;
    private Provider<Resources> resources;
    /**
     * Not scoped, so each get() runs ResourceMapFactory again against the Resources returned at
     * that moment.
     */
    private Provider<Map<String, String>> resourceMap;
    /**
     * This field and audioOptionsMapper share the type ListMapper<StreamInfo, Option> and are not
     * scoped, so each get() builds a new mapping from its stores and resourceMap.
     */
    private Provider<ListMapper<StreamInfo, Option>> subtitleOptionsMapper;
    private Provider<Store<StreamInfo>> audioSelectionStore;
    private Provider<Transform<List<StreamInfo>>> subtitleTracksTransform;
    private Provider<TrackListSelector> subtitleTrackListSelector;
    private Provider<SubtitleTrackSelector> subtitleTrackSelector;
    private Provider<Store<StreamInfo>> subtitleSelectionStore;
    private Provider<ListMapper<StreamInfo, Option>> audioOptionsMapper;
    private Provider<BookmarkRepository> bookmarkRepository;
    /**
     * This scoped object sits at the centre of track selection. It receives all four stores, both
     * track list selectors and both option mappers, and is itself passed on to
     * playbackStopListener, restartHandler and both fragment injectors.
     */
    private Provider<PlayerUi> playerControls;
    private Provider<UserDetailsManager> userDetailsManager;
    private Provider<AdobeAnalyticsManager> analyticsManager;
    private Provider<ProfileManager> profileManager;
    private Provider<Session> session;
    private Provider<PlaybackParamsPopulator> playbackParamsPopulator;
    private Provider<CrashReporter> crashReporter;
    private Provider<PlaybackStopListener> playbackStopListener;
    private Provider<OttStreamHandler> ottStreamHandler;
    /**
     * Also returned by getPlaybackAnalytics(); scoping makes that value the same object the
     * fragment injectors supply.
     */
    private Provider<RestartHandler> restartHandler;
    private Provider<ImageUrlFactory> imageUrlFactory;
    private Provider<AgeRatingMapper> ageRatingMapper;
    private Provider<com.squareup.picasso.Picasso> picasso;
    private Provider<WatchNextPresenter> watchNextPresenter;
    private Provider<ClientComponent> clientComponent;
    private Provider<SearchContextBuilder> searchContextBuilder;
    private Provider<WatchNextDetailsProvider> watchNextDetailsProvider;
    private Provider<ContentResolverRepository> contentResolverRepository;
    private Provider<ByteCount> byteCount;
    private Provider<RestrictionDependencies> restrictionDependencies;
    private Provider<GenreManager> genreManager;
    private Provider<DiskSpace> diskSpace;
    private Provider<DialogHost> dialogHost;
    private Provider<LoginPresenter> loginPresenter;
    /**
     * Cached with SingleCheck rather than DoubleCheck; see the constructor for what that changes.
     */
    private Provider<ActionTracker> actionTracker;
    private Provider<SchedulerFactory> schedulerFactory;
    private Provider<AndroidSchedulerProvider> schedulerProvider;
    private Provider<BookmarkDao> bookmarkDao;
    private Provider<BookmarkSyncTask> bookmarkSyncTask;
    /**
     * Not scoped; its only consumer in this component is watchNextPlaybackInvoker.
     */
    private Provider<PlaybackLauncher> playbackLauncher;
    private Provider<WatchNextPlaybackInvoker> watchNextPlaybackInvoker;
    private Provider<AnalyticsTracker> analyticsTracker;
    private Provider<WatchNextPromptController> watchNextPromptController;
    private Provider<PreferencesPresenter> preferencesPresenter;
    private Provider<OptInPreference> optInPreference;
    private Provider<OptInOutLabels> optInOutLabels;
    private Provider<AutoplayOptInMapper> autoplayOptInMapper;
    private Provider<WatchNextConfig> watchNextConfig;
    private dagger.MembersInjector<VideoPlayerFragment> videoPlayerFragmentInjector;
    private dagger.MembersInjector<VideoPlaybackFragment> videoPlaybackFragmentInjector;
    /**
     * Not scoped; getComscoreReporter() asks its factory again on every call.
     */
    private Provider<ComScoreManager> comScoreManager;

    /**
     * Wires every provider but creates no dependency instance: objects appear only on the first
     * get() made from an inject call or a getter. Statements run in dependency order because a
     * field passed to a factory must already hold its provider. Moving an assignment below its
     * first use would hand that factory a null provider. The builder is read here and not kept, so
     * changing it after build() does not affect this component, though the module objects
     * themselves are shared references.
     */
    private DaggerVideoPlaybackComponent(Builder builder) {
        // Checked only when the runtime has assertions enabled; build() is the one caller in this
        // class and passes itself.
        assert builder != null;
        // Each ...Provider wrapper keeps the application component, not a value, so the matching
        // getter runs again on every get().
        this.restartHelper = new RestartHelperProvider(builder.applicationComponent);
        this.localeChangeState = new LocaleChangeStateProvider(builder.applicationComponent);
        this.spsLibrary = new UmaSpsLibraryProvider(builder.applicationComponent);
        this.pinLockout = new PinLockoutProvider(builder.applicationComponent);
        // All three PinValidator providers use the same builder.ratingModule. This one and
        // fallbackPinValidator take identical inputs (spsLibrary, pinLockout) and differ only in
        // the factory that builds them.
        this.parentalRatingValidator =
                ParentalRatingFactory.create(
                        builder.ratingModule, spsLibrary, pinLockout);
        this.context = new ContextProvider(builder.applicationComponent);
        this.vaultStore = new VaultStoreProvider(builder.applicationComponent);
        // Unlike the other two validators, this one is built from the application Context and the
        // VaultStore.
        this.pinAuthValidator =
                PinAuthFactory.create(builder.ratingModule, context, vaultStore);
        this.fallbackPinValidator =
                ParentalRatingFallbackFactory.create(
                        builder.ratingModule, spsLibrary, pinLockout);
        this.appFeaturesProvider = new AppFeaturesProvider(builder.applicationComponent);
        this.calendarProvider = new CalendarProviderProvider(builder.applicationComponent);
        this.buttonFactory = new ButtonFactoryProvider(builder.applicationComponent);
        this.pinEntryPresenter = new PinEntryPresenterProvider(builder.applicationComponent);
        this.configurationProvider = new ConfigurationProviderProvider(builder.applicationComponent);
        this.localeUpdater = new LocaleUpdaterProvider(builder.applicationComponent);
        this.mobileDataPreference = new MobileDataPreferenceProvider(builder.applicationComponent);
        this.pinPrompt = new PinPromptProvider(builder.applicationComponent);
        this.deviceIsPhone = new DeviceIsPhoneProvider(builder.applicationComponent);
        this.ottItemsCache = new OttItemsCacheProvider(builder.applicationComponent);
        // DoubleCheck caches the first result under a lock and returns it on every later get(). As
        // a result, every activity injected by this component receives the same
        // PlaybackProgressListener.
        this.playbackProgressListener =
                dagger.internal.DoubleCheck.provider(VideoPlayerFactory.create(builder.playerModule, ottItemsCache));
        // Arguments are positional and must match VideoPlaybackActivityMembersInjector.create
        // parameter for parameter. The three PinValidator providers are interchangeable to the
        // compiler, so their order here is the only thing that keeps them apart.
        this.videoPlaybackActivityInjector =
                VideoPlaybackActivityMembersInjector.create(
                        restartHelper,
                        localeChangeState,
                        parentalRatingValidator,
                        pinAuthValidator,
                        fallbackPinValidator,
                        appFeaturesProvider,
                        calendarProvider,
                        buttonFactory,
                        pinEntryPresenter,
                        configurationProvider,
                        localeUpdater,
                        mobileDataPreference,
                        pinPrompt,
                        deviceIsPhone,
                        playbackProgressListener);
        // Scoped, and used only by the control injector below, so every VideoPlayerControl
        // injected by this component shares one PlayerControlAnimator.
        this.playerUi = dagger.internal.DoubleCheck.provider(PlayerUiFactory.create(builder.playerModule));
        this.buildInfo = new BuildInfoProvider(builder.applicationComponent);
        // VideoPlayerControl receives just two dependencies: the scoped animator and BuildInfo.
        this.videoPlayerControlInjector =
                PlayerControlInjectorFactory.create(playerUi, buildInfo);
        // Read through EventBusProvider, which returns getRefWatcher(); it reaches only the two
        // fragment injectors.
        this.refWatcher = new EventBusProvider(builder.applicationComponent);
        this.deviceInfo = new DeviceInfoProvider(builder.applicationComponent);
        this.languageSettings = new LanguageSettingsProvider(builder.applicationComponent);
        this.configurationStep = new ConfigurationStepProvider(builder.applicationComponent);
        this.cryptoProvider = new CryptoProviderProvider(builder.applicationComponent);
        // The Drm comes from getDrm() through BootstrapStepsDispatcherProvider and is used only by
        // the fragment injectors.
        this.drm =
                new BootstrapStepsDispatcherProvider(builder.applicationComponent);
        this.territoryStorage = new TerritoryStorageProvider(builder.applicationComponent);
        // The audio side is built first because subtitleSetting, subtitleOptionsMapper and
        // playerControls all take audioStore. Since the store is scoped, all three hold the same
        // Store instance within this component.
        this.audioStore = dagger.internal.DoubleCheck.provider(PlaybackPlayerFactory.create());
        // Scoped; it turns the language settings into the transform that audioTrackListSelector
        // wraps on the next statement.
        this.audioTracksTransform = dagger.internal.DoubleCheck.provider(SettingsPlayersFactory.create(languageSettings));
        this.audioTrackListSelector =
                dagger.internal.DoubleCheck.provider(PlaylistFactory.create(audioTracksTransform));
        // Combines the shared audioStore with languageSettings. It must follow the audioStore
        // assignment, or it would receive null.
        this.subtitleSetting =
                dagger.internal.DoubleCheck.provider(VideoEventsSettingsFactory.create(audioStore, languageSettings));
        // A second scoped store, created independently of audioStore even though the two have the
        // same type.
        this.subtitleStore = dagger.internal.DoubleCheck.provider(CorePlayerFactory.create());
        this.resources = new ResourcesProvider(builder.applicationComponent);
        // Wraps resources unscoped, so the two option mappers each get a fresh map whenever they
        // call get().
        this.resourceMap = ResourceMapFactory.create(resources);
        // Takes subtitleStore first and audioStore second; both are Store<StreamInfo>, so swapping
        // them would compile and silently cross the two stores.
        this.subtitleOptionsMapper =
                PlayerSettingsFactory.create(subtitleStore, audioStore, resourceMap);
        // Third scoped store, shared by subtitleTrackSelector, audioOptionsMapper and
        // playerControls.
        this.audioSelectionStore = dagger.internal.DoubleCheck.provider(AudioSessionFactory.create());
        // Mirrors audioTracksTransform, also built from languageSettings, but through a separate
        // factory and a separately cached instance.
        this.subtitleTracksTransform =
                dagger.internal.DoubleCheck.provider(AudioSessionSourceFactory.create(languageSettings));
        this.subtitleTrackListSelector =
                dagger.internal.DoubleCheck.provider(VideoListFactory.create(subtitleTracksTransform));
        // Takes audioSelectionStore, so the selector and the audioOptionsMapper below see the same
        // store object.
        this.subtitleTrackSelector =
                dagger.internal.DoubleCheck.provider(SubtitleTrackSelectorFactory.create(audioSelectionStore, languageSettings));
        // Fourth scoped store, shared only by audioOptionsMapper and playerControls.
        this.subtitleSelectionStore = dagger.internal.DoubleCheck.provider(AudioEventFactory.create());
        // Same shape as subtitleOptionsMapper but fed subtitleSelectionStore then
        // audioSelectionStore, in that order, with the shared resourceMap.
        this.audioOptionsMapper =
                SubtitlesManagerFactory.create(
                        subtitleSelectionStore, audioSelectionStore, resourceMap);
        // Used only by playerControls.
        this.bookmarkRepository = new BookmarkRepositoryProvider(builder.applicationComponent);
        // All fifteen arguments are positional. Several share a type (four Store, two
        // TrackListSelector, two ListMapper), so this list must match PlayerAddonsFactory.create
        // exactly. VideoEventsFactory.create() is passed inline and stored nowhere, so nothing
        // else in this component shares that provider. Scoping here gives every later consumer one
        // PlayerUi instance.
        this.playerControls =
                dagger.internal.DoubleCheck.provider(
                        PlayerAddonsFactory.create(
                                builder.playerModule,
                                audioStore,
                                audioTrackListSelector,
                                subtitleSetting,
                                VideoEventsFactory.create(),
                                subtitleOptionsMapper,
                                audioSelectionStore,
                                subtitleTrackListSelector,
                                subtitleTrackSelector,
                                audioOptionsMapper,
                                languageSettings,
                                configurationProvider,
                                subtitleStore,
                                subtitleSelectionStore,
                                bookmarkRepository));
        this.userDetailsManager = new UserDetailsManagerProvider(builder.applicationComponent);
        this.analyticsManager = new AdobeAnalyticsManagerProvider(builder.applicationComponent);
        this.profileManager = new ProfileManagerProvider(builder.applicationComponent);
        this.session = new SessionProvider(builder.applicationComponent);
        // Not scoped: each get() asks SessionFactory again with the current ConfigurationStep and
        // Session.
        this.playbackParamsPopulator =
                SessionFactory.create(builder.playerModule, configurationStep, session);
        this.crashReporter = new CrashReporterProvider(builder.applicationComponent);
        // Depends on playerControls, so it must stay below that assignment; it in turn feeds
        // ottStreamHandler.
        this.playbackStopListener =
                dagger.internal.DoubleCheck.provider(PlayerAddonFactory.create(builder.playerModule, playerControls));
        // Scoped handler built from spsLibrary and playbackStopListener. The same instance then
        // reaches restartHandler, watchNextPlaybackInvoker and the playback fragment injector.
        this.ottStreamHandler =
                dagger.internal.DoubleCheck.provider(VideoAddonFactory.create(builder.playerModule, spsLibrary, playbackStopListener));
        // Gathers eight providers after the module. All but configurationStep, spsLibrary,
        // crashReporter and analyticsManager are built earlier in this constructor, so this
        // statement has to come after them.
        this.restartHandler =
                dagger.internal.DoubleCheck.provider(VideoDetailsFactory.create(
                        builder.playerModule,
                        configurationStep,
                        playerControls,
                        spsLibrary,
                        playbackParamsPopulator,
                        crashReporter,
                        analyticsManager,
                        ottStreamHandler));
        this.imageUrlFactory = new ImageUrlFactoryProvider(builder.applicationComponent);
        this.ageRatingMapper = new AgeRatingMapperProvider(builder.applicationComponent);
        this.picasso = new PicassoProvider(builder.applicationComponent);
        // Scoped presenter built from Resources, image URL and age-rating mapping, Picasso and
        // crash reporting. Both fragment injectors receive this same instance.
        this.watchNextPresenter =
                dagger.internal.DoubleCheck.provider(WatchNextPresenterFactory.create(
                        builder.playerModule,
                        resources,
                        imageUrlFactory,
                        ageRatingMapper,
                        picasso,
                        crashReporter));
        this.clientComponent = new ClientComponentProvider(builder.applicationComponent);
        this.searchContextBuilder = new SearchContextBuilderProvider(builder.applicationComponent);
        // Scoped; built from the client component and the search context builder, both read from
        // the application component.
        this.watchNextDetailsProvider =
                dagger.internal.DoubleCheck.provider(
                        ClientAddonFactory.create(
                                builder.playerModule, clientComponent, searchContextBuilder));
        this.contentResolverRepository =
                new ContentResolverRepositoryProvider(builder.applicationComponent);
        this.byteCount = new ByteCountProvider(builder.applicationComponent);
        this.restrictionDependencies =
                new RestrictionDependenciesProvider(builder.applicationComponent);
        this.genreManager = new GenreManagerProvider(builder.applicationComponent);
        this.diskSpace = new DiskSpaceProvider(builder.applicationComponent);
        this.dialogHost = new DialogHostProvider(builder.applicationComponent);
        this.loginPresenter = new LoginPresenterProvider(builder.applicationComponent);
        // SingleCheck caches the first result like DoubleCheck but without locking. If two threads
        // make the first get() at once, the factory may run more than once. The TimestampFactory
        // provider is created inline and shared with nothing else.
        this.actionTracker =
                dagger.internal.SingleCheck.provider(AccountFactory.create(builder.playerModule, TimestampFactory.create()));
        this.schedulerFactory = new SchedulerFactoryProvider(builder.applicationComponent);
        this.schedulerProvider = new AndroidSchedulerProviderProvider(builder.applicationComponent);
        this.bookmarkDao = new BookmarkDaoProvider(builder.applicationComponent);
        // Not scoped: each get() builds a BookmarkSyncTask from the scheduler providers, the
        // BookmarkDao and an inline mapper factory.
        this.bookmarkSyncTask = ArProviderFactory.create(
                        schedulerFactory,
                        schedulerProvider,
                        bookmarkDao,
                        BookmarkSyncMapperFactory.create());
        // Not scoped, and built from twenty-one positional arguments, so any change must follow
        // LoginFactory.create in the same order. VideoSessionFactory.create() is inline and not
        // stored. actionTracker and bookmarkSyncTask must be assigned above this statement.
        this.playbackLauncher =
                LoginFactory.create(
                        builder.playerModule,
                        appFeaturesProvider,
                        contentResolverRepository,
                        calendarProvider,
                        byteCount,
                        spsLibrary,
                        restrictionDependencies,
                        configurationProvider,
                        session,
                        genreManager,
                        searchContextBuilder,
                        diskSpace,
                        pinPrompt,
                        buildInfo,
                        context,
                        dialogHost,
                        loginPresenter,
                        VideoSessionFactory.create(),
                        actionTracker,
                        bookmarkSyncTask,
                        deviceInfo);
        // Scoped invoker built from the launcher and the shared ottStreamHandler; the only holder
        // of playbackLauncher in this component.
        this.watchNextPlaybackInvoker =
                dagger.internal.DoubleCheck.provider(
                        WatchNextInvokerFactory.create(builder.playerModule, playbackLauncher, ottStreamHandler));
        // Passed only to the two fragment injectors.
        this.analyticsTracker = new AnalyticsTrackerProvider(builder.applicationComponent);
        // Scoped, and built from the player module alone.
        this.watchNextPromptController =
                dagger.internal.DoubleCheck.provider(AddonListenerFactory.create(builder.playerModule));
        // Scoped presenter built from BuildInfo and ConfigurationStep. It feeds only
        // autoplayOptInMapper.
        this.preferencesPresenter =
                dagger.internal.DoubleCheck.provider(FeatureSettingsFactory.create(buildInfo, configurationStep));
        // The opt-in preference and its labels are both derived from the application Context and
        // are not scoped.
        this.optInPreference = AutoplayPreferencesFactory.create(context);
        this.optInOutLabels = AutoplayLabelsFactory.create(context);
        // Unscoped mapper that joins the presenter, preference and labels. Its only consumer is
        // watchNextConfig.
        this.autoplayOptInMapper =
                SettingsManagerFactory.create(preferencesPresenter, optInPreference, optInOutLabels);
        // Scoped configuration, so the autoplay mapping it receives is tied to this component's
        // single WatchNextConfig instance.
        this.watchNextConfig =
                dagger.internal.DoubleCheck.provider(
                        AddonConfigFactory.create(
                                builder.playerModule, configurationStep, autoplayOptInMapper));
        // Both fragment injectors receive the same 25 providers in the same order. A
        // VideoPlayerFragment and a VideoPlaybackFragment injected from one component therefore
        // share every scoped object, including playerControls, restartHandler and
        // watchNextPresenter. Adding a dependency to either screen means editing this list and the
        // matching create signature.
        this.videoPlayerFragmentInjector =
                PlayerUiInjectorFactory.create(
                        refWatcher,
                        context,
                        deviceInfo,
                        languageSettings,
                        configurationStep,
                        spsLibrary,
                        cryptoProvider,
                        calendarProvider,
                        drm,
                        territoryStorage,
                        playerControls,
                        userDetailsManager,
                        analyticsManager,
                        profileManager,
                        buildInfo,
                        restartHandler,
                        watchNextPresenter,
                        watchNextDetailsProvider,
                        watchNextPlaybackInvoker,
                        vaultStore,
                        analyticsTracker,
                        watchNextPromptController,
                        watchNextConfig,
                        pinLockout,
                        schedulerFactory);
        // Same list as above plus ottStreamHandler as the final argument, the same scoped handler
        // that restartHandler and watchNextPlaybackInvoker were given.
        this.videoPlaybackFragmentInjector =
                VideoPlayerMembersInjector.create(
                        refWatcher,
                        context,
                        deviceInfo,
                        languageSettings,
                        configurationStep,
                        spsLibrary,
                        cryptoProvider,
                        calendarProvider,
                        drm,
                        territoryStorage,
                        playerControls,
                        userDetailsManager,
                        analyticsManager,
                        profileManager,
                        buildInfo,
                        restartHandler,
                        watchNextPresenter,
                        watchNextDetailsProvider,
                        watchNextPlaybackInvoker,
                        vaultStore,
                        analyticsTracker,
                        watchNextPromptController,
                        watchNextConfig,
                        pinLockout,
                        schedulerFactory,
                        ottStreamHandler);
        // Unscoped provider over builder.comscoreHolder, which build() fills in when the caller
        // did not set one.
        this.comScoreManager =
                ProvideComscoreTrackerFactory.create(builder.comscoreHolder);
    }

    /**
     * Returns a new, empty Builder on each call; applicationComponent must be set before build().
     */
    public static Builder builder() {
        return new Builder();
    }

    @Override
    public final void inject(VideoPlaybackActivity activity) {
        // Delegates to the activity members injector; repeated injections through this component
        // reuse the scoped progress listener.
        videoPlaybackActivityInjector.injectMembers(activity);
    }

    @Override
    public final void inject(VideoPlayerControl playerControl) {
        // Fills the control's members with the scoped animator and BuildInfo.
        videoPlayerControlInjector.injectMembers(playerControl);
    }

    @Override
    public final void inject(VideoPlayerFragment fragment) {
        // Uses the 25-argument injector, which has no ottStreamHandler.
        videoPlayerFragmentInjector.injectMembers(fragment);
    }

    @Override
    public final void inject(VideoPlaybackFragment fragment) {
        // Uses the injector that also receives ottStreamHandler.
        videoPlaybackFragmentInjector.injectMembers(fragment);
    }

    @Override
    public final ComScoreManager getComscoreReporter() {
        // Each call goes through ProvideComscoreTrackerFactory again, so whether the same
        // ComScoreManager comes back depends on that factory and the holder.
        return comScoreManager.get();
    }

    @Override
    public final RestartHandler getPlaybackAnalytics() {
        // Returns the scoped RestartHandler. If no fragment has been injected yet, this call is
        // the first get() and triggers its construction.
        return restartHandler.get();
    }

    /**
     * Collects the inputs for one component. Only applicationComponent has a public setter; the
     * three module fields are package-visible and get defaults in build() when left null.
     */
    public static final class Builder {
        RatingModule ratingModule;
        PlayerModule playerModule;
        ComscoreHolder comscoreHolder;
        ApplicationComponent applicationComponent;

        private Builder() {}

        /**
         * Defaults are stored on the builder itself, so a second build() reuses the same module
         * objects while still returning a separate component with its own scoped instances. A
         * missing application component fails here with IllegalStateException, naming the
         * interface, instead of surfacing later as a null inside a provider.
         */
        public final VideoInjector build() {
            if (ratingModule == null) {
                this.ratingModule = new RatingModule();
            }
            if (playerModule == null) {
                this.playerModule = new PlayerModule();
            }
            if (comscoreHolder == null) {
                this.comscoreHolder = new ComscoreHolder();
            }
            if (applicationComponent == null) {
                throw new IllegalStateException(
                        ApplicationComponent.class.getCanonicalName() + " must be set");
            }
            return new DaggerVideoPlaybackComponent(this);
        }

        /**
         * Sets the application component.
         *
         * @param applicationComponent the application component
         * @return this builder
         */
        public final Builder applicationComponent(ApplicationComponent applicationComponent) {
            // Rejects null at once with a NullPointerException, so a null never reaches build().
            this.applicationComponent = dagger.internal.Preconditions.checkNotNull(applicationComponent);
            return this;
        }
    }

    // Each provider below exposes one dependency of the application component and rejects null.

    private static class RestartHelperProvider implements dagger.internal.Factory<RestartHelper> {
        private final ApplicationComponent applicationComponent;

        RestartHelperProvider(ApplicationComponent applicationComponent) {
            this.applicationComponent = applicationComponent;
        }

        @Override
        public RestartHelper get() {
            // The getter is called on every get() with no caching, so dependents built later see
            // whatever the application component returns at that time. A null fails here on first
            // use, with this message, rather than when the component is built.
            return dagger.internal.Preconditions.checkNotNull(
                    applicationComponent.getRestartHelper(),
                    "Cannot return null from a non-@Nullable component method");
        }
    }

    private static class LocaleChangeStateProvider implements dagger.internal.Factory<LocaleChangeState> {
        private final ApplicationComponent applicationComponent;

        LocaleChangeStateProvider(ApplicationComponent applicationComponent) {
            this.applicationComponent = applicationComponent;
        }

        @Override
        public LocaleChangeState get() {
            // Passed only to the activity injector.
            return dagger.internal.Preconditions.checkNotNull(
                    applicationComponent.getLocaleChangeState(),
                    "Cannot return null from a non-@Nullable component method");
        }
    }

    private static class UmaSpsLibraryProvider implements dagger.internal.Factory<UmaSpsLibrary> {
        private final ApplicationComponent applicationComponent;

        UmaSpsLibraryProvider(ApplicationComponent applicationComponent) {
            this.applicationComponent = applicationComponent;
        }

        @Override
        public UmaSpsLibrary get() {
            // Shared by the parental-rating validators, ottStreamHandler, restartHandler,
            // playbackLauncher and both fragment injectors.
            return dagger.internal.Preconditions.checkNotNull(
                    applicationComponent.getUmaSpsLibrary(),
                    "Cannot return null from a non-@Nullable component method");
        }
    }

    private static class PinLockoutProvider implements dagger.internal.Factory<PinLockout> {
        private final ApplicationComponent applicationComponent;

        PinLockoutProvider(ApplicationComponent applicationComponent) {
            this.applicationComponent = applicationComponent;
        }

        @Override
        public PinLockout get() {
            // Used by two PinValidator factories and by both fragment injectors.
            return dagger.internal.Preconditions.checkNotNull(
                    applicationComponent.getPinLockout(),
                    "Cannot return null from a non-@Nullable component method");
        }
    }

    private static class ContextProvider implements dagger.internal.Factory<Context> {
        private final ApplicationComponent applicationComponent;

        ContextProvider(ApplicationComponent applicationComponent) {
            this.applicationComponent = applicationComponent;
        }

        @Override
        public Context get() {
            // This Context feeds pinAuthValidator, the autoplay preference and labels,
            // playbackLauncher and both fragment injectors.
            return dagger.internal.Preconditions.checkNotNull(
                    applicationComponent.getContext(),
                    "Cannot return null from a non-@Nullable component method");
        }
    }

    private static class VaultStoreProvider implements dagger.internal.Factory<VaultStore> {
        private final ApplicationComponent applicationComponent;

        VaultStoreProvider(ApplicationComponent applicationComponent) {
            this.applicationComponent = applicationComponent;
        }

        @Override
        public VaultStore get() {
            // The VaultStore is obtained from getLoginManager().
            return dagger.internal.Preconditions.checkNotNull(
                    applicationComponent.getLoginManager(),
                    "Cannot return null from a non-@Nullable component method");
        }
    }

    private static class AppFeaturesProvider implements dagger.internal.Factory<AppFeatures> {
        private final ApplicationComponent applicationComponent;

        AppFeaturesProvider(ApplicationComponent applicationComponent) {
            this.applicationComponent = applicationComponent;
        }

        @Override
        public AppFeatures get() {
            // AppFeatures is read from getFeatureFlags().
            return dagger.internal.Preconditions.checkNotNull(
                    applicationComponent.getFeatureFlags(),
                    "Cannot return null from a non-@Nullable component method");
        }
    }

    private static class CalendarProviderProvider implements dagger.internal.Factory<CalendarProvider> {
        private final ApplicationComponent applicationComponent;

        CalendarProviderProvider(ApplicationComponent applicationComponent) {
            this.applicationComponent = applicationComponent;
        }

        @Override
        public CalendarProvider get() {
            // Shared by the activity injector, playbackLauncher and both fragment injectors.
            return dagger.internal.Preconditions.checkNotNull(
                    applicationComponent.getCalendarProvider(),
                    "Cannot return null from a non-@Nullable component method");
        }
    }

    private static class ButtonFactoryProvider implements dagger.internal.Factory<ButtonFactory> {
        private final ApplicationComponent applicationComponent;

        ButtonFactoryProvider(ApplicationComponent applicationComponent) {
            this.applicationComponent = applicationComponent;
        }

        @Override
        public ButtonFactory get() {
            return dagger.internal.Preconditions.checkNotNull(
                    applicationComponent.getButtonFactory(),
                    "Cannot return null from a non-@Nullable component method");
        }
    }

    private static class PinEntryPresenterProvider implements dagger.internal.Factory<PinEntryPresenter> {
        private final ApplicationComponent applicationComponent;

        PinEntryPresenterProvider(ApplicationComponent applicationComponent) {
            this.applicationComponent = applicationComponent;
        }

        @Override
        public PinEntryPresenter get() {
            return dagger.internal.Preconditions.checkNotNull(
                    applicationComponent.getPinEntryPresenter(),
                    "Cannot return null from a non-@Nullable component method");
        }
    }

    private static class ConfigurationProviderProvider implements dagger.internal.Factory<ConfigurationProvider> {
        private final ApplicationComponent applicationComponent;

        ConfigurationProviderProvider(ApplicationComponent applicationComponent) {
            this.applicationComponent = applicationComponent;
        }

        @Override
        public ConfigurationProvider get() {
            // The ConfigurationProvider is obtained from getCommonFeatures().
            return dagger.internal.Preconditions.checkNotNull(
                    applicationComponent.getCommonFeatures(),
                    "Cannot return null from a non-@Nullable component method");
        }
    }

    private static class LocaleUpdaterProvider implements dagger.internal.Factory<LocaleUpdater> {
        private final ApplicationComponent applicationComponent;

        LocaleUpdaterProvider(ApplicationComponent applicationComponent) {
            this.applicationComponent = applicationComponent;
        }

        @Override
        public LocaleUpdater get() {
            return dagger.internal.Preconditions.checkNotNull(
                    applicationComponent.getLocaleUpdater(),
                    "Cannot return null from a non-@Nullable component method");
        }
    }

    private static class MobileDataPreferenceProvider implements dagger.internal.Factory<MobileDataPreference> {
        private final ApplicationComponent applicationComponent;

        MobileDataPreferenceProvider(ApplicationComponent applicationComponent) {
            this.applicationComponent = applicationComponent;
        }

        @Override
        public MobileDataPreference get() {
            // Passed only to the activity injector.
            return dagger.internal.Preconditions.checkNotNull(
                    applicationComponent.getMobileDataPreference(),
                    "Cannot return null from a non-@Nullable component method");
        }
    }

    private static class PinPromptProvider implements dagger.internal.Factory<PinPrompt> {
        private final ApplicationComponent applicationComponent;

        PinPromptProvider(ApplicationComponent applicationComponent) {
            this.applicationComponent = applicationComponent;
        }

        @Override
        public PinPrompt get() {
            // Passed to the activity injector and to playbackLauncher.
            return dagger.internal.Preconditions.checkNotNull(
                    applicationComponent.getPinPrompt(),
                    "Cannot return null from a non-@Nullable component method");
        }
    }

    private static class DeviceIsPhoneProvider implements dagger.internal.Factory<Boolean> {
        private final ApplicationComponent applicationComponent;

        DeviceIsPhoneProvider(ApplicationComponent applicationComponent) {
            this.applicationComponent = applicationComponent;
        }

        @Override
        public Boolean get() {
            // Boolean.valueOf returns Boolean.TRUE or Boolean.FALSE and never null, so this check
            // cannot fail; it only adapts the primitive for Provider<Boolean>.
            return dagger.internal.Preconditions.checkNotNull(
                    Boolean.valueOf(applicationComponent.isDevicePhone()),
                    "Cannot return null from a non-@Nullable component method");
        }
    }

    private static class OttItemsCacheProvider implements dagger.internal.Factory<OttItemsCache> {
        private final ApplicationComponent applicationComponent;

        OttItemsCacheProvider(ApplicationComponent applicationComponent) {
            this.applicationComponent = applicationComponent;
        }

        @Override
        public OttItemsCache get() {
            // Feeds only the playbackProgressListener factory.
            return dagger.internal.Preconditions.checkNotNull(
                    applicationComponent.getOttItemsCache(),
                    "Cannot return null from a non-@Nullable component method");
        }
    }

    private static class BuildInfoProvider implements dagger.internal.Factory<BuildInfo> {
        private final ApplicationComponent applicationComponent;

        BuildInfoProvider(ApplicationComponent applicationComponent) {
            this.applicationComponent = applicationComponent;
        }

        @Override
        public BuildInfo get() {
            // Used by the control injector, playbackLauncher, preferencesPresenter and both
            // fragment injectors.
            return dagger.internal.Preconditions.checkNotNull(
                    applicationComponent.getBuildInfo(),
                    "Cannot return null from a non-@Nullable component method");
        }
    }

    private static class EventBusProvider implements dagger.internal.Factory<com.squareup.leakcanary.RefWatcher> {
        private final ApplicationComponent applicationComponent;

        EventBusProvider(ApplicationComponent applicationComponent) {
            this.applicationComponent = applicationComponent;
        }

        @Override
        public com.squareup.leakcanary.RefWatcher get() {
            // Returns the RefWatcher from getRefWatcher(); this is the provider stored in the
            // refWatcher field.
            return dagger.internal.Preconditions.checkNotNull(
                    applicationComponent.getRefWatcher(),
                    "Cannot return null from a non-@Nullable component method");
        }
    }

    private static class DeviceInfoProvider implements dagger.internal.Factory<DeviceInfo> {
        private final ApplicationComponent applicationComponent;

        DeviceInfoProvider(ApplicationComponent applicationComponent) {
            this.applicationComponent = applicationComponent;
        }

        @Override
        public DeviceInfo get() {
            return dagger.internal.Preconditions.checkNotNull(
                    applicationComponent.getDeviceInfo(),
                    "Cannot return null from a non-@Nullable component method");
        }
    }

    private static class LanguageSettingsProvider implements dagger.internal.Factory<LanguageSettings> {
        private final ApplicationComponent applicationComponent;

        LanguageSettingsProvider(ApplicationComponent applicationComponent) {
            this.applicationComponent = applicationComponent;
        }

        @Override
        public LanguageSettings get() {
            // Read by both track transforms, subtitleSetting, subtitleTrackSelector,
            // playerControls and both fragment injectors.
            return dagger.internal.Preconditions.checkNotNull(
                    applicationComponent.getLanguageSettings(),
                    "Cannot return null from a non-@Nullable component method");
        }
    }

    private static class ConfigurationStepProvider implements dagger.internal.Factory<ConfigurationStep> {
        private final ApplicationComponent applicationComponent;

        ConfigurationStepProvider(ApplicationComponent applicationComponent) {
            this.applicationComponent = applicationComponent;
        }

        @Override
        public ConfigurationStep get() {
            // Shared by playbackParamsPopulator, restartHandler, preferencesPresenter,
            // watchNextConfig and both fragment injectors.
            return dagger.internal.Preconditions.checkNotNull(
                    applicationComponent.getConfigurationStep(),
                    "Cannot return null from a non-@Nullable component method");
        }
    }

    private static class CryptoProviderProvider implements dagger.internal.Factory<CryptoProvider> {
        private final ApplicationComponent applicationComponent;

        CryptoProviderProvider(ApplicationComponent applicationComponent) {
            this.applicationComponent = applicationComponent;
        }

        @Override
        public CryptoProvider get() {
            return dagger.internal.Preconditions.checkNotNull(
                    applicationComponent.getCryptoProvider(),
                    "Cannot return null from a non-@Nullable component method");
        }
    }

    private static class BootstrapStepsDispatcherProvider
            implements dagger.internal.Factory<Drm> {
        private final ApplicationComponent applicationComponent;

        BootstrapStepsDispatcherProvider(ApplicationComponent applicationComponent) {
            this.applicationComponent = applicationComponent;
        }

        @Override
        public Drm get() {
            // Returns getDrm(), typed as Drm, for the drm field.
            return dagger.internal.Preconditions.checkNotNull(
                    applicationComponent.getDrm(),
                    "Cannot return null from a non-@Nullable component method");
        }
    }

    private static class TerritoryStorageProvider implements dagger.internal.Factory<TerritoryStorage> {
        private final ApplicationComponent applicationComponent;

        TerritoryStorageProvider(ApplicationComponent applicationComponent) {
            this.applicationComponent = applicationComponent;
        }

        @Override
        public TerritoryStorage get() {
            return dagger.internal.Preconditions.checkNotNull(
                    applicationComponent.getTerritoryStorage(),
                    "Cannot return null from a non-@Nullable component method");
        }
    }

    private static class ResourcesProvider implements dagger.internal.Factory<Resources> {
        private final ApplicationComponent applicationComponent;

        ResourcesProvider(ApplicationComponent applicationComponent) {
            this.applicationComponent = applicationComponent;
        }

        @Override
        public Resources get() {
            // Feeds resourceMap and watchNextPresenter.
            return dagger.internal.Preconditions.checkNotNull(
                    applicationComponent.getResources(),
                    "Cannot return null from a non-@Nullable component method");
        }
    }

    private static class BookmarkRepositoryProvider implements dagger.internal.Factory<BookmarkRepository> {
        private final ApplicationComponent applicationComponent;

        BookmarkRepositoryProvider(ApplicationComponent applicationComponent) {
            this.applicationComponent = applicationComponent;
        }

        @Override
        public BookmarkRepository get() {
            // Consumed only by playerControls.
            return dagger.internal.Preconditions.checkNotNull(
                    applicationComponent.getBookmarkRepository(),
                    "Cannot return null from a non-@Nullable component method");
        }
    }

    private static class UserDetailsManagerProvider implements dagger.internal.Factory<UserDetailsManager> {
        private final ApplicationComponent applicationComponent;

        UserDetailsManagerProvider(ApplicationComponent applicationComponent) {
            this.applicationComponent = applicationComponent;
        }

        @Override
        public UserDetailsManager get() {
            return dagger.internal.Preconditions.checkNotNull(
                    applicationComponent.getUserDetailsManager(),
                    "Cannot return null from a non-@Nullable component method");
        }
    }

    private static class AdobeAnalyticsManagerProvider implements dagger.internal.Factory<AdobeAnalyticsManager> {
        private final ApplicationComponent applicationComponent;

        AdobeAnalyticsManagerProvider(ApplicationComponent applicationComponent) {
            this.applicationComponent = applicationComponent;
        }

        @Override
        public AdobeAnalyticsManager get() {
            return dagger.internal.Preconditions.checkNotNull(
                    applicationComponent.getAnalyticsManager(),
                    "Cannot return null from a non-@Nullable component method");
        }
    }

    private static class ProfileManagerProvider implements dagger.internal.Factory<ProfileManager> {
        private final ApplicationComponent applicationComponent;

        ProfileManagerProvider(ApplicationComponent applicationComponent) {
            this.applicationComponent = applicationComponent;
        }

        @Override
        public ProfileManager get() {
            return dagger.internal.Preconditions.checkNotNull(
                    applicationComponent.getProfileManager(),
                    "Cannot return null from a non-@Nullable component method");
        }
    }

    private static class SessionProvider implements dagger.internal.Factory<Session> {
        private final ApplicationComponent applicationComponent;

        SessionProvider(ApplicationComponent applicationComponent) {
            this.applicationComponent = applicationComponent;
        }

        @Override
        public Session get() {
            // Used by playbackParamsPopulator and playbackLauncher.
            return dagger.internal.Preconditions.checkNotNull(
                    applicationComponent.getSession(),
                    "Cannot return null from a non-@Nullable component method");
        }
    }

    private static class CrashReporterProvider implements dagger.internal.Factory<CrashReporter> {
        private final ApplicationComponent applicationComponent;

        CrashReporterProvider(ApplicationComponent applicationComponent) {
            this.applicationComponent = applicationComponent;
        }

        @Override
        public CrashReporter get() {
            // The CrashReporter is obtained from getCommonHelpers().
            return dagger.internal.Preconditions.checkNotNull(
                    applicationComponent.getCommonHelpers(),
                    "Cannot return null from a non-@Nullable component method");
        }
    }

    private static class ImageUrlFactoryProvider implements dagger.internal.Factory<ImageUrlFactory> {
        private final ApplicationComponent applicationComponent;

        ImageUrlFactoryProvider(ApplicationComponent applicationComponent) {
            this.applicationComponent = applicationComponent;
        }

        @Override
        public ImageUrlFactory get() {
            return dagger.internal.Preconditions.checkNotNull(
                    applicationComponent.getImageUrlFactory(),
                    "Cannot return null from a non-@Nullable component method");
        }
    }

    private static class AgeRatingMapperProvider implements dagger.internal.Factory<AgeRatingMapper> {
        private final ApplicationComponent applicationComponent;

        AgeRatingMapperProvider(ApplicationComponent applicationComponent) {
            this.applicationComponent = applicationComponent;
        }

        @Override
        public AgeRatingMapper get() {
            return dagger.internal.Preconditions.checkNotNull(
                    applicationComponent.getAgeRatingMapper(),
                    "Cannot return null from a non-@Nullable component method");
        }
    }

    /**
     * Supplies the Picasso instance returned by getPicasso() for the watch-next presenter.
     */
    private static class PicassoProvider implements dagger.internal.Factory<com.squareup.picasso.Picasso> {
        private final ApplicationComponent applicationComponent;

        PicassoProvider(ApplicationComponent applicationComponent) {
            this.applicationComponent = applicationComponent;
        }

        @Override
        public com.squareup.picasso.Picasso get() {
            return dagger.internal.Preconditions.checkNotNull(
                    applicationComponent.getPicasso(),
                    "Cannot return null from a non-@Nullable component method");
        }
    }

    private static class ClientComponentProvider implements dagger.internal.Factory<ClientComponent> {
        private final ApplicationComponent applicationComponent;

        ClientComponentProvider(ApplicationComponent applicationComponent) {
            this.applicationComponent = applicationComponent;
        }

        @Override
        public ClientComponent get() {
            // Feeds only watchNextDetailsProvider.
            return dagger.internal.Preconditions.checkNotNull(
                    applicationComponent.getClientComponent(),
                    "Cannot return null from a non-@Nullable component method");
        }
    }

    private static class SearchContextBuilderProvider implements dagger.internal.Factory<SearchContextBuilder> {
        private final ApplicationComponent applicationComponent;

        SearchContextBuilderProvider(ApplicationComponent applicationComponent) {
            this.applicationComponent = applicationComponent;
        }

        @Override
        public SearchContextBuilder get() {
            // Shared by watchNextDetailsProvider and playbackLauncher.
            return dagger.internal.Preconditions.checkNotNull(
                    applicationComponent.getSearchContextBuilder(),
                    "Cannot return null from a non-@Nullable component method");
        }
    }

    private static class ContentResolverRepositoryProvider
            implements dagger.internal.Factory<ContentResolverRepository> {
        private final ApplicationComponent applicationComponent;

        ContentResolverRepositoryProvider(ApplicationComponent applicationComponent) {
            this.applicationComponent = applicationComponent;
        }

        @Override
        public ContentResolverRepository get() {
            // The ContentResolverRepository is obtained from getContentProvider().
            return dagger.internal.Preconditions.checkNotNull(
                    applicationComponent.getContentProvider(),
                    "Cannot return null from a non-@Nullable component method");
        }
    }

    private static class ByteCountProvider implements dagger.internal.Factory<ByteCount> {
        private final ApplicationComponent applicationComponent;

        ByteCountProvider(ApplicationComponent applicationComponent) {
            this.applicationComponent = applicationComponent;
        }

        @Override
        public ByteCount get() {
            return dagger.internal.Preconditions.checkNotNull(
                    applicationComponent.getByteCount(),
                    "Cannot return null from a non-@Nullable component method");
        }
    }

    private static class RestrictionDependenciesProvider implements dagger.internal.Factory<RestrictionDependencies> {
        private final ApplicationComponent applicationComponent;

        RestrictionDependenciesProvider(ApplicationComponent applicationComponent) {
            this.applicationComponent = applicationComponent;
        }

        @Override
        public RestrictionDependencies get() {
            return dagger.internal.Preconditions.checkNotNull(
                    applicationComponent.getRestrictionDependencies(),
                    "Cannot return null from a non-@Nullable component method");
        }
    }

    private static class GenreManagerProvider implements dagger.internal.Factory<GenreManager> {
        private final ApplicationComponent applicationComponent;

        GenreManagerProvider(ApplicationComponent applicationComponent) {
            this.applicationComponent = applicationComponent;
        }

        @Override
        public GenreManager get() {
            return dagger.internal.Preconditions.checkNotNull(
                    applicationComponent.getGenreManager(),
                    "Cannot return null from a non-@Nullable component method");
        }
    }

    private static class DiskSpaceProvider implements dagger.internal.Factory<DiskSpace> {
        private final ApplicationComponent applicationComponent;

        DiskSpaceProvider(ApplicationComponent applicationComponent) {
            this.applicationComponent = applicationComponent;
        }

        @Override
        public DiskSpace get() {
            return dagger.internal.Preconditions.checkNotNull(
                    applicationComponent.getDiskSpace(),
                    "Cannot return null from a non-@Nullable component method");
        }
    }

    private static class DialogHostProvider implements dagger.internal.Factory<DialogHost> {
        private final ApplicationComponent applicationComponent;

        DialogHostProvider(ApplicationComponent applicationComponent) {
            this.applicationComponent = applicationComponent;
        }

        @Override
        public DialogHost get() {
            // Passed only to playbackLauncher.
            return dagger.internal.Preconditions.checkNotNull(
                    applicationComponent.getDialogHost(),
                    "Cannot return null from a non-@Nullable component method");
        }
    }

    private static class LoginPresenterProvider implements dagger.internal.Factory<LoginPresenter> {
        private final ApplicationComponent applicationComponent;

        LoginPresenterProvider(ApplicationComponent applicationComponent) {
            this.applicationComponent = applicationComponent;
        }

        @Override
        public LoginPresenter get() {
            return dagger.internal.Preconditions.checkNotNull(
                    applicationComponent.getLoginPresenter(),
                    "Cannot return null from a non-@Nullable component method");
        }
    }

    private static class SchedulerFactoryProvider implements dagger.internal.Factory<SchedulerFactory> {
        private final ApplicationComponent applicationComponent;

        SchedulerFactoryProvider(ApplicationComponent applicationComponent) {
            this.applicationComponent = applicationComponent;
        }

        @Override
        public SchedulerFactory get() {
            // Used by bookmarkSyncTask and both fragment injectors.
            return dagger.internal.Preconditions.checkNotNull(
                    applicationComponent.getSchedulerFactory(),
                    "Cannot return null from a non-@Nullable component method");
        }
    }

    private static class AndroidSchedulerProviderProvider implements dagger.internal.Factory<AndroidSchedulerProvider> {
        private final ApplicationComponent applicationComponent;

        AndroidSchedulerProviderProvider(ApplicationComponent applicationComponent) {
            this.applicationComponent = applicationComponent;
        }

        @Override
        public AndroidSchedulerProvider get() {
            // The AndroidSchedulerProvider is obtained from getSchedulerProvider() and reaches
            // only bookmarkSyncTask.
            return dagger.internal.Preconditions.checkNotNull(
                    applicationComponent.getSchedulerProvider(),
                    "Cannot return null from a non-@Nullable component method");
        }
    }

    private static class BookmarkDaoProvider implements dagger.internal.Factory<BookmarkDao> {
        private final ApplicationComponent applicationComponent;

        BookmarkDaoProvider(ApplicationComponent applicationComponent) {
            this.applicationComponent = applicationComponent;
        }

        @Override
        public BookmarkDao get() {
            // Feeds only bookmarkSyncTask.
            return dagger.internal.Preconditions.checkNotNull(
                    applicationComponent.getBookmarkDao(),
                    "Cannot return null from a non-@Nullable component method");
        }
    }

    private static class AnalyticsTrackerProvider implements dagger.internal.Factory<AnalyticsTracker> {
        private final ApplicationComponent applicationComponent;

        AnalyticsTrackerProvider(ApplicationComponent applicationComponent) {
            this.applicationComponent = applicationComponent;
        }

        @Override
        public AnalyticsTracker get() {
            // Passed only to the two fragment injectors.
            return dagger.internal.Preconditions.checkNotNull(
                    applicationComponent.getAnalyticsTracker(),
                    "Cannot return null from a non-@Nullable component method");
        }
    }
}
