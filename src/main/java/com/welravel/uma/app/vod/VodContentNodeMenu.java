package com.welravel.uma.app.vod;

import com.welravel.uma.ethan.api.vod.VodContent;
import com.welravel.uma.ethan.api.vod.VodContentNode;
import com.welravel.uma.ethan.api.vod.VodRenderHints;

/**
 * Menu collection that's populated from VOD content
 */
public final class VodContentNodeMenu extends VodNavigationFragment {
    private VodContentNode node;

    protected VodContentNodeMenu(VodContentNode node) {
        this.node = node;
        this.title = node.nodeName;

        for (VodContent child : node.getVodContent()) {
            VodContentMenuItem menuItem = new VodContentMenuItem(child);
            items.add(menuItem);
        }
    }

    /**
     * Gets the actual VOD content of a menu item at a given position
     * @param index position to get content from
     * @return VOD content of menu item at index
     */
    public VodContent getChildContentAt(final int index) {
        // Lookup goes to the wrapped node rather than the items list, so indexes follow the node's
        // own child order.
        return node.getChildNodeAtIndex(index);
    }

    @Override
    public VodRenderHints getRenderHints(final int index) {
        // Index is ignored; every item in this menu shares the node's single set of render hints.
        return node.renderHints;
    }
}
