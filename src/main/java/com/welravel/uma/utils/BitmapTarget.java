/*
 * Turns an image-loading callback into an RxJava stream: a loaded bitmap is emitted once and then
 * the subject completes, while a failed load ends it with an error.
 */
package com.welravel.uma.utils;

import android.graphics.Bitmap;

import com.squareup.picasso.Target;

import javax.inject.Inject;

public final class BitmapTarget implements Target {

    /**
     * A PublishSubject replays nothing, so subscribers attached after the load finishes miss the
     * bitmap.
     */
    public final io.reactivex.subjects.PublishSubject<Bitmap> bitmapSubject;

    @Inject
    BitmapTarget() {
        bitmapSubject = io.reactivex.subjects.PublishSubject.create();
    }

    @Override
    public void onPrepareLoad(final android.graphics.drawable.Drawable placeHolderDrawable) {
    }

    @Override
    public final void onBitmapLoaded(Bitmap bitmap, final com.squareup.picasso.Picasso.LoadedFrom from) {
        bitmapSubject.onNext(bitmap);
        bitmapSubject.onComplete();
    }

    @Override
    public final void onBitmapFailed(final android.graphics.drawable.Drawable errorDrawable) {
        bitmapSubject.onError(new Exception("Failed to load ad image"));
    }
}
