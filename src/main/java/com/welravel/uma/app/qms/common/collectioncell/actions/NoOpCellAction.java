/*
 * Fallback action that accepts every node, null included, and does nothing; placed ahead of others
 * in a list it would hide them all.
 */
package com.welravel.uma.app.qms.common.collectioncell.actions;

import com.welravel.uma.app.navigation.NavigationController;
import com.welravel.uma.ethan.api.nodes.ContentNode;

final class NoOpCellAction implements CellAction {

    @Override
    public boolean matches(final ContentNode item) {
        return true;
    }

    @Override
    public void perform(final NavigationController navigationController, final ContentNode item) {
    }

}
