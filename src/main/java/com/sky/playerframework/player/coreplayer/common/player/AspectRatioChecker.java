/*
 * Checks whether a displayed size keeps the proportions of a source size by scaling height and
 * width separately; the condition holds when the two scale factors differ by less than 0.02.
 */
package com.sky.playerframework.player.coreplayer.common.player;

import com.sky.playerframework.player.coreplayer.api.player.Condition;

/**
 * Checks whether two rectangles have nearly the same proportions.
 */
public final class AspectRatioChecker implements Condition {
    public int height;
    public int width;
    public int displayHeight;
    public int displayWidth;

    @Override
    public final boolean check() {
        // The zero check runs first and && short-circuits, so the divisions in aspectRatiosClose
        // never see a zero height or width.
        return nonZeroDimensions() && aspectRatiosClose();
    }

    private boolean nonZeroDimensions() {
        return 0 < height && 0 < width;
    }

    private boolean aspectRatiosClose() {
        final float heightRatio = (float) displayHeight / height;
        final float widthRatio = (float) displayWidth / width;
        // Example: source 1920x1080 shown at 960x540 gives 0.5 and 0.5, so true; shown at 1000x540
        // gives 0.5208 and 0.5, a gap of 0.0208, so false.
        return Math.abs(heightRatio - widthRatio) < 0.02f;
    }
}
