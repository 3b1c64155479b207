/*
 * Receives each new SeekBounds that PauseButtonController computes when they change.
 */
package com.sky.playerframework.player.addons.bounds;

public interface SeekBoundsListener {
    void onSeekBoundsChanged(SeekBounds seekBounds);
}
