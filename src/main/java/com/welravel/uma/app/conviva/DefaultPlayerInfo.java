/*
 * A fixed PlayerInfo that reports zero duration, zero bitrate and a 0 by 0 video size.
 */
package com.welravel.uma.app.conviva;

import com.sky.playerframework.player.coreplayer.api.player.PlayerInfo;
import com.sky.playerframework.player.coreplayer.common.player.Dimensions;

/**
 * Player information before the player has reported any: no video yet, so every size is zero.
 */
final class DefaultPlayerInfo implements PlayerInfo {
    @Override
    public int getDuration() {
        return 0;
    }

    @Override
    public int getBitrate() {
        return 0;
    }

    @Override
    public Dimensions getVideoSize() {
        // A new Dimensions is made on each call, so callers never share one instance.
        return new Dimensions(0, 0);
    }
}
