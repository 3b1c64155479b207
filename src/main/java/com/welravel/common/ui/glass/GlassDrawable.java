/*
 * Draws a nine-part glass frame onto whatever canvas it is given: four corner bitmaps at border
 * size and four edge bitmaps stretched between them. One shared instance exists, and load must run
 * before draw, because draw uses the bitmaps, rects and paint that load creates. borderWidth and
 * borderHeight come from the left and top edge bitmaps. The glass views read them to inset their
 * content so it sits inside the frame.
 */
package com.welravel.common.ui.glass;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import com.welravel.common.ui.R;

/**
 * A glass texture which may be used as a frame
 */
public final class GlassDrawable extends Drawable {

    /**
     * Created eagerly, so every view that uses the glass shares the same decoded bitmaps.
     */
    private static GlassDrawable instance = new GlassDrawable();

    /**
     * Package-private so GlassImageView can draw its image with the same paint.
     */
    Paint paint;

    private Bitmap leftEdge;
    private Bitmap rightEdge;
    private Bitmap bottomEdge;
    private Bitmap topEdge;
    private Bitmap topLeftCorner;
    private Bitmap topRightCorner;
    private Bitmap bottomLeftCorner;
    private Bitmap bottomRightCorner;
    private Rect srcRect;
    private Rect dstRect;

    /**
     * Frame thickness, taken from the left edge bitmap's width; borderHeight is the top edge
     * bitmap's height. Each corner is drawn as a borderWidth × borderHeight block.
     */
    public int borderWidth;
    int borderHeight;

    private GlassDrawable() {}

    public static GlassDrawable getInstance() {
        return instance;
    }

    public final void load(Resources res) {
        // A null leftEdge marks the bitmaps as not yet decoded, so later calls do nothing,
        // whichever Resources they pass.
        if (leftEdge == null) {
            leftEdge = BitmapFactory.decodeResource(res, R.drawable.glass_left);
            rightEdge = BitmapFactory.decodeResource(res, R.drawable.glass_right);
            bottomEdge = BitmapFactory.decodeResource(res, R.drawable.glass_bottom);
            topEdge = BitmapFactory.decodeResource(res, R.drawable.glass_top);
            topLeftCorner = BitmapFactory.decodeResource(res, R.drawable.glass_top_left);
            topRightCorner = BitmapFactory.decodeResource(res, R.drawable.glass_top_right);
            bottomLeftCorner = BitmapFactory.decodeResource(res, R.drawable.glass_bottom_left);
            bottomRightCorner = BitmapFactory.decodeResource(res, R.drawable.glass_bottom_right);

            paint = new Paint();
            paint.setStrokeWidth(10);
            paint.setColor(Color.GREEN);
            paint.setStyle(Paint.Style.FILL);

            // Reused by every draw call, so drawing allocates no rects.
            srcRect = new Rect(0, 0, 0, 0);
            dstRect = new Rect(0, 0, 0, 0);

            borderWidth = leftEdge.getWidth();
            borderHeight = topEdge.getHeight();
        }
    }

    @Override
    public final void draw(Canvas canvas) {
        // The frame is sized to the whole canvas, not to the drawable's bounds.
        int height = canvas.getHeight();
        int width = canvas.getWidth();

        // Top left
        srcRect.set(0, 0, borderWidth, borderHeight);
        // Each corner copies the top-left borderWidth × borderHeight area of its bitmap into the
        // matching canvas corner.
        dstRect.set(0, 0, borderWidth, borderHeight);
        canvas.drawBitmap(topLeftCorner, srcRect, dstRect, paint);

        // Top edge
        srcRect.set(0, 0, topEdge.getWidth(), topEdge.getHeight());
        // The edge is stretched between the corners. For example, with width 300 and borderWidth
        // 20 it spans x 20..280, 260 px wide and borderHeight tall.
        dstRect.set(borderWidth, 0, width - borderWidth, borderHeight);
        canvas.drawBitmap(topEdge, srcRect, dstRect, paint);

        // Top right
        srcRect.set(0, 0, borderWidth, borderHeight);
        dstRect.set(width - borderWidth, 0, width, borderHeight);
        canvas.drawBitmap(topRightCorner, srcRect, dstRect, paint);

        // Left edge
        srcRect.set(0, 0, leftEdge.getWidth(), leftEdge.getHeight());
        // The left edge fills the height between the top and bottom corners, from borderHeight to
        // height - borderHeight.
        dstRect.set(0, borderHeight, borderWidth, height - borderHeight);
        canvas.drawBitmap(leftEdge, srcRect, dstRect, paint);

        // Right edge
        srcRect.set(0, 0, rightEdge.getWidth(), rightEdge.getHeight());
        // The right edge is the mirror of the left one, in the rightmost borderWidth pixels.
        dstRect.set(width - borderWidth, borderHeight , width , height - borderHeight);
        canvas.drawBitmap(rightEdge, srcRect, dstRect, paint);

        // Bottom left
        srcRect.set(0, 0, borderWidth, borderHeight);
        dstRect.set(0, height - borderHeight, borderWidth, height);
        canvas.drawBitmap(bottomLeftCorner, srcRect, dstRect, paint);

        // Bottom edge
        srcRect.set(0, 0, bottomEdge.getWidth(), bottomEdge.getHeight());
        // The bottom edge matches the top one, placed in the last borderHeight rows.
        dstRect.set(borderWidth, height - borderHeight, width - borderWidth, height);
        canvas.drawBitmap(bottomEdge, srcRect, dstRect, paint);

        // Bottom right
        srcRect.set(0, 0, borderWidth, borderHeight);
        dstRect.set(width - borderWidth, height - borderHeight, width, height );
        canvas.drawBitmap(bottomRightCorner, srcRect, dstRect, paint);

    }

    /**
     * Alpha and colour filters are not applied; drawing uses the paint set in load.
     */
    @Override
    public final void setAlpha(int alpha) { }

    @Override
    public final void setColorFilter(ColorFilter cf) { }

    @Override
    public final int getOpacity() {
        return PixelFormat.UNKNOWN;
    }

}
