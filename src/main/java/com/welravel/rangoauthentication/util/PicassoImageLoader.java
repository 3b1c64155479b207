/*
 * Loads images with Picasso and reports each outcome to a captcha image-load listener. One
 * callback is built in the constructor and shared by all load calls, so every load reports to the
 * same listener.
 */
package com.welravel.rangoauthentication.util;

import android.content.Context;
import android.widget.ImageView;

import com.welravel.rangoauthentication.captcha.CaptchaContract;
import com.squareup.picasso.Picasso;

/**
 * Reports the end of every load to the listener: success shows the image, failure the error state.
 */
public final class PicassoImageLoader implements ImageLoader {

    private final Picasso picasso;
    private final com.squareup.picasso.Callback callback;

    public PicassoImageLoader(final Context context, final CaptchaContract.ImageLoadListener listener) {
        // Picasso.with returns the library's shared instance for the context.
        this.picasso = Picasso.with(context);
        this.callback = new com.squareup.picasso.Callback() {
            @Override public void onSuccess() {
                listener.showSuccess();
            }

            @Override public void onError() {
                listener.showError();
            }
        };
    }

    @Override public void load(final String uri, final ImageView target) {
        // Picasso calls the callback's onSuccess or onError once this request finishes.
        picasso.load(uri).into(target, this.callback);
    }
}
