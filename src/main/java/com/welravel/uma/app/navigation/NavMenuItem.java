package com.welravel.uma.app.navigation;

public interface NavMenuItem {

    String getMenuItemTitle();

    /**
     * @return true if the item is selectable, false otherwise
     */
    boolean isClickable();

    boolean isLeafMenuItem();
}
