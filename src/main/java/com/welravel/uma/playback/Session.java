/*
 * Gives callers one object that holds both a playback listener and a player holder.
 */
package com.welravel.uma.playback;

import com.welravel.uma.services.PlaybackListener;

/**
 * Pairs a playback listener with the holder of the current player.
 */
public interface Session {

    PlaybackListener getPlaybackListener();

    PlayerHolder getPlayerHolder();
}
