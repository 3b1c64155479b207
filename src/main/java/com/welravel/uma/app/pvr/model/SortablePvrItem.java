package com.welravel.uma.app.pvr.model;

import com.welravel.uma.app.common.collectionview.model.CollectionItem;

/**
 * This is an interface for something that can be sorted in a recording view
 */
public interface SortablePvrItem extends CollectionItem {

    String getTitle();

    String getSubtitle();

    boolean isPlayable();

    String getImageUrl();

    /**
     * A value of -1 means ungrouped; the comparator places such items last.
     */
    int getSortGroup();

    int getSortIndex();

    /**
     * Used as the tie-breaker within a group and as the only key for ungrouped items.
     */
    long getStartTime();

    /**
     * The ids that tell two list entries for the same programme apart.
     */
    boolean hasSeasonUuid();

    String getSeasonUuid();

    String getProgrammeUuid();

    String getSeriesUuid();
}
