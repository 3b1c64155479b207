/*
 * Records the TextureView surface size from the availability and size-change callbacks, and holds
 * the player wrapper and the video size for subclasses. Subclasses supply the destroyed and
 * updated callbacks and disable(). TextureViewRenderer writes videoSize directly and forwards a
 * late availability callback here.
 */
package com.sky.playerframework.player.coreplayer.render;

import android.graphics.Point;
import android.graphics.SurfaceTexture;
import android.util.Log;
import android.view.TextureView;

import com.sky.playerframework.player.coreplayer.NexPlayerWrapper;

/**
 * Superclass for the common Surface code operation.
 */
public abstract class BaseSurfaceListener implements TextureView.SurfaceTextureListener {

    private static final String logTag = "SPF_PLAYER " + BaseSurfaceListener.class.getSimpleName();

    protected final NexPlayerWrapper player;

    /**
     * Video dimensions written by TextureViewRenderer.bindSurfaceToVideoSource; package-private
     * so that class can set them directly.
     */
    final Point videoSize = new Point();

    /**
     * Last width and height reported by either callback. It stays (0,0) until the first callback
     * arrives.
     */
    private final Point surfaceSize = new Point();

    public BaseSurfaceListener(final NexPlayerWrapper player) {
        this.player = player;
    }

    @Override
    public void onSurfaceTextureAvailable(final SurfaceTexture surface, final int width, final int height) {
        // Subclasses that override this must call super, or surfaceSize is never recorded.
        surfaceSize.set(width, height);
    }

    @Override
    public void onSurfaceTextureSizeChanged(final SurfaceTexture surface, final int width, final int height) {
        Log.i(logTag, "onSurfaceTextureSizeChanged() called with: surface = [" + surface + "], width = [" + width + "], height = [" + height + "]");
        surfaceSize.set(width, height);
    }

    public abstract void disable();
}
