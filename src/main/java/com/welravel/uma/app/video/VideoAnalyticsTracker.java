package com.welravel.uma.app.video;

import android.content.Context;

import com.sky.playerframework.player.addons.analytics.stream.AnalyticsLifecycle;
import com.sky.playerframework.player.addons.analytics.stream.AnalyticsManager;
import com.sky.playerframework.player.addons.analytics.stream.SpringAnalyticsBackend;
import com.sky.playerframework.player.coreplayer.api.drm.DrmError;
import com.sky.playerframework.player.coreplayer.api.drm.SecureSessionError;
import com.sky.playerframework.player.coreplayer.api.player.ItemType;
import com.sky.playerframework.player.coreplayer.api.player.PlaybackError;
import com.sky.playerframework.player.coreplayer.api.player.PlaybackParams;
import com.sky.playerframework.player.coreplayer.api.player.PlaybackState;
import com.sky.playerframework.player.coreplayer.api.player.PlayerInterface;
import com.sky.playerframework.player.coreplayer.api.player.PlayerInfo;
import com.sky.playerframework.player.coreplayer.api.player.PlayerListener;
import com.sky.playerframework.player.coreplayer.api.player.TimedMetaData;
import com.sky.playerframework.player.coreplayer.api.player.VideoTrackInfo;
import com.sky.playerframework.player.coreplayer.common.player.events.EventData;

import de.ixravan.mobile.SpringStreams;

import java.util.HashMap;
import java.util.Map;

/**
 * A tracker which captures video analytics information if available based on the player state
 * emitted by an attached PlayerInterface.  Analytics information is only tracked for the "main"
 * piece of content (as defined by the PlaybackParams of the Player in question).
 * <p/>
 * When tracking actually starts it will generate a Map and send it via the analytics backend.
 */
public final class VideoAnalyticsTracker implements AnalyticsLifecycle, PlayerListener {

    /**
     * Process-wide analytics manager, shared with anything else calling
     * AnalyticsManager.getInstance(), so backend and stream set here are visible there too.
     */
    private final AnalyticsManager analyticsSession;

    /**
     * Moves NOT_TRACKING to TRACKING in startAnalytics, TRACKING and PAUSED in onParamsChanged,
     * and back to NOT_TRACKING only in stopAnalytics.
     */
    private enum TrackingState {
        // Initial state
        NOT_TRACKING,
        // Start tracking has been called, and we are currently generating stats.
        TRACKING,
        // A temporary period in which we still have data but have had some content
        // overlaid which isn't what we are interested in tracking.
        PAUSED
    }

    final String accountId, appVersion;

    private PlayerInterface player;
    /**
     * Plain fields read lazily by the AnalyticsPlayerInfo built in startAnalytics, so the backend
     * sees their latest values rather than those at start time.
     */
    int videoWidth, videoHeight, durationMillis, playheadMillis;
    // The playback params for the currently attached player.  This will be updated
    // intermittently and may be null before the first player info update.
    private PlaybackParams playbackParams;
    private TrackingState trackingState = TrackingState.NOT_TRACKING;

    /**
     * Replaces the shared manager's backend with one built on the SpringStreams instance for this
     * licence key and account; enabled turns offline storage on or off.
     */
    public VideoAnalyticsTracker(Context context, String licenceKey, String accountId, String appVersion, boolean enabled) {
        this.accountId = accountId;
        this.appVersion = appVersion;
        analyticsSession = AnalyticsManager.getInstance();
        SpringStreams streams = SpringStreams.getInstance(licenceKey, accountId, context);
        analyticsSession.backend = new SpringAnalyticsBackend(streams);
        if (analyticsSession.backend == null) {
            throw new IllegalStateException("Must call initialise first!");
        }
        analyticsSession.backend.setOfflineMode(enabled);
    }

    @Override
    public void attach(PlayerInterface player) {
        // Registers this tracker for player callbacks; attaching a second player overwrites the
        // reference without unregistering from the first.
        this.player = player;
        this.player.addPlayerListener(this);
    }

    @Override
    public void start() throws IllegalStateException {
        // Throws when no player is attached; otherwise ends any live tracking session before
        // unregistering, so no further callbacks reach this tracker.
        if (player != null) {
            stopAnalytics();
            player.removePlayerListener(this);
            player = null;
        } else {
            throw new IllegalStateException("Must have called startTrackingPlayer before calling stopTrackingPlayer!");
        }
    }

    /**
     * Release any resources used by the analytics library.
     */
    @Override
    public void stop() {
        // Destroys the shared backend, which affects every user of the AnalyticsManager singleton.
        if (analyticsSession.backend == null) {
            throw new IllegalStateException("Must call initialise first!");
        }
        analyticsSession.backend.unload();
    }


    @Override
    public void onMuteChanged(boolean isBuffering) {
        // Not interested
    }

    @Override
    public void onPlayerResumed() {
        // Not interested
    }

    @Override
    public void onComplete() {
        // Not interested
    }

    @Override
    public void onDuration(int i) {
        // Not interested
    }

    @Override
    public void onPlaybackError(PlaybackError playbackError, int i) {
        // Not interested
    }

    @Override
    public void onPlaybackRating(String s) {
        // Not interested
    }

    @Override
    public void onMetadata(Map<String, Object> map) {
        // Not interested
    }

    @Override
    public void onPlayerPaused() {
        // Not interested
    }

    @Override
    public void onPaused() {
        // Not interested
    }

    @Override
    public void onPlaying() {
        // Not interested
    }

    @Override
    public void onProgress(int progress) {
        // Not interested
    }

    @Override
    public void onContentEnded(int i) {
        // Not interested
    }

    @Override
    public void onPlaybackStateChanged(PlaybackState playbackState) {
        // Not interested
    }

    @Override
    public void onStopped() {
        // Not interested
    }

    @Override
    public void onBitrateChanged(int i) {
        // Not interested
    }

    @Override
    public void onBufferUpdate(VideoTrackInfo videoTrackInfo) {
        // Playhead is only updated while main content plays, so overlaid content never moves the
        // reported position.
        if (videoTrackInfo != null) {
            if (playbackParams != null && playbackParams.isMainContent()) {
                this.playheadMillis = videoTrackInfo.getWidth();
            }
        }
    }

    @Override
    public void onParamsChanged(PlaybackParams oldParams, PlaybackParams newParams) {
        // The first params seen start tracking only when they are main content; otherwise tracking
        // starts later when main content arrives.
        if (oldParams == null) {
            // We're after we've received the first set of PlaybackParams and
            // we've not started tracking main content.
            if (newParams.isMainContent()) {
                startAnalytics(newParams);
            }
        } else {
            // Main to main: the old session is stopped before a new one starts, so two streams are
            // never tracked at once.
            if (oldParams.isMainContent()) {
                // If both pieces of content are "main" then a new playback session is probably starting,
                // so reset and start tracking again.
                if (newParams.isMainContent()) {
                    stopAnalytics();
                    startAnalytics(newParams);
                } else {
                    // If we were tracking previously, pause tracking so that we don't track information
                    // that isn't what we're interested in.
                    if (trackingState == TrackingState.TRACKING) {
                        analyticsSession.setTracking(false);
                        trackingState = TrackingState.PAUSED;
                    }
                }
            } else {
                if (newParams.isMainContent()) {
                    // If this is the first time we're looking at main content
                    // start tracking, otherwise if we're paused general content playback
                    // resume tracking again.
                    if (trackingState == TrackingState.NOT_TRACKING) {
                        startAnalytics(newParams);
                    } else if (trackingState == TrackingState.PAUSED) {
                        analyticsSession.setTracking(true);
                        trackingState = TrackingState.TRACKING;
                    }
                }
            }

        }
    }

    @Override
    public void onEventData(EventData eventData) {
        // Not interested
    }

    @Override
    public void onFailoverUrl(String s) {
        // Not interested
    }

    @Override
    public void onPlaybackStarted() {
        // Not interested
    }


    @Override
    public void onTimedMetaData(TimedMetaData timedMetaData) {
        // Not interested
    }

    @Override
    public void onDrmError(DrmError drmError, int i) {
        // Not interested
    }

    @Override
    public void onSecureSessionError(SecureSessionError secureSessionError, int i) {
        // Not interested
    }

    /**
     * Start tracking the supplied main content, using the stream type matching its item type.
     *
     * @param playbackParams the set of parameters which will be used to determine the stream type
     *                       and the analytics id to track.
     */
    private void startAnalytics(PlaybackParams playbackParams) {
        // Getters read the tracker's fields on each call; position and duration are given in whole
        // seconds, e.g. 90500 ms becomes 90.
        com.sky.playerframework.player.addons.analytics.stream.PlayerInfo playerInfo =
                new com.sky.playerframework.player.addons.analytics.stream.PlayerInfo() {
            @Override
            public String getPlayerName() {
                return accountId;
            }

            @Override
            public String getPlayerVersion() {
                return appVersion;
            }

            @Override
            public int getScreenWidth() {
                return videoWidth;
            }

            @Override
            public int getScreenHeight() {
                return videoHeight;
            }

            @Override
            public int getPosition() {
                return playheadMillis / 1000;
            }

            @Override
            public int getDuration() {
                return durationMillis / 1000;
            }
        };

        // Linear, SVOD and DVOD items each send a different "stream" value, with the asset id
        // always sent as "cq". Any other item type leaves trackingState unchanged.
        ItemType itemType = playbackParams.getItemType();
        String assetId = playbackParams.getAnalyticsId();
        if (itemType.isLinear()) {
            if (analyticsSession.backend == null) {
                throw new IllegalStateException("Must call initialise first!");
            }
            Map<String, Object> streamData = new HashMap<>();
            // Linear streams carry the asset id in the stream name too, e.g. asset "abc" gives
            // "live/abc".
            streamData.put("stream", "live/" + assetId);
            streamData.put("cq", assetId);
            analyticsSession.stream = analyticsSession.backend.track(playerInfo, streamData);
            trackingState = TrackingState.TRACKING;
        } else if (itemType.isSvod()) {
            if (analyticsSession.backend == null) {
                throw new IllegalStateException("Must call initialise first!");
            }
            Map<String, Object> streamData = new HashMap<>();
            streamData.put("stream", "od");
            streamData.put("cq", assetId);
            analyticsSession.stream = analyticsSession.backend.track(playerInfo, streamData);
            trackingState = TrackingState.TRACKING;
        } else if (itemType.isDvod()) {
            if (analyticsSession.backend == null) {
                throw new IllegalStateException("Must call initialise first!");
            }
            Map<String, Object> streamData = new HashMap<>();
            streamData.put("stream", "dwn");
            streamData.put("cq", assetId);
            analyticsSession.stream = analyticsSession.backend.track(playerInfo, streamData);
            trackingState = TrackingState.TRACKING;
        }
    }

    /**
     * Release any resources associated with tracking events for this current piece of content.
     */
    private void stopAnalytics() {
        // Does nothing unless TRACKING, so calling it while PAUSED or NOT_TRACKING keeps the
        // current state and stream.
        if(trackingState == TrackingState.TRACKING) {
            // In TRACKING a stream must exist; a null stream throws instead of unloading
            // the backend.
            if (analyticsSession.stream == null) {
                throw new IllegalStateException("Must call track first!");
            }
            analyticsSession.stream.stop();
            analyticsSession.backend.unload();
            trackingState = TrackingState.NOT_TRACKING;
        }
    }

    @Override
    public void onPlayerInfo(PlayerInfo playerInfo, PlaybackParams playbackParams) {
        // Stored params gate the playhead updates in onBufferUpdate; playbackParams must not be null
        // here.
        this.playbackParams = playbackParams;
        // Only take the duration of the main piece of content
        if (playbackParams.isMainContent()) {
            // Duration is only taken while main content plays.
            durationMillis = playerInfo.getDuration();
        }

        // Width and height are updated for every piece of content, main or not.
        videoWidth = playerInfo.getVideoSize().width;
        videoHeight = playerInfo.getVideoSize().height;
    }
}
