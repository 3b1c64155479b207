package com.sky.playerframework.player.coreplayer.common.player.listeners.actions;

import com.sky.playerframework.player.coreplayer.api.player.PlayerListener;
import com.sky.playerframework.player.coreplayer.common.player.listeners.Listener;

/**
 * Invokes the Listener object's onVolume call.
 */
public final class SeekCall implements Listener {
    private int value;

    public SeekCall(int value) {
        this.value = value;
    }

    /**
     * The stored value goes to onVolume; non-PlayerListener objects are skipped.
     */
    @Override
    public final void onNotify(Object object) {
        if (object instanceof PlayerListener) {
            PlayerListener listener = (PlayerListener) object;
            listener.onVolume(value);
        }
    }
}
