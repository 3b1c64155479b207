/*
 * Hosts a video engine inside an Android view and drives it through a small state machine.
 * isPrepared builds the engine stack (native libraries, DRM manager, dispatchers, renderer,
 * factory and engine), and it must succeed before open, which otherwise throws. open hands its
 * params to startPlayback, which sets up subtitles and asks the DRM manager for a playable URL;
 * the URL then goes to the engine's openStream. Engine callbacks (async command completions, state
 * changes, errors, timeouts) move playerState through INACTIVE, PLAYBACK_INITIATED, STREAMING and
 * PLAYBACK_FINISHING, and most listener notifications go out through the main-thread handler. A
 * new open while a session is active is queued until the engine reports state 1, and failover URLs
 * are tried one at a time from that same close path. Screen modes scale the video to fill or fit
 * the view, and captions go either to the video renderer or to this view's own WebVTT overlay.
 */
package com.sky.playerframework.player.coreplayer;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.os.Build;
import android.os.Handler;
import android.os.Parcel;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import com.lanlaza.nexplayerengine.NexALFactory;
import com.lanlaza.nexplayerengine.NexClosedCaption;
import com.lanlaza.nexplayerengine.NexContentInformation;
import com.lanlaza.nexplayerengine.NexID3TagInformation;
import com.lanlaza.nexplayerengine.NexID3TagText;
import com.lanlaza.nexplayerengine.NexNetAddrTable;
import com.lanlaza.nexplayerengine.NexPlayer;
import com.lanlaza.nexplayerengine.NexStreamInformation;
import com.lanlaza.nexplayerengine.NexSystemInfo;
import com.lanlaza.nexplayerengine.NexTrackInformation;
import com.lanlaza.nexplayerengine.SkyCaptionRendererForWebVTT;
import com.sky.playerframework.player.coreplayer.api.drm.DrmError;
import com.sky.playerframework.player.coreplayer.api.drm.SecureSessionError;
import com.sky.playerframework.player.coreplayer.api.player.ConditionHandler;
import com.sky.playerframework.player.coreplayer.api.player.PlaybackError;
import com.sky.playerframework.player.coreplayer.api.player.PlaybackParams;
import com.sky.playerframework.player.coreplayer.api.player.PlaybackState;
import com.sky.playerframework.player.coreplayer.api.player.PlayerConfig;
import com.sky.playerframework.player.coreplayer.api.player.PlayerListener;
import com.sky.playerframework.player.coreplayer.api.player.PlayerMarker;
import com.sky.playerframework.player.coreplayer.api.player.PlayerOptions;
import com.sky.playerframework.player.coreplayer.api.player.PlayerScreen;
import com.sky.playerframework.player.coreplayer.api.player.ScreenMode;
import com.sky.playerframework.player.coreplayer.api.player.StreamInfo;
import com.sky.playerframework.player.coreplayer.api.player.SubtitleFormat;
import com.sky.playerframework.player.coreplayer.api.player.TimedMetaData;
import com.sky.playerframework.player.coreplayer.common.exception.PlayerNotInitializedException;
import com.sky.playerframework.player.coreplayer.common.player.ColorValue;
import com.sky.playerframework.player.coreplayer.common.player.Dimensions;
import com.sky.playerframework.player.coreplayer.common.player.DrmPlaybackManager;
import com.sky.playerframework.player.coreplayer.common.player.listeners.PlayerEventNotifier;
import com.sky.playerframework.player.coreplayer.common.player.listeners.PlayerListenerSet;
import com.sky.playerframework.player.coreplayer.common.player.listeners.TtmlEventNotifier;
import com.sky.playerframework.player.coreplayer.common.player.listeners.UiThreadNotifier;
import com.sky.playerframework.player.coreplayer.common.player.listeners.VideoSizeNotifier;
import com.sky.playerframework.player.coreplayer.common.player.events.EventData;
import com.sky.playerframework.player.coreplayer.common.player.events.LinearEventBoundaryDetector;
import com.sky.playerframework.player.coreplayer.common.player.events.LinearEventDetector;
import com.sky.playerframework.player.coreplayer.common.player.subtitles.SubtitleController;
import com.sky.playerframework.player.coreplayer.common.player.subtitles.SubtitleRenderer;
import com.sky.playerframework.player.coreplayer.render.ViewTransitions;
import com.sky.playerframework.player.coreplayer.render.RendererFactory;
import com.sky.playerframework.player.coreplayer.render.VideoRenderer;
import com.sky.playerframework.player.coreplayer.util.StreamUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * The main view for the Video Playback library. Asks the {@link DrmPlaybackManager} for the URL
 * to play, which in turn handles DRM if the content is protected.
 */
public class Player extends NexPlayerView implements LinearEventDetector.EventListener {

    // List of possible states the player can be in
    enum InternalState {INACTIVE, PLAYBACK_INITIATED, STREAMING, PLAYBACK_FINISHING}

    /**
     * Builds the listener sets, config and subtitle helpers that exist before any engine; the
     * engine itself is only built in isPrepared. subtitleStylingHelper must be assigned before
     * extractSubtitleAttributes runs, because that method writes the XML styling into it.
     * resetDefaults gives the config usable values even if isPrepared never succeeds.
     */
    private void init(final Context context, final AttributeSet attrs) {
        this.context = context;
        this.subtitleStyle = new ColorValue();
        this.config = new GuardedPlayer();
        this.config.resetDefaults();
        this.viewListeners = new PlayerEventNotifier();
        this.screenListeners = new PlayerListenerSet();
        this.subtitleListeners = new TtmlEventNotifier();
        this.screenMode = new ScreenMode();
        this.subtitleStylingHelper = getSubtitleStylingHelper();
        this.failoverUrls = new ArrayList<>();

        int SDK_INT = Build.VERSION.SDK_INT;

        this.renderLayoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        this.renderLayoutParams.gravity = Gravity.NO_GRAVITY;

        this.audioFocusListener = new AudioFocusListener();
        extractSubtitleAttributes(context, attrs);

        // Registered in viewListeners like any client listener, so a DRM or secure-session error
        // reported there stops the engine, releases the DRM session and closes the engine.
        this.playerListener = new DefaultPlayerListener() {
            @Override
            public void onDrmError(final DrmError error, int statusCode) {
                resetPlayback();
                closeNexPlayer();
            }

            @Override
            public void onSecureSessionError(SecureSessionError error, int statusCode) {
                resetPlayback();
                closeNexPlayer();
            }

        };
        addPlayerListener(this.playerListener);
    }

    /**
     * Reads the Player styleable attributes into the subtitle helper. Text colour, background
     * colour, font family and text size override the helper only when the XML sets them, while
     * window margins and text padding are applied in every case, with fallbacks of 10 px and 0 px.
     * attrs is null when the view is built from code.
     */
    private void extractSubtitleAttributes(final Context context, final AttributeSet attrs) {
        new StringBuilder("SUB extractSubtitleAttributes() called with: context = [").append(context).append("], attrs = [").append(attrs).append("]");
        // The TypedArray is recycled in the finally block, so it is returned even when a read
        // throws.
        TypedArray attributes = context.obtainStyledAttributes(attrs, com.sky.playerframework.R.styleable.Player);
        if (attributes != null) {
            try {
                if (attributes.hasValue(com.sky.playerframework.R.styleable.Player_spfSubtitleTextColor)) {
                    subtitleStylingHelper.setTextColor(attributes.getColor(com.sky.playerframework.R.styleable.Player_spfSubtitleTextColor, Color.WHITE));
                }
                if (attributes.hasValue(com.sky.playerframework.R.styleable.Player_spfSubtitleBackgroundColor)) {
                    // The background colour is also kept in subtitleStyle, because startPlayback
                    // reapplies the stored value to each new TTML controller when its colorSet
                    // flag is up.
                    subtitleStyle.setColor(attributes.getColor(com.sky.playerframework.R.styleable.Player_spfSubtitleBackgroundColor, Color.WHITE));
                    subtitleStylingHelper.setBackgroundColor(subtitleStyle.getColor());
                }

                if (attributes.hasValue(com.sky.playerframework.R.styleable.Player_spfSubtitleTypefaceFamily)) {
                    this.subtitleTypefaceFamily = attributes.getString(com.sky.playerframework.R.styleable.Player_spfSubtitleTypefaceFamily);
                    subtitleStylingHelper.setFontFamily(this.subtitleTypefaceFamily);
                }
                if (attributes.hasValue(com.sky.playerframework.R.styleable.Player_spfSubtitleTextHeight)) {
                    // -1 marks an unreadable dimension, and in that case the text size is left
                    // unchanged.
                    float textSize = attributes.getDimension(com.sky.playerframework.R.styleable.Player_spfSubtitleTextHeight, -1);
                    if (textSize != -1) {
                        // getDimension returns pixels, and dividing by the display density gives
                        // the value passed to the helper: 48 px at density 3.0 gives 16.
                        float textSizeInSp = textSize / getContext().getResources().getDisplayMetrics().density;
                        subtitleStylingHelper.setTextSize(textSizeInSp);
                    }
                }

                // The four margins go to setWindowMargin in left, top, right, bottom order, and
                // the two paddings become the vertical padding around caption text.
                int bottomPadding = attributes.getDimensionPixelSize(com.sky.playerframework.R.styleable.Player_spfSubtitleWindowMarginBottom, 10);
                int topPadding = attributes.getDimensionPixelSize(com.sky.playerframework.R.styleable.Player_spfSubtitleWindowMarginTop, 10);
                int rightPadding = attributes.getDimensionPixelSize(com.sky.playerframework.R.styleable.Player_spfSubtitleWindowMarginRight, 10);
                int leftPadding = attributes.getDimensionPixelSize(com.sky.playerframework.R.styleable.Player_spfSubtitleWindowMarginLeft, 10);
                int backgroundPaddingTop = attributes.getDimensionPixelSize(com.sky.playerframework.R.styleable.Player_spfSubtitleTextPaddingTop, 0);
                int backgroundPaddingBottom = attributes.getDimensionPixelSize(com.sky.playerframework.R.styleable.Player_spfSubtitleTextPaddingBottom, 0);


                subtitleStylingHelper.setWindowMargin(leftPadding, topPadding, rightPadding, bottomPadding);
                subtitleStylingHelper.setVerticalTextPadding(backgroundPaddingTop, backgroundPaddingBottom);
                // When true, captions are drawn by this view's WebVTT overlay in renderSubtitle,
                // sized to the whole player, instead of being handed to the video renderer.
                alignSubtitleToBottom = attributes.getBoolean(com.sky.playerframework.R.styleable.Player_spfSubtitleAlignToBottomOfPlayer, false);


            } finally {
                attributes.recycle();
            }
        }
    }

    /**
     * INACTIVE when idle or closed, PLAYBACK_INITIATED from beginStreaming until the open command
     * completes, STREAMING after a successful open, and PLAYBACK_FINISHING while a stop or error
     * teardown waits for the engine to close. open and prepare branch on this value.
     */
    private Player.InternalState playerState;
    /* package **/ VideoRenderer renderer;
    /**
     * Null until isPrepared and again after stop, which releases it and sets it to null. Most
     * methods guard it with isEngineReady.
     */
    public NexPlayerWrapper playerEngine;
    private SubtitleRenderer subtitleRenderer;
    /**
     * Sends listener notifications through the handler created in isPrepared.
     */
    private UiThreadNotifier eventDispatcher;
    private VideoSizeNotifier sizeDispatcher;
    /**
     * Resolves the stream URL, handles DRM and reports network availability. Every stop, error and
     * timeout path releases it.
     */
    private DrmPlaybackManager streamController;
    private PlayerEventNotifier viewListeners;
    private PlayerListenerSet screenListeners;
    private TtmlEventNotifier subtitleListeners;
    private PlayerListener playerListener;
    /**
     * Posted to the handler, so the close runs later on the handler's thread and not inside the
     * engine callback that posts it.
     */
    private Runnable closeRunnable = new Runnable() {
        @Override
        public void run() {
            closeNexPlayer();
        }
    };

    /**
     * Set from hardwareRender when the first video render is created. setScreenMode animates the
     * render view only after this is true.
     */
    private boolean renderReady = false;
    /**
     * These three flags are read once, when RendererFactory creates the renderer. keepScreenOn can
     * also be changed later through setKeepPlayerScreenOn.
     */
    private boolean hardwareRender = true;
    private boolean surfaceViewRender = false;
    private boolean keepScreenOn = true;

    private NexFactoryHolder nexAlFactoryHolder;
    /**
     * True while a new open request is waiting for the current engine session to close;
     * processQueuedParams consumes it.
     */
    private boolean queued;

    /**
     * Set when async command 9 completes and cleared by commands 5, 6, 8 and 10. Passed to
     * listeners when buffering ends.
     */
    private boolean paused;
    private boolean buffering = false;
    private int lastOrientation = Configuration.ORIENTATION_UNDEFINED;
    /**
     * Start of the engine's seekable window, refreshed in onTime for linear or buffering content.
     * seekTo adds it to linear positions.
     */
    private long seekBase;
    private boolean linear = false;
    /**
     * Holds player properties and their locks. isPrepared points it at playerEngine so it can push
     * those properties, and teardown paths call resetLocks.
     */
    private GuardedPlayer config;
    /**
     * Last bitrate sent to listeners. onStatusReport compares against it so listeners are told
     * only about changes.
     */
    private int bitRate;
    /**
     * currentParams is the item opening or playing. queuedParams is the latest open request not
     * yet started. restoredParams is a parcel copy of currentParams taken when the engine reaches
     * state 1, passed to listeners as the previous item with the next prepared notification.
     */
    private PlaybackParams currentParams;
    private PlaybackParams restoredParams;
    private PlaybackParams queuedParams;
    private ScreenMode screenMode;
    /**
     * Set by play and cleared by pause. It gates WebVTT rendering and makes startPlayback show
     * captions on a newly built TTML controller.
     */
    private boolean captionsRequested;

    /**
     * True while a failed open is being retried on the next failover URL. setFailoverModeActivated
     * also copies it to the DRM manager and the dispatcher.
     */
    private boolean failoverActive;
    /**
     * Replaced from the params in startPlayback. beginStreaming removes URLs from the front, so
     * each one is tried at most once per item.
     */
    private List<String> failoverUrls;
    /**
     * URL returned by the DRM step and passed to openStream.
     */
    private String currentStreamUrl;
    private FrameLayout.LayoutParams renderLayoutParams;
    /**
     * Keeps the last subtitle background colour, so it can be reapplied to TTML controllers built
     * later.
     */
    private ColorValue subtitleStyle;
    private Typeface subtitleTypeface;
    private String subtitleTypefaceFamily;
    /**
     * Created on first use in renderSubtitle and removed from the view in releaseVideoRenderView.
     */
    SkyCaptionRendererForWebVTT webVttRenderer;
    com.sky.playerframework.player.coreplayer.SubtitleRenderer subtitleStylingHelper;
    private boolean alignSubtitleToBottom;
    private Context context;
    private AudioManager.OnAudioFocusChangeListener audioFocusListener;
    /**
     * Last linear event accepted by onEvent. When set, it narrows the audio and subtitle stream
     * lists to the event's languages.
     */
    private EventData eventData;
    /**
     * Created in isPrepared on the thread that calls it. postToHandler and the dispatchers depend
     * on it, so nothing can be posted before isPrepared runs.
     */
    private Handler handler;

    /**
     * Boundary detector built in isPrepared. It is started after a successful open, stopped on
     * teardown, and reports back through onEvent and onRestart.
     */
    private LinearEventDetector eventSource;

    /**
     * Each constructor only runs init, so no engine or handler exists until isPrepared is called.
     */
    public Player(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public Player(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    public Player(Context context) {
        super(context);
        init(context, null);
    }

    @Override
    public PlayerConfig getPlayerConfigInstance() {
        return config;
    }

    @Override
    public PlayerScreen getPlayerScreenInterface() {
        return this;
    }

    @Override
    public PlayerMarker getPlayerSubtitleAppearanceInterface() {
        return this;
    }

    @Override
    public final boolean isPrepared() {
        // Callers also use this as the readiness check: a built engine is reported as ready.
        if (isEngineReady()) {
            return true;
        }
        // Otherwise this builds the whole engine stack: libraries, DRM manager, dispatchers,
        // renderer, factory and engine. It returns true only when both the factory and the engine
        // initialise.
        this.playerState = InternalState.INACTIVE;

        // Fails before any handler or engine is built, leaving only the INACTIVE mark.
        if (context == null) {
            return false;
        }

        // In the layout editor only a renderer is created, for preview, and false keeps the engine
        // from being built.
        if (isInEditMode()) {
            this.renderer = createVideoRenderer();
            return false;
        }

        // Get a handler that can be used to post to the main thread
        handler = new Handler();

        // Load the NexPlayer libraries
        if (this.context != null) {
            String libDestinationDir = context.getApplicationInfo().dataDir + "/";
            // Native libraries are placed under the app's data directory. A failed load stops
            // setup before the DRM manager or any dispatcher exists.
            NexLibLoader.load(libDestinationDir, context);
        }
        boolean successfullyLoaded = NexLibLoader.isLoaded();
        if (!successfullyLoaded) {
            return false;
        }

        // The DRM manager reports to the same viewListeners set that clients register with through
        // addPlayerListener.
        this.streamController = new DrmPlaybackManager(context, handler);
        this.streamController.listener = viewListeners;

        this.playerEngine = new NexPlayerWrapper();

        this.eventDispatcher = new UiThreadNotifier(viewListeners, handler);
        this.sizeDispatcher = new VideoSizeNotifier(screenListeners, handler);
        // The detector reads the config and is set up with this view as both its source and its
        // listener, so its events arrive at onEvent and onRestart.
        this.eventSource = new LinearEventBoundaryDetector(this.config);
        this.eventSource.setup(this, this);

        getDecodingInfo();

        if (this.context == null) {
            return false;
        }

        // The renderer is created only after handler and playerEngine exist, because
        // createVideoRenderer passes both to RendererFactory.
        this.renderer = createVideoRenderer();

        if (this.renderer == null) {
            return false;
        }

        this.nexAlFactoryHolder = new NexFactoryHolder();

        // The config applies its properties through the player engine
        this.config.playerControl = this.playerEngine;

        new StringBuilder("setupVideoRenderer state = ").append(getNexPlayerStateString());
        PlayerOptions.DebugLevel playerLogLevel = this.config.debugLevel;
        new StringBuilder("PlayerLogLevel = ").append(playerLogLevel).append(": NexALFactory initialized with log level -1");

        // initialise the Nex Factory
        DisplayModeHelper displayModeHelper = new DisplayModeHelper(this.getContext());
        // The factory gets the device model for two arguments and the display mode from
        // DisplayModeHelper. If it fails, the engine is never initialised and false is returned.
        boolean alFactoryInitialised = this.nexAlFactoryHolder.nexALFactory.init(context, Build.MODEL, Build.MODEL, -1, displayModeHelper.getMode());

        // initialise the NexPlayer
        boolean playerInitialised = false;
        if (alFactoryInitialised) {
            // getLicenceBuffer throws a RuntimeException when the license asset is missing, and
            // that exception leaves isPrepared uncaught.
            this.playerEngine.setLicenseBuffer(this.getLicenceBuffer());
            this.playerEngine.setNexALFactory(this.nexAlFactoryHolder.nexALFactory);
            // A new random code is set on every build of the engine stack, so it changes after
            // each stop and isPrepared.
            String appUniqueCode = UUID.randomUUID().toString();
            this.nexAlFactoryHolder.nexALFactory.setAppUniqueCode(appUniqueCode);
            playerInitialised = this.playerEngine.init(context, -1);
        }

        // propagate settings from the config to the player
        if (playerInitialised) {
            // Config properties are pushed only after the engine exists, and only then is the
            // config marked ready.
            this.config.setPlayerProperties();

            // finalize the initialisation of the config
            this.config.setIsReady();

            // The view subscribes to engine and renderer callbacks only after setup has succeeded,
            // so a failed build produces no callbacks.
            playerEngine.setListener(this);
            subtitleStylingHelper.refresh();
            renderer.setListener(this);

            // The render view is added as a full-size child with NO_GRAVITY, using the layout
            // params built in init.
            if (this.getRenderView() != null) {
                this.addView(this.getRenderView(), renderLayoutParams);
                this.getRenderView().setVisibility(VISIBLE);
            }

            // Map 'localhost' to the loopback address
            NexNetAddrTable localhostToLocalAddrTable = new NexNetAddrTable();
            localhostToLocalAddrTable.addEntry("localhost", "127.0.0.1");
            playerEngine.setNetAddrTable(localhostToLocalAddrTable, 1);
        }

        return alFactoryInitialised && playerInitialised;
    }

    /**
     * Full teardown. Clearing queued first keeps prepare from starting a pending open. prepare
     * then ends the session, and if the engine exists, the factory, subtitles, views, engine and
     * pending handler work are released in that order. Afterwards playerEngine is null, so open
     * throws until isPrepared runs again.
     */
    @Override
    public void stop() {
        queued = false;
        this.prepare();

        if (this.isEngineReady()) {
            stopIfActive();

            releaseNexALFactory();
            releaseSubtitles();
            releaseVideoRenderView();
            releaseNexPlayer();
            releaseResources();
        }

        // Params and event data are cleared even when no engine existed.
        resetStatus();

    }

    private void resetStatus() {

        currentParams = null;
        restoredParams = null;
        queuedParams = null;
        eventData = null;
    }

    @Override
    public final void addPlayerListener(PlayerListener listener) {
        viewListeners.add(listener);
    }

    @Override
    public final void removePlayerListener(PlayerListener listener) {
        viewListeners.remove(listener);
    }

    /**
     * Latest request wins: queuedParams is overwritten on every call, so a second open while one
     * is queued only replaces the params. When idle it starts at once. Otherwise it marks the
     * queue and asks prepare to stop the session, skipping that when a teardown is already in
     * flight. The queued params start from prepare's idle branch or from onStateChanged when the
     * engine reaches state 1.
     */
    @Override
    public void open(final PlaybackParams playbackParams) {
        new StringBuilder("play() called with: playbackParams = [").append(playbackParams).append("]");

        // fail early if there's a configuration problem
        if (!isEngineReady()) {
            throw new PlayerNotInitializedException();
        }

        queuedParams = playbackParams;

        if (playerState == InternalState.INACTIVE) {
            startPlayback();
        } else if (!queued) {
            // We still have a player instance active. Queue up our parameters for when we receive a close event
            new StringBuilder("Waiting for Player to close before playing ").append(queuedParams.getUrl());
            queued = true;

            if (playerState != InternalState.PLAYBACK_FINISHING) {
                this.prepare();
            }
        }
    }

    /**
     * Abandons audio focus, and mutes only when the platform grants the abandon request, which
     * also sends listeners a muted notification.
     */
    @Override
    public final void onPlayerReset() {
        AudioManager audioManager = getAudioManager();
        if (audioManager.abandonAudioFocus(audioFocusListener) == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
            mute();
        }
    }

    /**
     * Does nothing without an engine. Unlike mute and unmute, it sends no notification.
     */
    @Override
    public void setPlayerVolume(float volume) {
        if (isEngineReady()) {
            playerEngine.setVolume(volume);
        }
    }

    /**
     * mute and unmute set the volume to 0 or 1 and tell listeners. Both do nothing while no engine
     * exists.
     */
    private void mute() {
        if (isEngineReady()) {
            playerEngine.setVolume(0.f);
            eventDispatcher.notifyMuted(true);
        }
    }

    private void unmute() {
        if (isEngineReady()) {
            playerEngine.setVolume(1.f);
            eventDispatcher.notifyMuted(false);
        }
    }

    /**
     * Stops the current session in one of three ways, chosen by engine state and playerState.
     * Without an engine it does nothing, so queued params stay pending.
     */
    @Override
    public final void prepare() {
        if (isEngineReady()) {
            new StringBuilder("stop() called. NexPlayer state: ").append(this.getNexPlayerStateString());
            int state = playerEngine.getState();
            // Engine states 3 and 4 go through resetPlayback, which stops the engine and releases
            // DRM. The queue is left for the close callback.
            boolean playingOrPaused = state == 3 || state == 4;
            if (playingOrPaused) {
                resetPlayback();
            } else {
                // Either pair of playerState and engine state counts as a teardown already in
                // flight, so only the mark changes and later engine callbacks complete it.
                boolean waitingForTeardown = (playerState == InternalState.PLAYBACK_INITIATED && state == 1);
                waitingForTeardown = waitingForTeardown || (playerState == InternalState.STREAMING && state == 2);
                // don't stop again while waiting for NexPlayer to close
                if (!waitingForTeardown) {
                    // Idle branch: the work of a close is done here directly, and a queued open
                    // starts at the end of this branch.
                    setPlayerState(Player.InternalState.INACTIVE);
                    config.resetLocks();
                    streamController.release();
                    eventSource.stop();
                    onPlayerReset();
                    // Starting queued params here is what makes an open issued during an idle
                    // stop take effect.
                    processQueuedParams();
                } else {
                    setPlayerState(Player.InternalState.PLAYBACK_FINISHING);
                }
            }
        }
    }

    /**
     * Needs both a wrapper and an initialised engine. It is false before isPrepared, after stop,
     * and when the engine's init failed.
     */
    private boolean isEngineReady() {
        return playerEngine != null && playerEngine.player.isInitialized();
    }

    @Override
    public final void seekTo(long positionInMs) {
        if (!isEngineReady()) {
            return;
        }

        // Seeks only where the engine reports a seekable range, and the range end decides how far
        // a seek may go.
        final NexContentInformation contentInfo = playerEngine.player.getContentInfo();
        long[] trickModeRange = playerEngine.player.getSeekableRangeInfo();

        // Without a seekable range the request is dropped, and subtitles are not moved either.
        if(trickModeRange!=null) {
            long externalPDBufferDuration = trickModeRange[1];

            // For linear content the position is relative to the window start: with seekBase 60000
            // and positionInMs 5000, the engine is asked for 65000.
            int seekPos = (int) positionInMs;
            if (linear) {
                seekPos += seekBase;
            }
            // Handling of live streams and non-seekable content

            if (contentInfo.mIsSeekable > 0) {
                // Seekable content jumps only up to the range end. Past it, non-linear content
                // that is not buffering is stopped and reported as ended, and linear or buffering
                // content ignores the request.
                if (seekPos <= externalPDBufferDuration) {
                    new StringBuilder().append(seekPos).append(" is less than externalPDBufferDuration : ").append(externalPDBufferDuration);
                    playerEngine.seek(seekPos); // jump to a position in Progressive Download
                } else if ((!linear) && !buffering) {
                    //If the user is still attempting to scrub past the limit of allowed progressive, reset the player
                    resetPlayback();
                    eventDispatcher.notifyPlaybackEnded(getCurrentContentDurationInMilliseconds());
                    new StringBuilder("External PD, Out of seekable range. position:").append(seekPos).append(", externalPDBufferDuration :").append(externalPDBufferDuration);
                } else {
                    new StringBuilder("External PD, Out of seekable range. position:").append(seekPos).append(", externalPDBufferDuration :").append(externalPDBufferDuration);
                }
            } else {
                // Content the engine marks as not seekable is restarted from seekPos.
                playerEngine.start(seekPos); // seek over non-progressive
            }

            // Handling of subtitles mirrors seek operation
            if (subtitleRenderer != null)
                subtitleRenderer.onSeek(seekPos);
            else
                subtitleStylingHelper.clear();
        }
    }

    /**
     * Pauses rather than tears down. Pausable content is paused only in engine state 3 or 4, and
     * is left alone in other states. Content that is not pausable is stopped through prepare.
     */
    @Override
    public final void release() {
        if (isEngineReady()) {
            if (playerEngine.player.getContentInfo().mIsPausable == 1) {
                int state = playerEngine.getState();
                if (state == 3 || state == 4) {
                    playerEngine.player.pause();
                }
            } else {
                this.prepare();
            }
        }

    }

    /**
     * The state is marked finishing before the engine stops, so prepare and open see the teardown
     * as in flight. Engine states above 2 are the only ones stopped here.
     */
    private void stopPlayback() {
        setPlayerState(Player.InternalState.PLAYBACK_FINISHING);
        config.resetLocks();
        // A TTML controller, when present with subtitled params, gets start() during the stop.
        if (this.hasSubtitleTrack()) {
            subtitleRenderer.start();
        }
        if (playerEngine.getState() > 2) {
            playerEngine.player.stop();
        }
        // Audio focus is abandoned and the event detector stopped even when the engine state was 2
        // or below and the engine was not stopped.
        onPlayerReset();
        eventSource.stop();
    }

    /**
     * True only when a TTML controller exists and the current item asks for subtitles.
     */
    private boolean hasSubtitleTrack() {
        return subtitleRenderer != null && currentParams != null && currentParams.hasSubtitles();
    }

    private AudioManager getAudioManager() {
        return (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
    }

    /**
     * Resumes in engine state 4 and otherwise starts from position 0. Both run later on the
     * handler thread, and nothing happens without an engine.
     */
    @Override
    public final void reset() {
        if (isEngineReady()) {
            if (playerEngine.getState() == 4) {
                postToHandler(new Runnable() {
                    @Override
                    public void run() {
                        playerEngine.player.resume();
                    }
                });
            } else {
                postToHandler(new Runnable() {
                    @Override
                    public void run() {
                        playerEngine.start(0);
                    }
                });
            }
        }
    }

    @Override
    public long getCurrentPlaybackPositionInMilliseconds() {
        // After stop the engine is null, so these getters return 0.
        return playerEngine != null ? playerEngine.player.getCurrentPosition() : 0;
    }

    @Override
    public int getCurrentContentDurationInMilliseconds() {
        return playerEngine != null ? playerEngine.getContentInfoInt(1) : 0;
    }

    /**
     * Reports whether the current item is main content, not whether the engine is running, so it
     * stays true while paused and becomes false once stop clears currentParams.
     */
    @Override
    public boolean isPlaying() {
        return currentParams != null && currentParams.isMainContent();
    }


    /**
     * Video streams are returned unfiltered, whatever the current event data says.
     */
    @Override
    public List<StreamInfo> getAlternativeVideoStreams() {
        List<StreamInfo> streams = new ArrayList<>();
        if (isEngineReady()) {
            extractStreams(streams, 1);
        }
        return streams;
    }

    @Override
    public List<StreamInfo> getAlternativeAudioStreams() {
        List<StreamInfo> streams = new ArrayList<>();
        if (isEngineReady()) {
            extractStreams(streams, 0);
        }
        // Once event data exists, StreamManifest narrows the list by the event's audio languages.
        // An empty list is returned as it is.
        if (!streams.isEmpty() && eventData != null) {
            return new StreamManifest(streams).selectStreams(eventData.audioLanguages);
        } else {
            return streams;
        }
    }

    @Override
    public List<StreamInfo> getAlternativeSubtitleStreams() {
        List<StreamInfo> streams = new ArrayList<>();
        if (isEngineReady()) {
            extractStreams(streams, 2);
        }
        // Filtered the same way as audio, but using the event's subtitle languages.
        if (!streams.isEmpty() && eventData != null) {
            return new StreamManifest(streams).selectStreams(eventData.subtitleLanguages);
        } else {
            return streams;
        }
    }

    /**
     * Codes 0, 1 and 2 pick the current audio, video or text stream ID, as the switch shows, and
     * must match NexStreamInformation.mType. Any other code throws. Missing names or languages
     * become empty strings. An entry is selected when its ID equals the current one: with a
     * current audio ID of 2, only the entry with mID 2 is marked selected.
     */
    private void extractStreams(List<StreamInfo> streams, int streamType) {
        NexContentInformation contentInfo = playerEngine.player.getContentInfo();
        int currentStreamId = -1;
        switch (streamType) {
            case 0:
                currentStreamId = contentInfo.mCurrAudioStreamID;
                break;
            case 1:
                currentStreamId = contentInfo.mCurrVideoStreamID;
                break;
            case 2:
                currentStreamId = contentInfo.mCurrTextStreamID;
                break;
            default:
                throw new IllegalArgumentException("Invalid NexStreamInformation.mType value");
        }
        for (NexStreamInformation streamInfo : contentInfo.mArrStreamInformation) {
            if (streamInfo.mType == streamType) {
                String name = "";
                if (streamInfo.mName != null) {
                    name = new String(streamInfo.mName.getTextData());
                }
                String language = "";
                if (streamInfo.mLanguage != null) {
                    language = new String(streamInfo.mLanguage.getTextData());
                }
                boolean selected = (currentStreamId == streamInfo.mID);
                streams.add(new StreamInfo(streamInfo.mID, name, language, selected));
            }
        }
    }

    /**
     * Both track setters take an ID from the StreamInfo lists, pass -1 for the other stream, and
     * do nothing without an engine.
     */
    @Override
    public final void setAudioTrack(int trackId) {
        if (isEngineReady()) {
            playerEngine.setMediaStream(trackId, -1);
        }
    }

    @Override
    public final void setSubtitleTrack(int trackId) {
        if (isEngineReady()) {
            playerEngine.setMediaStream(-1, trackId);
        }
    }

    /**
     * Shows captions rather than starting playback: the TTML controller is brought to the
     * foreground, or the WebVTT helper and its overlay are made visible. captionsRequested keeps
     * the choice for later items.
     */
    @Override
    public final void play() {
        this.captionsRequested = true;
        if (subtitleRenderer != null) {
            subtitleRenderer.onForeground();
        } else {
            subtitleStylingHelper.visible = true;
            if (subtitleStylingHelper.renderer != null) {
                subtitleStylingHelper.renderer.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Hides captions in the same two ways play shows them and clears captionsRequested. Playback
     * itself is untouched.
     */
    @Override
    public final void pause() {
        this.captionsRequested = false;
        if (subtitleRenderer != null) {
            subtitleRenderer.onBackground();
        } else {
            subtitleStylingHelper.visible = false;
            if (subtitleStylingHelper.renderer != null) {
                subtitleStylingHelper.renderer.setVisibility(View.GONE);
            }
        }
    }

    /**
     * A null mode is ignored. The new mode is applied at the current view size before it is
     * stored, and the render view is animated only once renderReady is set.
     */
    @Override
    public void setScreenMode(ScreenMode screenMode) {
        new StringBuilder("setScreenMode() called with: screenMode = [").append(screenMode).append("]");

        if (screenMode != null) {
            if (renderReady) {
                ViewTransitions.animateOnPreDraw(getRenderView(), this);
            }
            applyScreenMode(screenMode, getPlayerWidth(), getPlayerHeight());
            this.screenMode = screenMode;
        }
    }

    /**
     * Computes a scale from view size and video size, multiplies it by the mode's scaleFactor, and
     * hands both to the renderer. A zero video dimension skips layout, which prevents a division
     * by zero.
     */
    private void applyScreenMode(ScreenMode screenMode, int screenWidth, int screenHeight) {
        if (screenMode != null) {
            switch (screenMode.screenModeType) {
                case FILL_SCREEN: {
                    float customScaleFactor = screenMode.scaleFactor;
                    new StringBuilder("setupFillVideoMode() called with: customScaleFactor = [").append(customScaleFactor).append("], screenWidth = [").append(screenWidth).append("], screenHeight = [").append(screenHeight).append("]");

                    // Without a renderer the video size is taken as zero, so layout is skipped.
                    Point videoSize = renderer != null ? renderer.getVideoSize() : new Point();
                    if (videoSize.x != 0 && videoSize.y != 0) {
                        // Fill uses the larger ratio so the picture covers the view: for a
                        // 1000x1000 view and a 1920x1080 video, max(0.521, 0.926) = 0.926 before
                        // scaleFactor.
                        float scale = Math.max((float) screenWidth / videoSize.x, (float) screenHeight / videoSize.y);
                        scale = scale * customScaleFactor;

                        new StringBuilder("screenWidth = ").append(screenWidth).append(" ,screenHeight = ").append(screenHeight).append(" ,videoWidth = ").append(videoSize.x).append(" ,videoHeight = ").
                                append(videoSize.y).append(" ,scale calculated as: ").append(scale);
                        // In bottom-aligned caption mode, the overlay is told the video area
                        // equals the full player size, with zero offsets.
                        if (alignSubtitleToBottom) {
                            subtitleStylingHelper.setVideoSizeInformation(getPlayerWidth(), getPlayerHeight(), getPlayerWidth(), getPlayerHeight(), 0, 0);
                        }
                        renderer.layoutVideo(screenWidth, screenHeight, videoSize, scale);
                    }
                    break;
                }
                default: {
                    float customScaleFactor = screenMode.scaleFactor;
                    new StringBuilder("setupFitVideoMode() called with: customScaleFactor = [").append(customScaleFactor).append("], screenWidth = [").append(screenWidth).append("], screenHeight = [").append(screenHeight).append("]");

                    // Unlike fill, the fit branch updates the caption overlay even when the video
                    // size is still zero.
                    if (alignSubtitleToBottom) {
                        subtitleStylingHelper.setVideoSizeInformation(getPlayerWidth(), getPlayerHeight(), getPlayerWidth(), getPlayerHeight(), 0, 0);
                    }

                    if (renderer != null) {
                        Point videoSize = renderer.getVideoSize();
                        if (videoSize.x != 0 && videoSize.y != 0) {
                            // Fit uses the smaller ratio so the whole picture stays inside the
                            // view: for the same 1000x1000 view and 1920x1080 video, min(0.521,
                            // 0.926) = 0.521.
                            float scale = Math.min((float) screenWidth / videoSize.x, (float) screenHeight / videoSize.y);
                            scale = scale * customScaleFactor;

                            new StringBuilder("screenWidth = ").append(screenWidth).append(" ,screenHeight = ").append(screenHeight).append(" ,videoWidth = ").append(videoSize.x).append(" ,videoHeight = ").
                                    append(videoSize.y).append(" ,scale calculated as: ").append(scale);

                            renderer.layoutVideo(screenWidth, screenHeight, videoSize, scale);
                        }
                    }
                    break;
                }
            }
        }
    }

    @Override
    public ScreenMode getScreenMode() {
        return this.screenMode;
    }

    @Override
    public int getPlayerWidth() {
        return getWidth();
    }

    @Override
    public int getPlayerHeight() {
        return getHeight();
    }

    /**
     * These callbacks receive view and video sizes through sizeDispatcher.
     */
    @Override
    public final void addScreenCallback(ConditionHandler listener) {
        screenListeners.add(listener);
    }

    @Override
    public boolean getKeepPlayerScreenOn() {
        return this.keepScreenOn;
    }

    /**
     * The value is stored for renderers created later and pushed to the current renderer if there
     * is one.
     */
    @Override
    public void setKeepPlayerScreenOn(boolean keepScreenOn) {
        this.keepScreenOn = keepScreenOn;
        if (renderer != null) {
            renderer.setKeepPlayerScreenOn(this.keepScreenOn);
        }
    }

    /**
     * Closes the engine only when its state is above 1. A missing engine is skipped.
     */
    private void stopIfActive() {
        if (playerEngine != null && playerEngine.getState() > 1) {
            closeNexPlayer();
        }
    }

    /**
     * Each release helper catches its own exceptions, so a failure in one step still lets stop run
     * the remaining steps.
     */
    private void releaseSubtitles() {
        new StringBuilder("releaseExternalSubtitleHandler: state = ").append(this.getNexPlayerStateString());
        try {
            if (subtitleRenderer != null) {
                subtitleRenderer.release();
            }
        } catch (Exception e) {
            new StringBuilder("releaseExternalSubtitleHandler(): Exception while releasing resources: ").append(e.getMessage());
        }
    }

    /**
     * The WebVTT overlay and the render view are removed from this view before the renderer is
     * released.
     */
    private void releaseVideoRenderView() {
        new StringBuilder("releaseVideoRenderView: state = ").append(this.getNexPlayerStateString());
        try {

            if (webVttRenderer != null) {
               this.removeView(webVttRenderer);
            }
            if (renderer != null) {
                this.removeView(getRenderView());
                renderer.release();
            }
        } catch (Exception e) {
            new StringBuilder("releaseVideoRenderView(): Exception while releasing resources: ").append(e.getMessage());
        }
    }

    private void releaseNexALFactory() {
        new StringBuilder("releaseNexALFactory: state = ").append(this.getNexPlayerStateString());
        try {
            if (nexAlFactoryHolder != null) {
                nexAlFactoryHolder.nexALFactory.release();
            }
        } catch (Exception e) {
            new StringBuilder("releaseNexALFactory(): Exception while releasing resources: ").append(e.getMessage());
        }
    }

    /**
     * The finally block sets playerEngine to null even when release throws, which makes
     * isEngineReady false from here on.
     */
    private void releaseNexPlayer() {
        new StringBuilder("releaseNexPlayer: state = ").append(this.getNexPlayerStateString());
        try {
            if (playerEngine != null) {
                stopIfActive();
                playerEngine.player.release();
            }
        } catch (Exception e) {
            new StringBuilder("releaseNexPlayer(): Exception while releasing resources: ").append(e.getMessage());
        } finally {
            playerEngine = null;
        }
    }

    /**
     * Unlocks the config and drops pending runnables on both handlers, so a posted start, close or
     * error cannot run after teardown.
     */
    private void releaseResources() {
        this.config.propertiesLocked = false;
        this.config.resetLocks();
        if (this.handler != null) {
            this.handler.removeCallbacksAndMessages(null);
        }
        this.eventDispatcher.handler.removeCallbacksAndMessages(null);

    }

    /**
     * Listeners hear CLOSING before the engine is closed, and any throwable from close is printed
     * and swallowed. When the engine was already in state 1, the state-change callback is called
     * directly, so the INACTIVE path (restoring params, CLOSED notification, queued open or
     * failover) still runs.
     */
    final void closeNexPlayer() {
        eventDispatcher.notifyPlaybackState(PlaybackState.CLOSING);
        int previousState = playerEngine.getState();
        try {
            new StringBuilder("closeNexPlayer: state = ").append(this.getNexPlayerStateString());
            playerEngine.player.close();
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        if (previousState == 1) {
            onStateChanged(playerEngine.player, previousState, 1);
        }
    }

    /**
     * Negative targets are clamped, so -5 becomes 0.
     */
    private void setStartNearestBandwidth(int nearestBandwidth) {
        config.setNearestBandwidth(Math.max(0L, nearestBandwidth));
    }

    /**
     * A null or empty key is ignored, and the config keeps its previous key.
     */
    private void setTimedID3Key(String timedID3Key) {
        if (timedID3Key != null && !timedID3Key.isEmpty()) {
            this.config.setTimedId3Key(timedID3Key);
        }
    }

    @Override
    public String getPlayerVersion() {
        // The engine's four version parts are joined with dots. Returns null after stop.
        return playerEngine != null ? playerEngine.getVersion(0) + "." + playerEngine.getVersion(1)
                + "." + playerEngine.getVersion(2) + "." + playerEngine.getVersion(3) : null;
    }

    @Override
    public String getPlayerName() {
        return "nexplayer";
    }

    /**
     * Passes the map to the dispatcher's listener as metadata. No player setting is changed.
     */
    @Override
    public final void setOptions(Map<String, Object> options) {
        eventDispatcher.listener.onMetadata(options);
    }

    /**
     * Text colour and text height reach only the WebVTT styling helper, not the TTML controller.
     */
    @Override
    public void setSubtitleTextColor(int color) {
        subtitleStylingHelper.setTextColor(color);
    }

    /**
     * The colour is stored in subtitleStyle, which sets its colorSet flag for startPlayback, and
     * it is also passed to the helper and to any active TTML controller.
     */
    @Override
    public void setSubtitleBackgroundColor(int color) {
        subtitleStyle.setColor(color);
        subtitleStylingHelper.setBackgroundColor(color);
        if(subtitleRenderer != null) {
            subtitleRenderer.setFontSize(subtitleStyle.getColor());
        }
    }

    /**
     * The family is kept for later controllers as well as being applied now. startPlayback skips
     * it when null or empty.
     */
    @Override
    public void setSubtitleTypefaceFamily(String family) {
        subtitleTypefaceFamily = family;
        subtitleStylingHelper.setFontFamily(subtitleTypefaceFamily);
        if (subtitleRenderer != null) {
            subtitleRenderer.setStyle(subtitleTypefaceFamily);
        }
    }

    /**
     * A null typeface is ignored, so the previous one stays in effect.
     */
    @Override
    public void setSubtitleTypeface(Typeface typeface) {
        if (typeface != null) {
            subtitleTypeface = typeface;
            subtitleStylingHelper.setTypeface(subtitleTypeface);
            if(subtitleRenderer != null) {
                subtitleRenderer.setTypeface(subtitleTypeface);
            }
        }
    }

    @Override
    public void setSubtitleTextHeight(float textSizeInSp) {
        subtitleStylingHelper.setTextSize(textSizeInSp);
    }

    /**
     * @return the platform, the device model and whether the device can use hardware codecs
     */
    @Override
    public String getDecodingInfo() {
        int deviceModel = NexSystemInfo.getPlatformInfo();
        String modelName = Build.MODEL;
        // Codes 0, 1 and 2 get the labels below, and any other code is shown as unknown.
        int codec = NexALFactory.canUseNativeDecoder(modelName, deviceModel);

        return "sdkInfo: " + deviceModel + ", model: " + modelName
                + ", canUseNativeDecoder: " + codec
                + " (" + ((codec == 0) ? "Don't support H/W codecs " : (codec == 1) ? "Expected to support H/W codecs" : (codec == 2) ? "Verified to support" : "Unknown!!") + ")";
    }

    /**
     * Read on every isPrepared. A missing asset becomes a RuntimeException, and a subclass can
     * override this to supply the license another way.
     */
    protected String getLicenceBuffer() {
        String licence;
        try {
            licence = StreamUtils.readStream(context.getAssets().open("nexplayer_license.xml"));
        } catch (IOException exception) {
            throw new RuntimeException("Could not find NexPlayer license! Add a file called 'nexplayer_license.xml', to your assets folder.");
        }
        return licence;
    }

    protected ViewGroup getRenderView() {
        return renderer != null ? renderer.getRenderView() : null;
    }

    /**
     * Called from init during construction, so a subclass override runs before that subclass's own
     * field initialisers.
     */
    protected com.sky.playerframework.player.coreplayer.SubtitleRenderer getSubtitleStylingHelper() {
        return new com.sky.playerframework.player.coreplayer.SubtitleRenderer();
    }

    /**
     * Uses whatever engine and handler exist at call time. On the layout-editor path both are
     * still null.
     */
    private VideoRenderer createVideoRenderer() {
        return new RendererFactory().create(getContext(),
                playerEngine, handler,
                renderLayoutParams, hardwareRender, surfaceViewRender, keepScreenOn);
    }

    /**
     * The handler exists only after isPrepared, so nothing may be posted before then.
     */
    private void postToHandler(Runnable runnable) {
        handler.post(runnable);
    }

    /**
     * On an orientation change, waits for the next global layout, when the new size is known, then
     * applies the screen mode once. The listener removes itself, using the method the SDK level
     * supports, so it fires a single time.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        if (lastOrientation != newConfig.orientation) {
            lastOrientation = newConfig.orientation;
            getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @SuppressWarnings("deprecation")
                @SuppressLint("NewApi")
                @Override
                public void onGlobalLayout() {
                    if (Build.VERSION.SDK_INT >= /*Build.VERSION_CODES.JELLY_BEAN*/16 ) {
                        getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    } else {
                        // noinspection deprecation
                        getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    }
                    onSizeChanged();
                }
            });
        }
    }

    /**
     * Every size change runs the shared onSizeChanged path.
     */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        new StringBuilder("onSizeChanged() called with: w = [").append(w).append("], h = [").append(h).append("], oldw = [").append(oldw).append("], oldh = [").append(oldh).append("]");
        super.onSizeChanged(w, h, oldw, oldh);
        onSizeChanged();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        new StringBuilder("onLayout() called with: changed = [").append(changed).append("], left = [").append(left).append("], top = [").append(top).append("], right = [").append(right).append("], bottom = [").append(bottom).append("]");
        super.onLayout(changed, left, top, right, bottom);
    }

    /**
     * The screen mode is applied with the sizes from the measure specs before super.onMeasure, so
     * the video layout follows the size being measured rather than the previous one.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        new StringBuilder("onMeasure() called with: widthMeasureSpec = [").append(widthMeasureSpec).append("], heightMeasureSpec = [").append(heightMeasureSpec).append("]");

        String log = "onMeasure: measure spec: width size: %d, width mode: %d, height size: %d, height mode: %d";
        String.format(log,
                MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.getMode(widthMeasureSpec),
                MeasureSpec.getSize(heightMeasureSpec), MeasureSpec.getMode(heightMeasureSpec));

        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);

        applyScreenMode(screenMode, width, height);

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * The screen mode is applied and listeners get the first sizes as soon as a video render
     * surface exists.
     */
    @Override
    public void onFirstVideoRenderCreate() {
        applyScreenMode(screenMode, getPlayerWidth(), getPlayerHeight());
        renderReady = hardwareRender;
        sizeDispatcher.notifySizeChanged(getPlayerViewSize(), getVideoSize());
    }

    private Dimensions getPlayerViewSize() {
        return new Dimensions(getPlayerWidth(), getPlayerHeight());
    }

    private Dimensions getVideoSize() {
        return new Dimensions(getVideoWidth(), getVideoHeight());
    }

    /**
     * Both video dimensions read 0 while no renderer exists.
     */
    private int getVideoWidth() {
        return renderer != null ? renderer.getVideoSize().x : 0;
    }

    private int getVideoHeight() {
        return renderer != null ? renderer.getVideoSize().y : 0;
    }

    /**
     * A new video size changes the scale, so the screen mode is reapplied before listeners are
     * told.
     */
    @Override
    public void onVideoSizeChanged() {
        Dimensions videoSize = getVideoSize();
        new StringBuilder("onVideoSizeChanged (").append(videoSize.width).append(",").append(videoSize.height).append(")");
        applyScreenMode(screenMode, getPlayerWidth(), getPlayerHeight());
        sizeDispatcher.notifySizeChanged(getPlayerViewSize(), videoSize);
    }

    @Override
    public void onDisplayedRectChanged() {
        sizeDispatcher.notifySizeChanged(getPlayerViewSize(), getVideoSize());
    }

    /**
     * sizeDispatcher is null until isPrepared, and layout can call this earlier.
     */
    @Override
    public void onSizeChanged() {
        applyScreenMode(screenMode, getPlayerWidth(), getPlayerHeight());
        if (sizeDispatcher != null) {
            sizeDispatcher.notifySizeChanged(getPlayerViewSize(), getVideoSize());
        }
    }

    /**
     * Every engine callback is ignored unless it comes from the current engine instance. That
     * check dereferences playerEngine, so callbacks after stop would fail here.
     */
    @Override
    public final void onEndOfContent(NexPlayer nexPlayer) {
        if (isCurrentPlayer(nexPlayer)) {
            notifyEndOfContent();
        }
    }

    /**
     * Stops the engine and releases DRM before listeners hear the ended event, which carries the
     * content duration.
     */
    public final void notifyEndOfContent() {
        resetPlayback();
        eventDispatcher.notifyPlaybackEnded(getCurrentContentDurationInMilliseconds());
    }

    /**
     * Sends each time update. For linear or buffering content the buffer range is the seekable
     * window, which also becomes seekBase. Otherwise the range runs from 0 to the engine's
     * buffered amount.
     */
    @Override
    public final void onTime(NexPlayer nexPlayer, int time) {
        if (isCurrentPlayer(nexPlayer)) {
            eventDispatcher.notifyListenersOfCurrentTimeUpdateOnUiThread(time);

            if (linear || buffering) {
                long[] recordedWindow = playerEngine.player.getSeekableRangeInfo();
                if(recordedWindow!=null) {
                    eventDispatcher.notifyBufferUpdate((int) recordedWindow[0], (int) recordedWindow[1], time, 0);
                    seekBase = recordedWindow[0];
                }
            } else {
                int bufferingDuration = playerEngine.player.getBufferInfo(1, 3);
                eventDispatcher.notifyBufferUpdate(0, bufferingDuration, time, 0);
            }
        }
    }

    @Override
    public final void onError(NexPlayer nexPlayer, NexPlayer.NexErrorCode errorCode) {
        if (isCurrentPlayer(nexPlayer)) {
            new StringBuilder("onError NexPlayer state = ").append(this.getNexPlayerStateString());

            // A null error code is dropped without any state change.
            if (errorCode != null) {
                final int intCode = errorCode.getIntegerCode();
                final PlaybackError playbackErrorCode = PlaybackErrorMapper.toPlaybackError(errorCode, currentParams);

                new StringBuilder("onError: NexErrorCode: 0x").append(Integer.toHexString(intCode)).append(" (").append(errorCode.name()).append(")  NexErrorCategory: ").append(errorCode.getCategory());
                new StringBuilder("onError: PlaybackErrorCode: ").append(playbackErrorCode);

                // errors are reported unless a failover attempt can take over
                boolean handleError = failoverActive || !canFailover();

                // The error is handled when failover is already active, or when no failover is
                // possible. In the first case setFailoverModeActivated has already set the flags
                // on the DRM manager and the dispatcher, and the close at the end of
                // handlePlaybackError leads onStateChanged to try the next URL.
                if (handleError) {
                    postToHandler(new Runnable() {
                        @Override
                        public void run() {
                            handlePlaybackError(playbackErrorCode, intCode);
                        }
                    });
                }
            }
        }
    }

    /**
     * Marks the teardown, chooses one notification, then stops, releases DRM and closes the
     * engine. Non-local content with no network is reported as a data timeout. A positive
     * event-relative position from the DRM manager is reported instead of the error.
     */
    private void handlePlaybackError(PlaybackError playbackErrorCode, int intCode) {
        setPlayerState(Player.InternalState.PLAYBACK_FINISHING);
        if (!streamController.isNetworkAvailable()
                && currentParams != null && !currentParams.getItemType().isLocalStream()
        ) {
            notifyDataTimeout();
        } else {
            int eventRelativePosition = streamController.getEventRelativePosition();
            if (eventRelativePosition > 0) {
                eventDispatcher.notifyEventRelativePosition(eventRelativePosition);
            } else {
                eventDispatcher.notifyError(playbackErrorCode, intCode);
            }
        }
        // Only engine states 3 and 4 need an engine stop. Otherwise only the config locks are
        // reset before the close.
        int state = playerEngine.getState();
        boolean active = (state == 3 || state == 4);
        if (active) {
            stopPlayback();
        } else {
            config.resetLocks();
        }
        streamController.release();
        closeNexPlayer();
    }

    /**
     * Clears the previous caption, then draws either with this view's overlay (bottom-aligned
     * mode) or through the video renderer with the shared styling helper.
     */
    @Override
    public void onTextRenderRender(NexPlayer nexPlayer, int trackIndex, final NexClosedCaption textInfo) {
        new StringBuilder("onTextRenderRender() called with: mp = [").append(nexPlayer).append("], trackIndex = [").append(trackIndex).append("], textInfo = [").append(textInfo).append("]");

        subtitleStylingHelper.clear();
        if (alignSubtitleToBottom) {
            renderSubtitle(textInfo);
        } else {
            renderer.setSubtitleStylingHelper(subtitleStylingHelper);
            renderer.onClosedCaption(textInfo);
        }
    }

    /**
     * Draws only when captions are requested and the text type is 48. The overlay is created on
     * the handler thread on first use, sized to the full player, and added as a child only if it
     * has no parent, so repeated captions reuse one view.
     */
    private final void renderSubtitle(final NexClosedCaption textInfo) {
        new StringBuilder(" renderSubtitle() called with: textInfo = [").append(textInfo).append("]");
        if(captionsRequested && textInfo.getTextType() == 48) {

            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (webVttRenderer == null) {
                        webVttRenderer = new SkyCaptionRendererForWebVTT(getContext());
                        webVttRenderer.setLayerType(LAYER_TYPE_NONE, null);
                        webVttRenderer.setVideoSizeInformation(getPlayerWidth(), getPlayerHeight(), getPlayerWidth(), getPlayerHeight(),0,0);
                        subtitleStylingHelper.setRenderer(webVttRenderer);
                    }
                    subtitleStylingHelper.setData(textInfo);
                    if (webVttRenderer.getParent() == null) {
                        addView(webVttRenderer);
                    }
                    webVttRenderer.invalidate();

                }
            });
        }

    }

    /**
     * Builds one metadata map: the main text goes under "text", and each extra entry goes under
     * its own ID, so a later entry with the same ID replaces an earlier one.
     */
    @Override
    public final void onTimedMetaRenderRender(NexPlayer nexPlayer, NexID3TagInformation textInfo) {
        final TimedMetaData timedMetaData = new TimedMetaData();

        NexID3TagText text = textInfo.getText();
        if (text != null && text.getTextData() != null) {
            timedMetaData.putTag("text", new String(text.getTextData()));
        }
        final ArrayList<NexID3TagText> arrExtraData = textInfo.getArrExtraData();
        if (arrExtraData != null) {
            for (NexID3TagText nexID3TagText : arrExtraData) {
                int encodingType = nexID3TagText.getEncodingType();
                final String value = new String(nexID3TagText.getTextData());
                final String id = new String(nexID3TagText.getExtraDataID());

                new StringBuilder("ID3 key: ").append(id).append(", encoding: ").append(encodingType).append(", value: '").append(value).append("'");

                timedMetaData.putTag(id, value);
            }
        }
        eventDispatcher.notifyTimedMetaData(timedMetaData);
    }

    /**
     * Only the move to engine state 1 is acted on, and other transitions are ignored. With
     * failover active, the next URL is opened on the handler thread. Otherwise the closed item is
     * saved, listeners hear CLOSED, and a queued open starts.
     */
    @Override
    public final void onStateChanged(NexPlayer nexPlayer, int oldState, final int newState) {
        if (isCurrentPlayer(nexPlayer)) {
            new StringBuilder("onStateChanged called (").append(NexPlayerWrapper.stateName(oldState)).append("->").append(NexPlayerWrapper.stateName(newState)).append(")");

            switch (newState) {
                case 1:
                    setPlayerState(Player.InternalState.INACTIVE);
                    if (failoverActive) {
                        postToHandler(new Runnable() {
                            @Override
                            public void run() {
                                beginStreaming();
                            }
                        });
                    } else {
                        if (currentParams != null) {
                            // The Parcel round trip produces a separate PlaybackParams, so later
                            // changes to currentParams, such as a failover setUrl, do not alter
                            // restoredParams.
                            Parcel parcel = Parcel.obtain();
                            this.currentParams.writeToParcel(parcel, 0);
                            parcel.setDataPosition(0);
                            restoredParams = (PlaybackParams) PlaybackParams.CREATOR.createFromParcel(parcel);
                            parcel.recycle();
                        }
                        this.eventDispatcher.notifyPlaybackState(PlaybackState.CLOSED);
                        processQueuedParams();
                    }
                    break;
            }
        }
    }

    /**
     * Status 1 and status 2 become signal-locked and signal-unlocked notifications, and any other
     * status is ignored.
     */
    @Override
    public final void onSignalStatusChanged(NexPlayer nexPlayer, int oldStatus, int newStatus) {
        new StringBuilder("onSignalStatusChanged called (").append(oldStatus).append("->").append(newStatus).append(")");

        switch (newStatus) {
            case 1:
                this.eventDispatcher.notifySignalLocked();
                break;

            case 2:
                this.eventDispatcher.notifySignalUnlocked();
                break;
        }
    }

    /**
     * Completion of engine commands drives the state machine. Commands 1 and 2 finish the open, 5
     * and 6 report playing, 8 hides the render view and closes, 9 reports paused, and 10 reports a
     * generic completion.
     */
    @Override
    public final void onAsyncCmdComplete(NexPlayer nexPlayer, int cmd, int result, int arg3, int arg4) {
        if (isCurrentPlayer(nexPlayer)) {
            new StringBuilder("onAsyncCmdComplete called mp: ").append(nexPlayer).append(" cmd: ").append(cmd).append(" result: ").append(result);

            switch (cmd) {
                case 1:
                case 2:
                    if (result == 0) {
                        // A successful open counts only while PLAYBACK_INITIATED. The source is
                        // then locked, listeners get duration, bitrate, video size and the sorted
                        // bitrate list, and playback starts at the item's play position.
                        if (playerState == Player.InternalState.PLAYBACK_INITIATED) {
                            playerState = InternalState.STREAMING;
                            config.setInitialBufferingDurationMs();
                            config.sourceLocked = true;
                            this.bitRate = getBitRateFromContent();
                            this.eventDispatcher.notifyPrepared(restoredParams, currentParams,
                                    getCurrentContentDurationInMilliseconds(),
                                    bitRate,
                                    getVideoSizeFromContent(),
                                    getSupportedBitratesFromContent());

                            if (hasSubtitleTrack()) {
                                subtitleRenderer.play();
                            }

                            playerEngine.start((int) currentParams.getPlayPosition());
                            eventSource.start();
                        } else {
                            resetPlayback();
                            postToHandler(closeRunnable);
                        }
                    } else {
                        // Failover is decided here, while playerState is still PLAYBACK_INITIATED
                        // and canFailover can pass, before onError handles the failure.
                        setFailoverModeActivated(canFailover());
                        onError(nexPlayer, NexPlayer.NexErrorCode.fromIntegerValue(result));
                    }
                    break;

                case 5:
                case 6:
                    // A successful result is reported as playing only while STREAMING. In any
                    // other state the session is stopped.
                    paused = false;
                    if (result == 0) {
                        if (playerState == Player.InternalState.STREAMING) {
                            this.eventDispatcher.notifyPlaying();
                        } else {
                            this.resetPlayback();
                        }
                    } else {
                        onError(nexPlayer, NexPlayer.NexErrorCode.fromIntegerValue(result));
                    }
                    break;

                case 8:
                    paused = false;
                    // The render view is hidden on the handler thread and any throwable is
                    // printed, then listeners hear STOPPED and the close is posted after it.
                    postToHandler(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                if (getRenderView() != null) {
                                    getRenderView().setVisibility(View.INVISIBLE);
                                }
                            } catch (Throwable throwable) {
                                throwable.printStackTrace();
                            }
                        }
                    });

                    eventDispatcher.notifyPlaybackState(PlaybackState.STOPPED);

                    postToHandler(closeRunnable);
                    break;

                case 9:
                    paused = true;
                    this.eventDispatcher.notifyPlaybackState(PlaybackState.PAUSED);
                    break;

                case 10:
                    paused = false;
                    this.eventDispatcher.notifyAsyncCommandComplete();
                    break;
            }
        }
    }

    public EventData getEventData() {
        return eventData;
    }

    /**
     * eventData is cleared first so the stream getters return unfiltered lists. A language list is
     * emptied when the engine offers no stream of that kind at all, and the event is then stored
     * and sent to listeners.
     */
    @Override
    public final void onEvent(EventData eventData) {
        this.eventData = null;
        boolean subtitlesUnavailable = !eventData.subtitleLanguages.isEmpty() && getAlternativeSubtitleStreams().isEmpty();
        boolean audioUnavailable = !eventData.audioLanguages.isEmpty() && getAlternativeAudioStreams().isEmpty();

        if (subtitlesUnavailable) {
            eventData.subtitleLanguages.clear();
        }
        if (audioUnavailable) {
            eventData.audioLanguages.clear();
        }
        this.eventData = eventData;
        this.eventDispatcher.notifyEventData(this.eventData);
    }

    /**
     * A restart from the event detector is handled like an event-boundary playback error, which
     * stops and closes the session.
     */
    @Override
    public final void onRestart() {
        handlePlaybackError(PlaybackError.PLAYBACK_EVENT_BOUNDARY_ERROR, 0);
    }

    /**
     * Collects the bandwidth of every track in the current video stream, sorted in ascending
     * order: 3000000, 800000 and 1500000 give [800000, 1500000, 3000000]. The list is empty when
     * no stream has that ID.
     */
    private List<Integer> getSupportedBitratesFromContent() {
        List<Integer> bitrates = new ArrayList<>();
        int trackId = playerEngine.player.getContentInfo().mCurrVideoStreamID;
        NexStreamInformation[] streamInfos = playerEngine.player.getContentInfo().mArrStreamInformation;
        for (NexStreamInformation streamInfo : streamInfos) {
            if (streamInfo.mID == trackId) {
                NexTrackInformation[] mArrTrackInformation = streamInfo.mArrTrackInformation;
                for (NexTrackInformation trackInfo : mArrTrackInformation) {
                    bitrates.add(trackInfo.mBandWidth);
                }
                break;
            }
        }
        Collections.sort(bitrates);
        return bitrates;
    }

    /**
     * Both timeouts share handleTimeout.
     */
    @Override
    public final void onRTSPCommandTimeOut(NexPlayer nexPlayer) {
        handleTimeout(nexPlayer);
    }

    @Override
    public final void onPauseSupervisionTimeOut(NexPlayer nexPlayer) {
        handleTimeout(nexPlayer);
    }

    @Override
    public final void onDataInactivityTimeOut(NexPlayer nexPlayer) {
        // The engine is stopped only in state 3, but listeners get a data-timeout error in either
        // case, posted to the handler.
        if (isCurrentPlayer(nexPlayer)) {
            if (playerEngine.getState() == 3) {
                resetPlayback();
            }

            postToHandler(new Runnable() {
                @Override
                public void run() {
                    notifyDataTimeout();
                }
            });
        }
    }

    @Override
    public final void onBufferingBegin(NexPlayer nexPlayer) {
        if (isCurrentPlayer(nexPlayer)) {
            this.eventDispatcher.notifyPlaybackState(PlaybackState.BUFFERING_START);
        }
    }

    @Override
    public final void onBufferingEnd(NexPlayer nexPlayer) {
        if (isCurrentPlayer(nexPlayer)) {
            this.eventDispatcher.notifyBufferingEnd(paused);
        }
    }

    /**
     * The buffer range is the seekable window, or 0 to 0 when the engine reports none, together
     * with the current position and percentage.
     */
    @Override
    public final void onBuffering(NexPlayer nexPlayer, int percentage) {
        if (isCurrentPlayer(nexPlayer)) {
            new StringBuilder("onBuffering ").append(percentage).append(" %");

            int position = playerEngine.player.getCurrentPosition();
            long[] positionRange = playerEngine.player.getSeekableRangeInfo();
            int start = (int) (positionRange!=null ? positionRange[0] : 0);
            int end = (int) (positionRange!=null ? positionRange[1] : 0);
            this.eventDispatcher.notifyBufferUpdate(start, end, position, percentage);
        }
    }

    @Override
    public final void onStatusReport(NexPlayer nexPlayer, int msg, final int msg2) {
        if (isCurrentPlayer(nexPlayer)) {
            new StringBuilder("onStatusReport() called with mp = [").append(nexPlayer).append("], msg = [").append(msg).append("], param1 = [").append(msg2).append("]");
            // Report 9 recomputes the bitrate, and listeners are told only when it differs from
            // the last value sent. Report 11 sets the DRM manager's playbackStarted flag.
            if (msg == 9) {
                NexContentInformation contentInfo = playerEngine.player.getContentInfo();
                if (contentInfo != null) {
                    new StringBuilder("ContentInfo:").append(contentInfo.toString());
                    int bitrateInBps = getBitRateFromContent();
                    if (this.bitRate != bitrateInBps) {
                        this.bitRate = bitrateInBps;
                        this.eventDispatcher.notifyListenersOfBitrateChangedOnUiThread(this.bitRate);
                    }
                }
            } else if (msg == 11) {
                streamController.playbackStarted = true;
            }
        }
    }

    private boolean isCurrentPlayer(NexPlayer nexPlayer) {
        return nexPlayer == playerEngine.player;
    }

    /**
     * For the current engine, state 3 is stopped and any other state is just marked INACTIVE. The
     * DRM session is released even when the callback comes from another engine.
     */
    private void handleTimeout(NexPlayer nexPlayer) {
        if (isCurrentPlayer(nexPlayer)) {
            if (playerEngine.getState() == 3) {
                stopPlayback();
            } else {
                setPlayerState(InternalState.INACTIVE);
            }
        }

        streamController.release();
    }

    private void notifyDataTimeout() {
        eventDispatcher.notifyError(PlaybackErrorMapper.toPlaybackError(NexPlayer.NexErrorCode.DATA_INACTIVITY_TIMEOUT, currentParams), NexPlayer.NexErrorCode.DATA_INACTIVITY_TIMEOUT.getIntegerCode());
    }

    /**
     * Consumes the queue flag, so a queued open starts at most once even though both prepare and
     * onStateChanged call this.
     */
    private void processQueuedParams() {
        new StringBuilder("processQueuedPlaybackParams: mPlaybackParamsQueued = ").append(queued);
        if (queued) {
            queued = false;
            startPlayback();
        }
    }

    /**
     * Moves the queued params into currentParams and copies their failover URLs, linear and
     * buffering flags, target bandwidth and ID3 key into fields and config. A subtitle controller
     * from a previous item with subtitles is released first.
     */
    private void startPlayback() {
        currentParams = queuedParams;
        queuedParams = null;
        bitRate = 0;

        failoverUrls = currentParams.getFailoverUrls();
        linear = currentParams.getItemType().isLinear();
        buffering = currentParams.isBuffering();
        setStartNearestBandwidth(currentParams.getTargetBandwidthBitsPerSecond());
        setTimedID3Key(currentParams.getTimedID3Key());

        if(restoredParams != null && restoredParams.hasSubtitles()) {
            releaseSubtitles();
        }
        // set up a subtitle renderer if the content has subtitles
        if (currentParams.hasSubtitles()) {
             subtitleRenderer = (SubtitleFormat.TTML == SubtitleFormat.TTML) ?
                    new SubtitleController() : null;

            // The controller attaches to the current render view. Its subtitle path is read as
            // text for local streams and fetched as a URL otherwise.
            subtitleRenderer.attach(this.getContext(), getRenderView(), this, subtitleListeners);
            if (currentParams.getItemType().isLocalStream()) {
                subtitleRenderer.loadSubtitlesFromText(currentParams.getSubtitlePath());
            } else {
                subtitleRenderer.loadSubtitlesFromUrl(currentParams.getSubtitlePath());
            }

            // Styling set before this item started is reapplied to the new controller, and
            // captions are shown at once if play was called earlier.
            if (subtitleStyle.colorSet) {
                subtitleRenderer.setFontSize(subtitleStyle.getColor());
            }
            if (subtitleTypefaceFamily != null && !subtitleTypefaceFamily.isEmpty()) {
                subtitleRenderer.setStyle(subtitleTypefaceFamily);
            }
            if (subtitleTypeface != null) {
                subtitleRenderer.setTypeface(subtitleTypeface);
            }
            if (captionsRequested) {
                play();
            }
        }

        beginStreaming();
    }

    /**
     * When failover is active, the next URL is taken from the front of the list, written into
     * currentParams and announced. playerState becomes PLAYBACK_INITIATED before the DRM manager
     * starts.
     */
    private void beginStreaming() {
        if (failoverActive && !failoverUrls.isEmpty()) {
            String failoverUrl = failoverUrls.remove(0);
            currentParams.setUrl(failoverUrl);
            this.eventDispatcher.notifyFailoverUrl(failoverUrl);
        }
        setPlayerState(Player.InternalState.PLAYBACK_INITIATED);

        new StringBuilder("Player requesting DRM to begin streaming ").append(currentParams.getUrl());

        streamController.playVideo(currentParams, new DrmPlaybackManager.InitDrmListener() {

            @Override
            public void onInitDRMComplete(String url) {
                // Reaching the DRM callback ends failover mode, whatever happens next.
                setFailoverModeActivated(false);
                currentStreamUrl = url;
                // Nothing opens if stop released the engine during the DRM step, or if the DRM
                // manager returned a null URL.
                if (isEngineReady()) {
                    new StringBuilder("playURI state = ").append(getNexPlayerStateString());
                    if (currentStreamUrl != null) {
                        AudioManager audioManager = getAudioManager();
                        // Audio focus decides the starting volume: full when granted, muted
                        // otherwise.
                        int result = audioManager.requestAudioFocus(audioFocusListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
                        if (result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
                            unmute();
                        } else {
                            mute();
                        }
                        // An engine still in state 2 is closed before the new stream opens.
                        if (playerEngine.getState() == 2) {
                            playerEngine.player.close();
                        }

                        config.setUserAgent();
                        config.setStartNearestBandwidth();
                        config.setTimedID3Key();

                        // The properties are pushed before this call, since the config is
                        // read-only from here until its locks are reset.
                        config.setPropertiesReadOnly();

                        if (null != getRenderView()) {
                            getRenderView().setVisibility(View.VISIBLE);
                        }

                        eventDispatcher.notifyPlaybackState(PlaybackState.OPENING);
                        String smiPath = null;
                        String externalPDPath = null;
                        int type = 1;
                        playerEngine.openStream(currentStreamUrl, smiPath, externalPDPath, type, 0);
                    }
                }
            }
        });
    }

    /**
     * Stops the engine and then releases the DRM session. Every stop path that must also end DRM
     * goes through here.
     */
    final void resetPlayback() {
        stopPlayback();
        streamController.release();
    }

    /**
     * Possible only while URLs remain, the network is up, and the failed open is still
     * PLAYBACK_INITIATED.
     */
    private boolean canFailover() {
        return !failoverUrls.isEmpty()
                && streamController.isNetworkAvailable()
                && playerState == InternalState.PLAYBACK_INITIATED;
    }

    /**
     * Sets the same flag on this view, the DRM manager and the dispatcher, so all three switch
     * failover mode together.
     */
    private void setFailoverModeActivated(boolean failover) {
        new StringBuilder("setFailoverModeActivated(").append(failover).append(")");
        this.failoverActive = failover;
        streamController.suppressErrors = failover;
        eventDispatcher.released = failover;
    }

    void setPlayerState(Player.InternalState state) {
        new StringBuilder("setPlayerState setting player state to ").append(state);
        this.playerState = state;
    }

    /**
     * Dereferences playerEngine, so it must only be called while an engine exists.
     */
    private String getNexPlayerStateString() {
        return NexPlayerWrapper.stateName(this.playerEngine.getState());
    }

    /**
     * Uses the engine's reported bitrate when it is positive. Otherwise it scans each stream for
     * the track matching that stream's current track ID, and a match in a later stream overwrites
     * one from an earlier stream. The result is 0 when nothing matches, when content info is
     * missing, or when there is no engine.
     */
    private int getBitRateFromContent() {
        int initBitrate = 0;
        int bandwidth = -1;

        if (playerEngine != null) {
            initBitrate = playerEngine.getContentInfoInt(6);
            if (initBitrate <= 0) {
                NexContentInformation contentInfo = playerEngine.player.getContentInfo();
                if (contentInfo != null) {
                    bandwidth = 0;
                    for (int i = 0; i < contentInfo.mStreamNum; i++) {
                        for (int j = 0; j < contentInfo.mArrStreamInformation[i].mTrackCount; j++) {
                            if (contentInfo.mArrStreamInformation[i].mCurrTrackID == contentInfo.mArrStreamInformation[i].mArrTrackInformation[j].mTrackID) {
                                bandwidth = contentInfo.mArrStreamInformation[i].mArrTrackInformation[j].mBandWidth;
                                break;
                            }
                        }
                    }
                }

                initBitrate = Math.max(0, bandwidth);
            }

            new StringBuilder("getBitrate() returning ").append(initBitrate).append("bps");
        }
        return initBitrate;
    }

    /**
     * Returns 0 by 0 when no engine exists.
     */
    private Dimensions getVideoSizeFromContent() {
        if (playerEngine != null) {
            int width = playerEngine.getContentInfoInt(3);
            int height = playerEngine.getContentInfoInt(4);
            return new Dimensions(width, height);
        }
        return new Dimensions(0, 0);
    }

    public String getCurrentStreamUrl() {
        return currentStreamUrl;
    }

    /**
     * Ducking lowers the volume to half without notifying listeners. A permanent loss mutes, and a
     * regained focus unmutes, both notifying listeners. Other focus changes are ignored.
     */
    private final class AudioFocusListener implements AudioManager.OnAudioFocusChangeListener {
        @Override
        public void onAudioFocusChange(final int focus) {
            if (focus == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK) {
                if (isEngineReady()) {
                    playerEngine.setVolume(0.5f);
                }
            } else if (focus == AudioManager.AUDIOFOCUS_LOSS) {
                mute();
            } else if (focus == AudioManager.AUDIOFOCUS_GAIN) {
                unmute();
            }
        }
    }
}
