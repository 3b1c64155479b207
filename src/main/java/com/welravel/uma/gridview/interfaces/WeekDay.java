package com.welravel.uma.gridview.interfaces;

import android.os.Parcelable;

/**
 * A week day shown in the days of a week.
 */
public interface WeekDay extends Parcelable {
    /**
     * Returns the main label string for this day, e.g. Today, Mon, Tue, etc.
     */
    String getLabel();

    /**
     * Returns the sub label for this day, e.g. 8th Dec.
     */
    String getSubLabel();

    /**
     * Returns true if this day is the currently selected day.
     */
    boolean isSelected();
}
