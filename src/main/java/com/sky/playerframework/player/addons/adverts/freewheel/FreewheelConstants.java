/*
 * Final class that declares no members at all.
 */
package com.sky.playerframework.player.addons.adverts.freewheel;

public final class FreewheelConstants {
}
