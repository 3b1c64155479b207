/*
 * Stores an int at construction and passes it unchanged to onContentEnded of each notified
 * PlayerListener. WatchNextPromptControllerImpl receives it as its position argument but decides
 * only by its own flags.
 */
package com.sky.playerframework.player.coreplayer.common.player.listeners.actions;

import com.sky.playerframework.player.coreplayer.api.player.PlayerListener;
import com.sky.playerframework.player.coreplayer.common.player.listeners.Listener;

/**
 * Passes the content duration to the listener's onContentEnded call.
 */
public final class ContentEndedCall implements Listener {
    private int value;

    public ContentEndedCall(int value) {
        this.value = value;
    }

    /**
     * The value goes to onContentEnded; non-PlayerListener objects are skipped.
     */
    @Override
    public final void onNotify(Object object) {
        if (object instanceof PlayerListener) {
            PlayerListener listener = (PlayerListener) object;
            listener.onContentEnded(value);
        }
    }
}
