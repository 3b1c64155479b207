/*
 * Turns skip-button presses into seek-bar positions and keeps them inside the current seek window.
 * seekBy adds each skip to pendingOffset, moves the seek bar and passes the target to the player's
 * control listener. seekTo clears that running sum once the bar is released. onSeekBoundsChanged
 * stores the window that seekBy checks and enables or disables both skip buttons.
 */
package com.welravel.uma.app.video.playerui;

import com.sky.playerframework.player.addons.bounds.SeekBounds;
import com.sky.playerframework.player.addons.bounds.SeekBoundsListener;
import com.sky.playerframework.player.addons.controls.PlayerUi;

/**
 * Seeks for the skip buttons and follows the linear restart seek window: the skip buttons are
 * enabled only while the window allows seeking. Positions are in milliseconds, on the seek bar's
 * scale.
 */
final class SeekHelper implements SeekBoundsListener {
    private final PlayerUi player;
    private final VideoPlayerControl playerControls;
    private final OnVideoControls onVideoControls;
    /**
     * Sum of the skips made since the player last reported its position, so that quick repeated
     * skips add up instead of starting again from the same reported position.
     */
    long pendingOffset;
    /**
     * Starts as SeekBounds.empty(), so seekBy always has a window to check, even before any
     * onSeekBoundsChanged call.
     */
    private SeekBounds seekBounds = SeekBounds.empty();

    SeekHelper(PlayerUi player, VideoPlayerControl playerControls, OnVideoControls onVideoControls,
               VideoDebugPanel debugPanel) {
        this.player = player;
        this.playerControls = playerControls;
        this.onVideoControls = onVideoControls;
    }

    /**
     * Skips by offset from position; a target that the seek window refuses is not sought.
     */
    void seekBy(int position, long offset) {
        pendingOffset += offset;
        // Example: at position 60000, two quick skips of 10000 give pendingOffset 20000 and target
        // 80000. A target below zero is clamped to 0.
        final long target = Math.max(0L, position + pendingOffset);
        if (seekBounds.isUnbounded() || seekBounds.allowsSeekTo(target)) {
            playerControls.setSeekBarCurrentValue((int) target);
            player.getPlayerControlListener().onSeekBarPositionChange((int) target);
        } else {
            // Undoes only this skip, so a refused target leaves pendingOffset as it was before the
            // call and leaves the seek bar where it was.
            pendingOffset -= offset;
        }
    }

    /**
     * The seek bar was released at position; the controls have already asked the player to seek
     * there, so only the pending skips are dropped.
     */
    void seekTo(int position) {
        // The released position becomes the new base, so earlier skips must not be added to the
        // next seekBy.
        pendingOffset = 0;
    }

    @Override
    public void onSeekBoundsChanged(SeekBounds seekBounds) {
        this.seekBounds = seekBounds;
        // Only a window with a bound enables the skip buttons.
        final boolean canSeek = seekBounds.hasBound();
        onVideoControls.backButton.setEnabled(canSeek);
        onVideoControls.forwardButton.setEnabled(canSeek);
    }
}
