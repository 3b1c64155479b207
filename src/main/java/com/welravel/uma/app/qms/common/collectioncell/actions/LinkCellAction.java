/*
 * Handles CMS link nodes by asking the navigation factory for the node's presenter, giving it the
 * controller and activating it.
 */
package com.welravel.uma.app.qms.common.collectioncell.actions;

import com.welravel.uma.app.common.factory.NavigationFactory;
import com.welravel.uma.app.navigation.NavigationController;
import com.welravel.uma.app.qms.common.presenters.linknode.LinkNodePresenter;
import com.welravel.uma.ethan.api.nodes.ContentNode;
import com.welravel.uma.ethan.api.nodes.NodeType;
import com.welravel.uma.ethan.api.nodes.SourceType;

public final class LinkCellAction implements CellAction {

	private final NavigationFactory factory;

	public LinkCellAction(final NavigationFactory factory) {
		this.factory = factory;
	}

	@Override
	public boolean matches(final ContentNode item) {
		return item != null
				&& item.getSourceType() == SourceType.CMS
				&& item.getNodeType() == NodeType.LINK;
	}

	@Override
	public void perform(final NavigationController navigationController, final ContentNode item) {
		// perform does not call matches, so it expects a node already chosen through matches; the
		// cast throws ClassCastException if the factory returns any other presenter type.
		LinkNodePresenter presenter = (LinkNodePresenter) factory.navigationForEthanSummary(item);
		presenter.setController(navigationController);
        navigationController.activatePresenter(presenter);
	}

}
