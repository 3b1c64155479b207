/*
 * Posted by notifyBufferingEnd to close a buffering spell on the handler's thread: BUFFERING_END
 * goes out first, then the state that playback returns to.
 */
package com.sky.playerframework.player.coreplayer.common.player.listeners;

import com.sky.playerframework.player.coreplayer.api.player.PlaybackState;

public final class BufferingEndTask implements Runnable {
    final UiThreadNotifier notifier;
    final boolean paused;

    public BufferingEndTask(UiThreadNotifier notifier, boolean paused) {
        this.notifier = notifier;
        this.paused = paused;
    }

    @Override
    public final void run() {
        notifier.dispatchState(PlaybackState.BUFFERING_END);
        // When paused is true, PAUSED is sent plus onPlayerPaused; when false, PLAYING is sent
        // with no extra callback.
        if (paused) {
            notifier.dispatchState(PlaybackState.PAUSED);
            notifier.listener.onPlayerPaused();
        } else {
            notifier.dispatchState(PlaybackState.PLAYING);
        }
    }
}
