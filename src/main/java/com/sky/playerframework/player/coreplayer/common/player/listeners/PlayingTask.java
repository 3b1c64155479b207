/*
 * Posted by notifyAsyncCommandComplete to send PLAYING through dispatchState and then call
 * onPlaying, both on the handler's thread.
 */
package com.sky.playerframework.player.coreplayer.common.player.listeners;

import com.sky.playerframework.player.coreplayer.api.player.PlaybackState;

public final class PlayingTask implements Runnable {
    final UiThreadNotifier notifier;

    public PlayingTask(UiThreadNotifier notifier) {
        this.notifier = notifier;
    }

    @Override
    public final void run() {
        notifier.dispatchState(PlaybackState.PLAYING);
        notifier.listener.onPlaying();
    }
}
