package com.welravel.uma.gridview.interfaces;

import android.database.DataSetObserver;

/**
 * Interface that is common for list and grid adapters. Used for register observers.
 */
public interface GridAdapter {
    /**
     * Get item at position
     * @param position index where requested item is.
     */
    Object getItem(int position);

    /**
     * Get amount of items in adapter.
     * @return the count of items.
     */
    int getCount();

    /**
     * Register observer for adapter changes.
     * @param dataSetObserver the observer to register.
     */
    void registerObserver(DataSetObserver dataSetObserver);

    /**
     * Sets which sub-item (sub-view) to be displayed as selected by the user.
     * @param selectedIndex the index of sub-item to be selected.
     */
    void setSelectedIndex(int selectedIndex);
}
