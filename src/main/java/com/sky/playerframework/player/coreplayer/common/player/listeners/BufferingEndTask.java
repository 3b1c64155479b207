package com.sky.playerframework.player.coreplayer.common.player.listeners;

import com.sky.playerframework.player.coreplayer.api.player.PlaybackState2;

/**
 * Runnable that ends buffering, then reports either paused or playing.
 */
public final class BufferingEndTask implements Runnable {
    final UiThreadNotifier notifier;
    final boolean paused;

    public BufferingEndTask(UiThreadNotifier notifier, boolean paused) {
        this.notifier = notifier;
        this.paused = paused;
    }

    @Override
    public final void run() {
        // BUFFERING_END always goes out first, followed by exactly one of PAUSED or PLAYING.
        notifier.dispatchState(PlaybackState2.BUFFERING_END);
        if (paused) {
            notifier.dispatchState(PlaybackState2.PAUSED);
            // Runs regardless of the released flag.
            notifier.listener.onOpened();
        } else {
            notifier.dispatchState(PlaybackState2.PLAYING);
        }
    }
}
