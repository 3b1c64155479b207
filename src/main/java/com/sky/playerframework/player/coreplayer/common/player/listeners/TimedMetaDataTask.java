/*
 * Posted by notifyTimedMetaData to hand timed metadata to onTimedMetaData on the handler's thread.
 */
package com.sky.playerframework.player.coreplayer.common.player.listeners;

import com.sky.playerframework.player.coreplayer.api.player.TimedMetaData;

public final class TimedMetaDataTask implements Runnable {
    final UiThreadNotifier notifier;
    final TimedMetaData timedMetaData;

    public TimedMetaDataTask(UiThreadNotifier notifier, TimedMetaData timedMetaData) {
        this.notifier = notifier;
        this.timedMetaData = timedMetaData;
    }

    @Override
    public final void run() {
        // Catching Throwable keeps a failing listener from throwing out of the posted task; the
        // stack trace is printed and the item is dropped.
        try {
            notifier.listener.onTimedMetaData(timedMetaData);
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }
}
