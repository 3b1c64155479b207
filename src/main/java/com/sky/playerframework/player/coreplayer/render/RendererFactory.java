/*
 * Chooses a video renderer for the current device. Models in ModelWhitelist's blocked set get a
 * CaptionVideoRenderer, which is initialized here. All other models get a SkySurfaceRenderView,
 * which takes the same arguments through its constructor.
 */
package com.sky.playerframework.player.coreplayer.render;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.widget.FrameLayout;

import com.sky.playerframework.player.coreplayer.NexPlayerWrapper;

/**
 * Factory for our Renderers.
 */
public class RendererFactory {

    private static final String TAG = "SPF_PLAYER " + RendererFactory.class.getSimpleName();

    public static VideoRenderer create(final Context context, final NexPlayerWrapper nexPlayer, final Handler uiHandler, final FrameLayout.LayoutParams layoutParams, final boolean scaleToFit, final boolean fillScreen, final boolean keepScreenOn) {
        final VideoRenderer videoRenderer;

        if (ModelWhitelist.isBlocked(Build.MODEL)) {
            final CaptionVideoRenderer captionRenderer = new CaptionVideoRenderer(context);
            videoRenderer = captionRenderer;
            // initialize binds the engine player and the UI handler, so the returned renderer is
            // ready for layoutVideo and captions.
            captionRenderer.initialize(nexPlayer, uiHandler, layoutParams, scaleToFit, fillScreen, keepScreenOn);
        } else {
            videoRenderer = new SkySurfaceRenderView(context, nexPlayer, uiHandler, layoutParams, scaleToFit, fillScreen, keepScreenOn);
        }

        return videoRenderer;
    }
}
