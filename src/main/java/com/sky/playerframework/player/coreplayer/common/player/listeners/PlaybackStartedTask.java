/*
 * When run, reports playback starting in two steps: a PLAYING state change through the notifier's
 * dispatchState, then onPlaybackStarted on its listener. Unlike BitrateTask, it catches no
 * failures.
 */
package com.sky.playerframework.player.coreplayer.common.player.listeners;

import com.sky.playerframework.player.coreplayer.api.player.PlaybackState;

/**
 * Runnable that reports the start of playback through onPlaybackStarted.
 */
public final class PlaybackStartedTask implements Runnable {
    final UiThreadNotifier notifier;

    public PlaybackStartedTask(UiThreadNotifier notifier) {
        this.notifier = notifier;
    }

    @Override
    public final void run() {
        // Dispatches PLAYING before onPlaybackStarted.
        notifier.dispatchState(PlaybackState.PLAYING);
        notifier.listener.onPlaybackStarted();
    }
}
