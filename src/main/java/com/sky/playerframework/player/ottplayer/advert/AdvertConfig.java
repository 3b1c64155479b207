package com.sky.playerframework.player.ottplayer.advert;

/**
 * Both advert types default to Off until set.
 */
public final class AdvertConfig {

    public AdvertType velnodexType = AdvertType.Off;
    public AdvertType freewheelType = AdvertType.Off;
}
