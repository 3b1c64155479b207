/*
 * An image view that, when framing is on, replaces the normal image drawing. It draws the glass
 * frame, then stretches the bitmap of a BitmapDrawable into the area inside the border. The border
 * size is kept in fields and applied only to the destination rect, not as view padding. With
 * framing off, the normal ImageView drawing runs instead.
 */
package com.welravel.common.ui.glass;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

/**
 * An image view with a glass like edging
 */
public final class GlassImageView extends AppCompatImageView {

    private GlassDrawable glass = GlassDrawable.getInstance();
    /**
     * Set to true in the constructor. setDrawFrame only changes the flag, so the new mode shows at
     * the next redraw.
     */
    private boolean drawFrame;

    private Rect srcRect;
    private Rect dstRect;
    private int horizontalPadding;
    private int verticalPadding;

    public GlassImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);

        Resources res = context.getResources();
        drawFrame = true;
        glass.load(res);

        srcRect = new Rect();
        dstRect = new Rect();

        horizontalPadding = glass.borderWidth;
        verticalPadding = glass.borderHeight;
    }

    public final void setDrawFrame(boolean enabled) {
        drawFrame = enabled;
    }

    @Override
    protected final void onDraw(Canvas canvas) {
        if (!drawFrame) {
            super.onDraw(canvas);
        } else {
            int height = canvas.getHeight();
            int width = canvas.getWidth();

            // The frame goes first, and the image is then drawn inside it.
            glass.draw(canvas);

            // Draw the bitmap
            Drawable drawable = getDrawable();
            // In framed mode only BitmapDrawable images are drawn; any other drawable shows just
            // the frame.
            if (drawable instanceof BitmapDrawable) {
                Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
                if (bitmap != null) {
                    srcRect.set(0, 0, bitmap.getWidth(), bitmap.getHeight());
                    // The whole bitmap is scaled to the inner area, whatever its aspect ratio. For
                    // example, a 200×150 view with a 20×10 border gives (20,10)-(180,140), 160×130
                    // px.
                    dstRect.set(horizontalPadding, verticalPadding,  width - horizontalPadding,  height - verticalPadding);
                    canvas.drawBitmap(bitmap, srcRect, dstRect, glass.paint);
                }
            }
        }
    }
}
