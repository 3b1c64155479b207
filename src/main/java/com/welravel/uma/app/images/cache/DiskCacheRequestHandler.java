/*
 * Lets Picasso serve http and https images from files written at CacheKey paths, but only while
 * the app is offline. When online, or for other schemes, it declines so other handlers take the
 * request.
 */
package com.welravel.uma.app.images.cache;

import android.net.Uri;

import com.welravel.uma.app.box.AppFeatures;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Request;
import com.squareup.picasso.RequestHandler;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

public final class DiskCacheRequestHandler extends RequestHandler {

    private final CacheKey cacheKey;
    private final AppFeatures appFeatures;

    public DiskCacheRequestHandler(final CacheKey cacheKey, final AppFeatures appFeatures) {
        this.cacheKey = cacheKey;
        this.appFeatures = appFeatures;
    }

    @Override
    public final boolean canHandleRequest(final Request data) {
        final boolean offline = !appFeatures.isOnline();
        final File target = fileFor(data.uri);
        // Offline, it accepts only when a plain file exists at the key for the full URI string; a
        // directory at that path is refused.
        if (offline && ("http".equals(data.uri.getScheme()) || "https".equals(data.uri.getScheme()))) {
            return target.exists() && !target.isDirectory();
        } else {
            return false;
        }
    }

    private File fileFor(final Uri sourceUri) {
        final String path = cacheKey.pathFor(sourceUri.toString());
        return new File(path);
    }

    @Override
    public final RequestHandler.Result load(final Request request, final int networkPolicy) throws IOException {
        final File cacheFile = fileFor(request.uri);
        // Hands the open stream to Picasso with a DISK source; a file removed after
        // canHandleRequest makes this throw instead.
        final FileInputStream fileInputStream = new FileInputStream(cacheFile);
        return new RequestHandler.Result(fileInputStream, Picasso.LoadedFrom.DISK);
    }
}
