package com.welravel.uma.app.common.collectionview;

import com.welravel.uma.app.images.ImageUrlFactory;
import com.welravel.uma.ethan.api.client.ImageClient;
import com.welravel.uma.ethan.api.client.genericclient.GenericClientFactory;
import com.welravel.uma.ethan.api.client.genericclient.GenericHeadClient;
import com.welravel.uma.utils.Strings;

import java.util.List;

/**
 * This class is responsible for checking if a background image should be shown and adding it if appropriate.
 */
public final class ImageAvailabilityChecker {
    private final ImageRequester requester;
    final ReadyListener callback;
    private final List<CollectionItem> cells;

    /**
     * Constructs the instance.
     * @param cells the list to populate.
     * @param callback listener for when work is finished.
     * @param imageClient the image client to use.
     * @param imageUrlFactory supplies the image width.
     */
    public ImageAvailabilityChecker(final List<CollectionItem> cells, final ReadyListener callback,
                                    final ImageClient imageClient,
                                    final ImageUrlFactory imageUrlFactory) {
        requester = new ImageRequester(imageClient, imageUrlFactory);
        this.cells = cells;
        this.callback = callback;
    }

    /**
     * Checks if the background image should be shown and adds a cell if appropriate.
     * @param replaceFirst if true the existing first cell should be replaced.
     */
    public final void loadBackground(final boolean replaceFirst) {
        // Only the first child of the first section is examined; an empty list or a first section
        // with no children reports ready at once.
        if (!cells.isEmpty() && cells.get(0).hasChildren()) {
            final CollectionItem item = cells.get(0);
            final CollectionCell child = item.children.get(0);
            // When the first child is not a BaseCell, nothing is requested and ready is reported
            // at once.
            if (child instanceof BaseCell) {
                final BaseCell cell = (BaseCell) child;
                if (!Strings.isNullOrEmpty(cell.metadata.contentId)) {
                    final String contentId = cell.metadata.contentId;
                    final ImageRequester.ImageRequestListener callback = createCallback(item, cell, replaceFirst);
                    // A content id is treated as a URL and checked with a HEAD request; when it
                    // cannot be parsed the image counts as unavailable.
                    final GenericClientFactory.ParsedUrl parsedUrl = GenericClientFactory.parseUrl(contentId);
                    if (parsedUrl == null) {
                        callback.onUnavailable();
                    } else {
                        GenericClientFactory.createRetrofit(parsedUrl)
                                .create(GenericHeadClient.class)
                                .performHead(parsedUrl.path, parsedUrl.queryParams)
                                .enqueue(new ImageRequester.ImageResponseCallback(callback));
                    }
                } else if (!Strings.isNullOrEmpty(cell.metadata.title)) {
                    final String imageId = cell.metadata.title;
                    final ImageRequester.ImageRequestListener callback = createCallback(item, cell, replaceFirst);
                    // A width supplied by the collection item image size takes precedence over the
                    // landscape hero width.
                    final int imageWidth = requester.listener != null
                            ? requester.listener.getMargin() : requester.imageWidth;
                    requester.client.isImageAvailable(imageId, "background", imageWidth)
                            .enqueue(new ImageRequester.ImageResponseCallback(callback));
                } else {
                    // Neither id is set, so nothing is requested.
                    notifyReady();
                }
            } else {
                notifyReady();
            }
        } else {
            notifyReady();
        }
    }

    /**
     * Every path reports ready exactly once, whether the image is found or not.
     */
    private ImageRequester.ImageRequestListener createCallback(final CollectionItem item,
                                                               final BaseCell cell,
                                                               final boolean replaceFirst) {
        return new ImageRequester.ImageRequestListener() {

            @Override
            public void onAvailable() {
                final ProgrammeCell programmeCell = new ProgrammeCell(cell);
                if (replaceFirst) {
                    // Replacing keeps the child count unchanged, while inserting pushes the
                    // existing children down by one.
                    item.children.set(0, programmeCell);
                } else {
                    item.children.add(0, programmeCell);
                }
                // The section title is cleared, presumably so no header appears above the
                // background cell.
                item.title = null;
                callback.onReady();
            }

            @Override
            public void onUnavailable() {
                notifyReady();
            }
        };
    }

    /**
     * Inform caller we are done .
     */
    void notifyReady() {
        callback.onReady();
    }

    /**
     * Interface for notifying caller that the work is done.
     */
    public interface ReadyListener {
        void onReady();
    }
}
