/*
 * A Listener action that hands a stored metadata map to onMetadata.
 */
package com.sky.playerframework.player.coreplayer.common.player.listeners.actions;

import com.sky.playerframework.player.coreplayer.api.player.PlayerListener;
import com.sky.playerframework.player.coreplayer.common.player.listeners.Listener;

import java.util.Map;

/**
 * Passes the metadata map to the listener.
 */
public final class ExtrasCall implements Listener {
    private Map<String, Object> extras;

    public ExtrasCall(Map<String, Object> extras) {
        this.extras = extras;
    }

    @Override
    public final void onNotify(Object object) {
        // Objects that are not PlayerListener instances, including null, are skipped; the map goes
        // out as the same reference the constructor received.
        if (object instanceof PlayerListener) {
            PlayerListener listener = (PlayerListener) object;
            listener.onMetadata(extras);
        }
    }
}
