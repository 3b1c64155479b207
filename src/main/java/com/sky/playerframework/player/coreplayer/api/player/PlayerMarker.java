package com.sky.playerframework.player.coreplayer.api.player;

/**
 * A no op marker interface
 */

public interface PlayerMarker {
}
