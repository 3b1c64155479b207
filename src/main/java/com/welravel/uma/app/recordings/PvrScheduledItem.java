/*
 * Wraps a scheduled PvrItem as a collection item. The start time is formatted once when the object
 * is built, and the channel name is read from the item on each call.
 */
package com.welravel.uma.app.recordings;

import com.welravel.uma.app.common.collectionview.CellMetadata;
import com.welravel.uma.app.common.collectionview.factory.DetailedItemSource;
import com.welravel.uma.ethan.api.pvr.PvrItem;
import com.welravel.uma.utils.date.DateFormatter;

/**
 * Collection item showing a scheduled recording's start time and channel.
 */
public final class PvrScheduledItem implements DetailedItemSource {

    private final PvrItem pvrItem;
    private final String startTimeText;

    public PvrScheduledItem(PvrItem item, DateFormatter dateFormatter) {
        this.pvrItem = item;
        // Formatted eagerly, so a DateFormatter is only needed at construction time.
        startTimeText = dateFormatter.formatTime(pvrItem.getScheduledStartTimeSeconds());
    }

    @Override
    public CellMetadata getTemplate() {
        // No cell template is supplied for this item.
        return null;
    }

    /**
     * Returns the formatted scheduled start time.
     */
    @Override
    public String getSubtitle() {
        return startTimeText;
    }

    /**
     * Returns the channel name.
     */
    @Override
    public String getDetail() {
        return pvrItem.getChannelName();
    }

    @Override
    public String getKey() {
        // The recording title is the key, and the channel name serves as both label and detail.
        return pvrItem.getTitle();
    }

    @Override
    public String getLabel() {
        return pvrItem.getChannelName();
    }

}
