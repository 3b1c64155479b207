/*
 * Enumerates two ad platform values; the constants carry no fields or behaviour.
 */
package com.sky.playerframework.player.addons.adverts.freewheel;

public enum AdPlatform {
    FREEWHEEL, ADAGIO
}
