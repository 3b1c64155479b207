package com.welravel.uma.app.video.playerui;

import android.content.Context;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.media.MediaRouteSelector;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.welravel.bootstrap.uma.steps.drm.Drm;
import com.welravel.bootstrap.uma.steps.territory.model.TerritoryStorage;
import com.welravel.common.ui.skyfont.FontCache;
import com.welravel.everywhereadvert.usecase.ObserveAdvertsUseCase;
import com.welravel.everywhereadvert.presenter.channel.ChannelPresenter;
import com.welravel.everywhereadvert.presenter.channel.ChannelPresenter$1;
import com.welravel.skyq.R;
import com.welravel.uma.UmaApplicationBase;
import com.welravel.uma.analytics.AdobeAnalyticsManager;
import com.welravel.uma.analytics.RestartAnalyticsEvent;
import com.welravel.uma.app.DeviceInfo;
import com.welravel.uma.app.InjectableFragment;
import com.welravel.uma.app.advert.UmaChannelLoaderView;
import com.welravel.uma.app.advert.di.AdvertViewComponent;
import com.welravel.uma.app.common.BuildInfo;
import com.welravel.uma.app.common.crypto.CryptoProvider;
import com.welravel.uma.app.configuration.ConfigurationStep;
import com.welravel.uma.app.configuration.model.AdvertConfiguration;
import com.welravel.uma.app.configuration.model.FeaturesConfiguration;
import com.welravel.uma.app.configuration.model.FreewheelConfiguration;
import com.welravel.uma.app.configuration.model.PlayerConfiguration;
import com.welravel.uma.app.configuration.model.UmaConfigurationModel;
import com.welravel.uma.app.configuration.model.VelnodexConfiguration;
import com.welravel.uma.app.errors.ErrorLogger;
import com.welravel.uma.app.di.AppComponent2;
import com.welravel.uma.app.di.ApplicationComponent;
import com.welravel.uma.app.events.LoginCredentials;
import com.welravel.uma.app.login.UserDetailsManager;
import com.welravel.uma.app.login.VaultStore;
import com.welravel.uma.app.pinlock.PinLockout;
import com.welravel.uma.app.profile.ProfileManager;
import com.welravel.uma.app.settings.languages.LanguageSettings;
import com.welravel.uma.app.settings.languages.TrackUtils;
import com.welravel.uma.app.settings.adapters.OptionAdapter;
import com.welravel.uma.app.settings.preferences.language.Language;
import com.welravel.uma.app.settings.model2.Option;
import com.welravel.uma.app.settings.subtitles.SubtitleSelector;
import com.welravel.uma.app.settings.language.SubtitleLanguage;
import com.welravel.uma.app.sps.UmaSpsLibrary;
import com.welravel.uma.app.video.AudioSubtitlePresenter;
import com.welravel.uma.app.video.PlayerTypeParser;
import com.welravel.uma.app.video.UmaPlaybackParams;
import com.welravel.uma.app.video.VideoAnalyticsTracker;
import com.welravel.uma.app.video.adverts.AdvertsStarter;
import com.welravel.uma.app.video.controls.AudioAndSubtitlesPopup;
import com.welravel.uma.app.video.controls.AudioAndSubtitlesPopup$2;
import com.welravel.uma.app.video.controls.AudioAndSubtitlesPopup$3;
import com.welravel.uma.app.video.playerui.controls.ControlsEventHandler;
import com.welravel.uma.app.video.playerui.controls.ControlsState;
import com.welravel.uma.app.video.playerui.controls.ControlsStateMachine;
import com.welravel.uma.app.video.playerui.controls.top.TopControlsPresenter;
import com.welravel.uma.app.video.playerui.controls.top.TopVideoControls;
import com.welravel.uma.app.video.playerui.model.ProgressState;
import com.welravel.uma.app.video.restart.ButtonStateEvent;
import com.welravel.uma.app.video.restart.RestartAction;
import com.welravel.uma.app.video.restart.RestartHandler;
import com.welravel.uma.app.video.restart.RestartHandler$1;
import com.welravel.uma.app.video.restart.RestartListener;
import com.welravel.uma.app.video.restart.RestartRequest;
import com.welravel.uma.app.video.restart.RestartRequest$1;
import com.welravel.uma.app.video.subtitles.StreamEnabledChecker;
import com.welravel.uma.app.video.subtitles.StreamHolder;
import com.welravel.uma.app.video.subtitles.StreamLookup;
import com.welravel.uma.app.video.subtitles.SubtitleSelectionListener;
import com.welravel.uma.app.video.watchnext.WatchNextParamsMapper;
import com.welravel.uma.app.video.watchnext.WatchNextPlaybackInvoker;
import com.welravel.uma.app.video.watchnext.WatchNextPresenter;
import com.welravel.uma.app.video.watchnext.WatchNextView;
import com.welravel.uma.concurrent.SchedulerFactory;
import com.welravel.uma.tracking.AnalyticsTracker;
import com.welravel.uma.usecase.SchedulerType;
import com.welravel.uma.utils.Strings;
import com.welravel.uma.utils.date.CalendarProvider;
import com.welravel.uma.utils.dialog.ActionCallback;
import com.welravel.uma.utils.dialog.BaseDialogFragment;
import com.sky.playerframework.player.addons.adverts.freewheel.AdPlatform;
import com.sky.playerframework.player.addons.adverts.freewheel.ConnectionType;
import com.sky.playerframework.player.addons.analytics.stream.AnalyticsLifecycle;
import com.sky.playerframework.player.addons.cast.DefaultRouteManager;
import com.sky.playerframework.player.addons.cast.LegacyRouteDiscovery;
import com.sky.playerframework.player.addons.cast.MediaRouterDiscovery;
import com.sky.playerframework.player.addons.cast.RouteCallbacks;
import com.sky.playerframework.player.addons.cast.RouteManager;
import com.sky.playerframework.player.addons.b.ConnectivityMonitor;
import com.sky.playerframework.player.addons.b.ConnectivityReceiver;
import com.welravel.everywhereadvert.advert.model.NetworkType;
import com.sky.playerframework.player.addons.controls.PlayerControlListener;
import com.sky.playerframework.player.addons.controls.PlayerControls;
import com.sky.playerframework.player.addons.controls.PlayerUi;
import com.sky.playerframework.player.addons.ui.immersive.ImmersiveMode;
import com.sky.playerframework.player.addons.ui.immersive.ImmersiveModeController;
import com.sky.playerframework.player.addons.watchnext.WatchNextConfig;
import com.sky.playerframework.player.addons.watchnext.WatchNextDetailsProvider;
import com.sky.playerframework.player.addons.watchnext.WatchNextParams;
import com.sky.playerframework.player.addons.watchnext.WatchNextPromptController;
import com.sky.playerframework.player.coreplayer.api.drm.DrmError;
import com.sky.playerframework.player.coreplayer.api.drm.SecureSessionError;
import com.sky.playerframework.player.coreplayer.api.player.ItemType;
import com.sky.playerframework.player.coreplayer.api.player.PlaybackError;
import com.sky.playerframework.player.coreplayer.api.player.PlaybackParams;
import com.sky.playerframework.player.coreplayer.api.player.PlaybackState;
import com.sky.playerframework.player.coreplayer.api.player.PlayerConfig;
import com.sky.playerframework.player.coreplayer.api.player.PlayerInfo;
import com.sky.playerframework.player.coreplayer.api.player.PlayerListener;
import com.sky.playerframework.player.coreplayer.api.player.StreamInfo;
import com.sky.playerframework.player.coreplayer.api.player.TimedMetaData;
import com.sky.playerframework.player.coreplayer.api.player.VideoTrackInfo;
import com.sky.playerframework.player.coreplayer.api.player.PlayerOptions.RecordMode;
import com.sky.playerframework.player.coreplayer.common.player.events.EventData;
import com.sky.playerframework.player.coreplayer.common.player.subtitles.ttmlsubtitles.subtitles.SubtitleError;
import com.sky.playerframework.player.coreplayer.common.player.subtitles.ttmlsubtitles.subtitles.SubtitleListener;
import com.sky.playerframework.player.ottplayer.OttPlayerApi;
import com.sky.playerframework.player.ottplayer.OttPlayerConfig;
import com.sky.sps.api.heartbeat.HeartbeatIntervalProvider;

import dagger.Lazy;
import io.reactivex.Single;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

/**
 * Fragment that hosts the OTT video player and its controls.
 */
@SuppressWarnings("PMD.ExcessiveImports")
public class VideoPlayerFragment extends InjectableFragment implements UmaChannelLoaderView.ChannelLoaderActions,
        RestartListener,
        SubtitleSelectionListener,
        VideoPlaybackListener,
        VideoControlsListener,
        RouteManager.Listener,
        ImmersiveMode.Listener,
        PlayerListener,
        SubtitleListener,
        HeartbeatIntervalProvider {

    protected static final long SEEK_OFFSET_MILLIS = TimeUnit.SECONDS.toMillis(30);

    private static final String TAG = VideoPlayerFragment.class.getSimpleName();

    private io.reactivex.disposables.CompositeDisposable disposables = new io.reactivex.disposables.CompositeDisposable();


    @Inject
    SchedulerFactory schedulers;

    @Inject
    protected ConfigurationStep configManager;
    @Inject
    protected UmaSpsLibrary sessionManager;
    @Inject
    protected CryptoProvider cryptoProvider;
    @Inject
    protected CalendarProvider userMessageHelper;
    @Inject
    protected Drm bootstrapStep;
    @Inject
    protected TerritoryStorage bootstrapAdvert;
    @Inject
    protected PlayerUi player;
    @Inject
    protected Lazy<UserDetailsManager> loginState;
    @Inject
    protected AdobeAnalyticsManager videoConfig;
    @Inject
    protected ProfileManager profileManager;
    @Inject
    protected BuildInfo deviceInfo;
    @Inject
    protected RestartHandler restartEventHandler;
    @Inject
    protected WatchNextPresenter watchNextPresenter;
    @Inject
    protected WatchNextDetailsProvider playerAdvertHandler;
    @Inject
    protected WatchNextPlaybackInvoker watchNextPlaybackInvoker;
    @Inject
    protected VaultStore loginHelper;
    @Inject
    protected AnalyticsTracker analyticsTracker;
    @Inject
    protected WatchNextPromptController watchNextBinder;
    @Inject
    protected WatchNextConfig watchNextConfig;
    @Inject
    protected PinLockout clientLogger;
    @Inject
    @SuppressWarnings("VisibilityModifier")
    protected Context context;
    @Inject
    @SuppressWarnings("VisibilityModifier")
    protected DeviceInfo deviceType;
    @Inject
    @SuppressWarnings("VisibilityModifier")
    protected LanguageSettings audioSubtitlesStore;

    private ProgressBar progressSpinner;
    private TextView bufferingText;
    private AnalyticsLifecycle kantarTracker;
    private ViewGroup adOverlayWrapper;

    protected boolean playbackReady;
    private boolean resumePendingPlayback;
    protected String playbackUrl;
    protected int playbackPosition;

    private TopVideoControls topControls;
    protected VideoPlayerControl playerControls;
    private OnVideoControls onVideoControls;

    private AudioAndSubtitlesPopup audioSubtitlesPopup;
    private boolean subtitleListenersAttached;
    private SubtitleSelector playerParamsProvider;
    private SeekHelper restartHandler;
    UmaChannelLoaderView adChannelLoader;
    private VideoDebugPanel debugPanel;

    private boolean restartRequested;
    ControlsStateMachine controlsPresenter;
    private ControlsEventHandler controller;
    private FadeHelper fadeHelper;

    private ImmersiveMode castListener = new ImmersiveModeController();
    private RouteManager routeManager = new DefaultRouteManager(
            Build.VERSION.SDK_INT >= 17 ?
                    new MediaRouterDiscovery()
                    : new LegacyRouteDiscovery(
                            new MediaRouteSelector.Builder().addControlCategory("android.media.intent.category.LIVE_VIDEO")
                                    .addControlCategory("android.media.intent.category.REMOTE_PLAYBACK")
                                    .build()),
            new RouteCallbacks(), new IntentFilter());
    private ConnectivityMonitor castCallbacks = new ConnectivityReceiver();

    private PlaybackState playerState;

    void loadChannelAdvert(String assetId) {
        ApplicationComponent applicationComponent =
                ((UmaApplicationBase) getActivity().getApplication()).getAppRootComponent();
        String serviceId = playbackParams.getServiceId();
        UmaChannelLoaderView channelLoader = adChannelLoader;
        AdvertViewComponent.builder().applicationComponent(applicationComponent).build().inject(channelLoader);
        channelLoader.presenter.view = channelLoader;
        ChannelPresenter presenter = channelLoader.presenter;
        String userId = channelLoader.userId;
        NetworkType advertLoader = channelLoader.advertLoader;
        long requestTime = System.currentTimeMillis();
        ObserveAdvertsUseCase.Params params = new ObserveAdvertsUseCase.Params();
        params.serviceId = serviceId;
        params.userId = userId;
        params.assetId = assetId;
        params.advertLoader = advertLoader;
        params.requestTime = requestTime;
        presenter.observeAdvertsUseCase.execute(new ChannelPresenter$1(presenter), params);
    }

    public static void showSubtitleError(SubtitleError error) {
        LoginCredentials event = new LoginCredentials();
        event.message = error.message;
        event.code = error.type.ordinal();
        event.type = 10;
        UmaApplicationBase.postEvent(event);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int lastPlayedPositionSeconds = 0;
        ((AppComponent2) getActivity()).getTvGuideAccess().inject(this);
        playbackParams = (UmaPlaybackParams) getArguments().getParcelable("bundle_playback_params");
        if (playbackParams != null) {
            int lastPos = (int) playbackParams.getLastPlayedPosition();
            // lastPlayedPosition is in seconds; fully watched content starts from the beginning
            lastPlayedPositionSeconds = (lastPos < 0 || playbackParams.isFullyWatched() ? 0 : lastPos);
            resumePosition = (int) TimeUnit.SECONDS.toMillis(lastPlayedPositionSeconds);
            if (player instanceof AudioSubtitlePresenter) {
                ((AudioSubtitlePresenter) player).currentParams = playbackParams;
            }
        }
        playerParamsProvider = new SubtitleSelector(audioSubtitlesStore, playbackParams);
        restartEventHandler.playbackParams = this.playbackParams;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        routeManager.release();
        watchNextPlaybackInvoker.tearDown();
        restartEventHandler.listeners.remove(this);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        new StringBuilder("onCreateView() called with: inflater = [").append(inflater)
                .append("], container = [").append(container).append("], savedInstanceState = [")
                .append(savedInstanceState).append("]");
        super.onCreateView(inflater, container, savedInstanceState);

        Context themedContext = new ContextThemeWrapper(getActivity(), R.style.VideoPlayerTheme);
        // The player theme is applied through a cloned inflater so only this fragment's views pick
        // up VideoPlayerTheme; the activity's inflater is left unchanged.
        LayoutInflater localInflater = inflater.cloneInContext(themedContext);
        rootView = localInflater.inflate(R.layout.nexplayer_play_fragment, container, false);
        adOverlayWrapper = (ViewGroup) rootView.findViewById(R.id.ad_overlay_wrapper);
        bufferingText = (TextView) rootView.findViewById(R.id.drm_play_fragment_swirly_progress);
        Typeface skyTypeface = Typeface.createFromAsset(getActivity().getAssets(), "fonts/skyregular.ttf");
        int loadingStyle = getLoadingStyle();
        //noinspection deprecation
        bufferingText.setTextAppearance(getActivity(), loadingStyle);
        bufferingText.setTypeface(skyTypeface);
        View progress = rootView.findViewById(R.id.drm_play_fragment_swirly);
        // Low-end devices never show the spinner, and the player is given no spinner or loading
        // text; otherwise both are handed over only when a subclass supplies a loading drawable.
        if (!deviceInfo.isLowEndDevice()) {
            Drawable resource = getLoadingDrawable();
            if (resource != null) {
                progressSpinner = (ProgressBar) progress;
                progressSpinner.setIndeterminateDrawable(resource);
                player.setLoadingSpinner(progressSpinner);
                player.setLoadingTextView(bufferingText);
            }
        } else {
            progress.setVisibility(View.GONE);
        }
        castListener.attach(this, getActivity());
        routeManager.attach(this, getActivity());
        castCallbacks.attach(null, getActivity());
        // A new view starts with no seek pending, so progress is reported from the live position
        // again.
        seekPending = false;

        playerControls = (VideoPlayerControl) rootView.findViewById(R.id.controller_layout);

        // initPlayer must run before the controls wiring below, because it looks up topControls,
        // onVideoControls and audioSubtitlesPopup; done the other way round, ControlsEventHandler
        // and TopControlsPresenter would receive null views.
        initPlayer(rootView);

        Handler handler = new Handler(Looper.getMainLooper());
        controller = new ControlsEventHandler(player, castListener,
                new TopControlsPresenter(topControls, playbackParams),
                onVideoControls,
                playerControls,
                audioSubtitlesPopup,
                handler,
                new SeekHelperAdapter(this));
        // Both the event handler and the state machine post to the main looper, so control state
        // changes always run on the UI thread.
        controlsPresenter = new ControlsStateMachine(controller, handler);

        controlsPresenter.onStateChanged(ControlsState.START);
        WatchNextView watchNextView = (WatchNextView) rootView.findViewById(R.id.video_watch_next_prompt);
        watchNextPresenter.setup(watchNextBinder, watchNextView,
                                        controlsPresenter, castListener, playerControls, getFragmentManager(),
                                        BaseDialogFragment.newInstance(BaseDialogFragment.DialogType.ONE_BUTTON_POSITIVE,
                                                        "keep_awake_dialog")
                                                .setTitle(getString(R.string.keep_awake_are_you_still_watching))
                                                .setText2(getString(R.string.keep_awake_we_noticed))
                                                .setLeftButtonText(getString(R.string.general_continue))
                                                .build());
        controller.setAutoHideEnabled(true);
        // SeekHelper takes debugPanel, which initPlayer has already set, so it has to be built
        // after that call.
        restartHandler = new SeekHelper(player, playerControls, onVideoControls, debugPanel);

        // Configure the linear restart window
        player.setLinearRestartWindow(
                () -> userMessageHelper.getCalendar().getTimeInMillis(),
                restartHandler,
                TimeUnit.SECONDS.toMillis(
                        configManager.getConfiguration().mLinearRestartConfiguration.startThresholdSeconds),
                TimeUnit.SECONDS.toMillis(
                        configManager.getConfiguration().mLinearRestartConfiguration.endThresholdSeconds));

        fadeHelper = new FadeHelper((View) videoPlayer);
        AdvertConfiguration advertConfiguration = configManager.getConfiguration().mFeaturesConfiguration.advertConfiguration;
        // The channel loader appears only for linear playback with an advert configuration that
        // enables it. Elsewhere adChannelLoader stays null, and hasAdChannelLoader() uses that
        // null to allow the buffering UI.
        boolean shouldShowChannelLoader = isLinearPlayback()
                && advertConfiguration != null && advertConfiguration.channelLoaderEnabled;

        if (shouldShowChannelLoader) {
            adChannelLoader = (UmaChannelLoaderView) rootView.findViewById(R.id.ad_channel_loader);
            adChannelLoader.setVisibility(View.VISIBLE);
            adChannelLoader.setOnChannelLoaderActions(this);
        }

        return rootView;
    }

    private boolean hasAdChannelLoader() {
        return adChannelLoader != null;
    }

    @Override
    public void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
        // The player is told about a configuration change only once it is ready; before that there
        // is nothing to resize.
        if (isPlayerReady()) {
            player.onConfigurationChanging();
        }

        // Wait for the new layout before resizing the player
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            @SuppressWarnings("deprecation")
            public final void onGlobalLayout() {
                if (isPlayerReady()) {
                    rootView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    player.setPortraitLocked(isPortraitLocked());
                    player.onLayoutChanged();
                    playerControls.applyLoadingStyle(getActivity(), getLoadingStyle());
                    ((AudioSubtitlePresenter) player).publishTrackOptions(playbackParams);
                }
            }
        });
        AudioAndSubtitlesPopup.adjustForOrientation((LinearLayout) rootView.findViewById(R.id.audio_and_subtitles_popup_inner),
                                     configuration.orientation);
    }

    private boolean isPlayerReady() {
        return player != null && player.isReady();
    }

    @Override
    public final void onStart() {
        super.onStart();
        routeManager.resume();
        castListener.resume();

        // The advertising id is fetched on the IO scheduler and delivered on the current one.
        // Disposables added here are cleared in q_(), so a result cannot arrive after the fragment
        // stops.
        if (getActivity() != null && adChannelLoader != null && isLinearPlayback()) {
            Disposable disposable = Single.fromCallable(() -> deviceType.getAdvertisingId())
                .subscribeOn(schedulers.getScheduler(SchedulerType.IO))
                .observeOn(schedulers.getScheduler(SchedulerType.CURRENT))
                .subscribeWith(new AssetIdObserver(this));
            disposables.add(disposable);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (player instanceof AudioSubtitlePresenter) {
            ((AudioSubtitlePresenter) player).listener = this;
        }
        // Unless a subclass requires fullscreen, the activity is forced to sensor landscape each
        // time this runs.
        if (!isFullscreenRequired()) {
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // If an advert is playing when this runs, resumePendingPlayback is set, and the resume
        // position is then taken from the saved value when the player reports 0.
        if (videoPlayer.isPlayingAdvert()) {
            resumePendingPlayback = true;
        }
        // The presenter's listener is swapped for a no-op so track updates no longer reach this
        // fragment while it is in the background.
        if (player instanceof AudioSubtitlePresenter) {
            ((AudioSubtitlePresenter) player).listener = AudioSubtitlePresenter.NO_OP_LISTENER;
        }
        onPlaybackStopped();
        controller.cancelAutoHide();
        // While playing or buffering, stopping is put off until the next onPlaying callback, which
        // sees restartRequested and stops there. In any other state the player stops at once.
        final boolean isPlaying = playerState == PlaybackState.PLAYING
                || playerState == PlaybackState.BUFFERING_START
                || playerState == PlaybackState.BUFFERING_END;
        if (isPlaying) {
            restartRequested = true;
        } else {
            stopPlayback();
        }
    }

    /**
     * Stop playback.
     */
    public void stopPlayback() {
        // Nothing happens unless the player is ready. On stop the current-content marker is
        // cleared and playbackReady drops to false, so startPlayback does nothing until initPlayer
        // runs again.
        if (isPlayerReady()) {
            playerState = PlaybackState.CLOSED;
            player.stop();
            playbackReady = false;
            clientLogger.setCurrentContent("");
        }
    }

    @Override
    public final void onStop() {
        super.onStop();
        routeManager.stop();

        if (kantarTracker != null) {
            kantarTracker.stop();
        }
        disposables.clear();
    }

    protected final int getPlayerDuration() {
        return player.getDuration();
    }

    protected final PlayerControlListener getPlayerControlListener() {
        return player.getControlListener();
    }

    @SuppressWarnings({"checkstyle:MagicNumber", "checkstyle:HideUtilityClassConstructor", "PMD.ExcessiveMethodLength"})
    public void initPlayer(View rootView) {
        View player = rootView.findViewById(R.id.videoplayer);
        // The videoPlayer == null guard makes initialisation run once per fragment instance, even
        // if the view is created again.
        if (player != null && videoPlayer == null) {
            videoPlayer = (OttPlayerApi) player;
            UmaPlaybackParams assetInfo = playbackParams;
            // Watch-next is wired only for VOD_OTT items that have both an asset UUID and a CRID,
            // and only when the feature is enabled.
            boolean isPlayable = ItemType.VOD_OTT.equals(assetInfo.getItemType())
                    && assetInfo.getAssetUuid() != null && assetInfo.getCrid() != null;
            final boolean watchNextValid = watchNextConfig.enabled
                    && playbackParams.getItemType() == ItemType.VOD_OTT;
            if (isPlayable && watchNextValid) {
                WatchNextCallback callback = new WatchNextCallback(this);
                ActionCallback stopCallback = VideoPlayerFragment.this::finishActivity;
                watchNextPlaybackInvoker.init(videoPlayer,
                                                     getFragmentManager(), this, callback,
                                                     stopCallback, playbackParams);

                WatchNextParamsMapper mapper = new WatchNextParamsMapper();
                WatchNextParams watchNextParams = mapper.transform(playbackParams);
                watchNextBinder.bind(watchNextParams, watchNextPresenter, playerAdvertHandler,
                        watchNextPlaybackInvoker, watchNextConfig, videoPlayer);
            }
            videoPlayer.addListener(this);
            videoPlayer.addListener(restartEventHandler);
            if (this.player instanceof AudioSubtitlePresenter) {
                ((AudioSubtitlePresenter) this.player).playerView = videoPlayer;
            }

            UmaPlaybackParams targetParams = playbackParams;
            SubtitleSelector selector = playerParamsProvider;
            String manifestUrl = selector.playbackParams.getUrl();
            // Language tags are written into the URL only for LINEAR, PVR and VOD items; other
            // item types keep their URL unchanged.
            if (ItemType.LINEAR.equals(selector.playbackParams.getItemType())
                    || ItemType.PVR.equals(selector.playbackParams.getItemType())
                    || ItemType.VOD.equals(selector.playbackParams.getItemType())) {
                // Add the preferred subtitle and audio languages to the stream URL
                Language preferredAudio = selector.languageSettings.getAudioLanguage();
                List<Language> audioLanguages = selector.languageSettings.getAudioLanguages();
                List<Language> otherAudioLanguages = new ArrayList<>();
                for (Language language : audioLanguages) {
                    if (!language.equals(preferredAudio) && language != Language.DEFAULT) {
                        otherAudioLanguages.add(language);
                    }
                }
                // At most two audio languages besides the preferred one and DEFAULT are supported;
                // a third throws and aborts initialisation.
                if (otherAudioLanguages.size() > 2) {
                    throw new UnsupportedOperationException("Change method implementation for more than 2 audio languages");
                }
                // After this loop, secondaryAudio is the last language in otherAudioLanguages. If
                // that list is empty, secondaryAudio stays null and the dereference further down
                // throws.
                Language secondaryAudio = null;
                for (Language language : otherAudioLanguages) {
                    if (language.equals(preferredAudio)) {
                        language = secondaryAudio;
                    }
                    secondaryAudio = language;
                }
                SubtitleLanguage primarySubtitle = selector.languageSettings.getSubtitleLanguage();
                SubtitleLanguage secondarySubtitle = null;
                // When the primary subtitle is NONE, the first candidate takes its place as
                // primary and the last later candidate becomes secondary.
                for (SubtitleLanguage subtitle : selector.getSubtitleLanguages(primarySubtitle)) {
                    if (primarySubtitle.equals(SubtitleLanguage.NONE)) {
                        primarySubtitle = subtitle;
                        continue;
                    }
                    secondarySubtitle = subtitle;
                }
                String subtitleParams = "/SLang1=" + primarySubtitle.getLanguageCode();
                String languageParams = (secondarySubtitle != null
                        ? subtitleParams + "/SLang2=" + secondarySubtitle.getLanguageCode() : subtitleParams)
                        + "/ALang1=" + preferredAudio.getLanguageCode() + "/ALang2=" + secondaryAudio.getLanguageCode();
                // Everything from the first ".ts" onward is dropped before the tags are added. For
                // example, "a/b.ts" becomes "a/b/SLang1=en/ALang1=en/ALang2=fr.ts", using whatever
                // codes are selected.
                manifestUrl = manifestUrl.split("\\.ts")[0] + languageParams + ".ts";
                selector.playbackParams.setUrl(manifestUrl);
            }
            // The URL is written to playbackParams both inside and after the branch, so the player
            // always receives the final manifest URL.
            targetParams.setUrl(manifestUrl);

            if (audioSubtitlesStore.getSubtitleLanguage() != SubtitleLanguage.NONE) {
                videoPlayer.enableSubtitles();
            }

            topControls = (TopVideoControls) rootView.findViewById(R.id.top_video_controls);
            onVideoControls = (OnVideoControls) rootView.findViewById(R.id.on_video_controls);
            onVideoControls.setVideoPlayerControlListener(this);
            playerControls = (VideoPlayerControl) rootView.findViewById(R.id.controller_layout);
            playerControls.setVideoPlayerControlListener(this);
            playerControls.applyLoadingStyle(getActivity(), getLoadingStyle());
            final String userAgent = getString(
                R.string.nex_user_agent);
            // initialise must come before isPlaybackReady is read below. Only a ready player gets
            // the OTT config, analytics, adverts and click handlers.
            this.player.initialise(videoPlayer, new PlayerControlsAdapter(), playbackParams, userAgent, "PR16.4.1-1000");
            applyPlayerConfig(videoPlayer, configManager.getConfiguration());
            this.player.setFullscreenRequired(isFullscreenRequired());
            this.player.setPortraitLocked(isPortraitLocked());
            playbackReady = this.player.isPlaybackReady();
            if (this.playbackReady) {
                final UmaConfigurationModel configuration = configManager.getConfiguration();
                PlaybackParams umaParams = playbackParams;
                ItemType itemType = umaParams.getItemType();
                Context context = this.context;
                ProfileManager profile = profileManager;
                DeviceInfo deviceType = this.deviceType;
                final NetworkType connectionType = castCallbacks.getNetworkType();
                OttPlayerConfig ottPlayerConfig =
                        convertToOttPlayerConfig(configuration, itemType, context, profile, deviceType, connectionType);
                // Without a Velnodex failover URL, failover and Velnodex ad insertion are both
                // turned off, whatever the configuration says.
                if (playbackParams.getVelnodexFailoverUrl() == null) {
                    ottPlayerConfig.velnodex.failoverEnabled = false;
                    ottPlayerConfig.adInsertion.velnodexDisabled = true;
                }
                analyticsTracker.log("Client: " + profileManager.getAdvertisingProfileId());
                videoPlayer.setConfigData(ottPlayerConfig);

                final FeaturesConfiguration featuresConfig = configuration.mFeaturesConfiguration;
                // Kantar tracking needs its own configuration block. A missing features block
                // counts as enabled, and DVOD items are never tracked.
                final boolean isKantarEnabled = configuration.mKantarConfiguration != null
                        && (featuresConfig == null || featuresConfig.kantarEnabled);
                if (isKantarEnabled && !playbackParams.isDvod()) {
                    kantarTracker = new VideoAnalyticsTracker(
                            getActivity(), configuration.mKantarConfiguration.siteName,
                            configuration.mKantarConfiguration.appName, "PR16.4.1-1000",
                            playbackParams.isDvod()
                    );
                    kantarTracker.start();
                    kantarTracker.attach(videoPlayer);
                }

                AdvertsStarter advertsStarter = new AdvertsStarter(getActivity(), videoPlayer);
                Typeface skyTypeface = FontCache.getTypeface(getContext(), "skyregular.ttf");
                videoPlayer.initAdverts(advertsStarter, skyTypeface, adOverlayWrapper);

                player.setOnLongClickListener(new PlayerLongClickListener(this));

                player.setOnClickListener(new PlayerClickListener(this));
            }

            audioSubtitlesPopup = (AudioAndSubtitlesPopup) rootView.findViewById(R.id.audio_and_subtitles_popup);
            audioSubtitlesPopup.setVideoPlayerControlListener(this);

           debugPanel = (VideoDebugPanel) rootView.findViewById(R.id.video_debug_panel);

            // This registration is undone in w(), which removes the fragment from the restart
            // handler's listeners.
            restartEventHandler.listeners.add(this);
        }
    }

    final void toggleControls() {
        // While the autoplay prompt is showing, a tap goes to the watch-next view instead of
        // toggling the controls.
        if (this.watchNextPresenter.isShowingAutoplay()) {
            this.watchNextPresenter.clickOutsideWatchNextView();
        } else {
            if (this.playerControls.isShowing()) {
                this.controlsPresenter.onStateChanged(ControlsState.HIDE);
            } else {
                this.controlsPresenter.onStateChanged(ControlsState.SHOW);
            }
        }
    }

    public void onWatchNextRequested() {
        resetSeekState();
        onWatchNextDismissed();
    }

    public void onWatchNextDismissed() { }

    public void onWatchNextPlaybackStarting(UmaPlaybackParams watchNextParams) { }

    private static void applyPlayerConfig(OttPlayerApi player, UmaConfigurationModel configuration) {
        PlayerConfig playerConfig = player.getPlayerConfigInstance();
        PlayerConfiguration playerCfg = configuration.mPlayerConfiguration;
        FeaturesConfiguration featuresCfg = configuration.mFeaturesConfiguration;
        // useExternalStorage is a boxed Boolean and is unboxed here, so a null value throws a
        // NullPointerException.
        Boolean useSDCard = featuresCfg.useExternalStorage;
        if (useSDCard) {
            playerConfig.setLogDirectory(Environment.getExternalStorageDirectory().getAbsolutePath() + "/");
        }
        playerConfig.setNativeLoggingEnabled(featuresCfg.nativeLoggingEnabled);

        // A max bitrate of zero or less means no limit is set on the player.
        if (playerCfg.maxBitrate > 0) {
            playerConfig.setMaxBitrate(playerCfg.maxBitrate);
        }

        // Buffer times are configured in seconds and passed in milliseconds; for example, 5
        // becomes 5000.
        playerConfig.setBufferTime((int) TimeUnit.SECONDS.toMillis(playerCfg.bufferSeconds));
        playerConfig.setInitialBufferTime((int) TimeUnit.SECONDS.toMillis(playerCfg.initialBufferSeconds));

        final List<PlayerConfiguration.PlayerProperty> properties = playerCfg.properties;
        if (playerCfg.customPropertiesEnabled && properties != null && !properties.isEmpty()) {
            for (PlayerConfiguration.PlayerProperty property : properties) {
                new StringBuilder("Applying player property : ").append(property.toString());
                playerConfig.setProperty(property.name, property.value);
            }
        }

        // One timeout value is used for both connect and read; for example, 10 seconds becomes
        // 10000 ms for each. Zero or less leaves the player defaults.
        if (playerCfg.timeoutSeconds > 0) {
            int ms = (int) TimeUnit.SECONDS.toMillis(playerCfg.timeoutSeconds);
            playerConfig.setConnectionTimeout(ms);
            playerConfig.setReadTimeout(ms);
        }

        if (playerCfg.recordModeEnabled) {
            playerConfig.setRecordMode(RecordMode.RM_OPTION_1);
        }
    }

    private static OttPlayerConfig convertToOttPlayerConfig(
            UmaConfigurationModel config, ItemType itemType,
            Context context, ProfileManager profileManager, DeviceInfo deviceInfo,
            NetworkType connectionType) {

        OttPlayerConfig ottPlayerConfig = new OttPlayerConfig();

        if (config.mFeaturesConfiguration != null) {
            // Velnodex is disabled for any item that is not linear OTT, even when the feature flag
            // is on.
            ottPlayerConfig.adInsertion.velnodexDisabled =
                    !itemType.isLinearOtt() || !config.mFeaturesConfiguration.velnodexEnabled;
            ottPlayerConfig.adInsertion.freewheelDisabled = !config.mFeaturesConfiguration.freewheelEnabled;
        }

        AdvertConfiguration adConfig = null;
        if (config.mFeaturesConfiguration != null) {
            adConfig = config.mFeaturesConfiguration.advertConfiguration;
        }

        if (adConfig != null) {
            ottPlayerConfig.advertPlayers.vodPlayerType = PlayerTypeParser.parse(adConfig.vodPlayer);
            ottPlayerConfig.advertPlayers.linearPlayerType = PlayerTypeParser.parse(adConfig.linearPlayer);
        }

        VelnodexConfiguration velnodexConfiguration = config.mVelnodexConfiguration;
        if (velnodexConfiguration != null) {
            ottPlayerConfig.velnodex.baseUrl = velnodexConfiguration.baseUrl;
            ottPlayerConfig.velnodex.userAgent = velnodexConfiguration.userAgent;
            ottPlayerConfig.velnodex.failoverEnabled = velnodexConfiguration.failoverEnabled;
            ottPlayerConfig.velnodex.sessionTimeout = velnodexConfiguration.sessionTimeout;
            ottPlayerConfig.velnodex.liveOffset = velnodexConfiguration.liveOffset;
            ottPlayerConfig.velnodex.prefetchEnabled = velnodexConfiguration.prefetchEnabled;
            ottPlayerConfig.velnodex.trackingEnabled = velnodexConfiguration.trackingEnabled;
            ottPlayerConfig.velnodex.pollingInterval = velnodexConfiguration.pollingInterval;
            ottPlayerConfig.velnodex.resourceTimeout = velnodexConfiguration.resourceTimeout;
            ottPlayerConfig.velnodex.analyticsTimeout = velnodexConfiguration.analyticsTimeout;
            ottPlayerConfig.velnodex.pollingTimeout = velnodexConfiguration.pollingTimeout;
            ottPlayerConfig.velnodex.requestTimeout = velnodexConfiguration.requestTimeout;
            ottPlayerConfig.velnodex.connectTimeout = velnodexConfiguration.connectTimeout;
            ottPlayerConfig.velnodex.adBreakTolerance = velnodexConfiguration.adBreakTolerance;
            ottPlayerConfig.velnodex.vodOffset = velnodexConfiguration.vodOffset;
            ottPlayerConfig.velnodex.retryDelay = velnodexConfiguration.retryDelay;
            // sessionTimeout is also assigned above; both assignments copy the same source field.
            ottPlayerConfig.velnodex.sessionTimeout = velnodexConfiguration.sessionTimeout;
            ottPlayerConfig.velnodex.retryCount = velnodexConfiguration.retryCount;
            ottPlayerConfig.velnodex.debugEnabled = velnodexConfiguration.debugEnabled;
            ottPlayerConfig.velnodex.maxAdDuration = velnodexConfiguration.maxAdDuration;
            ottPlayerConfig.velnodex.minAdDuration = velnodexConfiguration.minAdDuration;
            ottPlayerConfig.velnodex.adSkipOffset = velnodexConfiguration.adSkipOffset;
            ottPlayerConfig.velnodex.adPadding = velnodexConfiguration.adPadding;
            ottPlayerConfig.velnodex.adFadeDuration = velnodexConfiguration.adFadeDuration;
        }

        final FreewheelConfiguration freewheelConfiguration = config.mFreewheelConfiguration;
        if (freewheelConfiguration != null) {
            // The device id goes into the Velnodex section but is only filled in when Freewheel is
            // configured.
            ottPlayerConfig.velnodex.deviceId = profileManager.getVelnodexProfileId();
            ottPlayerConfig.freewheel.customerId = profileManager.getAdvertisingProfileId();
            ottPlayerConfig.freewheel.networkId = freewheelConfiguration.networkId;
            ottPlayerConfig.freewheel.profile = freewheelConfiguration.profile;
            ottPlayerConfig.freewheel.timeout = freewheelConfiguration.timeout;
            ottPlayerConfig.freewheel.serverUrl = freewheelConfiguration.serverUrl;
            ottPlayerConfig.freewheel.siteSection = freewheelConfiguration.siteSection;
            ottPlayerConfig.freewheel.videoAssetNetworkId = freewheelConfiguration.videoAssetNetworkId;
            ottPlayerConfig.freewheel.keyValues = freewheelConfiguration.keyValues;
            ottPlayerConfig.freewheel.trackingUrl = freewheelConfiguration.trackingUrl;
            // The platform match ignores case. For ADAGIO the device type is "phone" or "tablet";
            // for anything else it is the device tag, with the device_tag string resource replaced
            // by fw_device_type.
            if (AdPlatform.ADAGIO.name().equalsIgnoreCase(freewheelConfiguration.platform)) {
                ottPlayerConfig.freewheel.platform = AdPlatform.ADAGIO;
                String type = "tablet";
                if (deviceInfo.isPhone()) {
                    type = "phone";
                }
                ottPlayerConfig.freewheel.deviceType = type;
            } else {
                String manufacturer = freewheelConfiguration.deviceTag;
                if (!Strings.isEmpty(manufacturer)) {
                    manufacturer = Strings.replace(manufacturer, context.getString(R.string.device_tag),
                            context.getString(R.string.fw_device_type));
                }
                ottPlayerConfig.freewheel.platform = AdPlatform.FREEWHEEL;
                ottPlayerConfig.freewheel.deviceType = manufacturer;
            }
            ottPlayerConfig.freewheel.connectionType = convertConnectionType(connectionType);
        }

        // The advert UI strings are set even when there is no Freewheel configuration.
        ottPlayerConfig.freewheel.advertCountText = context.getString(R.string.fw_advert_count);
        ottPlayerConfig.freewheel.skipButtonText = context.getString(R.string.fw_skip_button_text);
        ottPlayerConfig.freewheel.skipInTimeText = context.getString(R.string.fw_skip_in_time_text);

        return ottPlayerConfig;
    }

    private static ConnectionType convertConnectionType(NetworkType castNetworkType) {
        // Network types other than mobile data and Wi-Fi map to UNSPECIFIED.
        switch (castNetworkType) {
            case MOBILE_DATA:
                return ConnectionType.MOBILE_DATA;
            case WIFI:
                return ConnectionType.WIFI;
            default:
                return ConnectionType.UNSPECIFIED;
        }
    }

    @Override
    public final void showControlsIfNeeded() {
        if (getActivity() != null && !shouldAutoHideControls()) {
            controlsPresenter.onStateChanged(ControlsState.SHOW);
        }
    }

    private boolean shouldAutoHideControls() {
        // During an advert, controls are shown only for linear OTT items; a null item type counts
        // as non-linear.
        return videoPlayer.isPlayingAdvert()
                && (playbackParams.getItemType() == null
                || !playbackParams.getItemType().isLinearOtt());
    }

    private boolean isLinearPlayback() {
        return playbackParams.getItemType().isLinear();
    }

    private int resumePosition;
    private boolean seekPending;

    @Override
    public void onPlayerInfo(PlayerInfo streamInfo, PlaybackParams assetInfo) {
        boolean subtitlesRequested = false;
        // Position tracking resumes only when a non-advert stream reports its info, so seekPending
        // stays set while an advert plays.
        if (!videoPlayer.isPlayingAdvert()) {
            seekPending = false;
        }
        if (assetInfo instanceof UmaPlaybackParams) {
            playbackParams = (UmaPlaybackParams) assetInfo;
        }
        AudioSubtitlePresenter presenter = (AudioSubtitlePresenter) this.player;
        presenter.currentParams = assetInfo;
        // Locally downloaded OTT files use the same manifest-based track selection as OTT streams.
        boolean ottStream = assetInfo.getItemType().isOttStream()
                || ItemType.LOCAL_OTT_DOWNLOAD_FILE.equals(assetInfo.getItemType());
        boolean boxStream = assetInfo.getItemType().isBoxStream();
        boolean localStream = assetInfo.getItemType().isLocalStream();
        if (ottStream) {
            boolean subtitlesEnabled = presenter.isSubtitlesEnabled();
            presenter.setSubtitleStreams(presenter.subtitleStreamReader.readStreams(presenter.playerView));
            StreamInfo preferredSubtitle = presenter.subtitleSelector.select(presenter.subtitleStreams, false, subtitlesEnabled);
            if (!presenter.areSubtitlesAllowed(assetInfo)
                    || TrackUtils.NONE.equals(preferredSubtitle)
                    || StreamHolder.NO_STREAM.equals(preferredSubtitle)) {
                presenter.disableSubtitles();
            } else {
                presenter.selectSubtitleStream(preferredSubtitle, true);
            }
            presenter.setAudioStreams(presenter.audioStreamReader.readStreams(presenter.playerView));
            TrackUtils.sortStreams(presenter.audioStreams);
            // The first default stream decides the default audio stream. A default stream with an
            // empty language code is replaced by DEFAULT_AUDIO.
            for (StreamInfo stream : presenter.audioStreams) {
                if (!stream.isDefault) {
                    continue;
                }
                if ("".equals(stream.languageCode)) {
                    presenter.defaultAudioStream = TrackUtils.DEFAULT_AUDIO;
                } else {
                    presenter.defaultAudioStream = stream;
                }
                new StringBuilder("Default audio stream: ").append(presenter.defaultAudioStream.label);
                break;
            }
            StreamInfo preferredAudio = presenter.audioSelector.select(presenter.audioStreams, subtitlesEnabled);
            StreamInfo initialAudio;
            // A crash is reported, without throwing, when there is no preference and the manifest
            // names no default.
            if (StreamHolder.NO_STREAM.equals(preferredAudio)) {
                // No preference: fall back to the stream the manifest marks as default
                initialAudio = preferredAudio;
                for (StreamInfo stream : presenter.audioStreams) {
                    if (stream.isDefault) {
                        initialAudio = stream;
                        break;
                    }
                }
                if (TrackUtils.NONE.equals(initialAudio)) {
                    ErrorLogger.logError(new RuntimeException("Preference not available and manifest did not identify a default"));
                }
            } else {
                initialAudio = preferredAudio;
            }
            new StringBuilder("Initial audio stream: ").append(initialAudio.label);
            presenter.selectAudioStream(initialAudio, true);
        } else if (boxStream) {
            // Box streams have no track list, so fixed entries for subtitles-off and the default
            // stream are offered.
            presenter.subtitleStreams.add(TrackUtils.SUBTITLES_OFF);
            presenter.subtitleStreams.add(TrackUtils.DEFAULT_STREAM);
            SubtitleLanguage subtitleLanguage = presenter.languageSettings.getSubtitleLanguage();
            if (!presenter.areSubtitlesAllowed(assetInfo) || SubtitleLanguage.NONE.equals(subtitleLanguage)) {
                presenter.selectSubtitlesOff(TrackUtils.SUBTITLES_OFF, true);
            } else {
                presenter.selectSubtitleStream(TrackUtils.DEFAULT_STREAM, true);
            }
            presenter.audioStreams.add(TrackUtils.DEFAULT_STREAM);
            presenter.selectAudioStream(TrackUtils.DEFAULT_STREAM, true);
        } else if (localStream) {
            presenter.audioStreams.add(TrackUtils.DEFAULT_STREAM);
            presenter.selectAudioStream(TrackUtils.DEFAULT_STREAM, true);
            SubtitleLanguage subtitleLanguage = presenter.languageSettings.getSubtitleLanguage();
            // Local files get a subtitle track only when the asset has subtitles and the user both
            // allows them and has picked a language.
            if (presenter.areSubtitlesAllowed(assetInfo) && !SubtitleLanguage.NONE.equals(subtitleLanguage)) {
                subtitlesRequested = true;
            }
            boolean hasSubtitles = assetInfo.hasSubtitles();
            if (hasSubtitles) {
                presenter.subtitleStreams.add(TrackUtils.SUBTITLES_OFF);
                presenter.subtitleStreams.add(TrackUtils.DEFAULT_STREAM);
            } else {
                presenter.subtitleStreams.add(TrackUtils.SUBTITLES_OFF);
            }
            if (subtitlesRequested && hasSubtitles) {
                presenter.selectSubtitleStream(TrackUtils.DEFAULT_STREAM, true);
            } else {
                presenter.selectSubtitlesOff(TrackUtils.SUBTITLES_OFF, true);
            }
        }

        ((AudioSubtitlePresenter) this.player).publishTrackOptions(assetInfo);
        if (adChannelLoader != null) {
            adChannelLoader.dismiss();
        }
    }

    @Override
    public void onOpened() {
        savePlaybackPosition();
    }

    @Override
    public void onClosed() {

    }

    @Override
    public final void onPlaying() {
        // This finishes the stop that v() put off while playback was still running.
        if (restartRequested) {
            restartRequested = false;
            stopPlayback();
        }
        savePlaybackPosition();
    }

    @Override
    public void onStopped() {
        routeManager.onPlaybackStopped();
        if (adChannelLoader != null) {
            adChannelLoader.dismiss();
        }
    }

    @Override
    public final void onComplete() {
    }

    private int maxSeekValue;
    private boolean seekBarSet;

    @Override
    public void onVideoTrack(VideoTrackInfo videoTrackInfo) {
        // The position is recorded only for main content that is not loading. The pending seek
        // offset is cleared once a real position arrives.
        if (!videoPlayer.isPlayingAdvert() && !player.isLoading()) {
            playbackPosition = videoTrackInfo.getPosition();
            restartHandler.pendingOffset = 0;
        }
        // Loading progress is not shown while the channel loader is displayed
        if (player.isLoading() && !hasAdChannelLoader()) {
            int bufferingVal = videoTrackInfo.getBufferingPercentage();
            showBuffering();
            setLoadingText(bufferingVal + "%");
        }
    }

    private void setLoadingText(String bufferingValue) {
        bufferingText.setText(bufferingValue);
    }

    @Override
    public void onSeekComplete(int positionMs) {
        if (videoPlayer == null) {
            return;
        }
        // A seek that completes outside an advert or restart marks the item as finished and closes
        // the activity, unless watch-next autoplay is pending.
        if (!videoPlayer.isPlayingAdvert() && !restartEventHandler.isRestartInProgress()) {
            resetSeekState();
            if (!watchNextPlaybackInvoker.isAutoplayPending()) {
                finishActivity();
            }
        }
    }

    private void resetSeekState() {
        // seekPending doubles as the completed flag in getProgressState, and resumePosition 0
        // makes the next start begin from the beginning.
        seekPending = true;
        resumePosition = 0;
    }

    @Override public void onPlaybackStateChanged(PlaybackState newState) {
        final PlaybackState previousState = playerState;
        // Buffering UI is hidden only on a move from BUFFERING_START to BUFFERING_END.
        if (previousState == PlaybackState.BUFFERING_START
           && newState == PlaybackState.BUFFERING_END) {
            hideBuffering();
        }

        // State changes during an advert are dropped, so playerState always reflects the main
        // content.
        if (!isAdvertPlaying()) {
            this.playerState = newState;

            switch (newState) {
                case OPENING:
                    controlsPresenter.onStateChanged(ControlsState.LOADING);
                    break;
                case OPENED:
                    controlsPresenter.onStateChanged(ControlsState.LOADED);
                    break;
                case BUFFERING_START:
                    controlsPresenter.onStateChanged(ControlsState.BUFFERING_START);
                    break;
                case BUFFERING_END:
                    controlsPresenter.onStateChanged(ControlsState.BUFFERING_END);
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onPlayerError(PlaybackError playbackError, int errorCode) {
        hideBuffering();
        if (!videoPlayer.isPlayingAdvert()) {
            playbackError.name();
            showLoadingIfNeeded();
        }
    }

    private void showLoadingIfNeeded() {
        if (adChannelLoader != null) {
            adChannelLoader.dismiss();
        }
        // The watch-next dismissal runs only after some progress has been made.
        if (getProgressState().positionSeconds > 0L) {
            onWatchNextDismissed();
        }
    }

    @Override
    public void onDrmError(DrmError drmError, int errorCode) {
        hideBuffering();
        drmError.name();
        showLoadingIfNeeded();
    }

    @Override
    public void onSecureSessionError(SecureSessionError secureSessionError, int errorCode) {
        hideBuffering();
        secureSessionError.name();
        showLoadingIfNeeded();
    }

    @Override
    public void onDuration(int durationMs) {
        hideBuffering();
        if (!videoPlayer.isPlayingAdvert()) {
            String.valueOf(durationMs);
            showLoadingIfNeeded();
        }
    }

    @Override
    public final void onTimedMetaData(TimedMetaData timedMetaData) {

    }

    @Override
    public final void onVolume(int volume) {

    }

    @Override
    public void onMessage(String s) {

    }

    @Override
    public void onProgress(int progress) {

    }

    @Override
    public void onPlaybackComplete() {

    }

    @Override
    public void onStopped2() {

    }

    @Override
    public void onBufferingChanged(boolean buffering) {

    }

    @Override
    public final void onParamsChanged(PlaybackParams oldAsset, PlaybackParams newAsset) {
        final String message = "Playing URL: " + newAsset.getUrl();
        analyticsTracker.log(message);
    }

    @Override
    public final void onMetadata(Map<String, Object> metadata) {

    }

    @Override
    public final void onWarning(String warning) {

    }

    @Override
    public void onEventData(EventData eventData) { }

    @Override
    public void onControlsHidden() {
        controller.scheduleAutoHide();
    }

    @Override
    public void onSkipBack() {
        // Both skips move by 30 seconds, adjusted by the player's seek correction.
        restartHandler.seekBy(playbackPosition, -SEEK_OFFSET_MILLIS - player.getSeekCorrection());
    }

    @Override
    public void onSkipForward() {
        restartHandler.seekBy(playbackPosition, SEEK_OFFSET_MILLIS - player.getSeekCorrection());
    }

    @Override
    public void onSeekBarChange(int pos) {
        // Dragging to the maximum sets seekBarSet, and progress is then reported as maxSeekValue
        // instead of the live position.
        if (pos == maxSeekValue) {
            seekBarSet = true;
        }

        restartHandler.seekTo(pos);
    }

    @Override
    public final void toggleAudioSubtitlesPopup() {
        audioSubtitlesPopup.setVisibility(
                audioSubtitlesPopup.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
        if (audioSubtitlesPopup.getVisibility() == View.VISIBLE) {
            controller.cancelAutoHide();
            // The listeners are attached only once, the first time the popup opens.
            if (!subtitleListenersAttached) {
                audioSubtitlesPopup.setSubtitleListener(option -> {
                    if (player instanceof AudioSubtitlePresenter) {
                        AudioSubtitlePresenter presenter = (AudioSubtitlePresenter) player;
                        int optionId = option.id;
                        if (TrackUtils.NONE.id != optionId && TrackUtils.SUBTITLES_OFF.id != optionId) {
                            presenter.selectSubtitleStream(StreamLookup.findById(optionId, presenter.subtitleStreams), true);
                        } else {
                            // The "off" choice turns subtitles off on the player, except for box
                            // streams and sideloaded files, which select the SUBTITLES_OFF entry
                            // instead.
                            if (!presenter.currentParams.getItemType().isBoxStream()) {
                                PlaybackParams currentParams = presenter.currentParams;
                                if (!ItemType.LOCAL_SIDELOAD_FILE.equals(currentParams.getItemType())) {
                                    presenter.disableSubtitles();
                                    return;
                                }
                            }
                            presenter.selectSubtitlesOff(TrackUtils.SUBTITLES_OFF, true);
                        }
                    }
                });
                audioSubtitlesPopup.setAudioListener(option -> {
                    if (player instanceof AudioSubtitlePresenter) {
                        AudioSubtitlePresenter presenter = (AudioSubtitlePresenter) player;
                        int optionId = option.id;
                        // Only ids above NONE's id switch tracks, but the label is looked up and
                        // tracked for every choice.
                        if (optionId > TrackUtils.NONE.id) {
                            presenter.selectAudioStream(StreamLookup.findById(optionId, presenter.audioStreams), true);
                        }
                        AdobeAnalyticsManager analytics = videoConfig;
                        AudioSubtitlePresenter currentPresenter = (AudioSubtitlePresenter) player;
                        String label = StreamLookup.findById(option.id, currentPresenter.audioStreams).label;
                        analytics.audioLanguageTracker.trackAudioLanguage(label);
                    }
                });
                subtitleListenersAttached = true;
            }
            if (player instanceof AudioSubtitlePresenter) {
                ((AudioSubtitlePresenter) player).refreshOptions();
            }
        } else {
            controller.scheduleAutoHide();
        }
    }

    @SuppressWarnings("checkstyle:HiddenField")
    @Override
    public void onHeartbeatIntervalSet(int heartbeatInterval) { }

    @Override
    public final void onRestartActionSelected(RestartAction action) {
        List<String> entitlements = sessionManager.entitlementStore.getEntitlements();
        boolean hasRestartEntitlement = false;
        if (entitlements != null) {
            for (String entitlement : entitlements) {
                // Any entitlement whose name starts with "L_RESTART" allows restart. A null
                // entitlement list counts as none and posts error OVP_00005.
                if (entitlement.startsWith("L_RESTART")) {
                    hasRestartEntitlement = true;
                    break;
                }
            }
        }
        if (hasRestartEntitlement) {
            switch (action) {
                case LINEAR_RESTART: {
                    RestartHandler handler = this.restartEventHandler;
                    // A restart needs both the playback params set in a() and event data from a
                    // detected event boundary; either missing throws.
                    if (handler.playbackParams == null) {
                        throw new IllegalStateException("RestartHandler#performRestart() - mUmaPlaybackParams was null, it needs to be set by setUmaPlaybackParams() before attempting to call this method");
                    }
                    if (handler.currentEventData == null) {
                        throw new IllegalStateException("RestartHandler#performRestart() - mCurrentEventData was null, which means no event boundarywas detected before calling this method");
                    }
                    RestartAnalyticsEvent restartEvent = new RestartAnalyticsEvent(handler.playbackParams);
                    handler.eventBus.post(restartEvent);
                    RestartRequest request = new RestartRequest(handler.restartApi, handler.playbackParams, handler.restartConfig);
                    String eventId = handler.currentEventData.eventId;
                    RestartHandler$1 callback = new RestartHandler$1(handler);
                    request.restartApi.requestRestart(request.playbackParams.getServiceId(), eventId,
                            new RestartRequest$1(request, callback));
                    break;
                }
                case RETURN_TO_LIVE:
                    this.restartEventHandler.returnToLive();
                    break;
                default:
                    break;
            }
        } else {
            UmaApplicationBase.post(new LoginCredentials("OVP_00005", false));
        }
    }

    @Override
    public final ProgressState getProgressState() {
        ProgressState progressState = new ProgressState();
        if (isPlayerReady()) {
            progressState.itemType = playbackParams.getItemType();
            progressState.pvrId = playbackParams.getPvrId();
            progressState.recordId = playbackParams.getRecordId();
            progressState.crid = playbackParams.getCrid();
            progressState.expirationDate = playbackParams.getExpirationDate();
            // Linear playback reports no position or completion. Completed box streams report 0 so
            // they restart from the beginning.
            if (!isLinearPlayback()) {
                progressState.completed = seekPending;
                if (seekPending && playbackParams.getItemType().isBoxStream()) {
                    progressState.positionSeconds = 0L;
                } else {
                    progressState.positionSeconds = computeResumeSeconds();
                }
            }
        }
        return progressState;
    }

    private long computeResumeSeconds() {
        long positionMs;
        // During an advert or a pending resume, a live position of 0 falls back to the saved
        // resumePosition. The result is truncated to whole seconds; for example, 90500 ms becomes
        // 90.
        if (!videoPlayer.isPlayingAdvert() && !resumePendingPlayback) {
            positionMs = !seekBarSet ? (long) getCurrentPosition() : maxSeekValue;
        } else {
            positionMs = getCurrentPosition() != 0 ? (long) getCurrentPosition() : resumePosition;
        }
        return TimeUnit.MILLISECONDS.toSeconds(positionMs);
    }

    private int getCurrentPosition() {
        return player.getCurrentPosition();
    }

    protected final int getPlaybackPosition() {
        return playbackPosition;
    }

    @Override
    public final void startPlayback() {
        if (playbackReady) {
            // The resume position is in milliseconds; the progress reporter below receives it as
            // whole seconds.
            this.playbackParams.setPlayPosition(this.resumePosition);
            new StringBuilder("Starting playback of URL ").append(this.playbackParams.getUrl());
            if (isPlayerReady()) {
                this.playbackParams.setPlayPosition(this.resumePosition);
                this.playbackParams.setSkyId(sessionManager.getSubscriberId());
                UmaPlaybackParams params = this.playbackParams;
                ItemType itemType = params.getItemType();
                String analyticsId = null;
                // The analytics id is the service id for linear items, and the CRID or else the
                // asset UUID for SVOD and DVOD items; for any other type it is null.
                if (itemType.isLinear()) {
                    analyticsId = params.getServiceId();
                } else if (itemType.isSvod() || itemType.isDvod()) {
                    analyticsId = params.getCrid();
                    if (Strings.isEmpty(analyticsId)) {
                        analyticsId = params.getAssetUuid();
                    }
                }
                params.setAnalyticsId(analyticsId);
                AudioSubtitlePresenter presenter = (AudioSubtitlePresenter) this.player;
                UmaPlaybackParams currentParams = this.playbackParams;
                int startPosition = this.resumePosition;
                if (currentParams.getItemType() == ItemType.VOD_OTT) {
                    presenter.progressReporter.onPlaybackStarted(currentParams.getCrid(),
                            (int) TimeUnit.MILLISECONDS.toSeconds(startPosition), currentParams.getAssetUuid());
                }
                this.player.play();
            }
        }
    }

    @Override
    public final void onPlaybackStopped() {
        if (isPlayerReady()) {
            savePlaybackPosition();
            player.pause();
        }
    }

    private void savePlaybackPosition() {
        // Nothing is saved during adverts, after completion, or for a zero seek bar value, so a
        // finished item does not keep a resume point.
        if (playerControls != null && !videoPlayer.isPlayingAdvert() && playerState != PlaybackState.COMPLETE) {
            int seekBarCurrentValue = playerControls.getSeekBarCurrentValue();
            if (seekBarCurrentValue > 0) {
                resumePosition = seekBarCurrentValue;
                playbackParams.setLastPlayedPosition(playbackPosition);
                playbackParams.setPlayPosition(playbackPosition);
            }
        }
    }

    @Override
    public final void hideVideo() {
        FadeHelper fader = this.fadeHelper;
        // The faded flag keeps the saved alpha from being overwritten by 0 when hideVideo is
        // called twice.
        if (!fader.faded) {
            fader.savedAlpha = fader.view.getAlpha();
            fader.view.setAlpha(0.0F);
            fader.faded = true;
        }
        videoPlayer.setPlayerVolume(0.0F);
    }

    @Override
    public final void showVideo() {
        FadeHelper fader = this.fadeHelper;
        if (fader.faded) {
            fader.view.setAlpha(fader.savedAlpha);
            fader.faded = false;
        }
        videoPlayer.setPlayerVolume(1.0F);
    }

    @Override
    public final void onBufferingStarted() {
        setLoadingText(getString(R.string.buffering));
        showBuffering();
    }

    @Override
    public final void onBufferingFinished() {
        hideBuffering();
    }

    @Override
    public final void onControlsRequested() {
        showControlsIfNeeded();
    }

    @Override
    public final void setControlsEnabled(boolean enabled) {
        controlsPresenter.enabled = enabled;
    }

    @Override
    public final boolean isAdvertPlaying() {
        return videoPlayer.isPlayingAdvert();
    }

    @Override
    public final void reloadPlayback() {
        if (isPlayerReady()) {
            savePlaybackPosition();
            player.reload();
        }
    }

    @Override public final void onPlayerStateChanged(final List<Option> subtitles, final List<Option> audio) {
        final FeaturesConfiguration featuresConfiguration = configManager.getConfiguration().mFeaturesConfiguration;
        AudioAndSubtitlesPopup subtitlePopup = this.audioSubtitlesPopup;
        // The subtitles panel is shown only when subtitles are enabled overall and for this item
        // type; hidden panels stay INVISIBLE so the layout keeps their space.
        boolean subtitlesAvailable = featuresConfiguration.subtitleConfiguration.isEnabled()
                && StreamEnabledChecker.isEnabled(configManager.getConfiguration().mFeaturesConfiguration.subtitleConfiguration,
                        playbackParams.getItemType());
        subtitlePopup.findViewById(R.id.subtitles_menu_panel)
                .setVisibility(subtitlesAvailable ? View.VISIBLE : View.INVISIBLE);
        subtitlePopup.subtitleList.setAdapter(new OptionAdapter(subtitles,
                subtitlePopup.getContext().getString(R.string.cd_selected_subtitle),
                subtitlePopup.getContext().getString(R.string.cd_unselected_subtitle),
                new AudioAndSubtitlesPopup$3(subtitlePopup)));
        AudioAndSubtitlesPopup audioPopup = this.audioSubtitlesPopup;
        boolean audioSelectionEnabled = featuresConfiguration.audioSelectionEnabled;
        audioPopup.findViewById(R.id.audio_menu_panel)
                .setVisibility(audioSelectionEnabled ? View.VISIBLE : View.INVISIBLE);
        audioPopup.audioList.setAdapter(new OptionAdapter(audio,
                audioPopup.getContext().getString(R.string.cd_selected_audio),
                audioPopup.getContext().getString(R.string.cd_unselected_audio),
                new AudioAndSubtitlesPopup$2(audioPopup)));
    }

    @Override
    public final void onSubtitleEnabledChanged(boolean subtitleEnabled) {
        playerControls.setSubtitlesEnabled(subtitleEnabled);
    }

    private final class PlayerControlsAdapter implements PlayerControls {

        private PlayerControlsAdapter() {
        }

        @Override
        public final void setBasicPlayerControlListener(PlayerControlListener listener) {
            if (onVideoControls != null) {
                onVideoControls.setBasicPlayerControlListener(listener);
            }
            if (playerControls != null) {
                playerControls.setBasicPlayerControlListener(listener);
            }
        }

        @Override
        public final void setPlayingState(boolean isPlaying) {
            playerControls.setPlayingState(isPlaying);
        }

        @Override
        public final void refreshControls() {
            playerControls.refreshControls();
        }

        @Override
        public final int getSeekBarMaxValue() {
            return playerControls.getSeekBarMaxValue();
        }

        @Override
        public final void setSeekBarMaxValue(int value) {
            // Updates made during an advert still change the control but are not recorded as the
            // content's maximum.
            if (!videoPlayer.isPlayingAdvert()) {
                seekBarSet = false;
                maxSeekValue = value;
            }
            playerControls.setSeekBarMaxValue(value);
        }

        @Override
        public final void setSeekBarCurrentValue(int value) {
            playerControls.setSeekBarCurrentValue(value);
        }

        @Override
        public final void setVideoDuration(int durationSeconds) {
            playerControls.setVideoDuration(durationSeconds);
        }

        @Override
        public final void showControls() {
            playerControls.showControls();
            onVideoControls.showControls();
        }

        @Override
        public final void hideControls() {
            playerControls.hideControls();
            onVideoControls.hideControls();
        }

        @Override
        public final void resetControls() {
            playerControls.resetControls();
            onVideoControls.resetControls();
        }

        @Override
        public final void hideControlsImmediately() {
            hideControls();
        }

        @Override
        public final void disableSeekBar() {
            playerControls.disableSeekBar();
        }

        @Override
        public final void enableSeekBar() {
            playerControls.enableSeekBar();
        }

        @Override
        public final void setSubtitleButtonShowSubtitlesMode(boolean isShowing) {
            playerControls.setSubtitleButtonShowSubtitlesMode(isShowing);
        }
    }

    public void onBackPressed() {
        finishActivity();
    }

    final void finishActivity() {
        if (getActivity() != null) {
            getActivity().finish();
        }
    }

    protected UmaPlaybackParams playbackParams;
    protected OttPlayerApi videoPlayer;

    private View rootView;

    public boolean isFullscreenRequired() {
        return false;
    }

    public boolean isPortraitLocked() {
        return false;
    }

    public Drawable getLoadingDrawable() {
        return null;
    }

    /**
     * Style applied to the loading text. Subclasses may override this.
     * @return The style resource id, 0 by default
     */
    public int getLoadingStyle() {
        return 0;
    }

    @Override
    public void onPlaybackError() {
        showLoadingIfNeeded();
    }

    private void showBuffering() {
        if (!hasAdChannelLoader()) {
            if (progressSpinner != null) {
                progressSpinner.setVisibility(View.VISIBLE);
            }
            if (bufferingText != null) {
                bufferingText.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public final void hideBuffering() {
        if (progressSpinner != null) {
            progressSpinner.setVisibility(View.GONE);
        }
        if (bufferingText != null) {
            bufferingText.setVisibility(View.GONE);
        }
    }

    @Override
    public final void onIndexError(SubtitleError err) {
        showSubtitleError(err);
    }

    @Override
    public final void onLoadError(SubtitleError err) {
        showSubtitleError(err);
    }

    public final String getPlayerName() {
        return videoPlayer.getPlayerName();
    }

    public final String getPlayerVersion() {
        return videoPlayer.getPlayerVersion();
    }

    @Override
    public final void onCloseClicked() {
        finishActivity();
    }

    @Override
    public final void onLoaded() {
        if (adChannelLoader != null) {
            adChannelLoader.dismiss();
        }
    }

    @Override
    public final void onButtonStateChanged(ButtonStateEvent event) {
        VideoPlayerControl controls = this.playerControls;
        controls.restartState = event.state;
        switch (controls.restartState) {
            case HIDDEN:
                controls.restartButton.setVisibility(View.GONE);
                break;
            case LINEAR_RESTART:
                controls.restartButton.setText(R.string.restart_watch_from_start);
                controls.restartButton.setVisibility(View.VISIBLE);
                break;
            case RETURN_TO_LIVE:
                controls.restartButton.setText(R.string.restart_watch_live);
                controls.restartButton.setVisibility(View.VISIBLE);
                controls.showPlayPosition = false;
                controls.positionLabel.setText(controls.getResources().getString(R.string.live));
                break;
            default:
                controls.restartButton.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    public final int getPositionMillis() {
        // The value is rounded down to whole seconds before converting back; for example, 90500 ms
        // is returned as 90000.
        return (int) TimeUnit.SECONDS.toMillis(computeResumeSeconds());
    }
}
