/*
 * Builds a navigation menu from a configuration MenuNode: it copies the node's title and child
 * nodes, and it starts on the first child marked as the default selection.
 */
package com.welravel.uma.app.recordings;

import com.welravel.uma.app.configuration.model.menu.MenuNode;
import com.welravel.uma.app.navigation.NavMenu;
import com.welravel.uma.app.navigation.NavMenuItem;

import java.util.ArrayList;
import java.util.List;

public final class PvrMenuSelector extends NavMenu<NavMenuItem> {

    List<MenuNode> menuNodes;

    public PvrMenuSelector(MenuNode parent) {
        this.menuNodes = new ArrayList<>();
        this.title = parent.getMenuItemTitle();
        this.menuNodes.addAll(parent.nodes);
        // The child nodes serve both as menu items and as the menuNodes list scanned below, so
        // their indices line up.
        this.items.addAll(parent.nodes);
        for (int i = 0; i < this.menuNodes.size(); i++) {
            final MenuNode node = this.menuNodes.get(i);
            // Only the first default-marked node counts; if none is marked, currentIndex keeps the
            // value NavMenu starts with.
            if (node.defaultSelection) {
                this.currentIndex = i;
                break;
            }
        }

        // A null title becomes an empty string, so readers of the title never see null.
        if (this.title == null) {
            this.title = "";
        }
    }

    @Override
    public int getCurrentIndex() {
        return this.currentIndex;
    }

}
