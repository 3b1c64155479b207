package com.sky.playerframework.player.coreplayer.render;

import android.view.View;

/**
 * Common contract for the SurfaceView, TextureView and GL video outputs.
 */
public interface VideoOutput {

    /**
     * Triggers a redraw,
     */
    void redraw();

    /**
     * Called when the video dimensions are known.
     * @param videoWidth
     * @param videoHeigth
     */
    void bindSurfaceToVideoSource(int videoWidth, int videoHeigth);

    /**
     * Positions the renderer to the specified coordinates.
     * @param x The top left x-axis point.
     * @param y The top left y-axis point.
     * @param width the width
     * @param height teh height.
     */
    void setOutputRect(final int x, final int y, final int width, final int height);

    /**
     * Allows the participating Renderers to be used in a generic way.
     * @return The renderer as a View, even if they are not generally.
     */
    View getView();

    /**
     * Releases any held resources.
     */
    void release();
}
