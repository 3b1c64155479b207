package com.sky.playerframework.player.coreplayer.common.player.listeners.actions;

import com.sky.playerframework.player.coreplayer.api.player.PlaybackState;
import com.sky.playerframework.player.coreplayer.api.player.PlayerListener;
import com.sky.playerframework.player.coreplayer.common.player.listeners.Listener;

/**
 * Passes the new playback state to the listener.
 */
public final class StateChangeCall implements Listener {
    private PlaybackState state;

    public StateChangeCall(PlaybackState state) {
        this.state = state;
    }

    /**
     * Passes the state straight to onPlaybackStateChanged; objects that are not PlayerListener instances
     * are ignored.
     */
    @Override
    public final void onNotify(Object object) {
        if (object instanceof PlayerListener) {
            PlayerListener listener = (PlayerListener) object;
            listener.onPlaybackStateChanged(state);
        }
    }
}
