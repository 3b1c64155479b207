/*
 * Declares the playback events a video screen sends for comScore reporting, from session start
 * through opening, playing, pausing, seeking and buffering to stop. Each implementation chooses
 * whether and how each event is reported, and position arguments are in milliseconds.
 */
package com.welravel.uma.comscore;

import com.sky.playerframework.player.coreplayer.api.player.PlayerInfo;

/**
 * Player events of one playback, as the video screen reports them to comScore. Positions are in
 * milliseconds.
 */
public interface ComscoreTracker {
    void start();

    void onVideoOpened(String videoUrl, PlayerInfo playerInfo);

    void onPlaybackStarted(int durationMillis);

    void onPause();

    void onPlay();

    void onMainContentStarted(int positionMillis, long seekOffsetMillis);

    void onPlaybackStopped(long positionMillis, boolean playbackStarted);

    void onSeekStart(int positionMillis);

    void onSeekEnd(int positionMillis);

    void onSeekComplete(int positionMillis);

    void onBufferStart();

    void onBufferEnd();
}
