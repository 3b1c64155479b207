package com.welravel.uma.app.vod;

import com.welravel.uma.ethan.api.vod.VodMenuNode;
import com.welravel.uma.ethan.api.vod.VodRenderHints;

/**
 * Menu collection that's populated from VOD menu nodes
 */
public final class VodMenuNodeMenu extends VodNavigationFragment {
    private VodMenuNode node;

    protected VodMenuNodeMenu() {
        this.subtitle = "";
    }

    public VodMenuNodeMenu(VodMenuNode node) {
        this();

        // A null node leaves an empty menu with no title, but getMenuNodeAt, getRenderHints and
        // toString then fail on the null node.
        if (node != null) {
            this.node = node;

            // Children are added directly as items, so VodMenuNode itself acts as a menu item.
            for (VodMenuNode child : node.getChildNodes()) {
                items.add(child);
            }

            this.title = node.getMenuItemTitle();
        }
    }

    /**
     * Gets the menu node of a menu item at a given position
     * @param index position to get menu node from
     * @return VodMenuNode of menu item at index
     */
    public VodMenuNode getMenuNodeAt(final int index) {
        return node.getMenuNodeAtIndex(index);
    }

    @Override
    public String toString() {
        return node.toString();
    }

    @Override
    public VodRenderHints getRenderHints(final int index) {
        VodMenuNode menuNode = getMenuNodeAt(index);
        // Hints come per child, unlike content menus which share one set.
        return menuNode.renderHints;
    }
}
