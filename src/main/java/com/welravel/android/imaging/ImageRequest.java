/*
 * Pairs a Picasso instance with the Target it loads into, as two public, reassignable fields.
 */
package com.welravel.android.imaging;

import com.squareup.picasso.Target;
import com.squareup.picasso.Picasso;

public final class ImageRequest {

    public Picasso loader;
    public Target target;

    public ImageRequest(Picasso loader, Target target) {
        this.target = target;
        this.loader = loader;
    }
}
