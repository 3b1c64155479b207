/*
 * A Listener action that stores one bitrate at construction and applies it to whatever object it
 * is notified with, so a notifier can pass one instance to every registered object and each
 * PlayerListener receives the same value.
 */
package com.sky.playerframework.player.coreplayer.common.player.listeners.actions;

import com.sky.playerframework.player.coreplayer.api.player.PlayerListener;
import com.sky.playerframework.player.coreplayer.common.player.listeners.Listener;

/**
 * Invokes the Listener object's onBitrateChanged call.
 */
public final class BitrateCall implements Listener {
    private int value;

    public BitrateCall(int value) {
        this.value = value;
    }

    /**
     * The stored value goes to onBitrateChanged; non-PlayerListener objects are skipped.
     */
    @Override
    public final void onNotify(Object object) {
        if (object instanceof PlayerListener) {
            PlayerListener listener = (PlayerListener) object;
            listener.onBitrateChanged(value);
        }
    }
}
