/*
 * Picasso transformation that fades an image by cutting a mask out of it. The source is copied
 * into a mutable ARGB bitmap with alpha, and the mask drawable is decoded and scaled to the image
 * size. Drawing the mask with DST_OUT then erases the copy wherever the mask is opaque.
 */
package com.welravel.uma.app.images;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;

import com.welravel.skyq.R;
import com.squareup.picasso.Transformation;

public final class FadeTransformation implements Transformation {
    private Resources resources;
    private int maskResId;

    public FadeTransformation(Resources resources) {
        this.resources = resources;
        this.maskResId = R.drawable.hero_image_mask;
    }

    @Override
    public final Bitmap transform(Bitmap bitmap) {
        // The copy is mutable so a Canvas can draw on it; the source is recycled here, so callers
        // must not reuse the bitmap they pass in.
        Bitmap copy = bitmap.copy(Bitmap.Config.ARGB_8888, true);
        bitmap.recycle();
        copy.setHasAlpha(true);

        Canvas canvas = new Canvas(copy);
        Bitmap decodeResource = BitmapFactory.decodeResource(this.resources, this.maskResId);
        Bitmap scaledMask = Bitmap.createScaledBitmap(decodeResource, bitmap.getWidth(), bitmap.getHeight(), true);
        decodeResource.recycle();
        Paint paint = new Paint();
        // DST_OUT keeps destination pixels only where the mask is transparent, so opaque mask
        // pixels become transparent in the result.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
        canvas.drawBitmap(scaledMask, 0.0f, 0.0f, paint);
        scaledMask.recycle();
        return copy;
    }

    @Override
    public final String key() {
        return "com.welravel.uma.app.images.FadeTransformation";
    }
}
