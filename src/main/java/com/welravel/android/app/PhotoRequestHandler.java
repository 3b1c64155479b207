package com.welravel.android.app;

import android.graphics.Bitmap;
import android.net.Uri;

import com.welravel.android.imaging.ImageUtils;
import com.d.c.u;
import com.d.c.x;
import com.d.c.z;

import java.io.IOException;

/**
 * Loads requests with the "photos" scheme by decoding the file at the uri's path.
 */
public final class PhotoRequestHandler extends z {

    /**
     * Handles only uris whose scheme is exactly "photos"; the match is case-sensitive.
     */
    @Override
    public boolean a(x data) {
        String scheme = data.d.getScheme();
        return ("photos".equals(scheme));
    }

    @Override
    public a_2 b(x request) throws IOException {
        // Only the path of the uri is decoded; the scheme and any query are dropped.
        Bitmap bitmap = ImageUtils.decodeSampledBitmap(Uri.parse(request.d.getPath()));
        return new a_2(bitmap, u.d.DISK);
    }

}
