/*
 * Menu model for one level of settings, filled from a MenuNode's children. The constructor makes
 * the first child marked as the default selection the current index, and replaces a null title
 * with an empty string. The setters rename the first entry of type auth or version in place.
 */
package com.welravel.uma.app.settings;

import com.welravel.uma.app.configuration.model.menu.MenuNode;
import com.welravel.uma.app.navigation.NavMenu;

public final class SettingsMenuModel extends NavMenu<MenuNode> {
    public SettingsMenuModel(final MenuNode menuNode) {
        title = menuNode.getMenuItemTitle();
        items.addAll(menuNode.nodes);

        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).defaultSelection) {
                currentIndex = i;
                break;
            }
        }

        if (title == null) {
            title = "";
        }
    }

    /**
     * An index at or past the end gives null instead of an exception.
     */
    public MenuNode getItem(int i) {
        return i < items.size() ? items.get(i) : null;
    }

    public void setAuthName(final String newName) {
        for (MenuNode node : items) {
            if ("auth".equals(node.type)) {
                node.name = newName;
                return;
            }
        }
    }

    public void setVersionInfo(final String newName, final boolean isClickable) {
        MenuNode verNode = null;
        for (MenuNode node : items) {
            if ("version".equals(node.type)) {
                verNode = node;
                break;
            }
        }

        if (verNode != null) {
            verNode.name = newName;
            verNode.mIsClickable = isClickable;
        }
    }
}
