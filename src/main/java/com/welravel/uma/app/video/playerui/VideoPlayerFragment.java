/*
 * Hosts the OTT video player screen. It reads the playback params from its arguments, builds the
 * player view, controls, audio and subtitle popup, watch-next prompt and channel-loader advert,
 * and configures the player from the app configuration. Lifecycle callbacks start and stop route
 * discovery, immersive mode and the advertising-ID lookup; onPause puts off stopping a running
 * stream until onPlaying. Player callbacks (state changes, buffer updates, errors, content end)
 * drive the controls state machine, the buffering spinner and the saved resume position. That
 * position flows from seek-bar values into resumePosition and playbackParams, and back out through
 * getPlaybackInfo, getPositionMillis and the bookmark posted in resumePlayback. initPlayer depends
 * on the params and subtitle selector that onCreate sets up.
 */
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
import com.welravel.everywhereadvert.presenter.channel.ChannelAdvertObserver;
import com.welravel.skyq.R;
import com.welravel.uma.UmaApplicationBase;
import com.welravel.uma.analytics.AdobeAnalyticsManager;
import com.welravel.uma.analytics.ProgrammeInfo;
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
import com.welravel.uma.app.di.ComponentHost;
import com.welravel.uma.app.di.ApplicationComponent;
import com.welravel.uma.app.events.LoginCredentials;
import com.welravel.uma.app.events.PlaybackErrorDialog;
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
import com.welravel.uma.app.video.controls.AudioOptionListener;
import com.welravel.uma.app.video.controls.SubtitleOptionListener;
import com.welravel.uma.app.video.playerui.controls.ControlsEventHandler;
import com.welravel.uma.app.video.playerui.controls.ControlsState;
import com.welravel.uma.app.video.playerui.controls.ControlsStateMachine;
import com.welravel.uma.app.video.playerui.controls.top.TopControlsPresenter;
import com.welravel.uma.app.video.playerui.controls.top.TopVideoControls;
import com.welravel.uma.app.video.playerui.model.PlaybackInfo;
import com.welravel.uma.app.video.restart.ButtonStateEvent;
import com.welravel.uma.app.video.restart.RestartState;
import com.welravel.uma.app.video.restart.RestartHandler;
import com.welravel.uma.app.video.restart.RestartResultCallback;
import com.welravel.uma.app.video.restart.RestartListener;
import com.welravel.uma.app.video.restart.RestartRequest;
import com.welravel.uma.app.video.restart.RestartPlayCallback;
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
        PlayerUiView,
        VideoPlayerControlListener,
        RouteManager.Listener,
        ImmersiveMode.VisibilityListener,
        PlayerListener,
        SubtitleListener,
        HeartbeatIntervalProvider {

    /**
     * Step size for skip back and skip forward: 30 seconds, which is 30,000 ms. onSkipBack and
     * onSkipForward combine it with the player's max position.
     */
    protected static final long SEEK_OFFSET_MILLIS = TimeUnit.SECONDS.toMillis(30);

    private static final String TAG = VideoPlayerFragment.class.getSimpleName();

    /**
     * Holds the advertising-ID subscription made in onStart. onStop calls clear() rather than
     * dispose(), so the same container still accepts a new subscription on the next onStart.
     */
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
    /**
     * The player wrapper that playback calls go through. Many paths use it as an
     * AudioSubtitlePresenter, which owns the audio and subtitle track lists and the current
     * params.
     */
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
    /**
     * Gets the playback params in onCreate. initPlayer adds it as a player listener and adds this
     * fragment to its restart listeners. It also holds the event data that a linear restart needs.
     */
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

    /**
     * Stays null on small screens, and also when getLoadingDrawable returns null (the default), so
     * showBuffering and hideBuffering check it before use.
     */
    private ProgressBar progressSpinner;
    private TextView bufferingText;
    /**
     * Created in initPlayer only when mKantarConfiguration is enabled and the item is not DVOD;
     * onStop stops it if it exists.
     */
    private AnalyticsLifecycle kantarTracker;
    private ViewGroup adOverlayWrapper;

    /**
     * True once player.isInitialized() reports true after setup in initPlayer. stopPlayback resets
     * it, after which resumePlayback does nothing.
     */
    protected boolean playbackReady;
    /**
     * Set in onPause when an advert was running. computeResumeSeconds then uses the player's
     * position, falling back to resumePosition when that position is 0.
     */
    private boolean resumePendingPlayback;
    protected String playbackUrl;
    /**
     * Latest content position, taken from buffer updates made outside adverts while not buffering.
     * savePlaybackPosition copies it into the params, and the skip buttons seek from it.
     */
    protected int playbackPosition;

    private TopVideoControls topControls;
    /**
     * Assigned from the layout in onCreateView and again in initPlayer; only initPlayer wires its
     * control listener to this fragment.
     */
    protected VideoPlayerControl playerControls;
    private OnVideoControls onVideoControls;

    private AudioAndSubtitlesPopup audioSubtitlesPopup;
    /**
     * Makes toggleAudioSubtitlesPopup attach the popup's subtitle and audio listeners only the
     * first time the popup opens.
     */
    private boolean subtitleListenersAttached;
    private SubtitleSelector playerParamsProvider;
    /**
     * Built in onCreateView after initPlayer. It takes skip and seek-bar seeks and is the
     * linear-restart callback passed to player.setupForLinearRestart; onBufferUpdate clears its
     * pending offset.
     */
    private SeekHelper restartHandler;
    UmaChannelLoaderView adChannelLoader;
    private VideoDebugPanel debugPanel;

    /**
     * Set by onPause when it skips stopping a playing stream; onPlaying clears it and stops
     * playback at that point.
     */
    private boolean restartRequested;
    /**
     * Created in onCreateView. Every show, hide and loading change of the controls goes through
     * transitionTo, and setAudioSubtitlesVisible drives its locked flag.
     */
    ControlsStateMachine controlsPresenter;
    private ControlsEventHandler controller;
    /**
     * Wraps the player view for hideVideo and showVideo; it can only be built after initPlayer has
     * set videoPlayer.
     */
    private FadeHelper fadeHelper;

    private ImmersiveMode castListener = new ImmersiveModeController();
    /**
     * From API 17 (JELLY_BEAN_MR1) up, route discovery uses MediaRouterDiscovery. Below that, a
     * legacy discovery is limited to routes that offer the live-video or remote-playback control
     * category.
     */
    private RouteManager routeManager = new DefaultRouteManager(
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 ?
                    new MediaRouterDiscovery()
                    : new LegacyRouteDiscovery(
                            new MediaRouteSelector.Builder().addControlCategory("android.media.intent.category.LIVE_VIDEO")
                                    .addControlCategory("android.media.intent.category.REMOTE_PLAYBACK")
                                    .build()),
            new RouteCallbacks(), new IntentFilter());
    /**
     * Supplies the current connection type, which convertToOttPlayerConfig maps into the advert
     * config.
     */
    private ConnectivityMonitor castCallbacks = new ConnectivityReceiver();

    /**
     * Last player state, recorded by onPlaybackStateChanged or set to CLOSED by stopPlayback. It
     * is not updated while an advert is active. onPause reads it to choose between stopping now
     * and putting the stop off.
     */
    private PlaybackState playerState;

    /**
     * Called from AssetIdObserver with the advertising ID fetched in onStart, or with null when
     * that lookup failed. It injects the channel-loader view through a new AdvertViewComponent
     * built on the application component and binds the view to its presenter. It then runs the
     * adverts use case with the service ID, the view's user ID and loader, the ID, and the current
     * time in ms; ChannelAdvertObserver handles the result. adChannelLoader must be non-null,
     * which onStart checks before starting the lookup.
     */
    void loadChannelAdvert(String assetId) {
        ApplicationComponent applicationComponent =
                ((UmaApplicationBase) getActivity().getApplication()).getAppRootComponent();
        String serviceId = playbackParams.getServiceId();
        UmaChannelLoaderView channelLoader = adChannelLoader;
        // Injection must come first, because the presenter, user ID and loader read just below are
        // injected members of the view.
        AdvertViewComponent.builder().setComponent(applicationComponent).build().injectChannelLoaderView(channelLoader);
        channelLoader.presenter.setView(channelLoader);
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
        presenter.observeAdvertsUseCase.execute(new ChannelAdvertObserver(presenter), params);
    }

    /**
     * Turns a subtitle error into a PlaybackErrorDialog event on the application event bus. The
     * error message becomes the title, the error type's enum ordinal becomes the priority, and the
     * retry count is fixed at 10. It is static, so it needs no fragment state.
     */
    public static void showSubtitleError(SubtitleError error) {
        PlaybackErrorDialog event = new PlaybackErrorDialog();
        event.title = error.message;
        event.priority = error.type.ordinal();
        event.retries = 10;
        UmaApplicationBase.postEvent(event);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The injection on the next line must happen before player, restartEventHandler and
        // audioSubtitlesStore are used below, and the host activity must be a ComponentHost.
        int lastPlayedPositionSeconds = 0;
        ((ComponentHost) getActivity()).getVideoInjector().inject(this);
        // The fragment must be created with an arguments bundle. If the params are missing from
        // it, resumePosition keeps its value of 0.
        playbackParams = (UmaPlaybackParams) getArguments().getParcelable("bundle_playback_params");
        if (playbackParams != null) {
            int lastPos = (int) playbackParams.getLastPlayedPosition();
            // lastPlayedPosition is in seconds; fully watched content starts from the beginning
            lastPlayedPositionSeconds = (lastPos < 0 || playbackParams.isFullyWatched() ? 0 : lastPos);
            // Example: a last position of 125 s gives resumePosition 125,000 ms; a position of -1,
            // or a fully watched item, gives 0.
            resumePosition = (int) TimeUnit.SECONDS.toMillis(lastPlayedPositionSeconds);
            if (player instanceof AudioSubtitlePresenter) {
                ((AudioSubtitlePresenter) player).currentParams = playbackParams;
            }
        }
        // The selector keeps these params, and initPlayer later rewrites their URL through it.
        playerParamsProvider = new SubtitleSelector(audioSubtitlesStore, playbackParams);
        // The restart handler needs these params before a linear restart; onRestartActionSelected
        // throws if they are null.
        restartEventHandler.playbackParams = this.playbackParams;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases route discovery, tears down watch-next playback and leaves the restart
        // handler's listeners. This undoes the setup done in onCreateView and initPlayer.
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

        // The layout is inflated through an inflater cloned with the video player theme, so these
        // views use that theme instead of the host activity's.
        Context themedContext = new ContextThemeWrapper(getActivity(), R.style.VideoPlayerTheme);
        LayoutInflater localInflater = inflater.cloneInContext(themedContext);
        rootView = localInflater.inflate(R.layout.nexplayer_play_fragment, container, false);
        adOverlayWrapper = (ViewGroup) rootView.findViewById(R.id.ad_overlay_wrapper);
        bufferingText = (TextView) rootView.findViewById(R.id.drm_play_fragment_swirly_progress);
        Typeface skyTypeface = Typeface.createFromAsset(getActivity().getAssets(), "fonts/skyregular.ttf");
        // The loading text style and the spinner drawable both come from overridable hooks, which
        // return style 0 and a null drawable by default.
        int loadingStyle = getLoadingStyle();
        //noinspection deprecation
        bufferingText.setTextAppearance(getActivity(), loadingStyle);
        bufferingText.setTypeface(skyTypeface);
        View progress = rootView.findViewById(R.id.drm_play_fragment_swirly);
        // On small screens the spinner view is hidden and never assigned, so only the text can
        // appear. On larger screens the spinner is used only if a drawable is supplied, and then
        // both views are handed to the player as control views.
        if (!deviceType.isSmallScreen()) {
            Drawable resource = getLoadingDrawable();
            if (resource != null) {
                progressSpinner = (ProgressBar) progress;
                progressSpinner.setIndeterminateDrawable(resource);
                player.addControlView(progressSpinner);
                player.addControlView(bufferingText);
            }
        } else {
            progress.setVisibility(View.GONE);
        }
        // Immersive mode, route discovery and connectivity monitoring attach to the activity
        // before the player is set up, because initPlayer reads the connection type from
        // castCallbacks.
        castListener.attach(this, getActivity());
        routeManager.attach(this, getActivity());
        castCallbacks.setup(null, getActivity());
        // Cleared for each new view; resetSeekState sets it again when content ends or watch-next
        // is requested.
        seekPending = false;

        playerControls = (VideoPlayerControl) rootView.findViewById(R.id.controller_layout);

        // initPlayer must run before the controls are wired below. It assigns topControls,
        // onVideoControls, audioSubtitlesPopup, debugPanel and videoPlayer, all of which the rest
        // of this method reads.
        initPlayer(rootView);

        Handler handler = new Handler(Looper.getMainLooper());
        controller = new ControlsEventHandler(player, castListener,
                new TopControlsPresenter(topControls, playbackParams),
                onVideoControls,
                playerControls,
                audioSubtitlesPopup,
                handler,
                new HideControlsTask(this));
        // Every controls transition goes through this state machine, which starts in START. The
        // event handler does the actual showing, hiding and auto-hiding, and it posts to the main
        // looper.
        controlsPresenter = new ControlsStateMachine(controller, handler);

        controlsPresenter.transitionTo(ControlsState.START);
        WatchNextView watchNextView = (WatchNextView) rootView.findViewById(R.id.video_watch_next_prompt);
        // The watch-next prompt gets the state machine and the controls so it can hide or restore
        // them. It also gets a one-button "are you still watching" dialog built here.
        watchNextPresenter.setup(watchNextBinder, watchNextView,
                                        controlsPresenter, castListener, playerControls, getFragmentManager(),
                                        BaseDialogFragment.newInstance(BaseDialogFragment.DialogType.ONE_BUTTON_POSITIVE,
                                                        "keep_awake_dialog")
                                                .setTitle(getString(R.string.keep_awake_are_you_still_watching))
                                                .setText(getString(R.string.keep_awake_we_noticed))
                                                .setLeftButtonText(getString(R.string.general_continue))
                                                .build());
        controller.scheduleAutoHide();
        // SeekHelper takes the debugPanel and onVideoControls that initPlayer assigned, and it
        // becomes the linear-restart callback on the next statement. The guard start and end
        // durations there are converted from seconds to ms, so 60 s becomes 60,000 ms.
        restartHandler = new SeekHelper(player, playerControls, onVideoControls, debugPanel);

        // Configure the linear restart window
        player.setupForLinearRestart(
                () -> userMessageHelper.now().getTimeInMillis(),
                restartHandler,
                TimeUnit.SECONDS.toMillis(
                        configManager.getConfiguration().mLinearRestartConfiguration.guardStartDuration),
                TimeUnit.SECONDS.toMillis(
                        configManager.getConfiguration().mLinearRestartConfiguration.guardEndDuration));

        // The fade helper wraps the player view, which exists only after initPlayer has cast it.
        fadeHelper = new FadeHelper((View) videoPlayer);
        AdvertConfiguration advertConfiguration = configManager.getConfiguration().mFeaturesConfiguration.advertConfiguration;
        // The channel loader is used only for linear items that have channel-loader adverts
        // enabled in config. Otherwise adChannelLoader stays null, and the null checks elsewhere
        // skip all loader work.
        boolean shouldShowChannelLoader = isLinearPlayback()
                && advertConfiguration != null && advertConfiguration.enableChannelLoaderAdverts;

        if (shouldShowChannelLoader) {
            adChannelLoader = (UmaChannelLoaderView) rootView.findViewById(R.id.ad_channel_loader);
            adChannelLoader.setVisibility(View.VISIBLE);
            adChannelLoader.setOnChannelLoaderActions(this);
        }

        return rootView;
    }

    /**
     * True whenever the loader view was set up for this fragment, whether or not it has been
     * hidden since; buffering UI stays suppressed while this is true.
     */
    private boolean hasAdChannelLoader() {
        return adChannelLoader != null;
    }

    @Override
    public void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
        // Screen mode is restored at once if the player is ready; the resize work below waits for
        // the next layout pass.
        if (isPlayerReady()) {
            player.restoreScreenMode();
        }

        // Wait for the new layout before resizing the player
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            @SuppressWarnings("deprecation")
            public final void onGlobalLayout() {
                // The listener runs on every layout pass until the player is ready. It then
                // removes itself and applies the aspect, screen mode, text style and track
                // visibility once.
                if (isPlayerReady()) {
                    rootView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    player.setWideAspect(isPortraitLocked());
                    player.refreshScreenMode();
                    playerControls.applyTextStyle(getActivity(), getLoadingStyle());
                    ((AudioSubtitlePresenter) player).updateVisibility(playbackParams);
                }
            }
        });
        // The popup's inner layout is re-oriented on every configuration change, whether or not
        // the player is ready.
        AudioAndSubtitlesPopup.setLayoutOrientation((LinearLayout) rootView.findViewById(R.id.audio_and_subtitles_popup_inner),
                                     configuration.orientation);
    }

    /**
     * False before injection or before the player is set up; most playback commands here check it
     * first.
     */
    private boolean isPlayerReady() {
        return player != null && player.isReady();
    }

    @Override
    public void onStart() {
        super.onStart();
        routeManager.resume();
        castListener.enableImmersive();

        // The advertising ID is fetched on an IO scheduler and delivered on the current one to
        // AssetIdObserver, which calls loadChannelAdvert. The subscription is kept in disposables
        // so onStop can cancel it.
        if (getActivity() != null && adChannelLoader != null && isLinearPlayback()) {
            Disposable disposable = Single.fromCallable(() -> deviceType.getAdvertisingId())
                .subscribeOn(schedulers.schedulerFor(SchedulerType.IO))
                .observeOn(schedulers.schedulerFor(SchedulerType.CURRENT))
                .subscribeWith(new AssetIdObserver(this));
            disposables.add(disposable);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Track callbacks go to this fragment while it is resumed; onPause swaps in a no-op
        // listener.
        if (player instanceof AudioSubtitlePresenter) {
            ((AudioSubtitlePresenter) player).listener = this;
        }
        // isFullscreenRequired returns false here, so by default every resume locks the activity
        // to sensor landscape.
        if (!isFullscreenRequired()) {
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Records that the user left during an advert, so the resume position falls back to the
        // saved one when the player reports 0.
        if (videoPlayer.isAdvertActive()) {
            resumePendingPlayback = true;
        }
        if (player instanceof AudioSubtitlePresenter) {
            ((AudioSubtitlePresenter) player).listener = AudioSubtitlePresenter.NO_OP_LISTENER;
        }
        // The position is saved and the player paused first. The auto-hide timer is then cancelled
        // so it cannot fire while the screen is away.
        pausePlayback();
        controller.cancelAutoHide();
        // Playing or buffering counts as running: such a stream is stopped later, in onPlaying,
        // while a stream in any other state is stopped now.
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
        // Does nothing unless the player is ready. The state becomes CLOSED before the stop, and
        // playbackReady becomes false, so resumePlayback will not start this player again.
        if (isPlayerReady()) {
            playerState = PlaybackState.CLOSED;
            player.stop();
            playbackReady = false;
            clientLogger.setPin("");
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Stops route discovery and the tracker, then cancels any advertising-ID lookup still in
        // flight.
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
        return player.getPlayerControlListener();
    }

    /**
     * Does its setup only when the layout has a video player view and videoPlayer is still null,
     * so repeated calls on the same fragment do nothing. The steps run in order: watch-next and
     * the player listeners are wired, the stream URL may be rewritten with language choices, then
     * the controls are found and the player is set up and configured. The OTT config, tracking,
     * advert views and click handlers are applied only if the player reports it is initialized.
     */
    @SuppressWarnings({"checkstyle:MagicNumber", "checkstyle:HideUtilityClassConstructor", "PMD.ExcessiveMethodLength"})
    public void initPlayer(View rootView) {
        View player = rootView.findViewById(R.id.videoplayer);
        if (player != null && videoPlayer == null) {
            videoPlayer = (OttPlayerApi) player;
            UmaPlaybackParams assetInfo = playbackParams;
            // Watch-next needs a VOD_OTT item that has both an asset UUID and a CRID, and the
            // feature must be enabled in config.
            boolean isPlayable = ItemType.VOD_OTT.equals(assetInfo.getItemType())
                    && assetInfo.getAssetUuid() != null && assetInfo.getCrid() != null;
            final boolean watchNextValid = watchNextConfig.enabled
                    && playbackParams.getItemType() == ItemType.VOD_OTT;
            if (isPlayable && watchNextValid) {
                WatchNextCallback callback = new WatchNextCallback(this);
                // Called when watch-next decides playback should end; it closes the activity.
                ActionCallback stopCallback = VideoPlayerFragment.this::finishActivity;
                watchNextPlaybackInvoker.init(videoPlayer,
                                                     getFragmentManager(), this, callback,
                                                     stopCallback, playbackParams);

                WatchNextParamsMapper mapper = new WatchNextParamsMapper();
                WatchNextParams watchNextParams = mapper.transform(playbackParams);
                watchNextBinder.initialise(watchNextParams, watchNextPresenter, playerAdvertHandler,
                        watchNextPlaybackInvoker, watchNextConfig, videoPlayer);
            }
            // Both this fragment and the restart handler receive player callbacks.
            videoPlayer.addPlayerListener(this);
            videoPlayer.addPlayerListener(restartEventHandler);
            if (this.player instanceof AudioSubtitlePresenter) {
                ((AudioSubtitlePresenter) this.player).playerControls = videoPlayer;
            }

            UmaPlaybackParams targetParams = playbackParams;
            SubtitleSelector selector = playerParamsProvider;
            String manifestUrl = selector.playbackParams.getUrl();
            // URL rewriting applies only to LINEAR, PVR and VOD items; every other type keeps its
            // URL.
            if (ItemType.LINEAR.equals(selector.playbackParams.getItemType())
                    || ItemType.PVR.equals(selector.playbackParams.getItemType())
                    || ItemType.VOD.equals(selector.playbackParams.getItemType())) {
                // Add the preferred subtitle and audio languages to the stream URL
                Language preferredAudio = selector.provider.getAudio();
                List<Language> audioLanguages = selector.provider.getAudioOptions();
                List<Language> otherAudioLanguages = new ArrayList<>();
                // Collects the audio languages other than the preferred one and the DEFAULT entry.
                // More than two such languages makes this method throw
                // UnsupportedOperationException.
                for (Language language : audioLanguages) {
                    if (!language.equals(preferredAudio) && language != Language.DEFAULT) {
                        otherAudioLanguages.add(language);
                    }
                }
                if (otherAudioLanguages.size() > 2) {
                    throw new UnsupportedOperationException("Change method implementation for more than 2 audio languages");
                }
                Language secondaryAudio = null;
                // secondaryAudio ends up as the last language in that list: [A, B] gives B.
                for (Language language : otherAudioLanguages) {
                    if (language.equals(preferredAudio)) {
                        language = secondaryAudio;
                    }
                    secondaryAudio = language;
                }
                SubtitleLanguage primarySubtitle = selector.provider.getSubtitle();
                SubtitleLanguage secondarySubtitle = null;
                // If no subtitle is preferred (NONE), the first other language becomes the
                // primary, and each later one overwrites the secondary. For NONE with others [A,
                // B, C], the result is primary A and secondary C.
                for (SubtitleLanguage subtitle : selector.getOtherLanguages(primarySubtitle)) {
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
                // split takes a regex, hence the escaped dot; the URL is cut at its first ".ts"
                // and rebuilt. For example, "live/chan.ts" becomes
                // "live/chan/SLang1=x/SLang2=y/ALang1=p/ALang2=q.ts". Anything after the first
                // ".ts" is dropped, and a URL with no ".ts" gets one appended.
                manifestUrl = manifestUrl.split("\\.ts")[0] + languageParams + ".ts";
                selector.playbackParams.setUrl(manifestUrl);
            }
            // targetParams is playbackParams, so the URL, rewritten or not, also ends up in the
            // fragment's params.
            targetParams.setUrl(manifestUrl);

            // Found before player.setup, so the controls adapter passed to it already has both
            // views to forward to.
            topControls = (TopVideoControls) rootView.findViewById(R.id.top_video_controls);
            onVideoControls = (OnVideoControls) rootView.findViewById(R.id.on_video_controls);
            onVideoControls.setVideoPlayerControlListener(this);
            playerControls = (VideoPlayerControl) rootView.findViewById(R.id.controller_layout);
            playerControls.setVideoPlayerControlListener(this);
            playerControls.applyTextStyle(getActivity(), getLoadingStyle());
            final String userAgent = getString(
                R.string.nex_user_agent);
            // The adapter routes the player's control calls to playerControls and onVideoControls;
            // the version string is passed through unchanged.
            this.player.setup(videoPlayer, new PlayerControlsAdapter(), playbackParams, userAgent, "PR16.4.1-1000");
            // Player settings from config are applied right after setup, before the initialized
            // check below.
            applyPlayerConfig(videoPlayer, configManager.getConfiguration());
            this.player.setFullScreen(isFullscreenRequired());
            this.player.setWideAspect(isPortraitLocked());
            // If the player did not initialize, everything below is skipped, including the OTT
            // config and advert views; playbackReady then stays false and resumePlayback does
            // nothing.
            playbackReady = this.player.isInitialized();
            if (this.playbackReady) {
                final UmaConfigurationModel configuration = configManager.getConfiguration();
                PlaybackParams umaParams = playbackParams;
                ItemType itemType = umaParams.getItemType();
                Context context = this.context;
                ProfileManager profile = profileManager;
                DeviceInfo deviceType = this.deviceType;
                final com.sky.playerframework.player.addons.b.ConnectionType connectionType = castCallbacks.getConnectionType();
                OttPlayerConfig ottPlayerConfig =
                        convertToOttPlayerConfig(configuration, itemType, context, profile, deviceType, connectionType);
                // Without a Velnodex failover URL, failover and Velnodex ad insertion are both
                // turned off, whatever the configuration says.
                if (playbackParams.getVelnodexFailoverUrl() == null) {
                    ottPlayerConfig.adConfig.failoverEnabled = false;
                    ottPlayerConfig.switches.velnodexDisabled = true;
                } else {
                    // SPS answered an ads url, which the stream selector made the url to play.
                    ottPlayerConfig.adConfig.primaryUrl = playbackParams.getUrl();
                }
                // Logs the advertising profile ID to the analytics tracker before the config is
                // handed to the player.
                analyticsTracker.trackMessage("Client: " + profileManager.getAdvertisingProfileId());
                videoPlayer.setConfigData(ottPlayerConfig);

                final FeaturesConfiguration featuresConfig = configuration.mFeaturesConfiguration;
                // Tracking is on when mKantarConfiguration exists and the feature flag is either
                // set or has no features block to come from; a missing features block does not
                // turn it off.
                final boolean isKantarEnabled = configuration.mKantarConfiguration != null
                        && (featuresConfig == null || featuresConfig.kantarEnabled);
                if (isKantarEnabled && !playbackParams.isDvod()) {
                    kantarTracker = new VideoAnalyticsTracker(
                            getActivity(), configuration.mKantarConfiguration.siteName,
                            configuration.mKantarConfiguration.player, "PR16.4.1-1000",
                            playbackParams.isDvod()
                    );
                    kantarTracker.attach(videoPlayer);
                }

                // Advert views attach into the overlay wrapper, which onCreateView looks up before
                // it calls initPlayer.
                AdvertsStarter advertsStarter = new AdvertsStarter(getActivity(), videoPlayer);
                Typeface skyTypeface = FontCache.loadTypeface(getContext(), "skyregular.ttf");
                videoPlayer.attachAdvertViews(advertsStarter, skyTypeface, adOverlayWrapper);

                ((View) videoPlayer).setOnLongClickListener(new LongClickHandler(this));

                ((View) videoPlayer).setOnClickListener(new ClickHandler(this));
            }

            // The popup must be found here, because the ControlsEventHandler built after
            // initPlayer takes it.
            audioSubtitlesPopup = (AudioAndSubtitlesPopup) rootView.findViewById(R.id.audio_and_subtitles_popup);
            audioSubtitlesPopup.setVideoPlayerControlListener(this);

           debugPanel = (VideoDebugPanel) rootView.findViewById(R.id.video_debug_panel);

            // This registration is undone in onDestroy(), which removes the fragment from the restart
            // handler's listeners.
            restartEventHandler.listeners.add(this);
        }
    }

    final void toggleControls() {
        // A visible watch-next autoplay prompt takes the tap first; otherwise the tap switches the
        // controls between shown and hidden.
        if (this.watchNextPresenter.isShowingAutoplay()) {
            this.watchNextPresenter.clickOutsideWatchNextView();
        } else {
            if (this.playerControls.isControlsVisible()) {
                this.controlsPresenter.transitionTo(ControlsState.HIDE);
            } else {
                this.controlsPresenter.transitionTo(ControlsState.SHOW);
            }
        }
    }

    /**
     * A requested watch-next marks the current item as done (seekPending true, resume position 0)
     * before the dismissed hook runs.
     */
    public void onWatchNextRequested() {
        resetSeekState();
        onWatchNextDismissed();
    }

    /**
     * Hooks that do nothing here and can be overridden. showLoadingIfNeeded also calls
     * onWatchNextDismissed when the playback offset is above zero.
     */
    public void onWatchNextDismissed() { }

    public void onWatchNextPlaybackStarting(UmaPlaybackParams watchNextParams) { }

    /**
     * Copies player settings from config into the player's config instance. The buffer size goes
     * from seconds to ms (10 s gives 10,000). Extra key/value properties are applied only when
     * enabled and non-empty, and record mode option 1 is set when the run-mode flag is on.
     */
    private static void applyPlayerConfig(OttPlayerApi player, UmaConfigurationModel configuration) {
        PlayerConfig playerConfig = player.getPlayerConfigInstance();
        PlayerConfiguration playerCfg = configuration.mPlayerConfiguration;

        playerConfig.setMaxBufferSize((int) TimeUnit.SECONDS.toMillis(playerCfg.initialBufferDurationSeconds));

        final List<PlayerConfiguration.PlayerProperty> properties = playerCfg.extraParameters;
        if (playerCfg.extraParametersEnabled && properties != null && !properties.isEmpty()) {
            for (PlayerConfiguration.PlayerProperty property : properties) {
                new StringBuilder("Applying player property : ").append(property.toString());
                playerConfig.setBufferRange(property.key, property.value);
            }
        }

        // A timeout of 0 or less leaves the player's own timeouts in place; 15 s sets both the
        // connect and read timeouts to 15,000 ms.
        if (playerCfg.dataInactivityTimeoutSeconds > 0) {
            int ms = (int) TimeUnit.SECONDS.toMillis(playerCfg.dataInactivityTimeoutSeconds);
            playerConfig.setConnectTimeout(ms);
            playerConfig.setReadTimeout(ms);
        }

        if (playerCfg.runModeOneEnabled) {
            playerConfig.setRecordMode(RecordMode.RM_OPTION_1);
        }
    }

    /**
     * Builds a fresh OttPlayerConfig from the app config. Each section is filled only when its
     * config block exists, but the advert UI texts are always set from resources. Afterwards
     * initPlayer overrides the failover and Velnodex switches depending on whether there is a
     * failover URL.
     */
    private static OttPlayerConfig convertToOttPlayerConfig(
            UmaConfigurationModel config, ItemType itemType,
            Context context, ProfileManager profileManager, DeviceInfo deviceInfo,
            com.sky.playerframework.player.addons.b.ConnectionType connectionType) {

        OttPlayerConfig ottPlayerConfig = new OttPlayerConfig();

        if (config.mFeaturesConfiguration != null) {
            // Velnodex is disabled for any item that is not linear OTT, even when the feature flag
            // is on.
            ottPlayerConfig.switches.velnodexDisabled =
                    !itemType.isLinearOtt() || !config.mFeaturesConfiguration.velnodexEnabled;
            // The freewheel switch depends only on the feature flag, for every item type.
            ottPlayerConfig.switches.freewheelDisabled = !config.mFeaturesConfiguration.freewheelEnabled;
        }

        AdvertConfiguration adConfig = null;
        if (config.mFeaturesConfiguration != null) {
            adConfig = config.mFeaturesConfiguration.advertConfiguration;
        }

        // PlayerTypeParser parses the advert types from their config strings; without an advert
        // block they keep the new config's values.
        if (adConfig != null) {
            ottPlayerConfig.velnodexConfig.vodAdvertType = PlayerTypeParser.parsePlayerType(adConfig.vodAdvert);
            ottPlayerConfig.velnodexConfig.linearAdvertType = PlayerTypeParser.parsePlayerType(adConfig.linearAdvert);
        }

        VelnodexConfiguration velnodexConfiguration = config.mVelnodexConfiguration;
        if (velnodexConfiguration != null) {
            // Boxed values missing from the configuration leave the player's zero defaults.
            ottPlayerConfig.adConfig.failoverEnabled = velnodexConfiguration.failoverEnabled;
            ottPlayerConfig.adConfig.failoverExpiryMinutes = orZero(velnodexConfiguration.velnoDexFailoverTimeout);
            ottPlayerConfig.adConfig.checkStaleManifestAcrossLevels = velnodexConfiguration.checkForStaleManifestAcrossLevels;
            ottPlayerConfig.adConfig.minimumSampleSizeSegments = orZero(velnodexConfiguration.minimumSampleSizeSegments);
            ottPlayerConfig.adConfig.minimumSampleSizeManifests = orZero(velnodexConfiguration.minimumSampleSizeManifests);
            ottPlayerConfig.adConfig.maximumSampleSizeSegments = orZero(velnodexConfiguration.maximumSampleSizeSegments);
            ottPlayerConfig.adConfig.maximumSampleSizeManifests = orZero(velnodexConfiguration.maximumSampleSizeManifests);
            ottPlayerConfig.adConfig.maximumStrikesSlowManifests = orZero(velnodexConfiguration.maximumStrikesSlowManifests);
            ottPlayerConfig.adConfig.maximumStrikesManifestErrors = orZero(velnodexConfiguration.maximumStrikesManifestErrors);
            ottPlayerConfig.adConfig.manifestDownloadDurationThreshold = orZero(velnodexConfiguration.manifestDownloadDurationThreshold);
            ottPlayerConfig.adConfig.slowManifestDownloadDuration = orZero(velnodexConfiguration.slowManifestDownloadDuration);
            ottPlayerConfig.adConfig.segmentBitrateThreshold = orZero(velnodexConfiguration.segmentBitrateThreshold);
            ottPlayerConfig.adConfig.manifestErrorPercentageThreshold = orZero(velnodexConfiguration.manifestErrorPercentageThreshold);
            ottPlayerConfig.adConfig.cautionaryManifestErrorPercentage = orZero(velnodexConfiguration.cautionaryManifestErrorPercentage);
            ottPlayerConfig.adConfig.numberOfStaleDurations = orZero(velnodexConfiguration.numberOfStaleDurations);
            ottPlayerConfig.adConfig.networkBitrateThreshold = orZero(velnodexConfiguration.networkBitrateThreshold);
            ottPlayerConfig.adConfig.maximumSegmentErrors = orZero(velnodexConfiguration.maximumSegmentErrors);
            ottPlayerConfig.adConfig.segmentRegex = velnodexConfiguration.segmentRegex;
            ottPlayerConfig.adConfig.mediaSegmentRegex = velnodexConfiguration.urlRegex;
            ottPlayerConfig.adConfig.encryptionKeyRegex = velnodexConfiguration.keyRegex;
            ottPlayerConfig.adConfig.encryptionUrlRegex = velnodexConfiguration.keyUrlRegex;
        }

        final FreewheelConfiguration freewheelConfiguration = config.mFreewheelConfiguration;
        if (freewheelConfiguration != null) {
            // The customer ID comes from the profile's advertising profile ID, not from
            // freewheelConfiguration.
            ottPlayerConfig.freewheelConfig.customerId = profileManager.getAdvertisingProfileId();
            ottPlayerConfig.freewheelConfig.networkId = freewheelConfiguration.networkId;
            ottPlayerConfig.freewheelConfig.profile = freewheelConfiguration.profile;
            ottPlayerConfig.freewheelConfig.timeout = freewheelConfiguration.requestTimeout;
            ottPlayerConfig.freewheelConfig.serverUrl = freewheelConfiguration.server;
            ottPlayerConfig.freewheelConfig.cridPrefix = freewheelConfiguration.caidPrefix;
            // The configuration's names for what the ad requests carry: its flags are the key values, its
            // network the video asset's network, and its server also takes the tracking calls.
            ottPlayerConfig.freewheelConfig.keyValues = freewheelConfiguration.flags;
            ottPlayerConfig.freewheelConfig.videoAssetNetworkId = freewheelConfiguration.networkId;
            ottPlayerConfig.freewheelConfig.trackingUrl = freewheelConfiguration.server;
            // A case-insensitive match of vastProvider against ADAGIO selects that platform, with
            // device type "phone" on small screens and "tablet" otherwise. Any other provider,
            // null included, uses FREEWHEEL.
            if (AdPlatform.ADAGIO.name().equalsIgnoreCase(freewheelConfiguration.vastProvider)) {
                ottPlayerConfig.freewheelConfig.platform = AdPlatform.ADAGIO;
                String type = "tablet";
                if (deviceInfo.isSmallScreen()) {
                    type = "phone";
                }
                ottPlayerConfig.freewheelConfig.deviceType = type;
            } else {
                // If the configured device type contains the device tag text, that text is
                // replaced with the fw_device_type text; null or empty values are kept unchanged.
                String manufacturer = freewheelConfiguration.deviceType;
                if (!Strings.isNullOrEmpty(manufacturer)) {
                    manufacturer = Strings.replaceIfContains(manufacturer, context.getString(R.string.device_tag),
                            context.getString(R.string.fw_device_type));
                }
                ottPlayerConfig.freewheelConfig.platform = AdPlatform.FREEWHEEL;
                ottPlayerConfig.freewheelConfig.deviceType = manufacturer;
            }
            // The request sends the device type as its site section (csid).
            ottPlayerConfig.freewheelConfig.siteSection = ottPlayerConfig.freewheelConfig.deviceType;
            ottPlayerConfig.freewheelConfig.connectionType = convertConnectionType(connectionType);
        }

        // These texts are set even when freewheelConfiguration is absent.
        ottPlayerConfig.freewheelConfig.advertCountText = context.getString(R.string.fw_advert_count);
        ottPlayerConfig.freewheelConfig.skipButtonText = context.getString(R.string.fw_skip_button_text);
        ottPlayerConfig.freewheelConfig.skipInTimeText = context.getString(R.string.fw_skip_in_time_text);

        return ottPlayerConfig;
    }

    /**
     * Turns a missing boxed value into 0.
     */
    private static int orZero(Integer value) {
        return value != null ? value : 0;
    }

    /**
     * Maps the monitor's connection type to the advert one. Mobile data and Wi-Fi carry over;
     * every other value becomes UNSPECIFIED. A null argument makes the switch throw
     * NullPointerException.
     */
    private static ConnectionType convertConnectionType(com.sky.playerframework.player.addons.b.ConnectionType castNetworkType) {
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
    public final void showEndOfContent() {
        // End of content shows the controls unless an advert is running on a non-linear-OTT item,
        // and only while the fragment is attached to an activity.
        if (getActivity() != null && !shouldAutoHideControls()) {
            controlsPresenter.transitionTo(ControlsState.SHOW);
        }
    }

    /**
     * True when an advert is active and the item type is null or not linear OTT; false in every
     * other case.
     */
    private boolean shouldAutoHideControls() {
        return videoPlayer.isAdvertActive()
                && (playbackParams.getItemType() == null
                || !playbackParams.getItemType().isLinearOtt());
    }

    /**
     * Gates the channel loader, and keeps resume info out of getPlaybackInfo for linear items; it
     * needs a non-null item type.
     */
    private boolean isLinearPlayback() {
        return playbackParams.getItemType().isLinear();
    }

    /**
     * Resume point in ms. It is set from the last played position in onCreate and from the seek
     * bar in savePlaybackPosition, and resetSeekState sets it to 0. resumePlayback starts from it.
     */
    private int resumePosition;
    /**
     * Reported as live in getPlaybackInfo. resetSeekState sets it; it is cleared for a new view
     * and when player info arrives outside an advert.
     */
    private boolean seekPending;

    @Override
    public void onPlayerInfo(PlayerInfo streamInfo, PlaybackParams assetInfo) {
        boolean subtitlesRequested = false;
        // Player info that arrives during an advert keeps the completed flag; outside an advert,
        // the new item clears it.
        if (!videoPlayer.isAdvertActive()) {
            seekPending = false;
        }
        // Params of another type are still used for the track logic below, but they do not replace
        // the fragment's own params.
        if (assetInfo instanceof UmaPlaybackParams) {
            playbackParams = (UmaPlaybackParams) assetInfo;
        }
        AudioSubtitlePresenter presenter = (AudioSubtitlePresenter) this.player;
        presenter.currentParams = assetInfo;
        // There are three track setups. OTT streams, local OTT downloads included, read real
        // tracks from the player; box streams and local streams use fixed ON/OFF entries. An item
        // type that matches none of these gets no tracks, only the visibility update.
        boolean ottStream = assetInfo.getItemType().isOttStream()
                || ItemType.LOCAL_OTT_DOWNLOAD_FILE.equals(assetInfo.getItemType());
        boolean boxStream = assetInfo.getItemType().isBoxStream();
        boolean localStream = assetInfo.getItemType().isLocalStream();
        if (ottStream) {
            boolean subtitlesEnabled = presenter.updatePlayButton();
            presenter.setSubtitleOptions(presenter.subtitleSelector.selectTracks(presenter.playerControls));
            StreamInfo preferredSubtitle = presenter.audioLanguageSelector.select(presenter.subtitleOptions, false, subtitlesEnabled);
            // The subtitle preference is dropped, resetting playback state, when settings are
            // unavailable for the item or the choice is NONE or DEFAULT; otherwise it is applied.
            if (!presenter.isSettingsAvailable(assetInfo)
                    || TrackUtils.NONE_TRACK.equals(preferredSubtitle)
                    || StreamHolder.DEFAULT_STREAM.equals(preferredSubtitle)) {
                presenter.resetPlaybackState();
            } else {
                presenter.selectSubtitleTrack(preferredSubtitle, true);
            }
            presenter.setAudioOptions(presenter.audioSelector.selectTracks(presenter.playerControls));
            TrackUtils.logTracks(presenter.audioOptions);
            // The first audio stream marked default becomes the default preference; a blank label
            // is replaced with the DEFAULT_TRACK placeholder.
            for (StreamInfo stream : presenter.audioOptions) {
                if (!stream.isDefault) {
                    continue;
                }
                if ("".equals(stream.label)) {
                    presenter.defaultPreference = TrackUtils.DEFAULT_TRACK;
                } else {
                    presenter.defaultPreference = stream;
                }
                new StringBuilder("Default audio stream: ").append(presenter.defaultPreference.label);
                break;
            }
            StreamInfo preferredAudio = presenter.audioOptionsSelector.select(presenter.audioOptions, subtitlesEnabled);
            StreamInfo initialAudio;
            if (StreamHolder.DEFAULT_STREAM.equals(preferredAudio)) {
                // No preference: fall back to the stream the manifest marks as default
                initialAudio = preferredAudio;
                for (StreamInfo stream : presenter.audioOptions) {
                    if (stream.isDefault) {
                        initialAudio = stream;
                        break;
                    }
                }
                // A NONE result is logged as an error without stopping anything, and selection
                // still goes ahead with it.
                if (TrackUtils.NONE_TRACK.equals(initialAudio)) {
                    ErrorLogger.logError(new RuntimeException("Preference not available and manifest did not identify a default"));
                }
            } else {
                initialAudio = preferredAudio;
            }
            new StringBuilder("Initial audio stream: ").append(initialAudio.label);
            presenter.selectAudioTrack(initialAudio, true);
        } else if (boxStream) {
            // Box streams offer only OFF and ON subtitles. ON is applied when settings allow it
            // and a subtitle language other than NONE is set. Audio is a single ON entry.
            presenter.subtitleOptions.add(TrackUtils.OFF_TRACK);
            presenter.subtitleOptions.add(TrackUtils.ON_TRACK);
            SubtitleLanguage subtitleLanguage = presenter.preferenceSetter.getSubtitle();
            if (!presenter.isSettingsAvailable(assetInfo) || SubtitleLanguage.NONE.equals(subtitleLanguage)) {
                presenter.applyTrack(TrackUtils.OFF_TRACK, true);
            } else {
                presenter.selectSubtitleTrack(TrackUtils.ON_TRACK, true);
            }
            presenter.audioOptions.add(TrackUtils.ON_TRACK);
            presenter.selectAudioTrack(TrackUtils.ON_TRACK, true);
        } else if (localStream) {
            // For local files, audio is always ON. Subtitles are offered as ON only if the asset
            // has them, and they are turned on only when the user's setting also allows it; for
            // example, subtitles requested on an asset without any gives OFF only.
            presenter.audioOptions.add(TrackUtils.ON_TRACK);
            presenter.selectAudioTrack(TrackUtils.ON_TRACK, true);
            SubtitleLanguage subtitleLanguage = presenter.preferenceSetter.getSubtitle();
            if (presenter.isSettingsAvailable(assetInfo) && !SubtitleLanguage.NONE.equals(subtitleLanguage)) {
                subtitlesRequested = true;
            }
            boolean hasSubtitles = assetInfo.hasSubtitles();
            if (hasSubtitles) {
                presenter.subtitleOptions.add(TrackUtils.OFF_TRACK);
                presenter.subtitleOptions.add(TrackUtils.ON_TRACK);
            } else {
                presenter.subtitleOptions.add(TrackUtils.OFF_TRACK);
            }
            if (subtitlesRequested && hasSubtitles) {
                presenter.selectSubtitleTrack(TrackUtils.ON_TRACK, true);
            } else {
                presenter.applyTrack(TrackUtils.OFF_TRACK, true);
            }
        }

        ((AudioSubtitlePresenter) this.player).updateVisibility(assetInfo);
        // Arriving player info means the stream has loaded, so the channel loader is hidden.
        if (adChannelLoader != null) {
            adChannelLoader.hide();
        }
    }

    @Override
    public void onPlayerPaused() {
        // A pause through the player saves the seek-bar position.
        savePlaybackPosition();
    }

    @Override
    public void onPlayerResumed() {

    }

    @Override
    public final void onPlaying() {
        // This finishes the stop that onPause() put off while playback was still running.
        if (restartRequested) {
            restartRequested = false;
            stopPlayback();
        }
        savePlaybackPosition();
    }

    /**
     * Tells the route manager that playback stopped, and hides the channel loader as well.
     */
    @Override
    public void onStopped() {
        routeManager.onPlaybackStopped();
        if (adChannelLoader != null) {
            adChannelLoader.hide();
        }
    }

    @Override
    public final void onComplete() {
    }

    /**
     * maxSeekValue is the latest seek-bar maximum set outside adverts. seekBarSet turns true when
     * the user drags to exactly that maximum, and it resets whenever a new maximum arrives.
     */
    private int maxSeekValue;
    private boolean seekBarSet;

    @Override
    public void onBufferUpdate(VideoTrackInfo videoTrackInfo) {
        // The content position is taken only outside adverts and while not buffering, and taking
        // it clears any pending seek offset.
        if (!videoPlayer.isAdvertActive() && !player.isBuffering()) {
            playbackPosition = videoTrackInfo.getWidth();
            restartHandler.pendingOffset = 0;
        }
        // Loading progress is not shown while the channel loader is displayed
        if (player.isBuffering() && !hasAdChannelLoader()) {
            // Shown as a percentage: 42 becomes "42%".
            int bufferingVal = videoTrackInfo.getChannelCount();
            showBuffering();
            setLoadingText(bufferingVal + "%");
        }
    }

    private void setLoadingText(String bufferingValue) {
        bufferingText.setText(bufferingValue);
    }

    @Override
    public void onContentEnded(int positionMs) {
        // Content end is ignored if it comes before the player view was set up.
        if (videoPlayer == null) {
            return;
        }
        // Content that ends outside an advert or restart marks the item as finished and closes
        // the activity, unless watch-next autoplay is pending.
        if (!videoPlayer.isAdvertActive() && !restartEventHandler.isLinearRestart()) {
            resetSeekState();
            if (!watchNextPlaybackInvoker.isAutoplayPending()) {
                finishActivity();
            }
        }
    }

    private void resetSeekState() {
        // seekPending doubles as the completed flag in getPlaybackInfo, and resumePosition 0
        // makes the next start begin from the beginning.
        seekPending = true;
        resumePosition = 0;
    }

    @Override public void onPlaybackStateChanged(PlaybackState newState) {
        // The buffering indicator is hidden on a BUFFERING_START to BUFFERING_END change, using
        // the last recorded state, even during an advert.
        final PlaybackState previousState = playerState;
        if (previousState == PlaybackState.BUFFERING_START
           && newState == PlaybackState.BUFFERING_END) {
            hideBuffering();
        }

        // isPlayerPaused returns whether an advert is active, so during adverts the new state is
        // neither recorded nor passed to the controls. Only the opening, opened and buffering
        // states move the controls; other states are only recorded.
        if (!isPlayerPaused()) {
            this.playerState = newState;

            switch (newState) {
                case OPENING:
                    controlsPresenter.transitionTo(ControlsState.LOADING);
                    break;
                case OPENED:
                    controlsPresenter.transitionTo(ControlsState.LOADED);
                    break;
                case BUFFERING_START:
                    controlsPresenter.transitionTo(ControlsState.BUFFERING_START);
                    break;
                case BUFFERING_END:
                    controlsPresenter.transitionTo(ControlsState.BUFFERING_END);
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onPlaybackError(PlaybackError playbackError, int errorCode) {
        hideBuffering();
        // An error during an advert only hides the spinner. Outside an advert, showLoadingIfNeeded
        // also runs.
        if (!videoPlayer.isAdvertActive()) {
            playbackError.name();
            showLoadingIfNeeded();
        }
    }

    /**
     * Hides the channel loader and, when getPlaybackInfo reports a positive offset, calls the
     * watch-next dismissed hook. Linear items never set the offset, so for them only the loader is
     * hidden.
     */
    private void showLoadingIfNeeded() {
        if (adChannelLoader != null) {
            adChannelLoader.hide();
        }
        if (getPlaybackInfo().offset > 0L) {
            onWatchNextDismissed();
        }
    }

    @Override
    public void onDrmError(DrmError drmError, int errorCode) {
        // Unlike playback errors, DRM and secure-session errors run showLoadingIfNeeded whether or
        // not an advert is active.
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
        // A duration report means loading has moved on: the spinner is hidden, and outside adverts
        // showLoadingIfNeeded also runs.
        hideBuffering();
        if (!videoPlayer.isAdvertActive()) {
            String.valueOf(durationMs);
            showLoadingIfNeeded();
        }
    }

    @Override
    public final void onTimedMetaData(TimedMetaData timedMetaData) {

    }

    @Override
    public final void onBitrateChanged(int volume) {

    }

    @Override
    public void onPlaybackRating(String s) {

    }

    @Override
    public void onProgress(int progress) {

    }

    @Override
    public void onPlaybackStarted() {

    }

    @Override
    public void onPaused() {

    }

    @Override
    public void onMuteChanged(boolean buffering) {

    }

    @Override
    public final void onParamsChanged(PlaybackParams oldAsset, PlaybackParams newAsset) {
        // Each new set of params logs its URL to the analytics tracker.
        final String message = "Playing URL: " + newAsset.getUrl();
        analyticsTracker.trackMessage(message);
    }

    @Override
    public final void onMetadata(Map<String, Object> metadata) {

    }

    @Override
    public final void onFailoverUrl(String warning) {

    }

    @Override
    public void onEventData(EventData eventData) { }

    @Override
    public void onControlsHidden() {
        // Hidden controls restart the auto-hide timer in the event handler.
        controller.scheduleAutoHide();
    }

    @Override
    public void onSkipBack() {
        // Seeks from playbackPosition by -30,000 ms minus the player's max position; with a max
        // position of 0, that is 30 s back.
        restartHandler.seekBy(playbackPosition, -SEEK_OFFSET_MILLIS - player.getMaxPosition());
    }

    @Override
    public void onSkipForward() {
        // Seeks from playbackPosition by 30,000 ms minus the player's max position; with a max
        // position of 0, that is 30 s forward.
        restartHandler.seekBy(playbackPosition, SEEK_OFFSET_MILLIS - player.getMaxPosition());
    }

    @Override
    public void onSeekBarChange(int pos) {
        // Landing exactly on the last recorded maximum is remembered, so computeResumeSeconds
        // reports the maximum instead of the player's position.
        if (pos == maxSeekValue) {
            seekBarSet = true;
        }

        restartHandler.seekTo(pos);
    }

    @Override
    public void onScrubbed(int position) { }

    @Override
    public final void toggleAudioSubtitlesPopup() {
        // Each call flips the popup. Opening it stops the auto-hide timer; closing it restarts the
        // timer.
        audioSubtitlesPopup.setVisibility(
                audioSubtitlesPopup.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
        if (audioSubtitlesPopup.getVisibility() == View.VISIBLE) {
            controller.cancelAutoHide();
            if (!subtitleListenersAttached) {
                // A subtitle pick of a real option selects that stream. NONE or OFF resets
                // playback state, except for box streams and local sideloaded files, which get the
                // OFF track applied instead.
                audioSubtitlesPopup.setSubtitleListener(option -> {
                    if (player instanceof AudioSubtitlePresenter) {
                        AudioSubtitlePresenter presenter = (AudioSubtitlePresenter) player;
                        int optionId = option.position;
                        if (TrackUtils.NONE_TRACK.index != optionId && TrackUtils.OFF_TRACK.index != optionId) {
                            // The presenter's "audio" lists and calls are its subtitle ones, and
                            // its "subtitle" ones are for audio (see PlayerModule).
                            presenter.selectAudioTrack(StreamLookup.findStreamById(optionId, presenter.audioOptions), true);
                        } else {
                            if (!presenter.currentParams.getItemType().isBoxStream()) {
                                PlaybackParams currentParams = presenter.currentParams;
                                if (!ItemType.LOCAL_SIDELOAD_FILE.equals(currentParams.getItemType())) {
                                    presenter.resetPlaybackState();
                                    return;
                                }
                            }
                            presenter.applyTrack(TrackUtils.OFF_TRACK, true);
                        }
                    }
                });
                // An audio pick above the NONE index selects the matching stream. Whatever was
                // picked, the option's label is sent to analytics as a language change.
                audioSubtitlesPopup.setAudioListener(option -> {
                    if (player instanceof AudioSubtitlePresenter) {
                        AudioSubtitlePresenter presenter = (AudioSubtitlePresenter) player;
                        int optionId = option.position;
                        if (optionId > TrackUtils.NONE_TRACK.index) {
                            presenter.selectSubtitleTrack(StreamLookup.findStreamById(optionId, presenter.subtitleOptions), true);
                        }
                        AdobeAnalyticsManager analytics = videoConfig;
                        AudioSubtitlePresenter currentPresenter = (AudioSubtitlePresenter) player;
                        String label = StreamLookup.findStreamById(option.position, currentPresenter.subtitleOptions).label;
                        analytics.playbackListener.onLanguageChanged(label);
                    }
                });
                subtitleListenersAttached = true;
            }
            if (player instanceof AudioSubtitlePresenter) {
                ((AudioSubtitlePresenter) player).isLinearStream();
            }
        } else {
            controller.scheduleAutoHide();
        }
    }

    @SuppressWarnings("checkstyle:HiddenField")
    public void onHeartbeatIntervalSet(int heartbeatInterval) { }

    @Override
    public final void onRestartActionSelected(RestartState action) {
        // A restart is allowed only if some entitlement starts with "L_RESTART". A null or empty
        // list denies it and posts a LoginCredentials event with a fixed code instead.
        List<String> entitlements = sessionManager.loginSession.getEntitlements();
        boolean hasRestartEntitlement = false;
        if (entitlements != null) {
            for (String entitlement : entitlements) {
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
                    // A restart needs both the playback params set in onCreate() and event data from a
                    // detected event boundary; either missing throws.
                    if (handler.playbackParams == null) {
                        throw new IllegalStateException("RestartHandler#performRestart() - mUmaPlaybackParams was null, it needs to be set by setUmaPlaybackParams() before attempting to call this method");
                    }
                    if (handler.eventData == null) {
                        throw new IllegalStateException("RestartHandler#performRestart() - mCurrentEventData was null, which means no event boundarywas detected before calling this method");
                    }
                    // Logs the restart to analytics, then fetches play info for the service and
                    // the current event's present ID. The response passes through
                    // RestartPlayCallback to RestartResultCallback and back to the handler.
                    RestartAnalyticsEvent restartEvent = new RestartAnalyticsEvent(handler.playbackParams);
                    handler.analyticsManager.trackLinearRestart(new ProgrammeInfo(restartEvent.playbackParams));
                    RestartRequest request = new RestartRequest(handler.contentResolver, handler.playbackParams, handler.loginManager);
                    String eventId = handler.eventData.presentId;
                    RestartResultCallback callback = new RestartResultCallback(handler);
                    request.serviceClient.fetchPlayInfoWithPersona(request.playbackParams.getServiceId(), eventId,
                            new RestartPlayCallback(request, callback));
                    break;
                }
                // Return to live is left to the restart handler; every other action does nothing.
                case RETURN_TO_LIVE:
                    this.restartEventHandler.performReturnToLive();
                    break;
                default:
                    break;
            }
        } else {
            UmaApplicationBase.postEvent(new LoginCredentials("OVP_00005", false));
        }
    }

    @Override
    public final PlaybackInfo getPlaybackInfo() {
        // When the player is not ready, the info is empty. Linear items get their type and IDs but
        // no live flag or offset. Other items report seekPending as live and an offset in seconds,
        // which is 0 for a completed box stream.
        PlaybackInfo progressState = new PlaybackInfo();
        if (isPlayerReady()) {
            progressState.player = playbackParams.getItemType();
            progressState.id = playbackParams.getPvrId();
            progressState.duration = playbackParams.getRecordId();
            progressState.name = playbackParams.getCrid();
            progressState.startTime = playbackParams.getExpirationDate();
            if (!isLinearPlayback()) {
                progressState.live = seekPending;
                if (seekPending && playbackParams.getItemType().isBoxStream()) {
                    progressState.offset = 0L;
                } else {
                    progressState.offset = computeResumeSeconds();
                }
            }
        }
        return progressState;
    }

    /**
     * Outside adverts, with no advert resume pending, the position is the player's, or the
     * seek-bar maximum if the user dragged to it. Otherwise it is the player's position, or
     * resumePosition when that position is 0. Example: 95,700 ms gives 95 s, truncated.
     */
    private long computeResumeSeconds() {
        long positionMs;
        if (!videoPlayer.isAdvertActive() && !resumePendingPlayback) {
            positionMs = !seekBarSet ? (long) getCurrentPosition() : maxSeekValue;
        } else {
            positionMs = getCurrentPosition() != 0 ? (long) getCurrentPosition() : resumePosition;
        }
        return TimeUnit.MILLISECONDS.toSeconds(positionMs);
    }

    private int getCurrentPosition() {
        return player.getPosition();
    }

    protected final int getPlaybackPosition() {
        return playbackPosition;
    }

    @Override
    public final void resumePlayback() {
        // Does nothing unless playbackReady, and plays only when the player is also ready. The
        // analytics ID is the service ID for linear items, the CRID (or the asset UUID when the
        // CRID is empty) for SVOD and DVOD, and null for anything else. VOD_OTT items first post a
        // bookmark in whole seconds, so 95,000 ms gives 95.
        if (playbackReady) {
            this.playbackParams.setPlayPosition(this.resumePosition);
            new StringBuilder("Starting playback of URL ").append(this.playbackParams.getUrl());
            if (isPlayerReady()) {
                this.playbackParams.setPlayPosition(this.resumePosition);
                UmaPlaybackParams params = this.playbackParams;
                ItemType itemType = params.getItemType();
                String analyticsId = null;
                if (itemType.isLinear()) {
                    analyticsId = params.getServiceId();
                } else if (itemType.isSvod() || itemType.isDvod()) {
                    analyticsId = params.getCrid();
                    if (Strings.isNullOrEmpty(analyticsId)) {
                        analyticsId = params.getAssetUuid();
                    }
                }
                params.setAnalyticsId(analyticsId);
                AudioSubtitlePresenter presenter = (AudioSubtitlePresenter) this.player;
                UmaPlaybackParams currentParams = this.playbackParams;
                int startPosition = this.resumePosition;
                if (currentParams.getItemType() == ItemType.VOD_OTT) {
                    presenter.bookmarkRepository.postBookmark(currentParams.getCrid(),
                            (int) TimeUnit.MILLISECONDS.toSeconds(startPosition), currentParams.getAssetUuid());
                }
                this.player.play();
            }
        }
    }

    @Override
    public final void pausePlayback() {
        // Saving before pausing captures the seek bar while it still shows the current position.
        if (isPlayerReady()) {
            savePlaybackPosition();
            player.pause();
        }
    }

    private void savePlaybackPosition() {
        // Skipped when there are no controls yet, during adverts and after COMPLETE, and a
        // seek-bar value of 0 changes nothing. resumePosition takes the seek-bar value, while the
        // last-played and play positions take playbackPosition from buffer updates.
        if (playerControls != null && !videoPlayer.isAdvertActive() && playerState != PlaybackState.COMPLETE) {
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
        // The faded flag stops a second hide from overwriting the saved alpha with 0. For example,
        // alpha 0.8 is saved, the view goes to 0, and showVideo restores 0.8. The volume is muted
        // on every call.
        FadeHelper fader = this.fadeHelper;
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
    public final void showLoading() {
        // The text is set before the views are shown, and showBuffering does nothing while a
        // channel loader exists.
        setLoadingText(getString(R.string.buffering));
        showBuffering();
    }

    @Override
    public final void hideLoading() {
        hideBuffering();
    }

    @Override
    public final void onFullscreenExited() {
        // Leaving fullscreen shows the controls under the same rules as end of content.
        showEndOfContent();
    }

    @Override
    public final void setAudioSubtitlesVisible(boolean enabled) {
        // Disabling audio and subtitles locks the controls state machine; enabling them unlocks
        // it.
        controlsPresenter.locked = !enabled;
    }

    @Override
    public final boolean isPlayerPaused() {
        // Returns the advert flag, so "paused" here means an advert is playing;
        // onPlaybackStateChanged relies on this meaning.
        return videoPlayer.isAdvertActive();
    }

    @Override
    public final void hidePlaybackError() {
        // A retry saves the position first, then starts playback again with the current params.
        if (isPlayerReady()) {
            savePlaybackPosition();
            player.startPlayback(playbackParams);
        }
    }

    @Override public final void onSubtitlesChanged(final List<Option> subtitles, final List<Option> audio) {
        // Both menus are rebuilt on every change. The subtitle panel shows only if subtitles are
        // enabled in config and for this item type; the audio panel shows only with multi-audio
        // enabled. INVISIBLE keeps each panel's space in the layout.
        final FeaturesConfiguration featuresConfiguration = configManager.getConfiguration().mFeaturesConfiguration;
        AudioAndSubtitlesPopup subtitlePopup = this.audioSubtitlesPopup;
        boolean subtitlesAvailable = featuresConfiguration.subtitlesConfiguration.isEnabled()
                && StreamEnabledChecker.isStreamEnabled(configManager.getConfiguration().mFeaturesConfiguration.subtitlesConfiguration,
                        playbackParams.getItemType());
        subtitlePopup.findViewById(R.id.subtitles_menu_panel)
                .setVisibility(subtitlesAvailable ? View.VISIBLE : View.INVISIBLE);
        subtitlePopup.subtitleMenu.setAdapter(new OptionAdapter(subtitles,
                subtitlePopup.getContext().getString(R.string.cd_selected_subtitle),
                subtitlePopup.getContext().getString(R.string.cd_unselected_subtitle),
                new SubtitleOptionListener(subtitlePopup)));
        AudioAndSubtitlesPopup audioPopup = this.audioSubtitlesPopup;
        boolean audioSelectionEnabled = featuresConfiguration.multiAudioEnabled;
        audioPopup.findViewById(R.id.audio_menu_panel)
                .setVisibility(audioSelectionEnabled ? View.VISIBLE : View.INVISIBLE);
        audioPopup.audioMenu.setAdapter(new OptionAdapter(audio,
                audioPopup.getContext().getString(R.string.cd_selected_audio),
                audioPopup.getContext().getString(R.string.cd_unselected_audio),
                new AudioOptionListener(audioPopup)));
    }

    @Override
    public final void onSubtitleEnabledChanged(boolean subtitleEnabled) {
        playerControls.setAudioSubtitlesButtonVisible(subtitleEnabled);
    }

    /**
     * Adapts the player framework's control calls to this fragment's two control views: the bottom
     * bar (playerControls) and the on-video controls. It reads the fragment's fields at call time,
     * so it always uses the current views.
     */
    private final class PlayerControlsAdapter implements PlayerControls {

        private PlayerControlsAdapter() {
        }

        @Override
        public final void setBasicPlayerControlListener(PlayerControlListener listener) {
            // This is the only method here that checks for missing views; the others expect both
            // views found in initPlayer.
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
            // A maximum set during an advert still reaches the seek bar, but it is not kept as the
            // content maximum.
            if (!videoPlayer.isAdvertActive()) {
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
            // Does the same as hideControls; there is no separate immediate path.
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

        // The play/pause button that the player's controls flip is the one on the video.
        @Override
        public final void showPlayButton() {
            onVideoControls.showPlayButton();
        }

        @Override
        public final void showPauseButton() {
            onVideoControls.showPauseButton();
        }

        @Override
        public final void showPauseButtonDisabled() {
            onVideoControls.showPauseButtonDisabled();
        }

        // A linear stream's stop is the video's pause button, which pauses it.
        @Override
        public final void showStopButton() {
            onVideoControls.showPauseButton();
        }
    }

    public void onBackPressed() {
        finishActivity();
    }

    /**
     * Does nothing once the fragment is detached from its activity.
     */
    final void finishActivity() {
        if (getActivity() != null) {
            getActivity().finish();
        }
    }

    /**
     * Set in onCreate from the arguments, and replaced by onPlayerInfo when the player reports new
     * UMA params.
     */
    protected UmaPlaybackParams playbackParams;
    /**
     * The player view cast in initPlayer. It is null until then, and that null is what lets
     * initPlayer's setup run.
     */
    protected OttPlayerApi videoPlayer;

    private View rootView;

    /**
     * Overridable hooks with fixed defaults: no forced fullscreen (so onResume locks landscape),
     * no portrait lock and no custom spinner drawable.
     */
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
    public void showPlaybackError() {
        // Showing an error here only hides the channel loader and may call the watch-next hook.
        showLoadingIfNeeded();
    }

    /** Playback gave up waiting; the playback screen tells the user. */
    public void onPlaybackTimedOut() {
    }

    @Override
    public final void showBuffering() {
        // The spinner and text appear only when there is no channel loader, and each only if its
        // view exists.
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
        // Subtitle index errors and load errors both go to the static dialog event.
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
            adChannelLoader.hide();
        }
    }

    @Override
    public final void onButtonStateChanged(ButtonStateEvent event) {
        VideoPlayerControl controls = this.playerControls;
        controls.restartItem = event.state;
        switch (controls.restartItem) {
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
                controls.showLive();
                break;
            default:
                controls.restartButton.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    public final int getPositionMillis() {
        // Passes through whole seconds, so 95,700 ms comes back as 95,000.
        return (int) TimeUnit.SECONDS.toMillis(computeResumeSeconds());
    }
}
