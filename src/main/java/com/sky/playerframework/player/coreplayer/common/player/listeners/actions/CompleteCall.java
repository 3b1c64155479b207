/*
 * A stateless Listener action with no fields, so one instance can be applied to any number of
 * objects, and every PlayerListener among them gets the same onComplete call.
 */
package com.sky.playerframework.player.coreplayer.common.player.listeners.actions;

import com.sky.playerframework.player.coreplayer.api.player.PlayerListener;
import com.sky.playerframework.player.coreplayer.common.player.listeners.Listener;

/**
 * Invokes the Listener object's onComplete call.
 */
public final class CompleteCall implements Listener {
    /**
     * Calls onComplete; non-PlayerListener objects are skipped.
     */
    @Override
    public final void onNotify(Object object) {
        if (object instanceof PlayerListener) {
            PlayerListener listener = (PlayerListener) object;
            listener.onComplete();
        }
    }
}
