/*
 * Chooses the advert type separately for linear and VOD playback; both default to Off.
 */
package com.sky.playerframework.player.ottplayer.advert;

public final class AdvertConfig {

    public AdvertType linearAdvertType = AdvertType.Off;
    public AdvertType vodAdvertType = AdvertType.Off;
}
