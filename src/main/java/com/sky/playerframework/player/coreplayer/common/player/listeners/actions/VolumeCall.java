package com.sky.playerframework.player.coreplayer.common.player.listeners.actions;

import com.sky.playerframework.player.coreplayer.api.player.PlayerListener;
import com.sky.playerframework.player.coreplayer.common.player.listeners.Listener;

/**
 * Passes the value to the listener's onDuration call.
 */
public final class VolumeCall implements Listener {
    private int volume;

    public VolumeCall(int volume) {
        this.volume = volume;
    }

    /**
     * The stored value goes to onDuration; non-PlayerListener objects are skipped.
     */
    @Override
    public final void onNotify(Object object) {
        if (object instanceof PlayerListener) {
            PlayerListener listener = (PlayerListener) object;
            listener.onDuration(volume);
        }
    }
}
