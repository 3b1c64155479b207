package com.welravel.android.imaging;

import com.d.c.ad;
import com.d.c.u;

/**
 * Pairs a loader with the target that receives its bitmap.
 */
public final class ImageRequest {

    public u loader;
    public ad target;

    public ImageRequest(u loader, ad target) {
        this.target = target;
        this.loader = loader;
    }
}
