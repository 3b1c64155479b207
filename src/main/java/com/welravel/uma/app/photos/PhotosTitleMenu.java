package com.welravel.uma.app.photos;

import com.welravel.uma.app.navigation.NavMenu;

/**
 * Root navmenu model for the Photos screen that only shows its title.
 */
public final class PhotosTitleMenu extends NavMenu
{
    public PhotosTitleMenu()
    {
        // Starts collapsed; a root menu that shows only the title has no item list to expand.
        collapsed = true;
    }

    @Override
    public boolean isRoot()
    {
        return true;
    }

    @Override
    public DisplayStyle getDisplayStyle()
    {
        return DisplayStyle.ONLY_TITLE;
    }
}
