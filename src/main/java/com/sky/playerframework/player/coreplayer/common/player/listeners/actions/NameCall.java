package com.sky.playerframework.player.coreplayer.common.player.listeners.actions;

import com.sky.playerframework.player.coreplayer.api.player.PlayerListener;
import com.sky.playerframework.player.coreplayer.common.player.listeners.Listener;

/**
 * Passes a warning text to the listener.
 */
public final class NameCall implements Listener {
    private String name;

    public NameCall(String name) {
        this.name = name;
    }

    /**
     * The stored text goes to onWarning; non-PlayerListener objects are skipped.
     */
    @Override
    public final void onNotify(Object object) {
        if (object instanceof PlayerListener) {
            PlayerListener listener = (PlayerListener) object;
            listener.onWarning(name);
        }
    }
}
