/*
 * Session that returns the playback listener and player holder given at construction. This class
 * never reassigns either one, though the holder's own player field can still change.
 */
package com.welravel.uma.playback;

import com.welravel.uma.services.PlaybackListener;

/**
 * Session implementation
 */

public final class SessionImpl implements Session {

    private PlaybackListener playbackListener;
    private PlayerHolder playerHolder;

    public SessionImpl(PlaybackListener playbackListener, PlayerHolder playerHolder) {
        this.playbackListener = playbackListener;
        this.playerHolder = playerHolder;
    }

    @Override
    public PlaybackListener getPlaybackListener() {
        return playbackListener;
    }

    @Override
    public PlayerHolder getPlayerHolder() {
        return playerHolder;
    }
}
