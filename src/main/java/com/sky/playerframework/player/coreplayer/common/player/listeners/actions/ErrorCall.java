package com.sky.playerframework.player.coreplayer.common.player.listeners.actions;

import com.sky.playerframework.player.coreplayer.api.player.PlaybackError;
import com.sky.playerframework.player.coreplayer.api.player.PlayerListener;
import com.sky.playerframework.player.coreplayer.common.player.listeners.Listener;

/**
 * Passes a playback error and its extra code to the listener.
 */
public final class ErrorCall implements Listener {
    private PlaybackError error;
    private int code;

    public ErrorCall(PlaybackError error, int code) {
        this.error = error;
        this.code = code;
    }

    /**
     * The error and its extra code go to onPlaybackError; non-PlayerListener objects are skipped.
     */
    @Override
    public final void onNotify(Object object) {
        if (object instanceof PlayerListener) {
            PlayerListener listener = (PlayerListener) object;
            listener.onPlaybackError(error, code);
        }
    }
}
