/*
 * Fades the top and bottom edges of a scrollable view while more content lies beyond them. The
 * host view, which must implement FadingHost, has its content drawn into an off-screen bitmap,
 * edge gradients are masked into it with DST_IN, and the result is drawn onto the real canvas.
 * loadGradients must run before fading can happen, resize allocates the off-screen buffer when the
 * view's size changes, and drawWithFading replaces the host's normal draw on each frame.
 */
package com.welravel.common.ui.view;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.welravel.skyq.R;
import com.welravel.uma.UmaApplicationBase;

public final class FadingEdgeHelper {
    public interface FadingHost {
        void drawContent(Canvas canvas);
    }
    /**
     * DST_IN keeps the drawn content scaled by the mask's alpha; SRC_OVER then composites the
     * masked buffer normally.
     */
    private final Paint fadePaintIn;
    private final Paint fadePaintOver;
    private final View view;

    private Drawable bottomGradient;
    private Drawable topGradient;

    /**
     * Cached mask bitmaps, rebuilt only when the requested width or fade length changes.
     */
    private Bitmap bottomFadeBitmap;
    private Bitmap topFadeBitmap;
    private int bottomFadeLength;
    private int topFadeLength;

    private Bitmap fadeBitmap;
    private Canvas fadeCanvas;

    public FadingEdgeHelper(final View view) {
        this.view = view;
        this.fadePaintIn = new Paint();
        fadePaintIn.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
        fadePaintOver = new Paint();
        fadePaintOver.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OVER));
    }

    /**
     * Returns 0 when no application instance exists yet.
     */
    public static int getNavBarPadding() {
        UmaApplicationBase app = UmaApplicationBase.getInstance();
        if (app != null) {
            return app.getResources().getDimensionPixelSize(R.dimen.padding_vertical_4);
        } else {
            return 0;
        }
    }

    /**
     * The buffer is created only if the view could scroll at resize time; if it cannot, an earlier
     * buffer is kept. A zero dimension drops the buffer, so resize(1080, 0) leaves fadeCanvas
     * null.
     */
    public final void resize(final int width, final int height) {
        if (width > 0 && height > 0) {
            final boolean scrollUp = canScrollUp();
            final boolean scrollDown = canScrollDown();

            if (scrollUp || scrollDown) {
                fadeBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                fadeCanvas = new Canvas(fadeBitmap);
            }
        } else {
            fadeBitmap = null;
            fadeCanvas = null;
        }
    }

    public final void drawWithFading(final Canvas canvas) {
        final boolean scrollUp = canScrollUp();
        final boolean scrollDown = canScrollDown();

        // With no buffer, such as when scrolling became possible after the last resize, content is
        // drawn without fading.
        if (fadeCanvas != null && (scrollUp || scrollDown)) {
            // Draw the content off-screen, then mask the scrollable edges with the gradients
            fadeCanvas.drawColor(0, PorterDuff.Mode.CLEAR);
            
            drawHostContent(fadeCanvas);

            if (scrollUp) {
                drawFade(fadeCanvas, topGradient, 0, canvas.getWidth(), topFadeLength);
            }

            if (scrollDown) {
                // The bottom mask starts at height minus fade length; a 1000 px canvas with an 80
                // px fade places it at y 920.
                drawFade(fadeCanvas, bottomGradient, canvas.getHeight() - bottomFadeLength, canvas.getWidth(), bottomFadeLength);
            }

            canvas.drawBitmap(fadeBitmap, 0, 0, fadePaintOver);
        } else {
            drawHostContent(canvas);
        }
    }

    /**
     * Until this runs, the gradients are null and the lengths are 0, so both scroll checks return
     * false and no fading is drawn.
     */
    public final void loadGradients() {
        topGradient = view.getResources().getDrawable(R.drawable.mask_gradient_top);
        bottomGradient = view.getResources().getDrawable(R.drawable.mask_gradient_bottom);

        topFadeLength = view.getResources().getDimensionPixelSize(R.dimen.nav_bar_top_fading_length);
        bottomFadeLength = view.getResources().getDimensionPixelSize(R.dimen.nav_bar_bottom_fading_length);
    }

    private void drawFade(final Canvas canvas, final Drawable drawable, final int topPos,
                          final int width, final int height) {
        Bitmap bitmap = null;

        // Equality with the loaded drawables decides which cached bitmap belongs to this edge.
        if (drawable.equals(topGradient)) {
            if (topFadeBitmap == null || topFadeBitmap.getWidth() != width
                    || topFadeBitmap.getHeight() != height) {
                topFadeBitmap = createGradientBitmap(drawable, width, height);
            }
            bitmap = topFadeBitmap;
        } else if (drawable.equals(bottomGradient)) {
            if (bottomFadeBitmap == null || bottomFadeBitmap.getWidth() != width
                    || bottomFadeBitmap.getHeight() != height) {
                bottomFadeBitmap = createGradientBitmap(drawable, width, height);
            }
            bitmap = bottomFadeBitmap;
        }

        canvas.drawBitmap(bitmap, 0, topPos, fadePaintIn);
    }

    private static Bitmap createGradientBitmap(Drawable drawable, int width, int height) {
        final Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        final Canvas canvas = new Canvas(bitmap);
        // Bounds must be set before draw, or the drawable would not fill the bitmap.
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);
        return bitmap;
    }

    private boolean canScrollDown() {
        // Direction 1 asks whether the view can scroll further down; -1 below asks about up.
        return bottomGradient != null && view.canScrollVertically(1);
    }

    private boolean canScrollUp() {
        return topFadeLength > 0 && view.canScrollVertically(-1);
    }

    /**
     * Casts the view, so a view that does not implement FadingHost fails here.
     */
    private void drawHostContent(Canvas canvas) {
        ((FadingHost) view).drawContent(canvas);
    }
}
