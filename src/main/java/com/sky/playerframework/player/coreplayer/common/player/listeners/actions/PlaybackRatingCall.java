/*
 * Captures a string at construction, kept in a field named message, and passes it unchanged to
 * onPlaybackRating of every notified PlayerListener. The text is not parsed or checked here, so
 * any value, including null, reaches listeners.
 */
package com.sky.playerframework.player.coreplayer.common.player.listeners.actions;

import com.sky.playerframework.player.coreplayer.api.player.PlayerListener;
import com.sky.playerframework.player.coreplayer.common.player.listeners.Listener;

/**
 * Passes a playback rating to the listener.
 */
public final class PlaybackRatingCall implements Listener {
    private String message;

    public PlaybackRatingCall(String message) {
        this.message = message;
    }

    /**
     * The rating goes to onPlaybackRating; non-PlayerListener objects are skipped.
     */
    @Override
    public final void onNotify(Object object) {
        if (object instanceof PlayerListener) {
            PlayerListener listener = (PlayerListener) object;
            listener.onPlaybackRating(message);
        }
    }
}
