/*
 * Handles linear event nodes by building a linear search query from the node's title, identifier,
 * synopsis, category and start time, then launching the ways-to-watch screen with it. A new query
 * and router are created on each perform.
 */
package com.welravel.uma.app.qms.common.collectioncell.actions;

import com.welravel.uma.app.common.factory.NavigationFactory;
import com.welravel.uma.app.navigation.NavigationController;
import com.welravel.uma.app.qms.common.QmsComponents;
import com.welravel.uma.app.waystowatch.WaysToWatchFragment;
import com.welravel.uma.app.waystowatch.WaysToWatchFragmentRouter;
import com.welravel.uma.app.search.waystowatch.lookup.providers.linear.LinearSearchQuery;
import com.welravel.uma.ethan.api.nodes.ContentNode;
import com.welravel.uma.ethan.api.nodes.NodeType;
import com.welravel.uma.ethan.api.nodes.SourceType;
import com.welravel.uma.ethan.api.search.UuidType;
import com.welravel.uma.ethan.api.search.UuidUtils;

public final class EventCellAction implements CellAction {

    private static final SourceType sourceType = SourceType.LINEAR;
    private static final NodeType cellType = NodeType.EVENT;

    private final QmsComponents qms;
    private NavigationFactory factory;


    public EventCellAction(QmsComponents qms, NavigationFactory factory) {
        this.qms = qms;
        this.factory = factory;
    }

    @Override
    public boolean matches(final ContentNode item) {
        return item != null
                && item.getSourceType() == sourceType
                && item.getNodeType() == cellType;
    }

    @Override
    public void perform(final NavigationController navigationController, final ContentNode item) {
        if (matches(item)) {
            // The identifier type is derived from the node first and then decides which identifier
            // is read, so both lookups use the same type.
            final UuidType uuidType = UuidUtils.getType(item);
            final String uuid = UuidUtils.getUuidForUuidType(item, uuidType);
            LinearSearchQuery searchQuery = new LinearSearchQuery(item.title, uuidType, uuid, item.synopsis, item.categoryName, item.startTime);
            // The router ties the given navigation controller to the fragment manager and button
            // factory held by qms.
            WaysToWatchFragmentRouter router = new WaysToWatchFragmentRouter(navigationController, qms.fragmentManager, qms.buttonFactory);
            WaysToWatchFragment.launchWaysToWatch(factory, router, searchQuery);
        }
    }

}
