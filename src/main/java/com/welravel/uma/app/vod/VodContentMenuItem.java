/*
 * Exposes one VOD content entry as a navigation menu item, titled by the content and always a
 * clickable leaf.
 */
package com.welravel.uma.app.vod;

import com.welravel.uma.app.navigation.NavMenuItem;
import com.welravel.uma.ethan.api.vod.VodContent;

/**
 * Implementation of NavMenuItem that wraps VOD content
 */
public final class VodContentMenuItem implements NavMenuItem {
    private VodContent content;

    public VodContentMenuItem(VodContent content) {
        this.content = content;
    }

    @Override
    public String getMenuItemTitle() {
        // Content is dereferenced without a check, so it must be non-null whenever the title is
        // read.
        return content.getTitle();
    }

    @Override
    public boolean isLeafMenuItem() {
        return true;
    }

    @Override
    public boolean isClickable() {
        return true;
    }
}
