package com.sky.playerframework.player.coreplayer.common.player;

/**
 * Checks the drift between two positions in milliseconds.
 */
public final class DriftChecker {

    /**
     * Checks whether two positions measured in milliseconds
     * have a drift of more than 2000 milliseconds.
     *
     * @param position1ms position of the player in milliseconds
     * @param position2ms position of the player in milliseconds
     * @return true if the absolute difference between the position1ms and position2ms is more than 2000 ms, false otherwise
     */
    public static boolean exceedsDrift(final int position1ms, final int position2ms) {
        // Exactly 2000 ms apart does not count. The int subtraction can overflow for extreme
        // values.
        return Math.abs(position2ms - position1ms) > 2000;
    }
}
