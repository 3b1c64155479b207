/*
 * Captures a SecureSessionError and an int at construction and forwards both, unchanged and in
 * that order, to onSecureSessionError of each notified PlayerListener. Neither value is checked,
 * so a null error or any int passes through, and every listener gets the same error reference.
 */
package com.sky.playerframework.player.coreplayer.common.player.listeners.actions;

import com.sky.playerframework.player.coreplayer.api.drm.SecureSessionError;
import com.sky.playerframework.player.coreplayer.api.player.PlayerListener;
import com.sky.playerframework.player.coreplayer.common.player.listeners.Listener;

/**
 * Passes a secure session error and its index to the listener.
 */
public final class SecureSessionErrorCall implements Listener {
    private SecureSessionError source;
    private int index;

    public SecureSessionErrorCall(SecureSessionError source, int index) {
        this.source = source;
        this.index = index;
    }

    /**
     * Passes the session error and index to onSecureSessionError; objects that are not PlayerListener
     * instances are ignored.
     */
    @Override
    public final void onNotify(Object object) {
        if (object instanceof PlayerListener) {
            PlayerListener listener = (PlayerListener) object;
            listener.onSecureSessionError(source, index);
        }
    }
}
