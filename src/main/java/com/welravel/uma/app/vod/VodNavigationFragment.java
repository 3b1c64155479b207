/*
 * Navigation menu that resets the selected index to 0 whenever the render hints at the chosen
 * position use the menu template, compared ignoring case.
 */
package com.welravel.uma.app.vod;

import com.welravel.uma.app.navigation.NavMenu;
import com.welravel.uma.ethan.api.vod.VodRenderHints;

public abstract class VodNavigationFragment extends NavMenu {
    public abstract VodRenderHints getRenderHints(int position);

    @Override
    public final void setSelectedIndex(int value) {
        super.setSelectedIndex(value);

        final VodRenderHints renderHints = getRenderHints(value);
        if (renderHints != null && VodRenderHints.TEMPLATE_MENU.equalsIgnoreCase(renderHints.template)) {
            selectedIndex = 0;
        }
    }
}
