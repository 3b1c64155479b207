/*
 * Provides a FrameLayout player view that satisfies PlayerInterface, PlayerListener, PlayerScreen
 * and PlayerMarker with fixed answers. Commands do nothing. Queries return false, null, zero, an
 * empty list or a new ScreenMode, while isPlaying returns true. The view keeps no fields of its
 * own, so calls may come in any order and no setter changes what a later getter returns.
 */
package com.sky.playerframework.player.coreplayer;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.sky.playerframework.player.coreplayer.api.drm.DrmError;
import com.sky.playerframework.player.coreplayer.api.drm.SecureSessionError;
import com.sky.playerframework.player.coreplayer.api.player.ConditionHandler;
import com.sky.playerframework.player.coreplayer.api.player.PlaybackError;
import com.sky.playerframework.player.coreplayer.api.player.PlaybackParams;
import com.sky.playerframework.player.coreplayer.api.player.PlaybackState;
import com.sky.playerframework.player.coreplayer.api.player.PlayerConfig;
import com.sky.playerframework.player.coreplayer.api.player.PlayerInfo;
import com.sky.playerframework.player.coreplayer.api.player.PlayerListener;
import com.sky.playerframework.player.coreplayer.api.player.PlayerMarker;
import com.sky.playerframework.player.coreplayer.api.player.PlayerScreen;
import com.sky.playerframework.player.coreplayer.api.player.PlayerInterface;
import com.sky.playerframework.player.coreplayer.api.player.ScreenMode;
import com.sky.playerframework.player.coreplayer.api.player.StreamInfo;
import com.sky.playerframework.player.coreplayer.api.player.TimedMetaData;
import com.sky.playerframework.player.coreplayer.api.player.VideoTrackInfo;
import com.sky.playerframework.player.coreplayer.common.player.events.EventData;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class BasePlayerView extends FrameLayout implements PlayerInterface, PlayerListener, PlayerScreen, PlayerMarker {
    /**
     * The three constructors mirror FrameLayout's, so the view can be inflated from XML through
     * the attribute-set forms or built in code.
     */
    public BasePlayerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public BasePlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BasePlayerView(Context context) {
        super(context);
    }

    /**
     * Reports false in every case, including after open and prepare, since those store nothing.
     */
    @Override
    public boolean isPrepared() {
        return false;
    }

    /**
     * Many listener callbacks are final and empty, so subclasses cannot react to them; only
     * onComplete, onPlaybackStateChanged, onPlaybackError, onProgress and onTimedMetaData can be overridden.
     */
    @Override
    public final void onPlayerInfo(PlayerInfo source, PlaybackParams params) {

    }

    /**
     * The listener is not stored, so removePlayerListener has nothing to remove and this class
     * never dispatches to added listeners.
     */
    @Override
    public void addPlayerListener(PlayerListener listener) {

    }

    @Override
    public void removePlayerListener(PlayerListener listener) {

    }

    /**
     * The params are discarded, so the stream lists, duration and position stay empty or zero
     * after open.
     */
    @Override
    public void open(PlaybackParams params) {

    }

    @Override
    public void prepare() {

    }

    /**
     * The position is not kept; getCurrentPlaybackPositionInMilliseconds still returns 0
     * afterwards.
     */
    @Override
    public void seekTo(long positionMs) {

    }

    @Override
    public void stop() {

    }

    @Override
    public void release() {

    }

    @Override
    public void reset() {

    }

    /**
     * Not an override, so it is a plain method here that subclasses may override or call.
     */
    public void onPlayerReset() {

    }

    @Override
    public void setPlayerVolume(float volume) {

    }

    /**
     * getPlayerVersion, getPlayerName and getPlayerConfigInstance all return null, so callers must
     * handle null.
     */
    @Override
    public String getPlayerVersion() {
        return null;
    }

    @Override
    public String getPlayerName() {
        return null;
    }

    @Override
    public PlayerConfig getPlayerConfigInstance() {
        return null;
    }

    /**
     * Returns null even though this class itself implements PlayerScreen.
     */
    @Override
    public PlayerScreen getPlayerScreenInterface() {
        return null;
    }

    public PlayerMarker getPlayerSubtitleAppearanceInterface() {
        return null;
    }

    /**
     * Reports true in every state, even while isPrepared reports false.
     */
    @Override
    public boolean isPlaying() {
        return true;
    }

    /**
     * Each call returns a new, modifiable empty list, so a caller that adds to it does not affect
     * later calls.
     */
    public List<StreamInfo> getAlternativeVideoStreams() {
        return new ArrayList<>(0);
    }

    @Override
    public List<StreamInfo> getAlternativeAudioStreams() {
        return new ArrayList<>(0);
    }

    @Override
    public List<StreamInfo> getAlternativeSubtitleStreams() {
        return new ArrayList<>(0);
    }

    /**
     * The index is not checked, so any value, negative or past the always-empty stream lists, is
     * accepted and ignored.
     */
    @Override
    public void setAudioTrack(int index) {

    }

    @Override
    public void setSubtitleTrack(int index) {

    }

    @Override
    public void play() {

    }

    @Override
    public void pause() {

    }

    @Override
    public void setOptions(Map<String, Object> options) {

    }

    /**
     * None of the subtitle appearance setters keeps its value, and no getter here reports one.
     */
    public void setSubtitleTextColor(int color) {

    }

    public void setSubtitleBackgroundColor(int color) {

    }

    public void setSubtitleTypefaceFamily(String typefaceFamily) {

    }

    public void setSubtitleTypeface(Typeface typeface) {

    }

    public String getDecodingInfo() {
        return null;
    }

    public void setSubtitleTextHeight(float height) {

    }

    @Override
    public long getCurrentPlaybackPositionInMilliseconds() {
        return 0;
    }

    /**
     * Duration is an int while position is a long; both report 0 here.
     */
    @Override
    public int getCurrentContentDurationInMilliseconds() {
        return 0;
    }

    @Override
    public void setScreenMode(ScreenMode mode) {

    }

    /**
     * A new ScreenMode is created on every call, so two calls return different objects and
     * setScreenMode has no effect on the result.
     */
    public ScreenMode getScreenMode() {
        return new ScreenMode();
    }

    /**
     * Returns 0 whatever the view's laid-out size, since getWidth and getHeight are not consulted.
     */
    public int getPlayerWidth() {
        return 0;
    }

    public int getPlayerHeight() {
        return 0;
    }

    @Override
    public void addScreenCallback(ConditionHandler callback) {

    }

    /**
     * setKeepPlayerScreenOn stores nothing, so this stays false after setKeepPlayerScreenOn(true).
     */
    @Override
    public boolean getKeepPlayerScreenOn() {
        return false;
    }

    @Override
    public void setKeepPlayerScreenOn(boolean keepPlayerScreenOn) {

    }

    @Override
    public final void onPlayerPaused() {

    }

    @Override
    public final void onPlayerResumed() {

    }

    @Override
    public final void onPlaying() {

    }

    @Override
    public final void onPlaybackStarted() {

    }

    /**
     * One of the overridable hooks; this class never calls onComplete, onPlaybackStateChanged,
     * onPlaybackError, onProgress or onTimedMetaData itself.
     */
    @Override
    public void onComplete() {

    }

    @Override
    public final void onBufferUpdate(VideoTrackInfo videoTrackInfo) {

    }

    @Override
    public final void onContentEnded(int durationMs) {

    }

    @Override
    public void onPlaybackStateChanged(PlaybackState state) {

    }

    @Override
    public void onPlaybackError(PlaybackError error, int errorCode) {

    }

    @Override
    public final void onDrmError(DrmError drmError, int i) {

    }

    @Override
    public final void onSecureSessionError(SecureSessionError secureSessionError, int i) {

    }

    @Override
    public final void onDuration(int durationMs) {

    }

    @Override
    public final void onPlaybackRating(String rating) {

    }

    @Override
    public final void onBitrateChanged(int bitrate) {

    }

    @Override
    public void onProgress(int playbackPositionMs) {

    }

    @Override
    public final void onPaused() {

    }

    @Override
    public final void onStopped() {

    }

    @Override
    public void onTimedMetaData(TimedMetaData timedMetaData) {

    }

    @Override
    public final void onMuteChanged(boolean muted) {

    }

    @Override
    public final void onParamsChanged(PlaybackParams newParams, PlaybackParams oldParams) {

    }

    @Override
    public final void onMetadata(Map<String, Object> stringObjectMap) {

    }

    @Override
    public final void onFailoverUrl(String failoverUrl) {

    }

    @Override
    public final void onEventData(EventData eventData) {

    }
}
