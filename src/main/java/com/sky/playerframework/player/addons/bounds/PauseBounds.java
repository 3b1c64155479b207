/*
 * Immutable holder for the delay in milliseconds before ForcePlaybackTimer resets a paused player,
 * or -1 once the license has ended.
 */
package com.sky.playerframework.player.addons.bounds;

public final class PauseBounds {
    final long mMaximumTimeToPauseMillis;

    PauseBounds(long maximumTimeToPauseMillis) {
        this.mMaximumTimeToPauseMillis = maximumTimeToPauseMillis;
    }

    @Override
    public final String toString() {
        return "PauseBounds{mMaximumTimeToPauseMillis=" + this.mMaximumTimeToPauseMillis + '}';
    }
}
