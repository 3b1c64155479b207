/*
 * Calls onStopped on the handler's thread and prints any Throwable from the listener, so the
 * Throwable never leaves run.
 */
package com.sky.playerframework.player.coreplayer.common.player.listeners;


public final class StoppedTask implements Runnable {
    final UiThreadNotifier notifier;

    public StoppedTask(UiThreadNotifier notifier) {
        this.notifier = notifier;
    }

    @Override
    public final void run() {
        try {
            notifier.listener.onStopped();
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }
}
