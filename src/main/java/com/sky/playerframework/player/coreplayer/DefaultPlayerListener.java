/*
 * Implements every PlayerListener callback as an empty method, so a listener can extend it and
 * override only the events it needs. It holds no state, and each callback ignores its arguments
 * and returns at once. Unlike BasePlayerView, it leaves all callbacks but onFailoverUrl open to
 * overriding.
 */
package com.sky.playerframework.player.coreplayer;

import com.sky.playerframework.player.coreplayer.api.drm.DrmError;
import com.sky.playerframework.player.coreplayer.api.drm.SecureSessionError;
import com.sky.playerframework.player.coreplayer.api.player.PlaybackError;
import com.sky.playerframework.player.coreplayer.api.player.PlaybackParams;
import com.sky.playerframework.player.coreplayer.api.player.PlaybackState;
import com.sky.playerframework.player.coreplayer.api.player.PlayerInfo;
import com.sky.playerframework.player.coreplayer.api.player.PlayerListener;
import com.sky.playerframework.player.coreplayer.api.player.TimedMetaData;
import com.sky.playerframework.player.coreplayer.api.player.VideoTrackInfo;
import com.sky.playerframework.player.coreplayer.common.player.events.EventData;

import java.util.Map;

/**
 * Nothing is abstract, so the class can also be created directly as a listener that drops every
 * event.
 */
public class DefaultPlayerListener implements PlayerListener {
    @Override
    public void onPlayerInfo(PlayerInfo source, PlaybackParams params) {

    }

    @Override
    public void onPlayerPaused() {

    }

    @Override
    public void onPlayerResumed() {

    }

    @Override
    public void onPlaying() {

    }

    @Override
    public void onPlaybackStarted() {

    }

    @Override
    public void onComplete() {

    }

    @Override
    public void onBufferUpdate(VideoTrackInfo videoTrackInfo) {

    }

    @Override
    public void onContentEnded(int durationMs) {

    }

    @Override
    public void onPlaybackStateChanged(PlaybackState state) {

    }

    /**
     * The default does not route errors anywhere, so a subclass that wants errors must override
     * this method.
     */
    @Override
    public void onPlaybackError(PlaybackError error, int errorCode) {

    }

    /**
     * DRM and secure-session errors are not passed on to onPlaybackError by default, so each must
     * be overridden on its own for those errors to be seen.
     */
    @Override
    public void onDrmError(DrmError drmError, int i) {

    }

    @Override
    public void onSecureSessionError(SecureSessionError secureSessionError, int i) {

    }

    @Override
    public void onDuration(int durationMs) {

    }

    @Override
    public void onPlaybackRating(String rating) {

    }

    @Override
    public void onBitrateChanged(int bitrate) {

    }

    /**
     * The position arrives as an int in milliseconds, while BasePlayerView reports its position as
     * a long.
     */
    @Override
    public void onProgress(int playbackPositionMs) {

    }

    @Override
    public void onPaused() {

    }

    @Override
    public void onStopped() {

    }

    @Override
    public void onTimedMetaData(TimedMetaData timedMetaData) {

    }

    @Override
    public void onMuteChanged(boolean muted) {

    }

    /**
     * The new params come first and the old params second; an override that swaps them would
     * compare the wrong way round.
     */
    @Override
    public void onParamsChanged(PlaybackParams newParams, PlaybackParams oldParams) {

    }

    @Override
    public void onMetadata(Map<String, Object> stringObjectMap) {

    }

    /**
     * onFailoverUrl is final, so unlike the other callbacks a subclass cannot handle a failover URL.
     */
    @Override
    public final void onFailoverUrl(String failoverUrl) {

    }

    @Override
    public void onEventData(EventData eventData) {

    }
}
