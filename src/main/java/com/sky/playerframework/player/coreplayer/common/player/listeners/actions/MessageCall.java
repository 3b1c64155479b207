package com.sky.playerframework.player.coreplayer.common.player.listeners.actions;

import com.sky.playerframework.player.coreplayer.api.player.PlayerListener;
import com.sky.playerframework.player.coreplayer.common.player.listeners.Listener;

/**
 * Passes a message to the listener.
 */
public final class MessageCall implements Listener {
    private String message;

    public MessageCall(String message) {
        this.message = message;
    }

    /**
     * The message goes to onMessage; non-PlayerListener objects are skipped.
     */
    @Override
    public final void onNotify(Object object) {
        if (object instanceof PlayerListener) {
            PlayerListener listener = (PlayerListener) object;
            listener.onMessage(message);
        }
    }
}
