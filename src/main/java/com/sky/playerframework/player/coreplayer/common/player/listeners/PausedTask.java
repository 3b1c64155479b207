/*
 * Calls onPaused on the handler's thread; any Throwable from the listener is printed instead of
 * escaping into the handler's message loop.
 */
package com.sky.playerframework.player.coreplayer.common.player.listeners;


public final class PausedTask implements Runnable {
    final UiThreadNotifier notifier;

    public PausedTask(UiThreadNotifier notifier) {
        this.notifier = notifier;
    }

    @Override
    public final void run() {
        try {
            notifier.listener.onPaused();
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }
}
