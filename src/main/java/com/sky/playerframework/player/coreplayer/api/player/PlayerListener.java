/*
 * Callbacks through which a player reports lifecycle changes, progress, errors, metadata and
 * parameter changes. Every method returns void, so a listener can only react and cannot pass
 * anything back.
 */
package com.sky.playerframework.player.coreplayer.api.player;

import com.sky.playerframework.player.coreplayer.api.drm.DrmError;
import com.sky.playerframework.player.coreplayer.api.drm.SecureSessionError;
import com.sky.playerframework.player.coreplayer.common.player.events.EventData;

import java.util.Map;

/**
 * Reports player events to listeners
 */

public interface PlayerListener {
    /**
     * Callbacks from a PlayerInterface. The interface declares no thread on which they are delivered.
     */
    void onPaused();

    void onPlaybackStarted();

    void onPlaybackStateChanged(final PlaybackState state);

    /**
     * Gives both the replaced and the new PlaybackParams, so a listener can compare fields such as
     * the URL or item type.
     */
    void onParamsChanged(final PlaybackParams oldParams, final PlaybackParams newParams);

    /**
     * The int extra comes with the error value, and this interface gives it no further meaning.
     */
    void onPlaybackError(final PlaybackError playbackError, final int extra);

    void onDuration(final int duration);

    void onFailoverUrl(final String failoverUrl);

    void onPlaybackRating(final String rating);

    void onComplete();

    void onPlayerInfo(final PlayerInfo playerInfo, final PlaybackParams params);

    void onBufferUpdate(final VideoTrackInfo videoTrackInfo);

    void onPlayerResumed();

    void onPlayerPaused();

    void onPlaying();

    void onStopped();

    void onMetadata(final Map<String, Object> metadata);

    void onTimedMetaData(final TimedMetaData timedMetaData);

    void onEventData(final EventData eventData);

    /**
     * DRM errors and secure-session errors each arrive with an int error code alongside the error
     * value.
     */
    void onDrmError(final DrmError drmError, final int errorCode);

    void onSecureSessionError(final SecureSessionError drmError, final int errorCode);

    void onBitrateChanged(final int bitrate);

    /**
     * Duration is given in milliseconds, as the parameter name states.
     */
    void onContentEnded(final int durationMs);

    /**
     * The position is an int in milliseconds.
     */
    void onProgress(final int playbackPositionMillis);

    void onMuteChanged(boolean muted);
}
