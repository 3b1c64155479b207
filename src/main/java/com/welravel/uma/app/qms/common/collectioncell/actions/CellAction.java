/*
 * Contract for a cell tap handler: matches tests a node, perform navigates for it.
 */
package com.welravel.uma.app.qms.common.collectioncell.actions;

import com.welravel.uma.app.navigation.NavigationController;
import com.welravel.uma.ethan.api.nodes.ContentNode;

public interface CellAction {
    boolean matches(ContentNode item);

    void perform(NavigationController navigationController, ContentNode item);
}
