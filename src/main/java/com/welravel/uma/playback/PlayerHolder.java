/*
 * Mutable holder for an ActivationRequester player. The public field lets the reference change
 * while the holder itself is shared.
 */
package com.welravel.uma.playback;

import com.sky.playerframework.player.coreplayer.api.drm.ActivationRequester;

/**
 * Player holder
 */

public final class PlayerHolder {

    public ActivationRequester player;

    public PlayerHolder(ActivationRequester player) {
        this.player = player;
    }
}
