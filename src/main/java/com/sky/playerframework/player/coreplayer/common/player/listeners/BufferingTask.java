package com.sky.playerframework.player.coreplayer.common.player.listeners;

import com.sky.playerframework.player.coreplayer.api.player.PlaybackState;

/**
 * Runnable that reports the start of playback through onPlaybackStarted.
 */
public final class BufferingTask implements Runnable {
    final UiThreadNotifier notifier;

    public BufferingTask(UiThreadNotifier notifier) {
        this.notifier = notifier;
    }

    @Override
    public final void run() {
        // Dispatches PLAYING, not a buffering state, before the buffering callback.
        notifier.dispatchState(PlaybackState.PLAYING);
        notifier.listener.onPlaybackStarted();
    }
}
