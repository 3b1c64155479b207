/*
 * Defines the controls and queries used to drive a player. Objects added through
 * addPlayerListener, such as WatchNextPromptControllerImpl, receive its callbacks, and release in
 * that class calls reset and getPlayerScreenInterface to restore the screen setting.
 */
package com.sky.playerframework.player.coreplayer.api.player;

import java.util.List;
import java.util.Map;

/**
 * Main player interface
 */

public interface PlayerInterface {

    /**
     * Opens the content described by params; prepare and play follow through the same interface.
     */
    void open(final PlaybackParams params);
    /**
     * Position is in milliseconds from the start of the content.
     */
    void seekTo(final long positionMilliSecond);
    void play();
    void pause();
    void stop();
    boolean isPlaying();

    void reset();
    void release();

    void setPlayerVolume(final float leftVolume);


    void setAudioTrack(final int audioTrack);
    List<StreamInfo> getAlternativeAudioStreams();
    /**
     * The keys and value types accepted depend on the implementation.
     */
    void setOptions(final Map<String, Object> options);

    void setSubtitleTrack(final int subtitleTrack);
    List<StreamInfo> getAlternativeSubtitleStreams();

    void addPlayerListener(final PlayerListener listener);
    void removePlayerListener(final PlayerListener listener);

    String getPlayerName();
    String getPlayerVersion();

    /**
     * Position is a long but duration an int, so durations are limited to Integer.MAX_VALUE
     * milliseconds.
     */
    long getCurrentPlaybackPositionInMilliseconds();
    int getCurrentContentDurationInMilliseconds();
    boolean isPrepared();
    void prepare();

    PlayerConfig getPlayerConfigInstance();
    PlayerScreen getPlayerScreenInterface();

}
