/*
 * Captures a bitrate at construction and, when run, hands it to the notifier's listener field.
 * Both fields are final, so each task delivers exactly the value it was built with.
 */
package com.sky.playerframework.player.coreplayer.common.player.listeners;


/**
 * Runnable that forwards a bitrate value to the notifier's listener.
 */
public final class BitrateTask implements Runnable {
    final UiThreadNotifier notifier;
    final int bitrate;

    public BitrateTask(UiThreadNotifier notifier, int bitrate) {
        this.notifier = notifier;
        this.bitrate = bitrate;
    }

    @Override
    public final void run() {
        // The released flag is not consulted; listener failures are printed and swallowed.
        try {
            notifier.listener.onBitrateChanged(bitrate);
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }
}
