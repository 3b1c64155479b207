package com.sky.playerframework.player.coreplayer.common.player.listeners.actions;

import com.sky.playerframework.player.coreplayer.api.player.PlayerListener;
import com.sky.playerframework.player.coreplayer.common.player.events.EventData;
import com.sky.playerframework.player.coreplayer.common.player.listeners.Listener;

/**
 * Passes the event data to the listener.
 */
public final class BufferInfoCall implements Listener {
    private EventData info;

    public BufferInfoCall(EventData info) {
        this.info = info;
    }

    /**
     * Forwards event data through onButtonStateChanged; objects that are not PlayerListener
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
