/*
 * Builds a menu from a MenuNode's child nodes and starts on the first child flagged as the default
 * selection; if none is flagged, currentIndex keeps the value NavMenu gives it.
 */
package com.welravel.uma.app.qms.menu;

import com.welravel.uma.app.configuration.model.menu.MenuNode;
import com.welravel.uma.app.navigation.NavMenu;

/**
 * {@link NavMenu} used to represent the QMS menu.
 */
public final class QmsMenuModel extends NavMenu<MenuNode> {
    public QmsMenuModel(MenuNode node) {
        title = node.getMenuItemTitle();

        items.addAll(node.nodes);

        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).defaultSelection) {
                currentIndex = i;
                break;
            }
        }

        // Null node titles become empty strings.
        if (title == null) {
            title = "";
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void reset() {
        setSelectedIndex(getCurrentIndex());
    }

    /**
     * Gives null for an index past the end.
     */
    public MenuNode getMenuNode(int position) {
        return position < items.size() ? items.get(position) : null;
    }
}
