/*
 * Stand-in for GLRenderer of the NexPlayer video engine, a native renderer that is not rebuilt.
 * A GLSurfaceView output for the engine; it reports surface size changes to its listener.
 */
package com.lanlaza.nexplayerengine;

import android.content.Context;
import android.opengl.GLSurfaceView;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class GLRenderer extends GLSurfaceView {
    private IListener listener;
    private int surfaceWidth;
    private int surfaceHeight;

    public GLRenderer(Context context, NexPlayer player, IListener listener, int colorDepth) {
        super(context);
        this.listener = listener;
        setEGLContextClientVersion(2);
        setRenderer(new Renderer() {
            @Override
            public void onSurfaceCreated(GL10 gl, EGLConfig config) {
            }

            @Override
            public void onSurfaceChanged(GL10 gl, int width, int height) {
                int previousWidth = surfaceWidth;
                int previousHeight = surfaceHeight;
                surfaceWidth = width;
                surfaceHeight = height;
                IListener current = GLRenderer.this.listener;
                if (current != null) {
                    current.onGLChangeSurfaceSize(previousWidth, previousHeight);
                }
            }

            @Override
            public void onDrawFrame(GL10 gl) {
                // Only clears the frame; no video is drawn, unlike the real renderer, which draws
                // the engine's decoded frames.
                gl.glClear(GL10.GL_COLOR_BUFFER_BIT);
            }
        });
        setRenderMode(RENDERMODE_WHEN_DIRTY);
    }

    public void setListener(IListener listener) {
        this.listener = listener;
    }

    public interface IListener {
        void onGLChangeSurfaceSize(int previousWidth, int previousHeight);
    }
}
