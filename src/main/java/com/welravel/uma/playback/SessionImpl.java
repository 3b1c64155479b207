package com.welravel.uma.playback;

import com.welravel.uma.services.PlaybackListener;

/**
 * Session implementation
 */

public final class SessionImpl implements Session {

    private PlaybackListener services;
    private PlayerHolder playerHolder;

    /**
     * Neither argument is checked; the getters return exactly the instances given here, null
     * included.
     */
    public SessionImpl(PlaybackListener services, PlayerHolder playerHolder) {
        this.services = services;
        this.playerHolder = playerHolder;
    }

    @Override
    public PlaybackListener getServices() {
        return services;
    }

    @Override
    public PlayerHolder getPlayerHolder() {
        return playerHolder;
    }
}
