/*
 * A SurfaceView that gives its holder to the player while its surface exists, and clears the
 * display on destroy unless release was called first. The constructor uses reflection to replace
 * SurfaceView's private pre-draw listener with a wrapper. After a resize on API 24 and later,
 * onSizeChanged clears the private frame flag and sets suppressPreDraw, so the wrapper skips the
 * platform listener. Each suppressed pre-draw restarts a 100 ms timer that posts back to the UI
 * thread to end the suppression. redraw and setOutputRect do nothing here.
 */
package com.sky.playerframework.player.coreplayer.render;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewTreeObserver;

import com.sky.playerframework.player.coreplayer.NexPlayerWrapper;

import java.lang.reflect.Field;
import java.util.Timer;
import java.util.TimerTask;

public class SurfaceViewRenderer extends SurfaceView implements SurfaceHolder.Callback, VideoOutput {

    private final NexPlayerWrapper player;

    private static final String logTag = "SPF_PLAYER " + SurfaceViewRenderer.class.getSimpleName();

    private ViewTreeObserver.OnPreDrawListener originalPreDrawListener;

    private boolean suppressPreDraw;

    private boolean interceptInstalled;

    private Timer timer;

    private TimerTask resetTask;

    private boolean surfaceReady;

    private boolean released;

    public SurfaceViewRenderer(final Context context, final NexPlayerWrapper nexPlayerWrapper) {
        super(context);

        try {
            // preDrawListener is a field initializer, so it is already set here even though it is
            // declared below the constructor.
            Field preDrawListenerField = SurfaceView.class.getDeclaredField("mDrawListener");
            preDrawListenerField.setAccessible(true);
            // The original listener is saved first, so the wrapper can delegate to it when not
            // suppressing.
            originalPreDrawListener = (ViewTreeObserver.OnPreDrawListener) preDrawListenerField.get(this);
            preDrawListenerField.set(this, preDrawListener);
            // Check succeeded, set a flag so the listener knows it is installed
            interceptInstalled = true;
        } catch (NoSuchFieldException e) {
            // If the field lookup or access fails, interceptInstalled stays false, and
            // onSizeChanged then never turns suppression on.
            Log.d(logTag, "interceptCallsToSurfaceViewPreDrawListener() NoSuchFieldException exception " + e.getMessage());
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            Log.d(logTag, "interceptCallsToSurfaceViewPreDrawListener() IllegalAccessException exception " + e.getMessage());
            e.printStackTrace();
        }

        Log.i(logTag, "interceptCallsToSurfaceViewPreDrawListener() mOriginalPreDrawListener: " + originalPreDrawListener + " mPreDrawListener: " + preDrawListener);

        this.player = nexPlayerWrapper;
        timer = new Timer();
        // RGBA_8888 is requested for the surface. The callback makes surfaceCreated and
        // surfaceDestroyed bind and clear the player's display.
        getHolder().setFormat(PixelFormat.RGBA_8888);
        getHolder().addCallback(this);
        setBackground(null);
    }

    private final ViewTreeObserver.OnPreDrawListener preDrawListener = new ViewTreeObserver.OnPreDrawListener() {
        @Override
        public boolean onPreDraw() {
            Log.i(logTag, "onPreDraw() mSuppressSurfaceViewPreDrawListenerCallbacks: " + suppressPreDraw);
            // When not suppressed, the platform listener's result is returned. When suppressed,
            // the platform listener is skipped and true lets the draw proceed.
            if (!suppressPreDraw) {
                return originalPreDrawListener.onPreDraw();
            } else {
                // Cancelling the previous task and scheduling a new one keeps pushing the end
                // back. With suppressed pre-draws at 0, 50 and 120 ms, suppression ends at about
                // 220 ms.
                if (resetTask != null) {
                    resetTask.cancel();
                }
                resetTask = new DrawResetTask();
                timer.schedule(resetTask, 100);
            }
            return true;
        }
    };

    private final class DrawResetTask extends TimerTask {
        @Override
        public void run() {
            // The timer runs on its own thread, so the reset is posted to the view's UI thread,
            // where onPreDraw reads the flag.
            post(new Runnable() {
                @Override
                public void run() {
                    Log.i(logTag, "reset on preDraw");
                    suppressPreDraw = false;
                }
            });
        }
    }

    @Override
    public void bindSurfaceToVideoSource(final int videoWidth, final int videoHeigth) {
        // Otherwise surfaceCreated() binds the display.
        if (surfaceReady) {
            player.setDisplay(getHolder());
        }
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void release() {
        // Only sets the flag; after this, surfaceDestroyed leaves the player's display alone.
        released = true;
    }

    @Override
    public final void redraw() {

    }

    @Override
    public void setOutputRect(final int x, final int y, final int width, final int height) {

    }

    @Override
    public void surfaceCreated(final SurfaceHolder surfaceHolder) {
        Log.i(logTag, "surfaceCreated() called with: surfaceHolder = [" + surfaceHolder + "]");
        // Binds on every creation, including re-creation after a destroy; surfaceReady also lets
        // later bindSurfaceToVideoSource calls rebind.
        this.surfaceReady = true;
        player.setDisplay(getHolder());
    }

    @Override
    public void surfaceChanged(final SurfaceHolder surfaceHolder, final int format, final int width, final int height) {
        Log.i(logTag, "surfaceChanged() called with: surfaceHolder = [" + surfaceHolder + "], format = [" + format + "], width = [" + width + "], height = [" + height + "]");
        Log.i(logTag, "mSuppressSurfaceViewPreDrawListenerCallbacks: " + suppressPreDraw);
    }

    @Override
    public void surfaceDestroyed(final SurfaceHolder surfaceHolder) {
        Log.i(logTag, "surfaceDestroyed() called with: surfaceHolder = [" + surfaceHolder + "]");
        // Cleared before the released check so that a later bindSurfaceToVideoSource does not
        // bind a destroyed surface.
        surfaceReady = false;
        if (!released) {
            player.clearDisplay();
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        Log.i(logTag, "onSizeChanged() called with: w = [" + w + "], h = [" + h + "], oldw = [" + oldw + "], oldh = [" + oldh + "]");
        // Acts only on a real resize of a live surface, so the first layout from 0x0 is skipped,
        // and only on API 24 (N) and later.
        if (oldw != 0 && oldh != 0 && surfaceReady) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                if (interceptInstalled) {
                    try {
                        Field haveFrameField = SurfaceView.class.getDeclaredField("mHaveFrame");
                        haveFrameField.setAccessible(true);
                        // suppressPreDraw is set only if the private field write succeeds; if it
                        // throws, the flag keeps its previous value.
                        haveFrameField.setBoolean(this, false);
                        suppressPreDraw = true;
                    } catch (NoSuchFieldException e) {
                        e.printStackTrace();
                    } catch (IllegalAccessException e) {
                        e.printStackTrace();
                    }
                } else {
                    // The wrapper is not installed, so suppression is kept off.
                    suppressPreDraw = false;
                }
            }
        }
        super.onSizeChanged(w, h, oldw, oldh);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        Log.i(logTag, "onLayout() called with: changed = [" + changed + "], left = [" + left + "], top = [" + top + "], right = [" + right + "], bottom = [" + bottom + "]");
        super.onLayout(changed, left, top, right, bottom);
    }
}
