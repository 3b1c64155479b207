package com.welravel.uma.app.images.cache;

import android.net.Uri;

import com.welravel.uma.app.box.AccountManager2;
import com.d.c.u;
import com.d.c.x;
import com.d.c.z;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

public final class DiskCacheRequestHandler extends z {

    private final CacheKey cacheKey;
    private final AccountManager2 connectivity;

    public DiskCacheRequestHandler(final CacheKey cacheKey, final AccountManager2 connectivity) {
        this.cacheKey = cacheKey;
        this.connectivity = connectivity;
    }

    @Override
    public final boolean a(final x data) {
        final boolean offline = !connectivity.isOnline();
        final File target = fileFor(data.d);
        // Only web URIs and only while offline are served from disk, so when online the network is
        // always used and the cache is just a fallback.
        if (offline && ("http".equals(data.d.getScheme()) || "https".equals(data.d.getScheme()))) {
            // A missing file or a directory at the hashed path means this handler declines the
            // request.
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
    public final z.a_2 b(final x request) throws IOException {
        final File cacheFile = fileFor(request.d);
        // The stream is handed to the returned result and not closed here.
        final FileInputStream fileInputStream = new FileInputStream(cacheFile);
        return new z.a_2(fileInputStream, u.d.DISK);
    }
}
