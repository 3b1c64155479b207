package com.welravel.uma.app.tvguide.handset;

import com.welravel.uma.app.tvguide.views.GridRow;

import java.util.ArrayList;

/**
 * A helper class used to remove past items from rows.
 */
public final class ExpiredItemRemover {

    /**
     * Method to remove expired items from now next rows
     *
     * @param rows         the list of rows
     * @param removePast   flag indicating whether removing past items is allowed
     * @param currentTime  time to determine which items are expired
     */
    public static void removeExpired(GridRow rows, boolean removePast, long currentTime) {
        ArrayList expiredItems = new ArrayList<>();
        for (int i = 0; i < rows.size(); i++) {
            int end = rows.get(i).getEndOffset();
            // A negative end time is always removed; otherwise an item ending at or before
            // currentTime is removed only when removePast is set.
            if ((end < 0) || (end <= currentTime && removePast)) {
                expiredItems.add(rows.get(i));
            }
        }

        // Collected first and removed afterwards so the index loop is not disturbed by removal.
        rows.removeAll(expiredItems);
    }

}
