/*
 * Stores one VideoTrackInfo reference at construction and hands that same reference to each
 * PlayerListener it is notified with, so all listeners share one object. A null info passes
 * through unchanged, since no check is made.
 */
package com.sky.playerframework.player.coreplayer.common.player.listeners.actions;

import com.sky.playerframework.player.coreplayer.api.player.PlayerListener;
import com.sky.playerframework.player.coreplayer.api.player.VideoTrackInfo;
import com.sky.playerframework.player.coreplayer.common.player.listeners.Listener;

/**
 * Passes the buffer and position update to the listener.
 */
public final class BufferUpdateCall implements Listener {
    private VideoTrackInfo info;

    public BufferUpdateCall(VideoTrackInfo info) {
        this.info = info;
    }

    /**
     * Forwards the track info only to PlayerListener instances; other objects are ignored.
     */
    @Override
    public final void onNotify(Object object) {
        if (object instanceof PlayerListener) {
            PlayerListener listener = (PlayerListener) object;
            listener.onBufferUpdate(info);
        }
    }
}
