/*
 * A read-only view of the current media's duration, bitrate and video dimensions.
 */
package com.sky.playerframework.player.coreplayer.api.player;

import com.sky.playerframework.player.coreplayer.common.player.Dimensions;

public interface PlayerInfo {
    int getDuration();
    int getBitrate();
    Dimensions getVideoSize();
}
