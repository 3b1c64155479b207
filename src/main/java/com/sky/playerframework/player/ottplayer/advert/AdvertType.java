package com.sky.playerframework.player.ottplayer.advert;

/**
 * Available advert types
 */
public enum AdvertType {

    /**
         Enables Velnodex adverts.
     */
    Velnodex,

    /**
         Enables Freewheel adverts.
     */

    Freewheel,

    /**
         No adverts.
     */
    Off
}
