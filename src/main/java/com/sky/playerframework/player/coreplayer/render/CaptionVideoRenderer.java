/*
 * A video view built on the NexPlayer engine renderer that also hosts a WebVTT caption view as a
 * child. initialize must run first, because it stores the UI handler that layoutVideo and
 * onClosedCaption post to, sets the pixel format and binds the engine player. layoutVideo centres
 * the scaled video and pushes the rectangle to both the engine and the subtitle helper on the
 * handler's thread. onClosedCaption creates the caption view on first use and feeds it each
 * caption. setSubtitleStylingHelper must be called before captions arrive, since onClosedCaption
 * reads the helper directly.
 */
package com.sky.playerframework.player.coreplayer.render;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.lanlaza.nexplayerengine.NexClosedCaption;
import com.lanlaza.nexplayerengine.NexVideoRenderer;
import com.lanlaza.nexplayerengine.SkyCaptionRendererForWebVTT;
import com.sky.playerframework.player.coreplayer.DisplayModeHelper;
import com.sky.playerframework.player.coreplayer.SubtitleRenderer;

/**
 * NexVideoRenderer based VideoRenderer that also draws WebVTT captions itself.
 */
public final class CaptionVideoRenderer extends NexVideoRenderer implements VideoRenderer {

    private boolean scaleToFit;

    private boolean fillScreen;

    private Handler handler;

    private FrameLayout.LayoutParams layoutParams;

    private SkyCaptionRendererForWebVTT webVttRenderer;

    private SubtitleRenderer subtitleStylingHelper;

    /**
     * Last rectangle applied in OpenGL mode. It is null until the first layout, so the first
     * rectangle always differs and is applied.
     */
    private Rect outputRect;

    public CaptionVideoRenderer(final Context context) {
        super(context);
    }

    /**
     * Configures the pixel format, bitmap filtering and the secure flag before super.init binds
     * the engine player; keep-screen-on is applied last.
     */
    public final void initialize(final com.sky.playerframework.player.coreplayer.NexPlayerWrapper nexPlayer, Handler handler, FrameLayout.LayoutParams layoutParams, boolean scaleToFit, boolean fillScreen, boolean keepScreenOn) {
        this.handler = handler;
        this.layoutParams = layoutParams;
        this.scaleToFit = scaleToFit;
        this.fillScreen = fillScreen;
        setScreenPixelFormat(new DisplayModeHelper(getContext()).getMode());
        setShouldFilterBitmap(false);

        // When the hosting Activity window has FLAG_SECURE, the video surface is marked secure to
        // match it; a context that is not an Activity skips this check.
        if (getContext() instanceof Activity && (((Activity) getContext()).getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_SECURE) != 0) {
            setSurfaceSecure(true);
        }
        super.init(nexPlayer.player);
        setKeepScreenOn(keepScreenOn);
    }

    @Override
    public final void layoutVideo(final int displayWidth, final int displayHeight, final Point videoDimensions, final float scale) {
        final int scaledVideoWidth = (int) (videoDimensions.x * scale);
        final int scaledVideoHeight = (int) (videoDimensions.y * scale);

        int offsetTop = (displayHeight - scaledVideoHeight) / 2;
        int offsetLeft = (displayWidth - scaledVideoWidth) / 2;

        // Runs inline on the handler's thread and posts otherwise, so setOutputRect and the
        // subtitle helper are only touched on that thread.
        if (handler.getLooper().getThread() == Thread.currentThread()) {
            setOutputRect(scaledVideoWidth, scaledVideoHeight, offsetLeft, offsetTop);
        } else {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    setOutputRect(scaledVideoWidth, scaledVideoHeight, offsetLeft, offsetTop);
                }
            });
        }
    }

    /**
     * The helper receives the scaled size, this view's current size and the offsets, so it can
     * place captions relative to the picture.
     */
    private void setOutputRect(int scaledVideoWidth, int scaledVideoHeight, int offsetLeft, int offsetTop) {
        if (subtitleStylingHelper != null) {
            subtitleStylingHelper.setVideoSizeInformation(scaledVideoWidth, scaledVideoHeight, getWidth(), getHeight(), offsetLeft, offsetTop);
        }

        // Without OpenGL the position is applied on every call. With OpenGL it is applied only
        // when the rectangle differs from the last one applied, so repeated identical layouts do
        // not reposition the output.
        if (!isUsingOpenGL()) {
            setOutputPos(offsetLeft, offsetTop, scaledVideoWidth, scaledVideoHeight);
        } else {
            Rect rect = new Rect(offsetLeft, offsetTop, offsetLeft + scaledVideoWidth, offsetTop + scaledVideoHeight);
            if (!rect.equals(outputRect)) {
                outputRect = rect;
                setOutputPos(offsetLeft, offsetTop, scaledVideoWidth, scaledVideoHeight);
            }
        }

    }

    @Override
    public final Point getVideoSize() {
        // Returns a new Point on each call, filled by the engine's getVideoSize(Point) overload.
        final Point videoSize = new Point(0, 0);
        getVideoSize(videoSize);
        return videoSize;
    }

    @Override
    public final void release() {
        super.release();
    }

    @Override
    public final boolean isUsingOpenGL() {
        return super.isUsingOpenGL();
    }

    @Override
    public final void setListener(final IListener listener) {
        super.setListener(listener);
    }

    @Override
    public final ViewGroup getRenderView() {
        return this;
    }

    @Override
    public final boolean onClosedCaption(final NexClosedCaption closedCaption) {
        // Only captions of the WebVTT text type are handled, and only while the helper is visible.
        // All other captions are ignored, and the method returns false either way.
        if (subtitleStylingHelper.visible && closedCaption.getTextType() == 0x30) { // application/x-subtitle-webvtt;charset=UTF-8
            handler.post(new Runnable() {
                @Override
                public void run() {
                    // The caption view is created on the first caption and registered with the
                    // helper. It is first sized to this whole view with zero offsets.
                    boolean newRendererCreated = false;

                    if (webVttRenderer == null) {
                        SkyCaptionRendererForWebVTT renderer = new SkyCaptionRendererForWebVTT(getContext());
                        renderer.setLayerType(View.LAYER_TYPE_NONE, null);

                        int width = getWidth();
                        int height = getHeight();
                        renderer.setVideoSizeInformation(width, height, width, height, 0, 0);
                        webVttRenderer = renderer;
                        subtitleStylingHelper.setRenderer(webVttRenderer);
                        newRendererCreated = true;
                    }

                    subtitleStylingHelper.setData(closedCaption);

                    // addView runs only for a newly created renderer, so the caption view is
                    // attached once. invalidate then redraws it with the data just set.
                    if (newRendererCreated) {
                        addView(webVttRenderer);
                    }

                    webVttRenderer.invalidate();

                }
            });
        }

        return false;
    }

    @Override
    public final void setSubtitleStylingHelper(SubtitleRenderer subtitleStylingHelper) {
        if (subtitleStylingHelper != this.subtitleStylingHelper) {
            this.subtitleStylingHelper = subtitleStylingHelper;
        }
    }

    @Override
    public final void setKeepPlayerScreenOn(boolean keepScreenOn) {
        setKeepScreenOn(keepScreenOn);
    }

}
