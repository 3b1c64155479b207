/*
 * A Listener action that calls onMuteChanged with a stored flag on objects that are PlayerListener
 * instances.
 */
package com.sky.playerframework.player.coreplayer.common.player.listeners.actions;

import com.sky.playerframework.player.coreplayer.api.player.PlayerListener;
import com.sky.playerframework.player.coreplayer.common.player.listeners.Listener;

/**
 * Dispatches the audio mute state.
 */
public final class AudioMuteCall implements Listener {
    private boolean muted;

    public AudioMuteCall(boolean muted) {
        this.muted = muted;
    }

    @Override
    public final void onNotify(Object object) {
        // Other types, and null because instanceof is false for it, are ignored without error.
        if (object instanceof PlayerListener) {
            PlayerListener listener = (PlayerListener) object;
            // The mute flag is delivered through onMuteChanged.
            listener.onMuteChanged(muted);
        }
    }
}
