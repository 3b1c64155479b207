/*
 * Converts a player type string to an AdvertType by exact enum constant name.
 */
package com.welravel.uma.app.video;

import com.welravel.uma.utils.Strings;
import com.sky.playerframework.player.ottplayer.advert.AdvertType;

public final class PlayerTypeParser {

    public static AdvertType parsePlayerType(String playerType) {
        AdvertType type = null;
        // Null or empty input, and any name that matches no constant exactly (valueOf is
        // case-sensitive), return null instead of throwing.
        if (!Strings.isNullOrEmpty(playerType)) {
            try {
                type = AdvertType.valueOf(playerType);
            } catch (IllegalArgumentException e) {
                // Unknown value - null is returned
            }
        }
        return type;
    }
}
