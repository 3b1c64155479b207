/*
 * Hosts video playback on top of the shared player fragment and forwards player callbacks to the
 * presenter, to Comscore, to Conviva (for non-local streams) and to the Adobe listener and
 * heartbeat tracker held in videoConfig. Setup runs in order: newInstance stores the params,
 * onCreate injects dependencies and builds the Conviva tracker, initPlayer picks a Comscore
 * tracker once playback is ready, and onStart begins OTT handling and joins the event bus.
 * Failures become PlaybackErrorDialog events whose tag, chosen from the priority, comes back
 * through onDialogButtonClicked to close or redirect the player. The playbackStarted and
 * convivaStarted flags and the stream-play scheduler's state carry progress between these
 * callbacks.
 */
package com.welravel.uma.app.video;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.welravel.skyq.R;
import com.welravel.uma.UmaApplicationBase;
import com.welravel.uma.analytics.AnalyticsUtils;
import com.welravel.uma.analytics.StreamPlayScheduler;
import com.welravel.uma.app.buttons.ButtonFactory;
import com.welravel.uma.app.buttons.actions.ActionButton;
import com.welravel.uma.app.buttons.actions.ActionHost;
import com.welravel.uma.app.buttons.actions.ContextUtils;
import com.welravel.uma.app.configuration.model.ConvivaConfiguration;
import com.welravel.uma.app.conviva.ConvivaMetadata;
import com.welravel.uma.app.conviva.ConvivaText;
import com.welravel.uma.app.conviva.ConvivaTracker;
import com.welravel.uma.app.di.AppComponent;
import com.welravel.uma.app.di.ComponentHost;
import com.welravel.uma.app.injection.component.AppComponentBase;
import com.welravel.uma.app.di2.VideoInjector;
import com.welravel.uma.app.events.DialogButtonEvent;
import com.welravel.uma.app.events.LoginCredentials;
import com.welravel.uma.app.events.PlayPauseEvent;
import com.welravel.uma.app.events.PlaybackErrorDialog;
import com.welravel.uma.app.errors.ErrorLogger;
import com.welravel.uma.app.video.playerui.PlayerUiListener;
import com.welravel.uma.app.video.playerui.VideoPlayerFragment;
import com.adobe.heartbeat.core.MediaHeartbeat;
import com.welravel.uma.comscore.ComscoreTracker;
import com.welravel.uma.comscore.ComscoreVideoTracker;
import com.welravel.uma.comscore.NoOpComscoreTracker;
import com.welravel.uma.services.DownloadIdentifiers;
import com.welravel.uma.services.PlaybackListener;
import com.welravel.uma.services.SideloadService;
import com.welravel.uma.utils.Strings;
import com.welravel.uma.utils.date.DateFormatter;
import com.welravel.uma.utils.dialog.ActionCallback;
import com.sky.playerframework.player.addons.analytics.conviva.ConvivaAnalyticsProvider;
import com.sky.playerframework.player.coreplayer.api.drm.DrmError;
import com.sky.playerframework.player.coreplayer.api.drm.SecureSessionError;
import com.sky.playerframework.player.coreplayer.api.player.ItemType;
import com.sky.playerframework.player.coreplayer.api.player.PlaybackError;
import com.sky.playerframework.player.coreplayer.api.player.PlaybackParams;
import com.sky.playerframework.player.coreplayer.api.player.PlaybackState;
import com.sky.playerframework.player.coreplayer.api.player.PlayerInfo;
import com.sky.playerframework.player.coreplayer.api.player.VideoTrackInfo;
import com.sky.playerframework.player.coreplayer.common.player.events.EventData;

import java.net.HttpURLConnection;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

/**
 * Also acts as the ActionHost that the watch-online action is performed on; its two action
 * callbacks do nothing.
 */
public final class VideoPlaybackFragment extends VideoPlayerFragment implements ActionHost {
    /**
     * Its handleOttPlayback result decides in onStart whether onStop must later call
     * stopOttPlayback.
     */
    @Inject
    protected OttStreamHandler injectedComponent;
    ButtonFactory dialogManager;
    /**
     * Receives the rewritten params when a DRM error switches playback to the next failover URL.
     */
    PlaybackParamsCallback playbackRestarter;
    private AudioManager audioManager;
    private ComponentName mediaButtonReceiver;
    private PlaybackListener playbackListener;
    /**
     * Read from the features configuration in onCreate; initPlayer uses it to choose the real
     * Comscore tracker or the no-op one.
     */
    private boolean comscoreEnabled;
    /**
     * Set in onPlaybackStarted and cleared on back, timeout and final DRM error; onStop uses it to
     * decide whether to push playback info, and Comscore gets it when playback stops.
     */
    private boolean playbackStarted;
    /**
     * Assigned only in initPlayer when playback is ready; later callbacks call it without checking
     * for null.
     */
    private ComscoreTracker comscoreTracker;
    /**
     * Holds the result of handleOttPlayback and is reset when a DRM failover restarts playback, so
     * the restart is not stopped through this flag in onStop.
     */
    private boolean convivaStarted;
    /**
     * Non-null only when onCreate set up Conviva for a non-local stream; every Conviva call below
     * checks for null first, directly or through isLinearPlayback.
     */
    private ConvivaTracker convivaSession;
    private Handler mainHandler;
    private String convivaAppSecret;
    private ConvivaConfiguration convivaConfiguration;
    PlayerUiListener presenter;

    /**
     * Puts the params in the argument bundle under "bundle_playback_params" so they come back
     * after the fragment is recreated; the bundle key must match the one the base fragment reads.
     */
    public static VideoPlaybackFragment newInstance(final UmaPlaybackParams playbackParams) {
        new StringBuilder("VideoPlaybackFragment.createVideoPlaybackFragment(), playbackParams = ").append(playbackParams);

        final VideoPlaybackFragment fragment = new VideoPlaybackFragment();
        final Bundle arguments = new Bundle();
        arguments.putParcelable("bundle_playback_params", playbackParams);
        fragment.setArguments(arguments);
        return fragment;
    }

    /**
     * Locks to portrait whenever the device type reports portrait.
     */
    @Override
    public boolean isPortraitLocked() {
        return deviceType.isPortrait();
    }

    /**
     * Otto delivers this only between reregister in onStart and unregisterFromBus in onStop. Tags
     * are matched exactly, including the leading space that dialogTagFor puts on its two tags.
     */
    @com.squareup.otto.Subscribe
    public void onDialogButtonClicked(final DialogButtonEvent dialogEvent) {
        switch(dialogEvent.tag) {
            // Produced by dialogTagFor for any error priority other than 403; any button closes
            // the player.
            case " VideoPlaybackFragmentdialog_dismiss": {
                onBackPressed();
                break;
            }

            // Only the negative button closes the player; the other buttons leave it open.
            case "dialog_login": {
                if (dialogEvent.buttonId == DialogInterface.BUTTON_NEGATIVE) {
                    onBackPressed();
                }
                break;
            }

            // Only the positive button closes the player.
            case "dialog_error": {
                if(dialogEvent.buttonId == DialogInterface.BUTTON_POSITIVE){
                    onBackPressed();
                }
                break;
            }

            // Produced for priority 403: the positive button closes the player, and any other
            // button opens the content through the watch-online action instead.
            case " VideoPlaybackFragmentdialog_watch_online": {
                if (dialogEvent.buttonId == DialogInterface.BUTTON_POSITIVE) {
                    onBackPressed();
                } else {
                    // Playback is marked inactive before handing off, and the callback finishes
                    // the hosting activity only if the fragment is still attached.
                    UmaApplicationBase.setPlaybackActive(false);
                    dialogManager.createWatchOnlineAction(playbackParams, new ActionCallback() {
                        @Override
                        public void onAction() {
                            final Activity activity = VideoPlaybackFragment.this.getActivity();
                            if(activity != null) {
                                activity.finish();
                            }
                        }
                    }).perform(this);
                }
                break;
            }

            // Closes the player for every button except the negative one.
            case "dialog_network_pref": {
                if (dialogEvent.buttonId != DialogInterface.BUTTON_NEGATIVE) {
                    onBackPressed();
                }
                break;
            }
            case "restart_dialog_close_player_error": {
                onBackPressed();
                break;
            }
            // Deliberately does nothing, so the player stays open for this tag.
            case "restart_dialog_error": {
                break;
            }
        }
    }

    /**
     * Clears playbackStarted first so the onStop that follows leaving does not push playback info
     * to the presenter.
     */
    @Override
    public void onBackPressed() {
        playbackStarted = false;
        super.onBackPressed();
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        new StringBuilder("onCreate() called with: savedInstanceState = ").append(savedInstanceState);
        super.onCreate(savedInstanceState);

        ((ComponentHost) getActivity()).getVideoInjector().inject(this);
        // Runs after the injector so that injected fields are present; the presenter is then told
        // which player UI it drives.
        presenter.setPlayerUi(this);

        audioManager = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
        mediaButtonReceiver = new ComponentName(getContext().getPackageName(), MediaButtonIntentReceiver.class.getName());
        // The configuration is read once here; later configuration changes do not affect this
        // fragment.
        comscoreEnabled = configManager.getConfiguration().mFeaturesConfiguration.comscoreEnabled;
        // bootstrapStep is cast to PlaybackListener, whose session id later becomes the Conviva
        // device id.
        playbackListener = (PlaybackListener) bootstrapStep;
        // Bound to the main looper so that resetSeekState runs its work on the UI thread whichever
        // thread reports the error.
        mainHandler = new Handler(Looper.getMainLooper());

        // Conviva is set up only for streamed content with the feature on; local files and a
        // disabled feature leave convivaSession null, which turns off every Conviva call in this
        // class.
        if (!playbackParams.isLocalFile() && configManager.getConfiguration().mFeaturesConfiguration.convivaEnabled) {
            convivaConfiguration = configManager.getConfiguration().mConvivaConfiguration;
            String appSecret = convivaConfiguration.appSecret;
            // A missing secret throws and aborts onCreate rather than starting Conviva without it.
            if (appSecret == null) {
                throw new IllegalStateException("Missing conviva app secret in remote config file");
            }
            convivaAppSecret = appSecret;

            ConvivaMetadata metadata = createConvivaSession(playbackParams);

            // convivaConfiguration and convivaAppSecret must be set before this point because
            // createConvivaSession reads both.
            convivaSession = new ConvivaTracker(context, ConvivaAnalyticsProvider.getInstance(), metadata);

            String.format(Locale.US, "Conviva initialised with key: %s, userId: %s, deviceId: %s",
                    convivaAppSecret, metadata.getSessionId(), ConvivaText.orEmpty(metadata.serialNumber));

        }


        // Adobe tracking and the heartbeat are switched on separately from their own feature
        // flags; onPlaybackStateChanged checks the heartbeat flag before sending buffer events.
        videoConfig.playbackListener.setTracking(configManager.getConfiguration().mFeaturesConfiguration.videoAdobeTrackerEnabled);
        videoConfig.playerTracker.enabled = configManager.getConfiguration().mFeaturesConfiguration.videoAdobeHeartbeatEnabled;
    }

    /**
     * Starts OTT handling and joins the bus; onStop undoes both steps.
     */
    @Override
    public void onStart() {
        super.onStart();
        // The returned flag is kept so onStop stops OTT playback only when this call reported that
        // it started.
        convivaStarted = injectedComponent.handleOttPlayback(playbackParams, this);
        UmaApplicationBase.reregister(this);
    }

    /**
     * Pushes the last playback info if playback had started, leaves the bus, stops OTT handling if
     * it was started, then ends any Conviva session.
     */
    @Override
    public void onStop() {
        super.onStop();

        if(playbackStarted) {
            onWatchNextDismissed();
        }
        UmaApplicationBase.unregisterFromBus(this);

        if(convivaStarted) {
            injectedComponent.stopOttPlayback();
        }

        // Despite its name, this only ends the Conviva session when a tracker exists.
        showLoadingIfNeeded();

    }

    /**
     * Every pause sends the stop and complete analytics through updatePlaybackState, so
     * backgrounding the app ends the analytics session.
     */
    @Override
    public void onPause() {
        super.onPause();

        updatePlaybackState();
    }

    @Override
    public Context getApplicationContext() {
        return ContextUtils.getAppContext();
    }

    @Override
    public int getLoadingStyle() {
        return R.style.SkyFont3;
    }

    @Override
    public Drawable getLoadingDrawable() {
        final Resources res = getActivity().getResources();

        return res.getDrawable(R.drawable.indeterminate_progress);
    }

    /**
     * The category number is only turned into a label in a builder that is never used, so only the
     * values stored on the event have an effect. For example, category 1 with priority 5 gives a
     * dialog event with retries 1, priority 5 and the dismiss tag.
     */
    private static void sendErrorEvent(final int category, final int priority,
                                final int flags, final UmaPlaybackParams playbackParams) {
        StringBuilder builder = new StringBuilder()
                .append("VideoPlaybackFragment.sendErrorEvent(), category: ");

        // Categories 5 and 7 share a label, and any number outside 1 to 11 falls to the default
        // label.
        switch(category) {
            case 1:
                builder.append("DRM"); break;
            case 3:
                builder.append("Photos"); break;
            case 4:
                builder.append("Sideload"); break;
            case 6:
                builder.append("HttpStatus"); break;
            case 2:
                builder.append("Nex"); break;
            case 5:
            case 7:
                builder.append("Registration"); break;
            case 8:
                builder.append("VideoPlayback"); break;
            case 10:
                builder.append("Subtitles"); break;
            case 9:
                builder.append("SecureSession"); break;
            case 11:
                builder.append("Restart"); break;
            default:
                builder.append("Unknown Category");
        }

        builder.append(" error: ")
                .append(priority);

        final PlaybackErrorDialog event = new PlaybackErrorDialog();
        // The category goes into the event's retries field; callers pass 1 for DRM, 2 for player
        // errors, 6 for HTTP status and 9 for secure-session errors, and the timeout path sets 8
        // directly.
        event.retries = category;
        event.priority = priority;
        event.flags = flags;
        // Params are attached only when given, which here is only on the HTTP-status path in
        // onDuration.
        if(playbackParams != null) {
            event.playbackParams = playbackParams;
        }
        // The tag depends only on priority, so it is computed after priority is set.
        event.errorMessage = dialogTagFor(event);
        UmaApplicationBase.postEvent(event);
    }

    /**
     * Analytics are wired only after the base class reports playbackReady; otherwise
     * comscoreTracker stays unassigned.
     */
    @Override
    public void initPlayer(final View frameLayout) {
        super.initPlayer(frameLayout);

        if(playbackReady) {
            // A separate video subcomponent is created from the app root component to supply the
            // Comscore reporter, while the profile manager comes from the bootstrap component.
            if (comscoreEnabled) {
                final UmaApplicationBase app = (UmaApplicationBase) getActivity().getApplication();
                final AppComponent appComponent = app.getBootstrapComponent();
                final VideoInjector injector = AppComponentBase.createSubcomponent(app.getAppRootComponent());
                comscoreTracker = new ComscoreVideoTracker(this, playbackParams, videoPlayer,
                        getActivity(), appComponent.getProfileManager(),
                        injector.getComscoreReporter(),
                        userMessageHelper);
            } else {
                comscoreTracker = new NoOpComscoreTracker();
            }

            // Both tracker types are started the same way, so callers never need to know which one
            // was chosen.
            comscoreTracker.start();
            // Conviva gets the player first and then fresh metadata built from the current params.
            if( convivaSession != null ) {
                convivaSession.attachOttPlayer(videoPlayer);
                convivaSession.attachPlayer(createConvivaSession(playbackParams));
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // When a tracker and its client exist, the client is asked to start a session as the view
        // goes away.
        if(convivaSession != null) {
            final ConvivaTracker tracker = convivaSession;
            if (tracker.convivaClient != null) {
                tracker.convivaClient.startSession();
            }
        }
    }

    /**
     * Reports the stop and complete analytics for the current item before the next item begins.
     */
    @Override
    public void onWatchNextRequested() {
        super.onWatchNextRequested();

        updatePlaybackState();
    }

    /**
     * Rebuilds the Conviva metadata from the incoming params, not the old ones, and starts content
     * tracking for the new item.
     */
    @Override
    public void onWatchNextPlaybackStarting(final UmaPlaybackParams newParams) {
        super.onWatchNextPlaybackStarting(newParams);
        if(convivaSession != null) {
            convivaSession.attachOttPlayer(videoPlayer);
            convivaSession.attachPlayer(createConvivaSession(newParams));
            convivaSession.startContent();
        }
    }

    @Override
    public void onControlsHidden() {
        super.onControlsHidden();
    }

    /**
     * Conviva gets a bitrate report and the player info, then Comscore, then, if the player is
     * prepared, the Adobe listener, the heartbeat tracker and the stream-play scheduler get the
     * opened event.
     */
    @Override
    public void onPlayerInfo(PlayerInfo streamInfo, PlaybackParams playbackParams) {

        new StringBuilder("VideoPlaybackFragment.onVideoOpened() , streamInfo = ").append(streamInfo);
        super.onPlayerInfo(streamInfo, playbackParams);

        // isLinearPlayback only checks that a Conviva tracker exists; the value passed as the
        // bitrate is the stream's duration.
        if(isLinearPlayback()) {
            convivaSession.reportBitrate(streamInfo.getDuration());
            convivaSession.onPlayerInfo(streamInfo, playbackParams);
        } else if(!this.playbackParams.isLocalFile()) {
            ErrorLogger.logError(new RuntimeException("Conviva uninitialised. Analytics will NOT be performed"));
        }

        comscoreTracker.onVideoOpened(playbackUrl, streamInfo);

        // Everything below runs only when the player is prepared, so analytics are not sent for a
        // stream that failed to open.
        if (isPlayerReady()) {
            final UmaPlaybackParams currentParams = this.playbackParams;

            // This width value is the stream duration, and it is passed to both Adobe calls below.
            int playbackWidth = streamInfo.getDuration();

            String playerName = getPlayerName();
            String playerVersion = getPlayerVersion();
            // The seek bar's maximum, the length that this player info brings (the controls set the
            // seek bar from it after this fragment has heard it).
            int seekBarMax = streamInfo.getDuration();

            // Build the stream-play context data for the analytics page view
            final StreamPlayScheduler scheduler = videoConfig.streamPlayScheduler;
            String broadcastInformation = "";
            String streamEvent = "";
            StringBuilder titleBuilder = new StringBuilder();
            // Picks the title prefix: the restart string comes first, so a restart stream that is
            // also live still counts as a restart. Only the live branch records a broadcast date.
            if (currentParams.isLinearRestartStream()) {
                titleBuilder.append(scheduler.context.getString(R.string.omniture_linear_restart)).append(":");
            } else if (currentParams.isLive()) {
                titleBuilder.append(scheduler.context.getString(R.string.ommniture_linear)).append(":");
                // The formatter is created lazily and cached on the shared DateFormatter, with the
                // US locale so the analytics value does not depend on the device language.
                final DateFormatter dateFormatter = scheduler.timeProvider;
                if (dateFormatter.broadcastFormat == null) {
                    dateFormatter.broadcastFormat = new SimpleDateFormat(dateFormatter.config.broadcastDatePattern, Locale.US);
                }
                Calendar calendar = dateFormatter.clock.now();
                broadcastInformation = dateFormatter.broadcastFormat.format(calendar.getTime());
            } else {
                titleBuilder.append(scheduler.context.getString(R.string.ommniture_vod)).append(":");
            }
            titleBuilder.append(currentParams.getProgrammeName());
            String videoTitle = AnalyticsUtils.buildVideoTitle(scheduler.context, titleBuilder.toString(),
                    currentParams.getEpisodeNumber(), currentParams.getSeasonNumber());

            // Box, then OTT, then local; an item type that is none of these leaves streamEvent
            // empty.
            ItemType itemType = currentParams.getItemType();
            if (itemType.isBoxStream()) {
                streamEvent = "event92";
            } else if (itemType.isOttStream()) {
                streamEvent = "event93";
            } else if (itemType.isLocalStream()) {
                streamEvent = "event94";
            }

            // The shared map is cleared first so keys from a previous item, such as
            // broadcastInformation, do not leak into this one.
            scheduler.params.clear();
            scheduler.params.put("videoStreamPlay", "event21");
            AnalyticsUtils.putValue(scheduler.params, "channel_source", currentParams.getStation());
            AnalyticsUtils.putValue(scheduler.params, "videoTitle", videoTitle);
            scheduler.params.put("stream", "event95");

            String streamKey;
            // Chooses the key for the stream event, for example an OTT item gives
            // streamOTT=event93. An empty event falls to the default and is stored as streambox
            // with an empty value.
            switch (streamEvent) {
                case "event92":
                    streamKey = "streambox";
                    break;
                case "event93":
                    streamKey = "streamOTT";
                    break;
                case "event94":
                    streamKey = "streamLocal";
                    break;
                default:
                    streamKey = "streambox";
                    break;
            }
            scheduler.params.put(streamKey, streamEvent);
            // Set only on the live branch, since the other branches leave the string empty.
            if (!Strings.isNullOrEmpty(broadcastInformation)) {
                scheduler.params.put("broadcastInformation", broadcastInformation);
            }
            scheduler.params.put("pageType", scheduler.context.getString(R.string.ommniture_video_player));

            // Clears what the handler holds for the previous pending play, so at most one play
            // event from this call is waiting.
            scheduler.handler.removeCallbacksAndMessages(scheduler.pendingPlay);
            // The delayed play event is scheduled only in state 1, the state updatePlaybackState
            // also leaves the scheduler in; it fires after 5000 ms unless cancelled.
            if (scheduler.state == 1) {
                scheduler.pendingPlay = scheduler.new PlayEventRunnable(scheduler.params);
                scheduler.handler.postDelayed(scheduler.pendingPlay, 5000L);
            }

            // The Adobe listener and the heartbeat tracker get the same resume position, params,
            // duration, player details and the map built above.
            videoConfig.playbackListener.onPlaybackOpened(videoConfig.videoEventData, currentParams.getLastPlayedPosition(),
                    currentParams, playbackWidth, playerName, playerVersion, videoConfig.streamPlayScheduler.params);
            // The heartbeat tracker's duration is set before trackVideoOpened reads it.
            videoConfig.playerTracker.duration = seekBarMax;
            videoConfig.playerTracker.trackVideoOpened(videoConfig.context, currentParams.getLastPlayedPosition(),
                    currentParams, playbackWidth, playerName, playerVersion, videoConfig.streamPlayScheduler.params);

            // The presenter is given the paused state once the opened analytics are sent.
            presenter.onPlaybackPaused();
        }
    }

    /**
     * Builds fresh Conviva metadata for the given params; it reads convivaConfiguration and
     * convivaAppSecret, so it must only run after onCreate's Conviva setup, which every caller
     * ensures by checking convivaSession.
     */
    private ConvivaMetadata createConvivaSession(UmaPlaybackParams playbackParams) {
        final String userId = sessionManager.getSubscriberId();
        final String deviceId = playbackListener.getSessionId();
        NetworkInfo active = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE))
                .getActiveNetworkInfo();
        // With no active network the connection type is an empty string rather than null.
        String connectionType = active != null ? active.getTypeName() : "";
        return new ConvivaMetadata(playbackParams,
                convivaConfiguration.gatewayUrl, convivaAppSecret,
                userId, deviceId, connectionType, convivaConfiguration.playerName);
    }

    /**
     * Sets playbackStarted, which onStop and updatePlaybackState read later, and hands Comscore
     * the player duration.
     */
    @Override
    public void onPlaybackStarted() {
        super.onPlaybackStarted();

        playbackStarted = true;
        presenter.onPlaybackStarted();

        comscoreTracker.onPlaybackStarted(getPlayerDuration());
    }

    /**
     * Sends the current playback info to the presenter; onStop and onPlayerPaused call it as well.
     */
    @Override
    public void onWatchNextDismissed() {
        presenter.onPlaybackInfo(getPlaybackInfo());
    }

    /**
     * Position updates reach the presenter only after playback is ready; the value used is the
     * track info's width.
     */
    @Override
    public void onBufferUpdate(VideoTrackInfo videoTrackInfo) {
        super.onBufferUpdate(videoTrackInfo);
        if(presenter != null && playbackReady) {
            presenter.onPlaybackPosition(videoTrackInfo.getWidth());
        }
    }

    /**
     * This callback reports a pause to Comscore, the presenter and both
     * trackers, using the whole-second position.
     */
    @Override
    public void onPlayerPaused() {
        super.onPlayerPaused();

        onWatchNextDismissed();

        comscoreTracker.onPause();

        presenter.onStreamingPaused();

        if (isPlayerReady()) {
            // Whole seconds are truncated, so a position of 12,999 ms is reported as 12.
            int resumeSeconds = computeResumeSeconds();
            videoConfig.playbackListener.onPositionPaused(resumeSeconds);
            videoConfig.playerTracker.trackPause(resumeSeconds);
        }
    }

    @Override
    public void onPlayerResumed() {
        super.onPlayerResumed();

        comscoreTracker.onPlay();

        // Adobe play events are sent only for a prepared player, after Comscore and before the
        // presenter is told.
        if (isPlayerReady()) {
            int positionMillis = getPositionMillis();
            // TimeUnit conversion truncates, so 1,500 ms becomes 1 second.
            videoConfig.playbackListener.onPositionPlayed(TimeUnit.MILLISECONDS.toSeconds(positionMillis));
            videoConfig.playerTracker.trackPlay(TimeUnit.MILLISECONDS.toSeconds(positionMillis));
        }

        presenter.onStreamingResumed();
    }

    /**
     * Comscore gets the position read after the base class has skipped, then Conviva gets a seek
     * report and pauses reporting until the seek bar settles.
     */
    @Override
    public void onSkipForward() {
        super.onSkipForward();
        int seekPosition = getPlaybackPosition();

        // SEEK_OFFSET_MILLIS is passed with the new position as Comscore's main-content start.
        comscoreTracker.onMainContentStarted(seekPosition, SEEK_OFFSET_MILLIS);

        if (isPlayerReady()) {
            videoConfig.reportPlaybackPosition(computeResumeSeconds());
        }

        if( convivaSession != null ) {
            convivaSession.reportSeek(seekPosition);
            convivaSession.pauseReporting();
        }
    }

    /**
     * Same reporting as skip forward except Comscore is not told; Conviva reads the position again
     * at call time.
     */
    @Override
    public void onSkipBack() {
        super.onSkipBack();

        if (isPlayerReady()) {
            videoConfig.reportPlaybackPosition(computeResumeSeconds());
        }

        if( convivaSession != null ) {
            convivaSession.reportSeek(getPlaybackPosition());
            convivaSession.pauseReporting();
        }
    }

    @Override
    public void onPaused() {

    }

    @Override
    public void onStopped() {

    }

    /**
     * Closes the analytics for the current item: Comscore gets the raw millisecond position and
     * whether playback ever started, Conviva ends its session, and for a prepared player the
     * scheduler and both Adobe trackers are finalised with the truncated second.
     */
    private void updatePlaybackState() {
        long currentPlaybackPositionInMilliseconds = videoPlayer.getCurrentPlaybackPositionInMilliseconds();

        // Runs for paused or never-started playback too; playbackStarted lets Comscore tell the
        // two apart.
        comscoreTracker.onPlaybackStopped(currentPlaybackPositionInMilliseconds, playbackStarted);

        if( convivaSession != null ) {
            convivaSession.endSession();
        }

        if (isPlayerReady()) {
            double seconds = computeResumeSeconds();

            if (videoConfig.streamPlayScheduler != null) {
                final StreamPlayScheduler scheduler = videoConfig.streamPlayScheduler;
                // State 0 means a play event is still waiting, so it is cancelled; state 2 swaps
                // the stream-play keys for the stream-complete event and sends it. Both paths
                // leave the scheduler in state 1 for the next item.
                if (scheduler.state == 0) {
                    scheduler.handler.removeCallbacks(scheduler.pendingPlay);
                } else if (scheduler.state == 2) {
                    // Replace the stream-play events with the stream-complete event
                    scheduler.params.remove("videoStreamPlay");
                    scheduler.params.remove("stream");
                    scheduler.params.remove("streambox");
                    scheduler.params.remove("streamOTT");
                    scheduler.params.remove("streamLocal");
                    scheduler.params.put("videosStreamComplete", "event23");
                    scheduler.listener.trackEvent("videosStreamComplete", scheduler.params);
                }
                // Resetting to 1 lets onPlayerInfo schedule a new delayed play event for the next
                // stream.
                scheduler.state = 1;
            }

            // The int seconds are widened to double for both completion calls.
            videoConfig.playbackListener.onPlaybackComplete(seconds);
            videoConfig.playerTracker.trackComplete(seconds);
        }
    }

    /**
     * Guards every Adobe call: the player must exist and be prepared.
     */
    private boolean isPlayerReady() {
        return videoPlayer != null && videoPlayer.isPrepared();
    }

    /**
     * Comscore is told the seek is complete at the end position; the presenter hears of the stop
     * only if playback never became ready.
     */
    @Override
    public void onContentEnded(int milliSeconds) {
        super.onContentEnded(milliSeconds);

        comscoreTracker.onSeekComplete(milliSeconds);

        if(!playbackReady) {
            presenter.onPlaybackStopped();
        }
    }

    /**
     * The media-button receiver is unregistered while the player is muted and registered again
     * when it is unmuted, so play/pause keys are ignored while muted.
     */
    @Override
    public void onMuteChanged(boolean muted) {
        if (muted) {
            audioManager.unregisterMediaButtonEventReceiver(mediaButtonReceiver);
        } else {
            audioManager.registerMediaButtonEventReceiver(mediaButtonReceiver);
        }
    }

    /**
     * The base class handles the event first, then the presenter gets the same object.
     */
    @Override
    public void onEventData(EventData eventData) {
        super.onEventData(eventData);
        presenter.onEventData(eventData);
    }

    /**
     * Buffering changes go to Comscore and, when the heartbeat exists and is enabled, to the
     * heartbeat; OPENING may restart Conviva content.
     */
    @Override
    public void onPlaybackStateChanged(PlaybackState playbackState) {
        new StringBuilder("VideoPlaybackFragment.onPlaybackStateChanged(), playbackState = ")
                .append(playbackState).append(", isAd=").append(isPlayerPaused());

        super.onPlaybackStateChanged(playbackState);

        switch(playbackState) {
            case BUFFERING_START: {
                comscoreTracker.onBufferStart();

                // Both checks are needed: the heartbeat may be absent, and onCreate may have
                // turned it off from configuration.
                if(videoConfig.playerTracker.heartbeat != null && videoConfig.playerTracker.enabled) {
                    videoConfig.playerTracker.heartbeat.trackEvent(MediaHeartbeat.Event.BufferStart);
                }
                break;
            }
            case BUFFERING_END: {
                comscoreTracker.onBufferEnd();

                if(videoConfig.playerTracker.heartbeat != null && videoConfig.playerTracker.enabled) {
                    videoConfig.playerTracker.heartbeat.trackEvent(MediaHeartbeat.Event.BufferComplete);
                }
                break;
            }
           // Acts only when an ad had started; adStarted is cleared so this runs once per ad.
           case OPENING: {
               if(convivaSession != null) {
                   final ConvivaTracker tracker = convivaSession;
                   boolean playerReady = videoPlayer.isPrepared();
                   // Restart the Conviva content session once the player is ready again
                   if (tracker.adStarted && playerReady) {
                       tracker.convivaClient.stopSession();
                       tracker.adStarted = false;
                       tracker.startContent();
                   }
               }
               break;
           }
           default:
               break;
        }
    }

    /**
     * The duration value is used as the HTTP status for an error event whenever playback is ready,
     * so 403 gives the watch-online dialog and any other value the dismiss dialog.
     */
    @Override
    public void onDuration(int durationMilliseconds) {
        super.onDuration(durationMilliseconds);

        if (playbackReady) {
            final UmaPlaybackParams failedPlaybackParams = this.playbackParams;

            // Without a connection a network-error login event is posted instead of the
            // HTTP-status dialog.
            if(isNetworkConnected()) {
                sendErrorEvent(6, durationMilliseconds, 0, failedPlaybackParams);
            } else {
                UmaApplicationBase.postEvent(new LoginCredentials("HTTP_NETWORK_ERROR", true));
            }

            // Posted to the main thread, this ends any Conviva session after the error is
            // reported.
            resetSeekState();
        }
    }

    /**
     * Stops playback, which also ends any Conviva session, then posts a category 8 error whose
     * priority 900000 is not 403, so the user gets the dismiss dialog.
     */
    @Override
    public void onPlaybackTimedOut() {
        super.onPlaybackTimedOut();
        stopPlayback();
        playbackStarted = false;

        final PlaybackErrorDialog errorDialog = new PlaybackErrorDialog();
        errorDialog.retries = 8;
        errorDialog.priority = 900000;
        errorDialog.errorMessage = dialogTagFor(errorDialog);
        UmaApplicationBase.postEvent(errorDialog);
    }

    /**
     * Player errors are reported only once playback is ready, as category 2 with the error's
     * ordinal as priority and extra as flags.
     */
    @Override
    public void onPlaybackError(final PlaybackError error, final int extra) {
        super.onPlaybackError(error, extra);

        if (playbackReady) {
            sendErrorEvent(2, error.ordinal(), extra, null);

            resetSeekState();
        }
    }

    /**
     * With failover URLs left, playback restarts on the next one instead of showing an error; once
     * the list is empty, the error dialog is posted.
     */
    @Override
    public void onDrmError(final DrmError error, final int extra) {
        super.onDrmError(error, extra);
        // The current params are wrapped and changed in place before being handed to
        // playbackRestarter.
        final PlaybackParamsHolder paramsHolder = new PlaybackParamsHolder(playbackParams);

        // A null list and an empty list both take the error path.
        if(paramsHolder.playbackParams.getFailoverUrls() != null && !paramsHolder.playbackParams.getFailoverUrls().isEmpty()){
            convivaStarted = false;
            resetSeekState();
            // Retry playback with the next failover URL
            List<String> failoverUrls = paramsHolder.playbackParams.getFailoverUrls();
            // Takes and removes the first URL, so with [a, b] playback restarts on a with [b]
            // left, and a further DRM error tries b.
            paramsHolder.playbackParams.setUrl(failoverUrls.remove(0));
            paramsHolder.playbackParams.setVelnodexFailoverUrl(null);
            paramsHolder.playbackParams.setFailoverUrls(failoverUrls);
            // Marked as a restart after an error before the params are handed back for a new
            // playback.
            paramsHolder.playbackParams.setRestartAfterError();
            playbackRestarter.onParams(paramsHolder.playbackParams);
        } else {
            new StringBuilder("VideoPlaybackFragment.sendDrmErrorToHandler(), error = ").append(error);
            new StringBuilder("A DRM error occurred : ").append(error);

            // Reported as category 1, using the DRM error ordinal as priority.
            sendErrorEvent(1, error.ordinal(), extra, null);

            playbackStarted = false;

            // An expired entitlement asks SideloadService to delete the download, identified by
            // PVR id and record id; this is skipped when the fragment is detached.
            if (DrmError.PLAYBACK_DRM_ENTITLEMENT_EXPIRED == error && getActivity() != null) {
                Intent deleteIntent = new Intent(getActivity(), SideloadService.class);
                deleteIntent.setAction("DELETE_SIDELOAD_ACTION");
                DownloadIdentifiers downloadIdentifiers = new DownloadIdentifiers(playbackParams.getPvrId(), playbackParams.getRecordId());
                deleteIntent.putExtra("DELETE_SIDELOAD_EXTRA", downloadIdentifiers);
                getActivity().startService(deleteIntent);
            }

            resetSeekState();
        }
    }

    /**
     * Always reported, with no playbackReady check, as category 9.
     */
    @Override
    public void onSecureSessionError(final SecureSessionError error, final int extra) {
        super.onSecureSessionError(error, extra);

        sendErrorEvent(9, error.ordinal(), extra, null);

        resetSeekState();
    }

    @Override
    public void onPlaybackRating(String message) {
        presenter.onRatingChanged(message);
    }

    /**
     * Only the heartbeat tracker's playhead is updated here, in truncated seconds.
     */
    @Override
    public void onProgress(int milliSeconds) {
        int seconds = (int) TimeUnit.MILLISECONDS.toSeconds(milliSeconds);
        videoConfig.playerTracker.playhead = seconds;
    }

    /**
     * Marks a seek start: Comscore gets the raw millisecond playhead, while Adobe gets whole
     * seconds; Conviva gets the player position rather than the scrub value.
     */
    @Override
    public void onScrubbed(int playheadPosition) {
        super.onScrubbed(playheadPosition);

        comscoreTracker.onSeekStart(playheadPosition);

        if (isPlayerReady()) {
            // The Adobe listener records the seek start as a stall.
            videoConfig.playbackListener.onPlaybackStalled(TimeUnit.MILLISECONDS.toSeconds(playheadPosition));
            videoConfig.playerTracker.trackSeekStart(TimeUnit.MILLISECONDS.toSeconds(playheadPosition));
        }

        if (convivaSession != null) {
            convivaSession.reportSeek(getPlaybackPosition());
        }
    }

    /**
     * Closes the seek opened in onScrubbed: Comscore seek end, Adobe resumed and seek-complete in
     * whole seconds, then Conviva pauses reporting.
     */
    @Override
    public void onSeekBarChange(int newPlayheadPosition) {
        super.onSeekBarChange(newPlayheadPosition);

        comscoreTracker.onSeekEnd(newPlayheadPosition);

        if (isPlayerReady()) {
            videoConfig.playbackListener.onPlaybackResumed(TimeUnit.MILLISECONDS.toSeconds(newPlayheadPosition));
            videoConfig.playerTracker.trackSeekComplete(TimeUnit.MILLISECONDS.toSeconds(newPlayheadPosition));
        }

        if (convivaSession != null) {
            convivaSession.pauseReporting();
        }
    }

    /**
     * Receives hardware play/pause events, which arrive only while the media-button receiver is
     * registered, as controlled by onMuteChanged.
     */
    @com.squareup.otto.Subscribe
    public void onMediaButtonPressed(PlayPauseEvent media) {
        // Only PLAY_PAUSE toggles playback; a null event and other actions are ignored, as is a
        // missing control listener.
        if (media != null && PlayPauseEvent.PlayerAction.PLAY_PAUSE.equals(media.action)) {
            if (getPlayerControlListener() != null) {
                getPlayerControlListener().togglePlayback();
            }
        }
    }

    /**
     * Maps an error priority to the dialog tag matched in onDialogButtonClicked: only 403 leads to
     * the watch-online offer.
     */
    private static String dialogTagFor(final PlaybackErrorDialog event) {
        switch (event.priority) {
            case HttpURLConnection.HTTP_FORBIDDEN: {
                return " VideoPlaybackFragmentdialog_watch_online";
            }

            default: {
                return " VideoPlaybackFragmentdialog_dismiss";
            }
        }
    }

    @Override
    public void onUmaActionStarted(ActionButton actionButton) {

    }

    @Override
    public void onUmaActionCompleted(boolean successfullyCompleted, ActionButton actionButton) {

    }

    /**
     * Fullscreen is forced only on small-screen devices.
     */
    @Override
    public boolean isFullscreenRequired() {
        return deviceType.isSmallScreen();
    }

    /**
     * True whenever a Conviva tracker exists, which onCreate allows only for non-local streams
     * with Conviva on.
     */
    private boolean isLinearPlayback() {
        return convivaSession != null;
    }

    /**
     * Counts as connected only when an active network exists and reports itself connected.
     */
    private boolean isNetworkConnected() {
        NetworkInfo active = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE))
                .getActiveNetworkInfo();
        return active != null && active.isConnected();
    }

    /**
     * Deferred through the main-thread handler, so the Conviva session ends after the current
     * callback returns.
     */
    private void resetSeekState() {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                showLoadingIfNeeded();
            }
        });
    }

    /**
     * Ends the Conviva session when a tracker exists; it is called from onStop, stopPlayback and,
     * through resetSeekState, after errors.
     */
    private void showLoadingIfNeeded() {
        if (isLinearPlayback()) {
            convivaSession.endSession();
        }
    }

    /**
     * The base stop runs first, then the Conviva session is ended.
     */
    @Override
    public void stopPlayback() {
        super.stopPlayback();
        showLoadingIfNeeded();
    }

    /**
     * Converts the player position to whole seconds by truncation, so 59,999 ms gives 59; pause,
     * skip and completion reports use it.
     */
    private int computeResumeSeconds() {
        final int positionMillis = getPositionMillis();
        int seconds = (int) TimeUnit.MILLISECONDS.toSeconds(positionMillis);
        return seconds;
    }

}
