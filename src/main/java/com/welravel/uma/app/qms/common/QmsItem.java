package com.welravel.uma.app.qms.common;

import com.welravel.uma.app.navigation.NavMenu;

/**
 * A {@link NavMenu} with a title.
 */
public final class QmsItem extends NavMenu {
    /**
     * Only the title is set; the item list stays as NavMenu leaves it.
     */
    public QmsItem(String title) {
        this.title = title;
    }
}
