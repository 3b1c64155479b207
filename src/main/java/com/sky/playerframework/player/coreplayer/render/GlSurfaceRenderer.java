/*
 * An OpenGL video view from the NexPlayer engine that forwards output positions to the player
 * wrapper. setOutputRect applies a position at once and also remembers it with a pending flag.
 * When the engine next reports a GL surface size change through the listener, the remembered
 * rectangle is applied once more and the flag is cleared. release detaches the listener and
 * releases the holder's surface.
 */
package com.sky.playerframework.player.coreplayer.render;

import android.content.Context;
import android.graphics.Rect;
import android.util.Log;
import android.view.View;

import com.lanlaza.nexplayerengine.GLRenderer;
import com.sky.playerframework.player.coreplayer.NexPlayerWrapper;

public class GlSurfaceRenderer extends GLRenderer implements VideoOutput {

    private static final String logTag = "SPF_PLAYER " + GlSurfaceRenderer.class.getSimpleName();

    private final NexPlayerWrapper player;

    private Rect surfaceRect;

    private boolean pendingResize;

    public GlSurfaceRenderer(final Context context, final NexPlayerWrapper nexPlayerWrapper) {
        super(context, nexPlayerWrapper.player, null, 1);
        player = nexPlayerWrapper;
        Log.i(logTag, "SkyRendererGLSurfaceView() called with: context = [" + context + "], nexPlayer = [" + nexPlayerWrapper + "]");
        // Instance field initializers run right after super(), so the listener field declared
        // below is already set here.
        setListener(listener);
    }

    private final IListener listener = new IListener() {
        @Override
        public void onGLChangeSurfaceSize(int previousWidth, int previousHeight) {
            Log.i(logTag, "onGLChangeSurfaceSize() called with: width = [" + previousWidth + "], height = [" + previousHeight + "]");
            if (pendingResize) {
                Log.i(logTag, "doing resize");
                // surfaceRect is non-null here, because pendingResize is only set true after
                // setOutputRect has created it.
                player.setOutputPos(surfaceRect.left, surfaceRect.top, surfaceRect.width(), surfaceRect.height());
                pendingResize = false;
            }
        }
    };

    @Override
    public void bindSurfaceToVideoSource(final int videoWidth, final int videoHeigth) {
        Log.i(logTag, "bindSurfaceToVideoSource() called with: videoWidth = [" + videoWidth + "], videoHeight = [" + videoHeigth + "]");
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void release() {
        // The listener is cleared first, so no resize callback reaches the player once release has
        // begun.
        setListener(null);
        this.getHolder().getSurface().release();
    }

    @Override
    public final void redraw() {
        requestRender();
    }

    @Override
    public final void setOutputRect(int x, int y, int width, int height) {
        if (surfaceRect == null) {
            surfaceRect = new Rect();
        }
        surfaceRect.set(x, y, x + width, y + height);
        pendingResize = true;
        player.setOutputPos(x, y, width, height);
    }
}
