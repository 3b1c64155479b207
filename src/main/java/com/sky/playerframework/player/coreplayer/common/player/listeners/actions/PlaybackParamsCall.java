/*
 * A Listener action that passes two stored PlaybackParams to onParamsChanged in constructor order.
 */
package com.sky.playerframework.player.coreplayer.common.player.listeners.actions;

import com.sky.playerframework.player.coreplayer.api.player.PlaybackParams;
import com.sky.playerframework.player.coreplayer.api.player.PlayerListener;
import com.sky.playerframework.player.coreplayer.common.player.listeners.Listener;

/**
 * Passes changed playback params to the listener.
 */
public final class PlaybackParamsCall implements Listener {
    private PlaybackParams first;
    private PlaybackParams second;

    public PlaybackParamsCall(PlaybackParams first, PlaybackParams second) {
        this.first = first;
        this.second = second;
    }

    @Override
    public final void onNotify(Object object) {
        if (object instanceof PlayerListener) {
            PlayerListener listener = (PlayerListener) object;
            // first and second are forwarded in the order given, so callers must pass them in the
            // order onParamsChanged expects; OpenedTask's equivalent call passes the old params
            // first.
            listener.onParamsChanged(first, second);
        }
    }
}
