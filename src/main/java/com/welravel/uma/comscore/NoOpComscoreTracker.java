/*
 * Implements every ComscoreTracker event as an empty method, so the video screen can send its
 * events the same way whether or not comScore reporting is on. No state is kept and no call
 * depends on another, so events may arrive in any order or number without effect.
 */
package com.welravel.uma.comscore;

import com.sky.playerframework.player.coreplayer.api.player.PlayerInfo;

/**
 * Used when comScore is turned off: every event is dropped.
 */
public final class NoOpComscoreTracker implements ComscoreTracker {
    @Override
    public void start() {
    }

    @Override
    public void onVideoOpened(String videoUrl, PlayerInfo playerInfo) {
    }

    @Override
    public void onPlaybackStarted(int durationMillis) {
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onPlay() {
    }

    @Override
    public void onMainContentStarted(int positionMillis, long seekOffsetMillis) {
    }

    @Override
    public void onPlaybackStopped(long positionMillis, boolean playbackStarted) {
    }

    @Override
    public void onSeekStart(int positionMillis) {
    }

    @Override
    public void onSeekEnd(int positionMillis) {
    }

    @Override
    public void onSeekComplete(int positionMillis) {
    }

    @Override
    public void onBufferStart() {
    }

    @Override
    public void onBufferEnd() {
    }
}
