/*
 * Stores a DrmError and an int at construction and forwards both, unchanged and in that order, to
 * onDrmError of every PlayerListener it is notified with. Neither value is checked, so a null
 * error or any int passes through.
 */
package com.sky.playerframework.player.coreplayer.common.player.listeners.actions;

import com.sky.playerframework.player.coreplayer.api.drm.DrmError;
import com.sky.playerframework.player.coreplayer.api.player.PlayerListener;
import com.sky.playerframework.player.coreplayer.common.player.listeners.Listener;

/**
 * Passes a DRM error and its code to the listener.
 */
public final class DrmErrorCall implements Listener {
    private DrmError track;
    private int index;

    public DrmErrorCall(DrmError track, int index) {
        this.track = track;
        this.index = index;
    }

    /**
     * Passes the error and index to onDrmError; objects that are not PlayerListener instances
     * are ignored.
     */
    @Override
    public final void onNotify(Object object) {
        if (object instanceof PlayerListener) {
            PlayerListener listener = (PlayerListener) object;
            listener.onDrmError(track, index);
        }
    }
}
