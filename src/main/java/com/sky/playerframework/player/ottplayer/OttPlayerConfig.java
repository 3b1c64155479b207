/*
 * Holds the OTT player's advert settings as public mutable fields, each starting as a new default
 * instance so none is null. OttPlayer reads the switches and the linear and VOD advert types from
 * here.
 */
package com.sky.playerframework.player.ottplayer;

import com.sky.playerframework.player.addons.adverts.core.AdvertsConfig;
import com.sky.playerframework.player.addons.adverts.freewheel.FreewheelConfig;
import com.sky.playerframework.player.addons.adverts.yospace.AdvertsSettings;
import com.sky.playerframework.player.ottplayer.advert.AdvertConfig;

/**
 * Advert configuration of the OTT player
 */

public final class OttPlayerConfig implements AdvertsConfig {


    public AdvertsSettings adConfig = new AdvertsSettings();
    public FreewheelConfig freewheelConfig = new FreewheelConfig();
    public AdvertSwitches switches = new AdvertSwitches();
    // Advert types used for linear and VOD content
    public AdvertConfig velnodexConfig = new AdvertConfig();

    /**
     * Flags default to false, so every advert kind starts enabled. Being a non-static inner class,
     * each instance belongs to an OttPlayerConfig. OttPlayer itself reads only the VOD and linear
     * flags.
     */
    public final class AdvertSwitches {
        public boolean vodAdvertsDisabled;
        public boolean linearAdvertsDisabled;
        public boolean velnodexDisabled;
        public boolean freewheelDisabled;
    }


}
