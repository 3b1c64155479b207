/*
 * Captures one string at construction, kept in a field named name, and forwards it unchanged to
 * onFailoverUrl of each notified PlayerListener. Nothing is validated here, so null or any text
 * reaches listeners as given.
 */
package com.sky.playerframework.player.coreplayer.common.player.listeners.actions;

import com.sky.playerframework.player.coreplayer.api.player.PlayerListener;
import com.sky.playerframework.player.coreplayer.common.player.listeners.Listener;

/**
 * Passes a failover URL to the listener.
 */
public final class FailoverUrlCall implements Listener {
    private String name;

    public FailoverUrlCall(String name) {
        this.name = name;
    }

    /**
     * The stored text goes to onFailoverUrl; non-PlayerListener objects are skipped.
     */
    @Override
    public final void onNotify(Object object) {
        if (object instanceof PlayerListener) {
            PlayerListener listener = (PlayerListener) object;
            listener.onFailoverUrl(name);
        }
    }
}
