/*
 * Handles VOD bookmark nodes by opening the tile navigation for a bookmark query built from the
 * node's bookmark string.
 */
package com.welravel.uma.app.qms.common.collectioncell.actions;

import com.welravel.uma.app.common.factory.NavigationFactory;
import com.welravel.uma.app.navigation.NavigationController;
import com.welravel.uma.app.vod.VodQuery;
import com.welravel.uma.ethan.api.nodes.ContentNode;
import com.welravel.uma.ethan.api.nodes.NodeType;
import com.welravel.uma.ethan.api.nodes.SourceType;
import com.welravel.uma.utils.Strings;

public final class BookmarkCellAction implements CellAction {

    private static final SourceType sourceType = SourceType.VOD;
    private static final NodeType cellType = NodeType.BOOKMARK;

    private final NavigationFactory factory;

    public BookmarkCellAction(NavigationFactory factory) {
        this.factory = factory;
    }

    @Override
    public boolean matches(final ContentNode item) {
        // VodCatFeedAction matches a subset of these nodes, so in a resolver list it must come
        // before this action to be chosen.
        return item != null
                && item.getSourceType() == sourceType
                && item.getNodeType() == cellType;
    }

    @Override
    public void perform(final NavigationController navigationController, final ContentNode item) {
        // Re-checking matches makes perform do nothing for any other node type.
        if (matches(item)) {
            launchBookmark(navigationController, item);
        }
    }

    /**
     * Public entry that skips the type check; a null or empty bookmark opens nothing, otherwise a
     * bookmark "x" becomes a BOOKMARK VodQuery for "x" that is activated on the controller.
     */
    public void launchBookmark(final NavigationController nc, final ContentNode node) {
        String bookmark = node.bookmark;

        if (!Strings.isNullOrEmpty(bookmark)) {
            nc.activatePresenter(factory.navigationForTile(new VodQuery(bookmark, VodQuery.QueryType.BOOKMARK)));
        }
    }

}
