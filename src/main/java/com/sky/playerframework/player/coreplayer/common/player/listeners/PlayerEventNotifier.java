/*
 * Fans player callbacks out to every live listener registered on the ListenerNotifier base. Each
 * PlayerListener method packs its arguments into a matching action object and hands it to
 * notifyListeners, which calls that action's onNotify once per registered listener, in
 * registration order, on the caller's thread. No state is kept here beyond the listener registry,
 * and nothing is filtered or reordered, so listeners see the callbacks in the sequence the player
 * produced them. A new action object is created for every callback, including frequent ones such
 * as onProgress.
 */
package com.sky.playerframework.player.coreplayer.common.player.listeners;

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
import com.sky.playerframework.player.coreplayer.common.player.listeners.actions.AudioMuteCall;
import com.sky.playerframework.player.coreplayer.common.player.listeners.actions.EventDataCall;
import com.sky.playerframework.player.coreplayer.common.player.listeners.actions.CompleteCall;
import com.sky.playerframework.player.coreplayer.common.player.listeners.actions.SecureSessionErrorCall;
import com.sky.playerframework.player.coreplayer.common.player.listeners.actions.ErrorCall;
import com.sky.playerframework.player.coreplayer.common.player.listeners.actions.PlayingDispatcher;
import com.sky.playerframework.player.coreplayer.common.player.listeners.actions.ExtrasCall;
import com.sky.playerframework.player.coreplayer.common.player.listeners.actions.BufferUpdateCall;
import com.sky.playerframework.player.coreplayer.common.player.listeners.actions.PlaybackRatingCall;
import com.sky.playerframework.player.coreplayer.common.player.listeners.actions.FailoverUrlCall;
import com.sky.playerframework.player.coreplayer.common.player.listeners.actions.PlayerInfoDispatcher;
import com.sky.playerframework.player.coreplayer.common.player.listeners.actions.PlaybackParamsCall;
import com.sky.playerframework.player.coreplayer.common.player.listeners.actions.TimedMetaDataDispatcher;
import com.sky.playerframework.player.coreplayer.common.player.listeners.actions.ProgressCall;
import com.sky.playerframework.player.coreplayer.common.player.listeners.actions.PlaybackStartedCall;
import com.sky.playerframework.player.coreplayer.common.player.listeners.actions.ResumeDispatcher;
import com.sky.playerframework.player.coreplayer.common.player.listeners.actions.BitrateCall;
import com.sky.playerframework.player.coreplayer.common.player.listeners.actions.PausedCall;
import com.sky.playerframework.player.coreplayer.common.player.listeners.actions.PlayerPausedDispatcher;
import com.sky.playerframework.player.coreplayer.common.player.listeners.actions.StateChangeCall;
import com.sky.playerframework.player.coreplayer.common.player.listeners.actions.StopDispatcher;
import com.sky.playerframework.player.coreplayer.common.player.listeners.actions.DrmErrorCall;
import com.sky.playerframework.player.coreplayer.common.player.listeners.actions.ContentEndedCall;
import com.sky.playerframework.player.coreplayer.common.player.listeners.actions.DurationCall;

import java.util.Map;

public final class PlayerEventNotifier extends ListenerNotifier implements PlayerListener {
    @Override
    public final void onPlayerInfo(PlayerInfo playerInfo, PlaybackParams playbackParams) {
        // Both values travel in one dispatcher so each listener receives the info together with
        // the params it came with.
        this.notifyListeners(new PlayerInfoDispatcher(playerInfo, playbackParams));
    }

    @Override
    public final void onPlayerPaused() {
        // onPlayerPaused and onPaused are separate callbacks with separate action types,
        // PlayerPausedDispatcher and PausedCall, so a listener sees whichever one the player
        // raises.
        this.notifyListeners(new PlayerPausedDispatcher());
    }

    @Override
    public final void onPlayerResumed() {
        this.notifyListeners(new ResumeDispatcher());
    }

    @Override
    public final void onPlaying() {
        this.notifyListeners(new PlayingDispatcher());
    }

    @Override
    public final void onPlaybackStarted() {
        this.notifyListeners(new PlaybackStartedCall());
    }

    @Override
    public final void onComplete() {
        this.notifyListeners(new CompleteCall());
    }

    @Override
    public final void onBufferUpdate(VideoTrackInfo info) {
        this.notifyListeners(new BufferUpdateCall(info));
    }

    @Override
    public final void onContentEnded(int durationMs) {
        // The value is passed through unchanged; neither onContentEnded nor onDuration converts
        // units.
        this.notifyListeners(new ContentEndedCall(durationMs));
    }

    @Override
    public final void onPlaybackStateChanged(PlaybackState state) {
        this.notifyListeners(new StateChangeCall(state));
    }

    @Override
    public final void onPlaybackError(PlaybackError error, int errorCode) {
        // The error and its numeric code stay paired in one action; DRM and secure session errors
        // below follow the same pattern with their own action types.
        this.notifyListeners(new ErrorCall(error, errorCode));
    }

    @Override
    public final void onDrmError(DrmError error, int errorCode) {
        this.notifyListeners(new DrmErrorCall(error, errorCode));
    }

    @Override
    public final void onSecureSessionError(SecureSessionError error, int errorCode) {
        this.notifyListeners(new SecureSessionErrorCall(error, errorCode));
    }

    @Override
    public final void onDuration(int durationSecs) {
        this.notifyListeners(new DurationCall(durationSecs));
    }

    @Override
    public final void onPlaybackRating(String rating) {
        this.notifyListeners(new PlaybackRatingCall(rating));
    }

    @Override
    public final void onBitrateChanged(int bitrate) {
        this.notifyListeners(new BitrateCall(bitrate));
    }

    @Override
    public final void onProgress(int position) {
        // Called for each progress update, so every update allocates an action and walks the whole
        // listener list.
        this.notifyListeners(new ProgressCall(position));
    }

    @Override
    public final void onPaused() {
        this.notifyListeners(new PausedCall());
    }

    @Override
    public final void onStopped() {
        this.notifyListeners(new StopDispatcher());
    }

    @Override
    public final void onTimedMetaData(TimedMetaData metaData) {
        // The timed metadata is forwarded unparsed.
        this.notifyListeners(new TimedMetaDataDispatcher(metaData));
    }

    @Override
    public final void onMuteChanged(boolean muted) {
        this.notifyListeners(new AudioMuteCall(muted));
    }

    @Override
    public final void onParamsChanged(PlaybackParams newParams, PlaybackParams oldParams) {
        // The new params come first and the old second, the same order the action is built with.
        this.notifyListeners(new PlaybackParamsCall(newParams, oldParams));
    }

    @Override
    public final void onMetadata(Map<String, Object> metaDataMap) {
        this.notifyListeners(new ExtrasCall(metaDataMap));
    }

    @Override
    public final void onFailoverUrl(String failoverUrl) {
        // The failover URL string is passed on as received.
        this.notifyListeners(new FailoverUrlCall(failoverUrl));
    }

    @Override
    public final void onEventData(EventData eventData) {
        // Relays a programme event so registered listeners receive it alongside the other player
        // callbacks.
        this.notifyListeners(new EventDataCall(eventData));
    }
}
