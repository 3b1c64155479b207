package com.sky.playerframework.player.coreplayer.common.player.listeners.actions;

import com.sky.playerframework.player.coreplayer.api.player.PlayerListener;
import com.sky.playerframework.player.coreplayer.common.player.listeners.Listener;

/**
 * Passes the value to the listener's onSeekComplete call.
 */
public final class ValueCall implements Listener {
    private int value;

    public ValueCall(int value) {
        this.value = value;
    }

    /**
     * The value goes to onSeekComplete; non-PlayerListener objects are skipped.
     */
    @Override
    public final void onNotify(Object object) {
        if (object instanceof PlayerListener) {
            PlayerListener listener = (PlayerListener) object;
            listener.onSeekComplete(value);
        }
    }
}
