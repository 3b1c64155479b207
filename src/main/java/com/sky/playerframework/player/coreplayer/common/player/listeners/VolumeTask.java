package com.sky.playerframework.player.coreplayer.common.player.listeners;


/**
 * Runnable that forwards a volume value to the notifier's listener.
 */
public final class VolumeTask implements Runnable {
    final UiThreadNotifier notifier;
    final int volume;

    public VolumeTask(UiThreadNotifier notifier, int volume) {
        this.notifier = notifier;
        this.volume = volume;
    }

    @Override
    public final void run() {
        // The released flag is not consulted; listener failures are printed and swallowed.
        try {
            notifier.listener.onVolume(volume);
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }
}
