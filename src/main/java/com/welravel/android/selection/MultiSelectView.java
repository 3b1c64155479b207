/*
 * View side of multi-select: it toggles the mode, sets the title and count text, and switches
 * between the no-selection and selection states.
 */
package com.welravel.android.selection;

public interface MultiSelectView
{
    void setMultiSelectEnabled(boolean enabled);
    void setTitle(String title);
    void setCountText(String countText);
    void showNoPhotosSelected();
    void showPhotosSelected();

}
