/*
 * The surface listener for TextureViewRenderer. It wraps each available SurfaceTexture in a new
 * Surface, passes it straight to the engine player, and clears the player's display when the
 * texture is destroyed, unless disable was called first.
 */
package com.sky.playerframework.player.coreplayer.render;

import android.graphics.SurfaceTexture;
import android.util.Log;
import android.view.Surface;

import com.sky.playerframework.player.coreplayer.NexPlayerWrapper;

public final class VideoSurfaceListener extends BaseSurfaceListener {

    /**
     * Set by disable(), which TextureViewRenderer.release calls; once set, destruction no longer
     * clears the display.
     */
    private boolean disabled;

    public VideoSurfaceListener(final NexPlayerWrapper player) {
        super(player);
    }

    @Override
    public final void onSurfaceTextureAvailable(final SurfaceTexture surface, final int width, final int height) {
        Log.i("SPF_PLAYER ", "onSurfaceTextureAvailable() called with: surface = [" + surface + "], width = [" + width + "], height = [" + height + "]");
        super.onSurfaceTextureAvailable(surface, width, height);
        final Surface displaySurface = new Surface(surface);
        Log.i("SPF_PLAYER ", "setDisplay() called with: surface = [" + displaySurface + "]");
        // Goes to the engine through player.player rather than a wrapper method.
        player.player.setDisplay(displaySurface);
    }

    @Override
    public final boolean onSurfaceTextureDestroyed(final SurfaceTexture surface) {
        if (!disabled) {
            player.clearDisplay();
        }
        // Returning true lets TextureView release the SurfaceTexture itself after this callback.
        return true;
    }

    @Override
    public final void onSurfaceTextureUpdated(final SurfaceTexture surface) {
    }

    @Override
    public final void disable() {
        this.disabled = true;
    }

}
