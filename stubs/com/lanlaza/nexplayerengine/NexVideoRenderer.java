/*
 * Stand-in for NexVideoRenderer of the NexPlayer video engine, a native renderer that is not rebuilt.
 * A frame holding the surface the engine draws into; it tells its listener when the first
 * frame and each new video size arrive.
 */
package com.lanlaza.nexplayerengine;

import android.content.Context;
import android.graphics.Point;
import android.view.SurfaceView;
import android.widget.FrameLayout;

public class NexVideoRenderer extends FrameLayout {
    private final Point videoSize = new Point(0, 0);
    private IListener listener;
    private NexPlayer player;
    private SurfaceView surface;
    private boolean secure;
    private boolean firstFrame;

    public NexVideoRenderer(Context context) {
        super(context);
    }

    public void init(NexPlayer nexPlayer) {
        player = nexPlayer;
        surface = new SurfaceView(getContext());
        surface.setSecure(secure);
        addView(surface, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        player.setVideoRendererListener(new NexEventReceiver() {
            @Override
            public void onVideoRenderPrepared(NexPlayer mp) {
                firstFrame = false;
                player.setDisplay(surface.getHolder());
            }

            @Override
            public void onVideoRenderCreate(NexPlayer mp, int width, int height, Object rgbBuffer) {
                videoSize.set(width, height);
                if (listener != null) {
                    listener.onVideoSizeChanged();
                    if (!firstFrame) {
                        listener.onFirstVideoRenderCreate();
                    }
                }
                firstFrame = true;
            }
        });
    }

    public void setScreenPixelFormat(int format) {
    }

    public void setShouldFilterBitmap(boolean filter) {
    }

    public void setSurfaceSecure(boolean secure) {
        this.secure = secure;
    }

    /**
     * This stub always gives false because it draws only through a plain SurfaceView, whereas the
     * NexPlayer renderer can report true when it draws with OpenGL.
     */
    public boolean isUsingOpenGL() {
        return false;
    }

    public void setOutputPos(int left, int top, int width, int height) {
        if (surface != null) {
            LayoutParams params = new LayoutParams(width, height);
            params.leftMargin = left;
            params.topMargin = top;
            surface.setLayoutParams(params);
            player.setOutputPos(left, top, width, height);
            if (listener != null) {
                listener.onDisplayedRectChanged();
            }
        }
    }

    public void getVideoSize(Point out) {
        out.set(videoSize.x, videoSize.y);
    }

    public void setListener(IListener listener) {
        this.listener = listener;
    }

    public void release() {
        if (player != null) {
            player.setDisplay(null, 0);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (listener != null) {
            listener.onSizeChanged();
        }
    }

    public interface IListener {
        void onDisplayedRectChanged();

        void onFirstVideoRenderCreate();

        void onSizeChanged();

        void onVideoSizeChanged();
    }
}
