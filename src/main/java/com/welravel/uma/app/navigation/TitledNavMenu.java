/*
 * A menu holding only a title, one blank item, and the title as its breadcrumb.
 */
package com.welravel.uma.app.navigation;

public final class TitledNavMenu extends NavMenu {

    public TitledNavMenu(String title) {
        this.title = title;
        items.add(new TextNavMenuItem(""));
        breadcrumb = this.title;
    }
}
