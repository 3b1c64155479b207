/*
 * Lets Picasso load images named by a "photos" URI. canHandleRequest claims only that exact
 * scheme, and load decodes the file at the URI's path with a sampled bitmap and reports it as
 * loaded from disk.
 */
package com.welravel.android.app;

import android.graphics.Bitmap;
import android.net.Uri;

import com.welravel.android.imaging.ImageUtils;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Request;
import com.squareup.picasso.RequestHandler;

import java.io.IOException;

/**
 * Loads requests with the "photos" scheme by decoding the file at the uri's path.
 */
public final class PhotoRequestHandler extends RequestHandler {

    @Override
    public boolean canHandleRequest(Request data) {
        String scheme = data.uri.getScheme();
        // Exact, case-sensitive match; a null scheme is rejected.
        return ("photos".equals(scheme));
    }

    @Override
    public Result load(Request request, int networkPolicy) throws IOException {
        Bitmap bitmap = ImageUtils.decodeSampledBitmap(Uri.parse(request.uri.getPath()));
        return new Result(bitmap, Picasso.LoadedFrom.DISK);
    }

}
