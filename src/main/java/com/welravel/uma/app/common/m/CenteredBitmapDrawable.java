package com.welravel.uma.app.common.m;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;

/**
 * An extension of {@link BitmapDrawable} which shifts the bitmap up by half the height of the
 * {@link android.graphics.Canvas}, less half of its own intrinsic height, before drawing.
 */
public final class CenteredBitmapDrawable extends BitmapDrawable {

    public CenteredBitmapDrawable(Resources res, Bitmap bitmap) {
        super(res, bitmap);
    }

    @Override
    public final void draw(Canvas canvas) {
        int canvasHeight = canvas.getHeight();
        int height = getIntrinsicHeight();

        // Integer division rounds each half down, e.g. a 101-pixel canvas with a 41-pixel bitmap
        // gives 50 - 20 = 30.
        int y = (canvasHeight / 2) - (height / 2);

        // Save and restore keep the translation from leaking into whatever draws on this canvas
        // afterwards.
        canvas.save();
        canvas.translate(0, -y);
        super.draw(canvas);
        canvas.restore();
    }
}
