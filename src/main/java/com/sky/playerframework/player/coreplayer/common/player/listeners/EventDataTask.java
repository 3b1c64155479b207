/*
 * Posted by notifyEventData so that event data reaches the listener on the handler's thread.
 */
package com.sky.playerframework.player.coreplayer.common.player.listeners;

import com.sky.playerframework.player.coreplayer.common.player.events.EventData;

/**
 * Runnable that forwards event data through onEventData.
 */
public final class EventDataTask implements Runnable {
    final UiThreadNotifier notifier;
    final EventData eventData;

    public EventDataTask(UiThreadNotifier notifier, EventData eventData) {
        this.notifier = notifier;
        this.eventData = eventData;
    }

    @Override
    public final void run() {
        // Skipped when the listener holds no entries; unlike dispatchState, this check does not
        // consult released.
        if (notifier.listener.size() > 0) {
            notifier.listener.onEventData(eventData);
        }
    }
}
