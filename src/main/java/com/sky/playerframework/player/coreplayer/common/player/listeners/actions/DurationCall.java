/*
 * Holds one int captured at construction and forwards it unchanged to onDuration of each notified
 * PlayerListener. No range check is made, so zero or negative values reach listeners as given.
 */
package com.sky.playerframework.player.coreplayer.common.player.listeners.actions;

import com.sky.playerframework.player.coreplayer.api.player.PlayerListener;
import com.sky.playerframework.player.coreplayer.common.player.listeners.Listener;

/**
 * Passes the value to the listener's onDuration call.
 */
public final class DurationCall implements Listener {
    private int duration;

    public DurationCall(int duration) {
        this.duration = duration;
    }

    /**
     * The stored value goes to onDuration; non-PlayerListener objects are skipped.
     */
    @Override
    public final void onNotify(Object object) {
        if (object instanceof PlayerListener) {
            PlayerListener listener = (PlayerListener) object;
            listener.onDuration(duration);
        }
    }
}
