/*
 * A Listener action that passes a stored progress value to onProgress.
 */
package com.sky.playerframework.player.coreplayer.common.player.listeners.actions;

import com.sky.playerframework.player.coreplayer.api.player.PlayerListener;
import com.sky.playerframework.player.coreplayer.common.player.listeners.Listener;

/**
 * Passes the progress of the stream to the listener.
 */
public final class ProgressCall implements Listener {
    private int value;

    public ProgressCall(int value) {
        this.value = value;
    }

    @Override
    public final void onNotify(Object object) {
        // Only PlayerListener instances get the call; other objects and null fail the instanceof
        // test. The value is passed unchanged, with no range check.
        if (object instanceof PlayerListener) {
            PlayerListener listener = (PlayerListener) object;
            listener.onProgress(value);
        }
    }
}
