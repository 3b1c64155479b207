/*
 * Hosts a NexPlayer's video output inside a FrameLayout and draws WebVTT captions over it. The
 * constructor registers this view as the player's video render listener and as a release listener.
 * onVideoRenderPrepared posts a job to the handler that swaps in a GL, TextureView or SurfaceView
 * output. onVideoRenderCreate records the SAR-adjusted video size and binds the surface, and
 * onVideoRenderRender redraws it for each frame. layoutVideo centres the scaled video, either by
 * resizing this whole view or, in GL mode, by moving only the output rect. A caption view is
 * created lazily on the handler thread and kept above the output view.
 */
package com.sky.playerframework.player.coreplayer.render;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Handler;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.lanlaza.nexplayerengine.NexCaptionRendererForWebVTT;
import com.lanlaza.nexplayerengine.NexClosedCaption;
import com.lanlaza.nexplayerengine.NexPlayer;
import com.lanlaza.nexplayerengine.NexVideoRenderer;
import com.lanlaza.nexplayerengine.SkyCaptionRendererForWebVTT;
import com.sky.playerframework.player.coreplayer.NexPlayerWrapper;
import com.sky.playerframework.player.coreplayer.SubtitleRenderer;

public class SkySurfaceRenderView extends FrameLayout implements NexPlayer.IVideoRendererListener, VideoRenderer {
    private static final String TAG = "SPF_PLAYER " + SkySurfaceRenderView.class.getSimpleName();

    private final NexPlayerWrapper                   playerWrapper;
    private final Handler                            handler;
    /**
     * Mutated in place and reapplied on each non-GL layout, so the parent sees the same params
     * object each time.
     */
    private       FrameLayout.LayoutParams           layoutParams;
    private       SkyCaptionRendererForWebVTT        captionView;
    /**
     * Replaced each time onVideoRenderPrepared's posted job runs, and null until it first runs;
     * onVideoRenderCreate and onVideoRenderRender use it directly, so they rely on that job having
     * run first.
     */
    private       VideoOutput                        renderView;
    private       SubtitleRenderer                   subtitleRenderer;
    /**
     * Holds the size from the last onVideoRenderCreate, with height already scaled by the SAR;
     * getVideoSize returns a copy so callers cannot change it.
     */
    private final Point                              videoSize     = new Point(0, 0);
    /**
     * Cleared in onVideoRenderPrepared so that onFirstVideoRenderCreate fires once for each
     * prepared render.
     */
    private       boolean                            firstFrameCreated;
    private       NexVideoRenderer.IListener         listener      = null;
    private boolean preferTexture;
    private boolean forceTexture = false;

    public SkySurfaceRenderView(final Context context, final NexPlayerWrapper nexPlayer,
                                final Handler handler,
                                final FrameLayout.LayoutParams layoutParams, boolean preferTexture, boolean forceTexture, boolean secure) {
        super(context);
        new StringBuilder("SkySurfaceRenderView() called with: context = [").append(context)
                .append("], nexPlayer = [").append(nexPlayer).append("], handler = [").append(handler)
                .append("], layoutParams = [").append(layoutParams).append("]");
        this.playerWrapper = nexPlayer;
        this.handler = handler;
        this.layoutParams = layoutParams;
        this.preferTexture = preferTexture;
        this.forceTexture = forceTexture;

        new StringBuilder("setVideoRendererListener() called with: listener = [").append(this).append("]");
        // After this call the player delivers the onVideoRender* callbacks below to this view.
        this.playerWrapper.player.setVideoRendererListener(this);
        // The secure argument only sets keep-screen-on here; FLAG_SECURE is applied per output
        // view by applySecureFlagIfNeeded.
        this.setKeepScreenOn(secure);

        final NexPlayer.IReleaseListener releaseListener = new NexPlayer.IReleaseListener() {
            @Override
            public void onPlayerRelease(final NexPlayer releasedPlayer) {
                // The callback receives whichever player was released, and this check limits the
                // release to the player this view draws.
                if (releasedPlayer.equals(playerWrapper.player)) {
                    release();
                }
            }
        };
        new StringBuilder("addReleaseListener() called with: listener = [").append(releaseListener).append("]");
        this.playerWrapper.player.addReleaseListener(releaseListener);
    }

    @Override
    public ViewGroup getRenderView() {
        return this;
    }

    @Override
    public final void layoutVideo(final int screenWidth, final int screenHeight, final Point videoSize, final float scale) {
        new StringBuilder("scaleVideoView() called with: screenWidth = [").append(screenWidth)
                .append("], screenHeight = [").append(screenHeight).append("], videoSize = [").append(videoSize)
                .append("], scale = [").append(scale).append("]");

        // Worked example: a 1280x720 video at scale 1.5 gives 1920x1080, and on a 1920x1200 screen
        // that yields top (1200-1080)/2 = 60 and left 0. A scaled size larger than the screen
        // gives negative offsets, so the video is cropped evenly on both sides.
        final int width = (int) (videoSize.x * scale);
        final int height = (int) (videoSize.y * scale);
        final int top = (screenHeight - height) / 2;
        final int left = (screenWidth - width) / 2;

        new StringBuilder("layoutWithPositionAndSize() called with: top = [").append(top).append("], left = [")
                .append(left).append("], width = [").append(width).append("], height = [").append(height).append("]");

        // Applies the layout immediately when already on the handler's looper thread; otherwise it
        // posts the layout, so the view changes always happen on that thread.
        if (handler.getLooper().getThread() == Thread.currentThread()) {
            applyLayoutToRenderView(width, height, left, top);
        } else {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    applyLayoutToRenderView(width, height, left, top);
                }
            });
        }
    }

    private void applyLayoutToRenderView(final int width, final int height, final int left, final int top) {
        new StringBuilder("applyLayoutToRenderView() called with: width = [").append(width)
                .append("], height = [").append(height).append("], left = [").append(left)
                .append("], top = [").append(top).append("]");

        // In non-GL mode this FrameLayout itself is sized and moved by margins, so subtitles
        // inside it get no offset. In GL mode the view keeps its size and only the output rect
        // moves, so the subtitles also get the left and top offsets.
        if (!usesGlRenderMode()) {
            // Layout this whole view
            if (subtitleRenderer != null) {
                subtitleRenderer.setVideoSizeInformation(width, height, width, height, 0, 0);
            }
            layoutParams.width = width;
            layoutParams.height = height;
            layoutParams.leftMargin = left;
            layoutParams.topMargin = top;
            setLayoutParams(layoutParams);

        } else {
            // layout the output rect of the render view
            if (subtitleRenderer != null) {
                subtitleRenderer.setVideoSizeInformation(width, height, width, height, left, top);
            }
            renderView.setOutputRect(left, top, width, height);
        }
    }

    @Override
    public Point getVideoSize() {
        return new Point(videoSize.x, videoSize.y);
    }

    @Override
    public void release() {
        if (renderView != null) {
            new StringBuilder("release(): mRenderView = ").append(renderView);
            renderView.release();
        }
    }

    // 32 is the OpenGL render mode
    private boolean usesGlRenderMode() {
        // The mode is read from the player on every call, so layout and the render-view choice
        // follow whatever mode the player reports at that moment.
        return playerWrapper.player.GetRenderMode() == 32;
    }

    @Override
    public void setListener(NexVideoRenderer.IListener listener) {
        this.listener = listener;
    }

    @Override
    public final boolean onClosedCaption(final NexClosedCaption textInfo) {
        new StringBuilder(" renderSubtitle() called with: textInfo = [").append(textInfo).append("]");

        // Requires setSubtitleStylingHelper to have been called first. Only type 48 captions are
        // handled, and only while subtitles are visible. The method returns false in every case.
        if (subtitleRenderer.visible && textInfo.getTextType() == 48) {

            handler.post(new Runnable() {
                @Override
                public void run() {
                    // On the first caption, the caption view is created, sized to the output
                    // view's current width and height with no offset, and handed to the subtitle
                    // renderer.
                    if (captionView == null) {
                        final SkyCaptionRendererForWebVTT renderer = new SkyCaptionRendererForWebVTT(getContext());
                        renderer.setLayerType(View.LAYER_TYPE_NONE, null);
                        final int videoWidth = renderView.getView().getWidth();
                        final int videoHeight = renderView.getView().getHeight();
                        renderer.setVideoSizeInformation(videoWidth, videoHeight, videoWidth, videoHeight, 0, 0);
                        captionView = renderer;
                        subtitleRenderer.setRenderer(captionView);
                    }

                    subtitleRenderer.setData(textInfo);
                    // onVideoRenderPrepared removes the caption view when it swaps outputs, so it
                    // is added again here after the new output view. In a FrameLayout that places
                    // it on top.
                    final boolean notYetAdded = captionView.getParent() == null;
                    if (notYetAdded) {
                        addView(captionView);
                    }
                    captionView.invalidate();
                }
            });
        }
        return false;
    }

    @Override
    public void setSubtitleStylingHelper(SubtitleRenderer styler){
        if(styler != subtitleRenderer){
            subtitleRenderer = styler;
        }
    }

    @Override
    public void setKeepPlayerScreenOn(boolean keepOn) {
        setKeepScreenOn(keepOn);
    }


    private void setDefaultStyling(final NexCaptionRendererForWebVTT cview) {
        cview.setFGCaptionColor(NexClosedCaption.CaptionColor.BLUE, 255);
        cview.setCaptionStroke(NexClosedCaption.CaptionColor.CYAN, 255, 3.0f);
        cview.setFonts(Typeface.MONOSPACE, Typeface.MONOSPACE, Typeface.MONOSPACE, Typeface.MONOSPACE);
    }

    @Override
    public void onVideoRenderPrepared(final NexPlayer mp) {
        new StringBuilder("onVideoRenderPrepared() called with: mp = [").append(mp).append("]");

        // Reset here, before the posted swap, so that the next onVideoRenderCreate counts as a
        // first frame.
        firstFrameCreated = false;

        handler.post(new Runnable() {
            @Override
            public void run() {
                // The old output is released and detached before its replacement is created. The
                // caption view is also detached so that onClosedCaption can re-add it above the
                // new output.
                if (renderView != null) {
                    renderView.release();
                    removeView(renderView.getView());
                }
                if (captionView != null) {
                    removeView(captionView);
                }

                // GL mode always wins. Otherwise TextureViewRenderer is used when forced, or when
                // preferred on API levels below N, and SurfaceViewRenderer in all other cases. For
                // example, with preferTexture true and forceTexture false, API 23 gets a
                // TextureView and API 24 a SurfaceView.
                if (usesGlRenderMode()) {
                    renderView = new GlSurfaceRenderer(getContext(), playerWrapper);
                    applySecureFlagIfNeeded();
                } else if((Build.VERSION.SDK_INT < Build.VERSION_CODES.N && preferTexture) || forceTexture) {
                    renderView = new TextureViewRenderer(getContext(), playerWrapper);
                } else {
                    renderView = new SurfaceViewRenderer(getContext(), playerWrapper);
                    applySecureFlagIfNeeded();
                }
                addView(renderView.getView());
                new StringBuilder("createAndAddRenderView(): mRenderView = ").append(renderView);
            }
        });

    }

    private void applySecureFlagIfNeeded() {
        // Copies the host Activity window's FLAG_SECURE onto the output surface. This applies only
        // on API 17 and above and only when the context is an Activity.
        if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) && (getContext() instanceof Activity)) {
            int wflags = ((Activity) getContext()).getWindow().getAttributes().flags;
            if ((wflags & WindowManager.LayoutParams.FLAG_SECURE) != 0) {
                ((SurfaceView)renderView).setSecure(true);
            }
        }
    }


    @Override
    public void onVideoRenderCreate(final NexPlayer mp, int width, int height, final Object rgbBuffer) {
        new StringBuilder("onVideoRenderCreate() called with: mp = [").append(mp).append("], width = [").append(width)
                .append("], height = [").append(height).append("], rgbBuffer = [").append(rgbBuffer).append("]");

        int[] sarInfo = new int[2];
        mp.getSARInfo(sarInfo);

        // The vertical SAR is sarInfo[1] / sarInfo[0], and only a positive ratio is applied. For
        // example, 720x576 with a SAR of {16, 15} gives 15/16 = 0.9375, so the height becomes 540
        // after the compound assignment truncates to int.
        final float verticalSar = (float) sarInfo[1] / (float) sarInfo[0];

        if(0.0f < verticalSar){
            height *= verticalSar;
        }

        videoSize.set(width, height);

        // The surface is bound and videoSize stored before the listener is told, so a listener
        // that reads getVideoSize sees the new values.
        renderView.bindSurfaceToVideoSource(width, height);

        if (listener != null) {
            listener.onVideoSizeChanged();
        }

        if (!firstFrameCreated) {
            firstFrameCreated = true;
            if (listener != null) {
                listener.onFirstVideoRenderCreate();
            }
        }
    }

    @Override
    public void onVideoRenderDelete(final NexPlayer mp) {
    }

    @Override
    public void onVideoRenderRender(final NexPlayer mp) {
        new StringBuilder("onVideoRenderRender() called with: mp = [").append(mp).append("]");

        // Called by the player for each frame; the current output view pulls the frame itself.
        renderView.redraw();

    }

    @Override
    public void onVideoRenderCapture(final NexPlayer mp, final int width, final int height,
                                     final int stride, final Object buffer) {
    }

    @Override
    protected void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
        new StringBuilder("onMeasure() called with: widthMeasureSpec = [").append(widthMeasureSpec)
                .append("], heightMeasureSpec = [").append(heightMeasureSpec).append("]");
        String.format("onMeasure: measure spec: width size: %d, width mode: %d, height size: %d, height mode: %d",
                MeasureSpec.getSize(widthMeasureSpec),
                MeasureSpec.getMode(widthMeasureSpec),
                MeasureSpec.getSize(heightMeasureSpec),
                MeasureSpec.getMode(heightMeasureSpec));

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        logDimensions();
    }

    @Override
    protected void onSizeChanged(final int w, final int h, final int oldw, final int oldh) {
        new StringBuilder("onSizeChanged() called with: w = [").append(w).append("], h = [").append(h)
                .append("], oldw = [").append(oldw).append("], oldh = [").append(oldh).append("]");
        super.onSizeChanged(w, h, oldw, oldh);
        logDimensions();
    }

    @Override
    protected void onVisibilityChanged(final View changedView, final int visibility) {
        new StringBuilder("onVisibilityChanged() called with: changedView = [").append(changedView)
                .append("], visibility = [").append(visibility).append("]");
        super.onVisibilityChanged(changedView, visibility);
        logDimensions();
    }

    @Override
    protected void onLayout(final boolean changed, final int left, final int top, final int right, final int bottom) {
        new StringBuilder("onLayout() called with: changed = [").append(changed).append("], left = [").append(left)
                .append("], top = [").append(top).append("], right = [").append(right).append("], bottom = [")
                .append(bottom).append("]");
        super.onLayout(changed, left, top, right, bottom);
        logDimensions();
    }

    private void logDimensions() {
        String.format("logDimensions: dimens: left: %d, top: %d, width: %d, height: %d",
                getLeft(), getTop(), getWidth(), getHeight());

        String.format("logDimensions: properties: X: %f, Y: %f, scaleX: %f, scaleY: %f, pivotX: %f, pivotY: %f",
                getX(), getY(), getScaleX(), getScaleY(), getPivotX(), getPivotY());

        String.format("logDimensions: measured: width: %d, height: %d",
                getMeasuredWidth(), getMeasuredHeight());

        String.format("logDimensions: layoutParams: width: %d, height: %d",
                getLayoutParams().width, getLayoutParams().height);
    }

}
