package com.welravel.uma.utils;

import android.graphics.Bitmap;

import com.d.c.ad;

import javax.inject.Inject;

public final class BitmapTarget implements ad {

    public final io.reactivex.e.a_2<Bitmap> bitmapSubject;

    @Inject
    BitmapTarget() {
        bitmapSubject = io.reactivex.e.a_2.a();
    }

    @Override
    public final void a(Bitmap bitmap) {
        // Emits one bitmap and then completes, so subscribers get a single value.
        bitmapSubject.onNext(bitmap);
        bitmapSubject.onComplete();
    }

    @Override
    public final void a() {
        // A failed load reaches subscribers as an error.
        bitmapSubject.onError(new Exception("Failed to load ad image"));
    }
}
