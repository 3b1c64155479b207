/*
 * Dagger module whose static provider methods wire the video player's audio and subtitle handling,
 * watch-next prompt, playback launch and restart. Four StreamInfo stores, told apart by the
 * AUDIO/SUBTITLES and EVENT/SESSION qualifiers, feed the matching track selectors, settings
 * handlers and option mappers, which all end up in the AudioSubtitlePresenter exposed as PlayerUi.
 * That PlayerUi is wrapped by PlaybackStopListener, which feeds OttStreamHandler, which in turn is
 * used by RestartHandler and WatchNextPlaybackInvoker. No method carries a scope annotation, so
 * Dagger calls each one per request, and feature flags are read from the configuration at the
 * moment of construction.
 */
package com.welravel.uma.app.di2;

import android.content.Context;
import android.content.res.Resources;

import com.welravel.skyq.R;
import com.welravel.uma.analytics.AdobeAnalyticsManager;
import com.welravel.uma.app.DeviceInfo;
import com.welravel.uma.app.box.AppFeatures;
import com.welravel.uma.app.bookmark.repository.BookmarkRepository;
import com.welravel.uma.app.buttons.actions.DialogHost;
import com.welravel.uma.app.common.BuildInfo;
import com.welravel.uma.app.common.ConfigurationProvider;
import com.welravel.uma.app.common.CrashReporter;
import com.welravel.uma.app.common.mapping.ListMapper;
import com.welravel.uma.app.common.l.Store;
import com.welravel.uma.app.common.transform.Transform;
import com.welravel.uma.app.configuration.ConfigurationStep;
import com.welravel.uma.app.configuration.model.FeaturesConfiguration;
import com.welravel.uma.app.configuration.model.KeepAwakeConfiguration;
import com.welravel.uma.app.configuration.model.SubtitlesConfiguration;
import com.welravel.uma.app.configuration.model.UmaConfigurationModel;
import com.welravel.uma.app.configuration.model.WatchNextConfiguration;
import com.welravel.uma.app.genre.GenreManager;
import com.welravel.uma.app.images.ImageUrlFactory;
import com.welravel.uma.app.login.ByteCount;
import com.welravel.uma.app.login.LoginPresenter;
import com.welravel.uma.app.login.OttActionHandler;
import com.welravel.uma.app.login.PlaybackLauncher;
import com.welravel.uma.app.login.PlaybackParamsPopulator;
import com.welravel.uma.app.login.action.ActionTracker;
import com.welravel.uma.app.login.action.ActionTrackerImpl;
import com.welravel.uma.app.parentalcontrol.PinDialogFragment;
import com.welravel.uma.app.parentalcontrol.RestrictionDependencies;
import com.welravel.uma.app.pinprompt.PinPrompt;
import com.welravel.uma.app.search.SearchContext.SearchContextBuilder;
import com.welravel.uma.app.settings.languages.LanguageSettings;
import com.welravel.uma.app.settings.languages.TrackUtils;
import com.welravel.uma.app.settings.languages.input.AutoplayOptInMapper;
import com.welravel.uma.app.settings.model2.Option;
import com.welravel.uma.app.settings.model2.OptionGroup;
import com.welravel.uma.app.settings.language.SubtitleLanguage;
import com.welravel.uma.app.sps.UmaSpsLibrary;
import com.welravel.uma.app.ar.bookmarksync.BookmarkSyncMapper;
import com.welravel.uma.app.ar.bookmarksync.BookmarkSyncTask;
import com.welravel.uma.app.video.AudioSubtitlePresenter;
import com.welravel.uma.app.video.DefaultPositionResolver;
import com.welravel.uma.app.video.LinearPlaybackController;
import com.welravel.uma.app.video.OttStreamHandler;
import com.welravel.uma.app.video.PlaybackProgressListener;
import com.welravel.uma.app.video.PlaybackStopListener;
import com.welravel.uma.app.video.PositionResolver;
import com.welravel.uma.app.video.audio.AlternativeAudioSelector;
import com.welravel.uma.app.video.audio.AudioTrackSelector;
import com.welravel.uma.app.video.audio.SubtitleTrackSelector;
import com.welravel.uma.app.video.playerui.ControlsAnimator;
import com.welravel.uma.app.video.playerui.PlayerControlAnimator;
import com.welravel.uma.app.video.restart.RestartHandler;
import com.welravel.uma.app.video.subtitles.AlternativeSubtitleStreamsProvider;
import com.welravel.uma.app.video.subtitles.StreamHolder;
import com.welravel.uma.app.video.subtitles.StreamLookup;
import com.welravel.uma.app.video.subtitles.SubtitleListWithNone;
import com.welravel.uma.app.video.subtitles.SubtitleMapper;
import com.welravel.uma.app.video.subtitles.SubtitleSetting;
import com.welravel.uma.app.video.tracks.TrackListSelector;
import com.welravel.uma.app.video.watchnext.UmaWatchNextProvider;
import com.welravel.uma.app.video.watchnext.WatchNextPlaybackInvoker;
import com.welravel.uma.app.video.watchnext.WatchNextPresenter;
import com.welravel.uma.cache.OttItemsCache;
import com.welravel.uma.cache.OttItemsMemoryCache;
import com.welravel.uma.contentprovider.BookmarkDao;
import com.welravel.uma.contentprovider.ContentResolverRepository;
import com.welravel.uma.ethan.api.client.ClientComponent;
import com.welravel.uma.ethan.api.common.rating.AgeRatingMapper;
import com.welravel.uma.di.AndroidSchedulerProvider;
import com.welravel.uma.concurrent.SchedulerFactory;
import com.welravel.uma.playback.Session;
import com.welravel.uma.utils.DiskSpace;
import com.welravel.uma.utils.date.CalendarProvider;
import com.sky.playerframework.player.addons.controls.PlayerUi;
import com.sky.playerframework.player.addons.watchnext.WatchNextConfig;
import com.sky.playerframework.player.addons.watchnext.WatchNextDetailsProvider;
import com.sky.playerframework.player.addons.watchnext.WatchNextPromptControllerImpl;
import com.sky.playerframework.player.addons.watchnext.WatchNextPromptController;
import com.sky.playerframework.player.coreplayer.api.player.StreamInfo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.inject.Named;

import dagger.Module;
import dagger.Provides;

/**
 * Provides dependencies to player package.
 */
@Module
public final class PlayerModule {

    /**
     * Fifteen minutes, or 900,000 ms; used only as the first seek-offset bound in the watch-next
     * configuration below.
     */
    private static final long DEFAULT_TIMEOUT_MILLIS = TimeUnit.MINUTES.toMillis(15L);

    /**
     * Sentinel id, -1, injected into ActionTrackerImpl by createActionState under the same name.
     */
    @Provides
    @Named("NO_ACTION_ID")
    static long noActionId() {
        return -1L;
    }

    @Provides
    @Named("SUBTITLES_EVENT")
    static Store<StreamInfo> createSubtitlesEvent() {
        return new StreamHolder();
    }

    @Provides
    @Named("SUBTITLES_SESSION")
    static Store<StreamInfo> createSubtitlesSession() {
        return new StreamHolder();
    }

    @Provides
    @Named("AUDIO_SESSION")
    static Store<StreamInfo> createAudioSession() {
        return new StreamHolder();
    }

    /**
     * Subtitle session selector wrapping the SUBTITLES_SESSION transform, which is the
     * SubtitleListWithNone built in createSubtitlesSessionSource.
     */
    @Provides
    @Named("SUBTITLES_SESSION")
    static TrackListSelector createSubtitlesSessionController(@Named("SUBTITLES_SESSION") final Transform<List<StreamInfo>> transform
    ) {
        return new AlternativeSubtitleStreamsProvider(transform);
    }

    @Provides
    @Named("AUDIO_EVENT")
    static Store<StreamInfo> createAudioEvent() {
        return new StreamHolder();
    }

    /**
     * Built from the current LanguageSettings and consumed, through its qualifier, by the subtitle
     * session selector.
     */
    @Provides
    @Named("SUBTITLES_SESSION")
    static Transform<List<StreamInfo>> createSubtitlesSessionSource(final LanguageSettings settings) {
        return new SubtitleListWithNone(settings);
    }

    /**
     * Combines the SUBTITLES_SESSION store with the language settings; the presenter receives this
     * handler alongside the session store it requests itself.
     */
    @Provides
    static SubtitleSetting createSubtitlesHandler(
            @Named("SUBTITLES_SESSION") final Store<StreamInfo> session,
            final LanguageSettings settings
    ) {
        return new SubtitleSetting(session, settings);
    }

    @Provides
    static StreamLookup createSubtitlesResolver() {
        return new StreamLookup();
    }

    /**
     * Maps subtitle streams to settings Options using both subtitle stores and the label map from
     * buildSubtitleLabels.
     */
    @Provides
    @Named("SUBTITLES_SESSION")
    static ListMapper<StreamInfo, Option> createSubtitlesManager(
            @Named("SUBTITLES_EVENT") final Store<StreamInfo> event,
            @Named("SUBTITLES_SESSION") final Store<StreamInfo> session,
            final Map<String, String> labels
    ) {
        return new SubtitleMapper(event, session, labels);
    }

    /**
     * Audio counterpart of the subtitle selector: an AlternativeAudioSelector over the
     * AUDIO_SESSION transform, which is the AudioTrackSelector created from LanguageSettings in
     * createAudioSessionSource.
     */
    @Provides
    @Named("AUDIO_SESSION")
    static TrackListSelector createAudioSessionController(
            @Named("AUDIO_SESSION") final Transform<List<StreamInfo>> transform
    ) {
        return new AlternativeAudioSelector(transform);
    }

    @Provides
    @Named("AUDIO_SESSION")
    static Transform<List<StreamInfo>> createAudioSessionSource(final LanguageSettings settings) {
        return new AudioTrackSelector(settings);
    }

    /**
     * Built from the AUDIO_SESSION store and the language settings, and passed to the presenter as
     * its audioSetting argument.
     */
    @Provides
    static SubtitleTrackSelector createAudioHandler(
            @Named("AUDIO_SESSION") final Store<StreamInfo> session,
            final LanguageSettings settings
    ) {
        return new SubtitleTrackSelector(session, settings);
    }

    /**
     * Label map shared by the audio and subtitle option mappers. It is keyed by track identifier
     * or label, and each value is localized display text.
     */
    @Provides
    static Map<String, String> buildSubtitleLabels(final Resources resources) {
        final Map<String, String> map = new HashMap<String, String>();
        // Every identifier of the NONE language gets the same "none" text, so several keys can map
        // to one value.
        for (final String id : SubtitleLanguage.NONE.getIdentifiers()) {
            map.put(id, resources.getString(R.string.preferences_subtitles_none));
        }
        // Insertion order matters because HashMap.put replaces existing entries. If a key repeats
        // across these groups, the later string wins; for example, an identifier shared by NONE
        // and ORIGINAL would show the "original" text.
        for (final String id : SubtitleLanguage.ORIGINAL.getIdentifiers()) {
            map.put(id, resources.getString(R.string.preferences_subtitles_original));
        }
        map.put(TrackUtils.ON_TRACK.label, resources.getString(R.string.on));
        // The empty track shares the "on" text with the on track, so both render identically in
        // the options.
        map.put(TrackUtils.EMPTY_TRACK.label, resources.getString(R.string.on));
        map.put(TrackUtils.OFF_TRACK.label, resources.getString(R.string.off));
        return map;
    }

    /**
     * Builds the same SubtitleMapper type as createSubtitlesManager, but over the two audio
     * stores.
     */
    @Provides
    @Named("AUDIO_SESSION")
    static ListMapper<StreamInfo, Option> createAudioManager(
            @Named("AUDIO_EVENT") final Store<StreamInfo> event,
            @Named("AUDIO_SESSION") final Store<StreamInfo> session,
            final Map<String, String> labels
    ) {
        return new SubtitleMapper(event, session, labels);
    }

    /**
     * New DefaultPositionResolver per request; injected into createLoginController as the
     * PositionResolver.
     */
    @Provides
    static PositionResolver createPlaybackHandler() {
        return new DefaultPositionResolver();
    }

    /**
     * Builds the AudioSubtitlePresenter that serves as PlayerUi from both the subtitle and the
     * audio wiring, plus bookmarks.
     */
    @Provides
    protected static PlayerUi createPlayerController(
            @Named("SUBTITLES_SESSION") final Store<StreamInfo> subtitlesSession,
            @Named("SUBTITLES_SESSION") final TrackListSelector subtitlesController,
            final SubtitleSetting subtitleSetting,
            final StreamLookup subtitlesResolver,
            @Named("SUBTITLES_SESSION") final ListMapper<StreamInfo, Option> subtitlesManager,
            @Named("AUDIO_SESSION") final Store<StreamInfo> audioSession,
            @Named("AUDIO_SESSION") final TrackListSelector audioController,
            final SubtitleTrackSelector audioSetting,
            @Named("AUDIO_SESSION") final ListMapper<StreamInfo, Option> audioManager,
            final LanguageSettings languageSettings,
            final ConfigurationProvider featureSettings,
            @Named("SUBTITLES_EVENT") final Store<StreamInfo> subtitlesEvent,
            @Named("AUDIO_EVENT") final Store<StreamInfo> audioEvent,
            final BookmarkRepository bookmarkRepository

    ) {
        // The configuration and its features section must be non-null here, or construction throws
        // a NullPointerException. The values are read once, so later configuration changes do not
        // reach this presenter instance.
        FeaturesConfiguration featuresConfiguration = featureSettings.getConfiguration().mFeaturesConfiguration;
        SubtitlesConfiguration subtitlesConfiguration = featuresConfiguration.subtitlesConfiguration;
        // Only the multiAudioEnabled flag is passed for audio, while subtitles receive their full
        // configuration object.
        boolean audioEnabled = featuresConfiguration.multiAudioEnabled;
        return new AudioSubtitlePresenter(subtitlesSession, subtitlesController, subtitleSetting,
                subtitlesResolver, subtitlesManager, audioSession, audioController, audioSetting,
                audioManager, languageSettings, subtitlesConfiguration, subtitlesEvent, audioEnabled, audioEvent, bookmarkRepository
        );
    }

    /**
     * Fresh ControlsAnimator on each call; PlayerUiFactory calls this without using its module
     * instance.
     */
    @Provides
    protected static PlayerControlAnimator createPlayerUi() {
        return new ControlsAnimator();
    }

    @Provides
    static PlaybackParamsPopulator createPlaybackParamsPopulator(
            final ConfigurationStep configStep,
            final Session session
    ) {
        // Reads the velnodexEnabled and multipleCdnSupportEnabled flags from the feature
        // configuration at build time and hands them to the populator along with the session.
        return new PlaybackParamsPopulator(session, configStep.getConfiguration().mFeaturesConfiguration.velnodexEnabled, configStep.getConfiguration().mFeaturesConfiguration.multipleCdnSupportEnabled);
    }

    /**
     * RestartHandler combines the player UI, playback parameters and stream handler. Its first
     * argument is the linearRestartEnabled flag, read from the configuration at build time.
     */
    @Provides
    protected static RestartHandler createPlaybackController(
            final ConfigurationStep configurationStep,
            final PlayerUi playerUi,
            final UmaSpsLibrary spsLibrary,
            final PlaybackParamsPopulator playbackParamsPopulator,
            final CrashReporter reporter,
            final AdobeAnalyticsManager manager,
            final OttStreamHandler ottStreamHandler

    ) {
        boolean linearRestartEnabled = configurationStep.getConfiguration()
                                                        .mFeaturesConfiguration
                                                        .linearRestartEnabled;
        return new RestartHandler(linearRestartEnabled, playerUi, spsLibrary, playbackParamsPopulator, reporter, manager, ottStreamHandler);
    }

    @Provides
    protected static WatchNextPresenter createWatchNextPresenter(
            final Resources resources,
            final ImageUrlFactory urlFactory,
            final AgeRatingMapper mapper,
            final com.squareup.picasso.Picasso imageLoader,
            final CrashReporter reporter
    ) {
        // The three localized strings are resolved once here and passed to the presenter as fixed
        // text.
        String seriesPattern = resources.getString(R.string.watch_next_series_episode_format);
        String nextEpisode = resources.getString(R.string.watch_next_next_episode);
        String nextEpisodeCountdown = resources.getString(R.string.watch_next_next_episode_countdown);
        return new WatchNextPresenter(urlFactory, seriesPattern, nextEpisode, nextEpisodeCountdown, mapper, imageLoader, reporter);
    }

    /**
     * Each request gets a new prompt controller, so no state is shared between injection sites.
     */
    @Provides
    protected static WatchNextPromptController createPlaybackCounter() {
        return new WatchNextPromptControllerImpl();
    }

    /**
     * Builds the watch-next settings: autoplay and keep-awake flags, opt-in visibility, the
     * keep-awake prompt time, and a countdown duration for each remaining-time band.
     */
    @Provides
    protected static WatchNextConfig createKeepAwakeAddon(
            final ConfigurationStep configurationStep,
            final AutoplayOptInMapper autoplayOptInMapper
    ) {
        final UmaConfigurationModel configuration = configurationStep.getConfiguration();
        final boolean autoplayOttVod = configuration.mFeaturesConfiguration.autoplayOttVodEnabled;
        final boolean watchNextKeepAwake = configuration.mFeaturesConfiguration.watchNextKeepAwakeEnabled;
        final OptionGroup autoPlayOptionGroup = autoplayOptInMapper.build();
        // The opt-in counts as visible only when its option group is both enabled and visible; if
        // either is false, the config receives false.
        final boolean autoplayOptInVisible = autoPlayOptionGroup.enabled && autoPlayOptionGroup.visible;
        WatchNextConfiguration watchNextConfiguration = configuration.getWatchNextConfiguration();
        // Countdown values arrive in seconds and are stored in milliseconds; for example, 10
        // seconds becomes 10,000 ms.
        final long lessThanFifteen = TimeUnit.SECONDS.toMillis(watchNextConfiguration.countdownLessThan15Minutes);
        final long greaterThanFifteen = TimeUnit.SECONDS.toMillis(watchNextConfiguration.countdownGreaterThan15Minutes);
        // When the configuration has no keep-awake section, a default KeepAwakeConfiguration
        // supplies promptTimeInSeconds, so a missing section does not throw here.
        final int keepAwakeTimeoutSeconds = (configuration.mKeepAwakeConfiguration == null ? new KeepAwakeConfiguration()
                : configuration.mKeepAwakeConfiguration).promptTimeInSeconds;
        WatchNextConfig config = new WatchNextConfig(autoplayOttVod,
                autoplayOptInVisible, watchNextKeepAwake, keepAwakeTimeoutSeconds);
        // Each call pairs a bound in milliseconds with a countdown. The second bound is
        // Integer.MAX_VALUE, which is 2,147,483,647 ms, or roughly 24.8 days.
        config.putSeekOffset(DEFAULT_TIMEOUT_MILLIS, lessThanFifteen);  /* less than    15 minutes remaining */
        config.putSeekOffset(Integer.MAX_VALUE, greaterThanFifteen);    /* greater than 15 minutes remaining */
        return config;
    }

    /**
     * Takes the watch-next client from the ClientComponent and pairs it with the search context
     * builder.
     */
    @Provides
    protected static WatchNextDetailsProvider createWatchNextProvider(
            final ClientComponent component,
            final SearchContextBuilder searchContextBuilder
    ) {
        return new UmaWatchNextProvider(component.getWatchNextClient(), searchContextBuilder);
    }

    /**
     * Returns the cache itself as the progress listener when it is the in-memory implementation.
     * Any other cache, including null, gets the shared no-op listener.
     */
    @Provides
    protected static PlaybackProgressListener createPlaybackListener(
            final OttItemsCache cache
    ) {
        return cache instanceof OttItemsMemoryCache ? (OttItemsMemoryCache) cache : NoOpPlaybackListener.NO_OP;
    }

    /**
     * Empty body shared by NoOpPlaybackListener.saveProgress.
     */
    static void noOp() {
        // Let's do nothing
    }

    /**
     * Tracker seeded with the NO_ACTION_ID sentinel, -1, from noActionId.
     */
    @Provides
    static ActionTracker createActionState(@Named("NO_ACTION_ID") final long noActionId) {
        return new ActionTrackerImpl(noActionId);
    }

    /**
     * Ties the launcher to an OttStreamHandler of the same kind RestartHandler receives; both are
     * built by createVideoSession.
     */
    @Provides
    protected static WatchNextPlaybackInvoker createWatchNextInvoker(
            final PlaybackLauncher accountController,
            final OttStreamHandler ottStreamHandler
    ) {
        return new WatchNextPlaybackInvoker(accountController, ottStreamHandler);
    }

    /**
     * Builds the OttActionHandler that acts as PlaybackLauncher, including a
     * LinearPlaybackController assembled here from the restriction dependencies.
     */
    @Provides
    protected static PlaybackLauncher createLoginController(
            final AppFeatures appFeatures,
            final ContentResolverRepository repository,
            final CalendarProvider calendarProvider,
            final ByteCount byteCount,
            final UmaSpsLibrary spsLibrary,
            final RestrictionDependencies dependencies,
            final ConfigurationProvider featureSettings,
            final Session session,
            final GenreManager genreManager,
            final SearchContextBuilder searchContextBuilder,
            final DiskSpace diskSpace,
            final PinPrompt pinPrompt,
            final BuildInfo buildInfo,
            final Context context,
            final DialogHost dialogHost,
            final LoginPresenter loginPresenter,
            final PositionResolver positionResolver,
            final ActionTracker actionTracker,
            final BookmarkSyncTask bookmarkSync,
            final DeviceInfo deviceInfo) {
        // A new PIN dialog is created on each call and configured from the current configuration
        // before use. The same dialog instance is handed to both the action handler and the linear
        // playback controller.
        final PinDialogFragment pinDialog = PinDialogFragment.newInstance();
        pinDialog.applyFeatureConfiguration(featureSettings.getConfiguration());

        // The controller receives two hosts: the injected dialogHost and the one held in
        // dependencies. The presenter is fetched from its provider at this moment, and
        // isSmallScreen is evaluated only once.
        return new OttActionHandler(context, repository, appFeatures, spsLibrary, dialogHost,
                pinDialog, calendarProvider, byteCount, featureSettings, session, genreManager,
                searchContextBuilder, diskSpace, pinPrompt, buildInfo, new LinearPlaybackController(
                dialogHost,
                pinDialog,
                dependencies.mSettings,
                dependencies.mPresenterProvider.get(),
                dependencies.mDialogHost,
                dependencies.mConfig), loginPresenter, positionResolver, actionTracker, bookmarkSync, deviceInfo.isSmallScreen());
    }

    /**
     * Wraps the PlayerUi; this listener is what OttStreamHandler receives in createVideoSession.
     */
    @Provides
    protected static PlaybackStopListener createVideoTracker(final PlayerUi playerUi) {
        return new PlaybackStopListener(playerUi);
    }

    /**
     * Stream handler built from UmaSpsLibrary and the stop listener; it is consumed by
     * RestartHandler and WatchNextPlaybackInvoker.
     */
    @Provides
    protected static OttStreamHandler createVideoSession(
            final UmaSpsLibrary library,
            final PlaybackStopListener listener
    ) {
        return new OttStreamHandler(library, listener);
    }

    /**
     * Bookmark sync task built from two scheduler sources, the bookmark DAO and its mapper; it is
     * injected into createLoginController.
     */
    @Provides
    static BookmarkSyncTask createBookmarkSync(
            SchedulerFactory schedulerFactory,
            AndroidSchedulerProvider androidSchedulerProvider,
            BookmarkDao dao,
            BookmarkSyncMapper mapper
    ) {
        return new BookmarkSyncTask(schedulerFactory, androidSchedulerProvider, dao, mapper);
    }
}
