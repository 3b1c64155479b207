/*
 * Navigation menu that carries only a title and reports the title-only display style.
 */
package com.welravel.uma.app.recommendations;

import com.welravel.uma.app.navigation.NavMenu;
import com.welravel.uma.app.navigation.TextNavMenuItem;

public final class TitleOnlyNavMenu extends NavMenu<TextNavMenuItem> {

    public TitleOnlyNavMenu(String title) {
        this.title = title;
    }

    /**
     * The current index is fixed at 0 whatever the menu holds.
     */
    @Override
    public final int getCurrentIndex() {
        return 0;
    }

    @Override
    public final DisplayStyle getDisplayStyle() {
        return DisplayStyle.ONLY_TITLE;
    }
}
