/*
 * Supplies the current time in milliseconds, read once per RestartBoundsParams.
 */
package com.sky.playerframework.player.addons.bounds;

public interface TimeSource {
    long getTimeMillis();
}
