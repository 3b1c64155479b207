package com.welravel.rangoauthentication.util;

import android.content.Context;
import android.widget.ImageView;

import com.welravel.rangoauthentication.ui.image.ImageContract;
import com.d.c.u;

/**
 * Reports every load to the presenter once it ends; both callbacks send the same notification.
 */
public final class PicassoImageLoader implements ImageLoader {

    private final u picasso;
    private final com.d.c.e callback;

    public PicassoImageLoader(final Context context, final ImageContract.Presenter listener) {
        this.picasso = u.a(context);
        // The callback is built once and shared by every load from this instance.
        this.callback = new com.d.c.e() {
            @Override public void a() {
                listener.onImageLoadFinished();
            }

            @Override public void b() {
                listener.onImageLoadFinished();
            }
        };
    }

    @Override public void load(final String uri, final ImageView target) {
        picasso.a(uri).a(target, this.callback);
    }
}
