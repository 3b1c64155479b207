/*
 * Captures an EventData reference at construction and delivers that same reference to onEventData
 * of every PlayerListener it is notified with, so all listeners receive one shared object. A null
 * reference passes through without a check.
 */
package com.sky.playerframework.player.coreplayer.common.player.listeners.actions;

import com.sky.playerframework.player.coreplayer.api.player.PlayerListener;
import com.sky.playerframework.player.coreplayer.common.player.events.EventData;
import com.sky.playerframework.player.coreplayer.common.player.listeners.Listener;

/**
 * Passes the event data to the listener.
 */
public final class EventDataCall implements Listener {
    private EventData info;

    public EventDataCall(EventData info) {
        this.info = info;
    }

    /**
     * Forwards event data through onEventData; objects that are not PlayerListener
     * instances are ignored.
     */
    @Override
    public final void onNotify(Object object) {
        if (object instanceof PlayerListener) {
            PlayerListener listener = (PlayerListener) object;
            listener.onEventData(info);
        }
    }
}
