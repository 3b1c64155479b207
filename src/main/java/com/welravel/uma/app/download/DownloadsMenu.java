package com.welravel.uma.app.download;

import com.welravel.uma.app.navigation.NavMenu;
import com.welravel.uma.app.navigation.NavMenuItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Navigation menu for the downloads screen on tablets. It has a fixed title and no items.
 */
public final class DownloadsMenu extends NavMenu {

    private final String fixedTitle;

    private final ArrayList<NavMenuItem> children;

    /**
     * The children list starts empty and is never filled, so getItems always returns an empty
     * list.
     */
    public DownloadsMenu(final String title) {

        this.fixedTitle = title;
        children = new ArrayList<>();
    }

    @Override
    public final String getTitle() {

        return fixedTitle;
    }

    @Override
    public final List<NavMenuItem> getItems() {

        return children;
    }

    /**
     * The menu has no items, so the current index is fixed at 0.
     */
    @Override
    public final int getCurrentIndex() {

        return 0;
    }
}
