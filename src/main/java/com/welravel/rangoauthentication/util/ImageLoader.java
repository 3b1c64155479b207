/*
 * Loads the image at a URI into an ImageView. PicassoImageLoader is one implementation.
 */
package com.welravel.rangoauthentication.util;

import android.widget.ImageView;

public interface ImageLoader {
    void load(final String uri, final ImageView target);
}
