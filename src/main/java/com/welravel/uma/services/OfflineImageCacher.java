/*
 * Saves and deletes the poster files of downloaded items. Both add and deleteImages turn the item
 * into a poster URL through the same PosterUrlProvider, then into a path through cacheKey.pathFor.
 * As a result, the file that add saves is the one deleteImages removes. add passes the download to
 * Picasso with a FileSaveTarget that writes to that path, and deleteImages removes the file
 * directly.
 */
package com.welravel.uma.services;

import com.welravel.uma.UmaApplicationBase;
import com.welravel.uma.app.DeviceInfo;
import com.welravel.uma.app.download.DownloadItem;
import com.welravel.uma.app.images.ImageUrlFactory;
import com.welravel.uma.app.images.cache.CacheTargets;
import com.welravel.uma.app.programme.PosterUrlProvider;
import com.squareup.picasso.Picasso;

import java.io.File;

/**
 * Keeps the poster of each downloaded item on disk, under the same URL key the downloads list
 * asks for, so the poster still shows offline.
 */
final class OfflineImageCacher {

    private final CacheTargets cacheTargets;
    private final PosterUrlProvider posterUrls;

    /**
     * The screen width is read once, when the cacher is built, and passed to the
     * PosterUrlProvider.
     */
    OfflineImageCacher(final CacheTargets cacheTargets, final DeviceInfo deviceInfo, final ImageUrlFactory imageUrlFactory) {
        this.cacheTargets = cacheTargets;
        this.posterUrls = new PosterUrlProvider(deviceInfo.getScreenWidth(), imageUrlFactory);
    }

    /**
     * Fetches the item's poster and saves it; items without a programme id have none.
     */
    final void add(final DownloadItem item) {
        final String url = posterUrls.getImageUrl(item);
        // With a null URL nothing is fetched and no target is kept.
        if (url != null) {
            // FileSaveTarget is an inner class, so each target belongs to this cacheTargets
            // instance.
            final CacheTargets.FileSaveTarget target = cacheTargets.new FileSaveTarget(cacheTargets.cacheKey.pathFor(url));
            // The list holds the target until the load ends, as Picasso keeps only a weak one.
            cacheTargets.targets.add(target);
            Picasso.with(UmaApplicationBase.getInstance()).load(url).into(target);
        }
    }

    final void deleteImages(final DownloadItem item) {
        final String url = posterUrls.getImageUrl(item);
        // With a null URL there is no path to delete.
        if (url != null) {
            final File file = new File(cacheTargets.cacheKey.pathFor(url));
            // A missing file is left alone, and a failed delete does not throw to the caller.
            if (file.exists() && !file.delete()) {
                new StringBuilder("Could not delete the poster of ").append(item.pvrId);
            }
        }
    }
}
