/*
 * Puts a delivered bitmap on screen and starts the advert's timing. If the bitmap's shape differs
 * from the frame's current ratio, the frame is resized first; then the image is shown, the
 * countdown started and an impression tracked.
 */
package com.welravel.uma.app.advert.inapp;

import android.graphics.Bitmap;

import com.welravel.everywhereadvert.advert.model.TrackingEvent;

import io.reactivex.functions.Consumer;

/**
 * Consumes a bitmap object.
 */
final class BitmapConsumer implements Consumer {
    private final InAppAdvertFragment fragment;

    @Override
    public final void accept(final Object thingy) {
        final Bitmap bitmap = (Bitmap) thingy;
        // Float division: a 600x400 bitmap gives 1.5, which differs from the landscape 1.5384616,
        // so the frame is resized to 1.5. An exact match skips resizing.
        final float advertAspectRatio = (float) bitmap.getWidth() / bitmap.getHeight();
        if (Float.compare(fragment.getAspectRatio(), advertAspectRatio) != 0) {
            fragment.resizeFrame(fragment.getView(), advertAspectRatio);
        }
        fragment.advertImage.setImageBitmap(bitmap);
        fragment.presenter.startCountdown();
        fragment.presenter.trackEvent(TrackingEvent.IMPRESSION);
    }

    BitmapConsumer(final InAppAdvertFragment theFragment) {
        fragment = theFragment;
    }
}
