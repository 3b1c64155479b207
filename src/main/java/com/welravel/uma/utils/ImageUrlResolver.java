/*
 * Picks the image URL and channel logo URL for a collection cell. It takes URLs already on the
 * metadata where present and otherwise builds them through ImageUrlFactory. Either null input
 * yields null instead of image data.
 */
package com.welravel.uma.utils;

import com.welravel.uma.app.common.collectionview.CellLayout;
import com.welravel.uma.app.common.collectionview.CellMetadata;
import com.welravel.uma.app.images.ImageUrlFactory;
import com.welravel.uma.app.images.ProgrammeImageData;

public final class ImageUrlResolver {

    public static ProgrammeImageData resolveImage(
        final CellMetadata cellMetadata,
        final ImageUrlFactory imageUrlFactory,
        final CellLayout.Orientation orientation,
        final boolean useBackgroundIfAvailable) {

        if (cellMetadata == null || imageUrlFactory == null) {
            return null;
        }

        final ProgrammeImageData imageData = new ProgrammeImageData();

        final String title = cellMetadata.title;

        // Background mode wins over orientation: a non-empty contentId is used as the image URL as
        // is, otherwise a background URL is built from title and description.
        if (useBackgroundIfAvailable) {
            if (Strings.isNullOrEmpty(cellMetadata.contentId)) {
                final String synopsis = cellMetadata.description;
                int width = imageUrlFactory.landscapeHeroWidth;
                // A set collectionItem replaces landscapeHeroWidth with its margin as the
                // requested width.
                if (imageUrlFactory.collectionItem != null) {
                    width = imageUrlFactory.collectionItem.getMargin();
                }
                imageData.imageUrl =
                    imageUrlFactory.buildUrl(title, "background", width, synopsis);
            } else {
                imageData.imageUrl = cellMetadata.contentId;
            }

            imageData.channelLogoUrl = cellMetadata.subtitle;
        } else if (orientation == CellLayout.Orientation.Landscape) {
            // Landscape prefers the badge URL and falls back to a 16x9 URL; like background mode,
            // it takes the logo from subtitle.
            if (!Strings.isNullOrEmpty(cellMetadata.badge)) {
                imageData.imageUrl = cellMetadata.badge;
            } else {
                imageData.imageUrl = imageUrlFactory.buildUrl16x9(title, cellMetadata.description);
            }
            imageData.channelLogoUrl = cellMetadata.subtitle;
        } else if (!Strings.isNullOrEmpty(cellMetadata.imageUrl)) {
            imageData.imageUrl = cellMetadata.imageUrl;
        } else {
            final String synopsis = cellMetadata.description;
            imageData.imageUrl =
                imageUrlFactory.buildUrl(
                    title, "cover", imageUrlFactory.portraitWidth, synopsis);
        }

        return imageData;
    }
}
