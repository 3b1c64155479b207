/*
 * Menu model for the top-level menu that stores the online home index as currentIndex and the
 * offline home index in depth; reset returns the selection to the online home, and the menu
 * displays with its title.
 */
package com.welravel.uma.app.menu;

import com.welravel.uma.app.navigation.NavMenu;
import com.welravel.uma.app.navigation.NavMenuItem;

import java.util.List;

public final class MenuModel extends NavMenu<NavMenuItem> {
    public MenuModel(List<NavMenuItem> items, String title, int currentIndex, int depth) {
        this.items = items;
        this.title = title;
        this.currentIndex = currentIndex;
        this.depth = depth;
    }

    @Override
    public final void reset() {
        setSelectedIndex(getCurrentIndex());
    }

    @Override
    public final NavMenu.DisplayStyle getDisplayStyle() {
        return NavMenu.DisplayStyle.STANDARD_AND_TITLE;
    }
}
