/*
 * A TextureView that passes its surface lifecycle to a BaseSurfaceListener chosen from the
 * engine's render mode. The constructor posts two tasks in order. The first registers the
 * listener, and the second replays the availability callback if the texture already exists.
 * bindSurfaceToVideoSource only records the video size into the listener, release disables it, and
 * redraw and setOutputRect do nothing. The layout overrides only log.
 */
package com.sky.playerframework.player.coreplayer.render;

import android.content.Context;
import android.util.Log;
import android.view.TextureView;
import android.view.View;

import com.sky.playerframework.player.coreplayer.NexPlayerWrapper;

public class TextureViewRenderer extends TextureView implements VideoOutput {

    private static final String logTag = "SPF_PLAYER " + TextureViewRenderer.class.getSimpleName();

    private final NexPlayerWrapper player;

    private BaseSurfaceListener rendererTask;

    public TextureViewRenderer(final Context context, final NexPlayerWrapper nexPlayerWrapper) {
        super(context);
        player = nexPlayerWrapper;
        // Chosen in the constructor, so an unsupported render mode makes construction throw
        // IllegalStateException.
        rendererTask = getRenderer();
        // View.post holds both tasks until the view is attached, and they run in posting order, so
        // the listener is registered before the check below.
        post(new Runnable() {
            @Override
            public void run() {
                setSurfaceTextureListener(rendererTask);
            }
        });
        post(new Runnable() {
            @Override
            public void run() {
                // Setting a listener does not replay the availability callback for a texture that
                // already exists. This call forwards that texture and its current size instead.
                if (isAvailable()) {
                    rendererTask.onSurfaceTextureAvailable(getSurfaceTexture(), getWidth(), getHeight());
                }
            }
        });
    }

    @Override
    public void bindSurfaceToVideoSource(final int videoWidth, final int videoHeigth) {
        if (rendererTask != null) {
            Log.i(logTag, "onVideoSizeChanged() called with: width = [" + videoWidth + "], height = [" + videoHeigth + "]");
            // Writes the listener's package-private field directly, since BaseSurfaceListener
            // exposes no setter.
            rendererTask.videoSize.set(videoWidth, videoHeigth);
        }
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void release() {
        if (rendererTask != null) {
            rendererTask.disable();
        }
    }

    @Override
    public final void redraw() {

    }

    @Override
    public void setOutputRect(final int x, final int y, final int width, final int height) {

    }

    private BaseSurfaceListener getRenderer() {
        // Only render mode 64 is mapped, to VideoSurfaceListener; any other value reaches the
        // throw.
        switch (player.player.GetRenderMode()) {
            case 64:
                return new VideoSurfaceListener(player);
        }
        throw new IllegalStateException("no renderer for rendermode " + player.player.GetRenderMode());
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Log.i(logTag, "onMeasure() called with: widthMeasureSpec = [" + widthMeasureSpec + "], heightMeasureSpec = [" + heightMeasureSpec + "]");
        Log.i(logTag, String.format("onMeasure: measure spec: width size: %d, width mode: %d, height size: %d, height mode: %d", MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.getMode(widthMeasureSpec), MeasureSpec.getSize(heightMeasureSpec), MeasureSpec.getMode(heightMeasureSpec)));
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        logDimensions();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        Log.i(logTag, "onSizeChanged() called with: w = [" + w + "], h = [" + h + "], oldw = [" + oldw + "], oldh = [" + oldh + "]");
        super.onSizeChanged(w, h, oldw, oldh);
        logDimensions();
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        Log.i(logTag, "onVisibilityChanged() called with: changedView = [" + changedView + "], visibility = [" + visibility + "]");
        super.onVisibilityChanged(changedView, visibility);
        logDimensions();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        Log.i(logTag, "onLayout() called with: changed = [" + changed + "], left = [" + left + "], top = [" + top + "], right = [" + right + "], bottom = [" + bottom + "]");
        super.onLayout(changed, left, top, right, bottom);
        logDimensions();
    }

    /**
     * Called after each super call in the layout overrides, so the logged values are the updated
     * ones.
     */
    private void logDimensions() {
        Log.i(logTag, String.format("logDimensions: dimens: left: %d, top: %d, width: %d, height: %d", getLeft(), getTop(), getWidth(), getHeight()));
        Log.i(logTag, String.format("logDimensions: properties: X: %f, Y: %f, scaleX: %f, scaleY: %f, pivotX: %f, pivotY: %f", getX(), getY(), getScaleX(), getScaleY(), getPivotX(), getPivotY()));
        Log.i(logTag, String.format("logDimensions: measured: width: %d, height: %d", getMeasuredWidth(), getMeasuredHeight()));
        Log.i(logTag, String.format("logDimensions: layoutParams: width: %d, height: %d", getLayoutParams().width, getLayoutParams().height));
    }
}
