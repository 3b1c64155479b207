/*
 * Builds ItemRange values from a start, end and title, and tags each with the day label the source
 * returns at the moment of creation.
 */
package com.welravel.uma.app.tvguide.handset.nownext.data;

import com.welravel.uma.app.tvguide.handset.loading.range.DayLabelProvider;

/**
 * Create a given range of the data.
 */
public final class ItemRangeFactory {
    public DayLabelProvider source;

    public ItemRangeFactory(DayLabelProvider source) {
        this.source = source;
    }

    public final ItemRange create(int start, int end, String title) {
        return new ItemRange(start, end, title, source.getDayLabel());
    }
}
