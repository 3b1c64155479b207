/*
 * Handles CMS group nodes by creating a collection presenter for the node and attaching it to the
 * navigation controller.
 */
package com.welravel.uma.app.qms.common.collectioncell.actions;

import com.welravel.uma.app.common.factory.NavigationFactory;
import com.welravel.uma.app.navigation.NavigationController;
import com.welravel.uma.app.qms.common.presenters.collection.CollectionPresenter;
import com.welravel.uma.ethan.api.nodes.ContentNode;
import com.welravel.uma.ethan.api.nodes.NodeType;
import com.welravel.uma.ethan.api.nodes.SourceType;

public final class GroupCellAction implements CellAction {

    private static final SourceType sourceType = SourceType.CMS;
    private static final NodeType cellType = NodeType.GROUP;

    private NavigationFactory factory;

    public GroupCellAction(NavigationFactory factory) {
        this.factory = factory;
    }

    @Override
    public boolean matches(final ContentNode item) {
        // Only nodes with source CMS and node type GROUP match; null never does.
        return item != null
                && item.getSourceType() == sourceType
                && item.getNodeType() == cellType;
    }

    @Override
    public void perform(final NavigationController navigationController, final ContentNode item) {
        // The re-check makes perform a no-op for any other node, so it can be called with
        // unresolved input.
        if (matches(item)) {
            CollectionPresenter.createAndAttach(factory, navigationController, item);
        }
    }
}
