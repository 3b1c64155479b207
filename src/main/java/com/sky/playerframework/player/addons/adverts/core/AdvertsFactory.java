/*
 * Despite its name it is itself a plugin: createEmptyPlugin returns an instance, and the player
 * drives it like any other. It keeps no state, so every call gives the same answer whatever came
 * before, and open works without a prior initialize.
 */
package com.sky.playerframework.player.addons.adverts.core;

import com.sky.playerframework.player.coreplayer.api.player.PlaybackError;
import com.sky.playerframework.player.coreplayer.api.player.PlaybackParams;
import com.sky.playerframework.player.coreplayer.api.player.PlaybackState;
import com.sky.playerframework.player.coreplayer.api.player.PlayerInterface;
import com.sky.playerframework.player.coreplayer.api.player.TimedMetaData;

/**
 * The plugin for playback without adverts: open hands the params straight back, and the content is
 * a single clip and part.
 */
public class AdvertsFactory implements AdvertPlugin {

    /**
     * A new instance on each call; as none holds state, instances are interchangeable.
     */
    public static AdvertPlugin createEmptyPlugin() {
        return new AdvertsFactory();
    }

    @Override
    public void initialize(Object config, PlayerInterface player, AdvertOverlay advertOverlay, String tag, AdvertSettings viewedBreaks) {
    }

    @Override
    public void open(OttPlaybackParams params, AdvertPlaybackCallback callback) {
        // The callback runs at once on the calling thread, before open returns, with the same
        // params object.
        callback.onPlaybackParamsReady(params);
    }

    /**
     * Events are ignored, since there is no advert state to update.
     */
    @Override
    public void onStateChanged(PlaybackState state) {
    }

    @Override
    public void onTimedMetaData(TimedMetaData timedMetaData) {
    }

    @Override
    public void onProgress(int position) {
    }

    @Override
    public void onError(PlaybackError error) {
    }

    @Override
    public void onComplete() {
    }

    @Override
    public void stop() {
    }

    @Override
    public boolean isAdvertActive() {
        // No advert ever plays, is due, or shows its overlay.
        return false;
    }

    @Override
    public boolean isAdvertBreakPending() {
        return false;
    }

    @Override
    public boolean isAdvertOverlayShown() {
        return false;
    }

    @Override
    public PlaybackParams getPlaybackParams() {
        // Null, so the player plays its own params unchanged.
        return null;
    }

    @Override
    public int getNumberOfClips() {
        // One clip, the content itself, at index 1.
        return 1;
    }

    @Override
    public int getCurrentClipIndex() {
        return 1;
    }

    @Override
    public int getCurrentClipLength() {
        // Clip length is 0 here rather than the content's length.
        return 0;
    }

    @Override
    public int getNumberOfParts() {
        // One part, at index 1, matching the single clip.
        return 1;
    }

    @Override
    public int getCurrentPartIndex() {
        return 1;
    }

    @Override
    public long getAdvertBreakDatetime() {
        // No break, so its datetime and duration are both 0.
        return 0L;
    }

    @Override
    public int getAdvertBreakDuration() {
        return 0;
    }
}
