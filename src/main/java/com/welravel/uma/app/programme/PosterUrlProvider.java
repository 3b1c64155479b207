/*
 * Builds 16:9 poster image URLs for downloaded items at a fixed pixel width. It passes the item's
 * programme UUID and a channel parameter to ImageUrlFactory.buildUrl, and getPosterUrl chooses
 * that parameter from the service id, falling back to the channel name.
 */
package com.welravel.uma.app.programme;

import com.welravel.uma.app.download.DownloadItem;
import com.welravel.uma.app.images.ImageUrlFactory;
import com.welravel.uma.utils.Strings;

import javax.annotation.Nonnull;

public final class PosterUrlProvider {

    private final int width;
    public final ImageUrlFactory imageUrls;

    public PosterUrlProvider(final int width, @Nonnull final ImageUrlFactory imageUrlFactory) {
        // Delegates to the private constructor with the arguments reordered; the width is kept for
        // every URL this instance builds.
        this(imageUrlFactory, width);
    }

    private PosterUrlProvider(@Nonnull final ImageUrlFactory imageUrlFactory, final int width) {
        this.width = width;
        this.imageUrls = imageUrlFactory;
    }

    public final String getImageUrl(@Nonnull final DownloadItem info) {
        String programmeUuid = info.programUuid;
        final String programmeParam = PosterUrlProvider.getPosterUrl(info);
        return imageUrls.buildUrl(programmeUuid, "16-9", width, programmeParam);
    }

    public static String getPosterUrl(final DownloadItem item) {
        // A null or empty service id selects the channel-name parameter; otherwise the service id
        // parameter is used.
        return Strings.isNullOrEmpty(item.serviceId)
                ? ImageUrlFactory.buildProviderParam(item.channelName)
                : ImageUrlFactory.buildSidParam(item.serviceId);
    }
}
