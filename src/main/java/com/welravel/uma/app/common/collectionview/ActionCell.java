/*
 * Holds the data for a non-header collection cell: a title kept by the base cell, plus a badge
 * count, a second subtitle, a fixed secondary label, a click listener and a selection flag that
 * starts false.
 */
package com.welravel.uma.app.common.collectionview;

import android.view.View;

public final class ActionCell extends BaseCell {
    int badgeCount;
    String subtitle2;
    View.OnClickListener clickListener;
    boolean selected;

    final String secondaryLabel;

    public ActionCell(String title,
                      int badgeCount,
                      String subtitle2,
                      String secondaryLabel,
                      View.OnClickListener clickListener) {
        super(title);
        this.badgeCount = badgeCount;
        this.subtitle2 = subtitle2;
        this.clickListener = clickListener;
        this.secondaryLabel = secondaryLabel;
    }

    @Override
    public final boolean isHeader() {
        return false;
    }

    /**
     * Comparison and hashing stay exactly those of the base cell, and both are final here.
     */
    @Override
    public final boolean equals(Object o) {
        return super.equals(o);
    }

    @Override
    public final int hashCode() {
        return super.hashCode();
    }
}
