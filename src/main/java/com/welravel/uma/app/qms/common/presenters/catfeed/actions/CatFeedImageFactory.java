package com.welravel.uma.app.qms.common.presenters.catfeed.actions;

import android.content.Context;

import com.welravel.skyq.R;
import com.welravel.uma.app.common.collectionview.CellMetadata;
import com.welravel.uma.app.images.ImageIconType;
import com.welravel.uma.app.images.ImageUrlBuilder;
import com.welravel.uma.ethan.api.metadata.ContentItem;
import com.welravel.uma.ethan.api.metadata.ImageInfo;
import com.welravel.uma.utils.CollectionFilters;
import com.welravel.uma.utils.CollectionFilters.Predicate;

import java.io.Serializable;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public final class CatFeedImageFactory {
    private static final Comparator<ImageInfo> widthComparator = new WidthComparator();
    private static final Predicate<ImageInfo> widescreenFilter = new WidescreenPredicate();
    /**
     * The minimum width for an image to be used in the layout.
     */
    private final float minimumWidth;

    /**
     * Constructor.
     *
     * @param context context, to determine the {@link #minimumWidth}.
     */
    public CatFeedImageFactory(Context context) {
        this(context.getResources().getDimension(R.dimen.landscape_image_width));
    }

    private CatFeedImageFactory(float minimumWidth) {
        this.minimumWidth = minimumWidth;
    }

    /**
     * Creates a populated instance of {@link CellMetadata}
     */
    public final CellMetadata createTile(ContentItem item) {
        CellMetadata tile = new CellMetadata();

        // Every tile gets the play icon, which lets CatFeedItem.getProgress return progress.
        tile.iconType = ImageIconType.ICON_PLAY;

        // figure out landscape image
        List<ImageInfo> images = null;
        if (item.images != null && !item.images.isEmpty()) {
            // Only near-16:9 images are kept. They are sorted in ascending width so the first one
            // wide enough is also the narrowest that fits.
            images = CollectionFilters.filter(item.images, widescreenFilter);
            Collections.sort(images, widthComparator);
        }

        ImageInfo selectedImage = null;
        if (images != null) {
            for (ImageInfo image : images) {
                if (minimumWidth <= image.width) {
                    selectedImage = image;
                    break;
                }
            }
            // If no widescreen image reaches the minimum width, the widest one is used instead. If
            // none are widescreen, no image is selected.
            if (selectedImage == null && !images.isEmpty()) {
                selectedImage = images.get(images.size() - 1);
            }
        }

        // When the item has no image list, imageUrl and badge are left as the CellMetadata
        // defaults rather than being set to null.
        if (item.images != null) {
            tile.imageUrl = selectedImage != null ? selectedImage.url : null;
            tile.badge = selectedImage != null ? selectedImage.url : null;
        }

        tile.subtitle = ImageUrlBuilder.buildImageUrl(null, item.broadcastChannel, null, null);
        return tile;
    }

    /**
     * An implementation of {@link Comparator} that compares the width of two images. Used to sort images by ascending width.
     */
    private static final class WidthComparator implements Serializable, Comparator<ImageInfo> {
        @Override
        public final int compare(ImageInfo lhs, ImageInfo rhs) {
            // Widths are compared as longs, which avoids the overflow that subtracting one from
            // the other could cause.
            final long lhsRatio = lhs.width, rhsRatio = rhs.width;
            return (lhsRatio < rhsRatio ? -1 : (lhsRatio == rhsRatio ? 0 : 1));
        }
    }

    /**
     * A implementation of {@link Predicate} that determines if an image is widescreen, by comparing it's aspect ratio (width:height) against approximately 16:9.
     */
    private static final class WidescreenPredicate implements Predicate<ImageInfo> {
        @Override
        public final boolean apply(ImageInfo image) {
            // Width must be greater than height, so portrait and square images are rejected and,
            // for any image that passes, height is never zero.
            if (image.width > image.height) {
                final double expectedRatio = 1.77;
                final double actualRatio = (double) image.width / (double) image.height;

                final double delta = 0.1;
                // Ratios strictly between 1.67 and 1.87 pass. For example, 1920x1080 gives about
                // 1.778 and passes, while 4:3 gives 1.333 and fails.
                return Math.abs(actualRatio - expectedRatio) < delta;
            }

            return false;
        }
    }
}
