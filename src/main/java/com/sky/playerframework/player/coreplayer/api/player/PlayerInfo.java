package com.sky.playerframework.player.coreplayer.api.player;

import com.sky.playerframework.player.coreplayer.common.player.Dimensions;

public interface PlayerInfo {
    int getDuration();
    int getBitrate();
    /**
     * Returns Dimensions despite the state-sounding name.
     */
    Dimensions getPlayerState();
}
