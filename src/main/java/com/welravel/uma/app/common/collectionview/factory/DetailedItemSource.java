package com.welravel.uma.app.common.collectionview.factory;

/**
 * Adds a subtitle and a detail line for menu item cells.
 */
public interface DetailedItemSource extends CollectionItemSource {
    String getSubtitle();

    String getDetail();
}
