/*
 * The player calls initialize once, then open, whose callback names what to load. It then relays
 * its events through the on... methods, calls stop at the end, and reads the getters to show
 * advert state and position. The no-advert plugin in AdvertsFactory answers every call with
 * plain-content values.
 */
package com.sky.playerframework.player.addons.adverts.core;

import com.sky.playerframework.player.coreplayer.api.player.PlaybackError;
import com.sky.playerframework.player.coreplayer.api.player.PlaybackParams;
import com.sky.playerframework.player.coreplayer.api.player.PlaybackState;
import com.sky.playerframework.player.coreplayer.api.player.PlayerInterface;
import com.sky.playerframework.player.coreplayer.api.player.TimedMetaData;

/**
 * An advert system in the player: it decides what the player opens, the content or an advert, and
 * follows the player's events. The player's position in the adverts is counted in clips (each
 * advert break and each piece of content between breaks) and parts (the pieces of content).
 */
public interface AdvertPlugin {

    /**
     * Binds the plugin to its configuration, player and overlay; runs before open.
     */
    void initialize(Object config, PlayerInterface player, AdvertOverlay advertOverlay, String tag, AdvertSettings viewedBreaks);

    /**
     * Works out what to play for the params and hands it to the callback.
     */
    void open(OttPlaybackParams params, AdvertPlaybackCallback callback);

    /**
     * The player's state, timed metadata, position, errors and clip ends arrive through these
     * calls; the no-advert plugin ignores all of them.
     */
    void onStateChanged(PlaybackState state);

    void onTimedMetaData(TimedMetaData timedMetaData);

    void onProgress(int position);

    void onError(PlaybackError error);

    /** The clip that the player had opened has played to its end. */
    void onComplete();

    void stop();

    /**
     * Three separate flags: an advert is playing, a break is due, the overlay is on screen.
     */
    boolean isAdvertActive();

    boolean isAdvertBreakPending();

    boolean isAdvertOverlayShown();

    /** The params of the clip on show, or null when the player's own params stand. */
    PlaybackParams getPlaybackParams();

    /**
     * Clips and parts each have a count and a current index; the no-advert plugin reports index 1
     * of 1 for both, so its indexes start from 1.
     */
    int getNumberOfClips();

    int getCurrentClipIndex();

    int getCurrentClipLength();

    int getNumberOfParts();

    int getCurrentPartIndex();

    /**
     * The break's datetime is a long and its duration an int; the no-advert plugin reports 0 for
     * both.
     */
    long getAdvertBreakDatetime();

    int getAdvertBreakDuration();
}
