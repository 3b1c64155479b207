/*
 * Handles VOD bookmark nodes that CatFeedChecker reports as cat feeds, opening a cat feed
 * presenter titled with the node's title. Its parameters combine the top picks configuration's
 * video base URL and navigation identifier with the node's synopsis.
 */
package com.welravel.uma.app.qms.common.collectioncell.actions;

import com.welravel.uma.app.common.factory.NavigationFactory;
import com.welravel.uma.app.configuration.model.qms.QmsTopPicksConfiguration;
import com.welravel.uma.app.navigation.NavigationController;
import com.welravel.uma.app.qms.common.QmsComponents;
import com.welravel.uma.app.qms.common.presenters.catfeed.CatFeedChecker;
import com.welravel.uma.app.qms.common.presenters.catfeed.CatFeedParams;
import com.welravel.uma.app.qms.common.presenters.catfeed.CatFeedPresenter;
import com.welravel.uma.ethan.api.nodes.ContentNode;
import com.welravel.uma.ethan.api.nodes.NodeType;
import com.welravel.uma.ethan.api.nodes.SourceType;

public final class VodCatFeedAction implements CellAction {

    private static final SourceType sourceType = SourceType.VOD;
    private static final NodeType cellType = NodeType.BOOKMARK;

    private final QmsComponents qms;
    private NavigationFactory factory;

    public VodCatFeedAction(QmsComponents qms, NavigationFactory factory) {
        this.qms = qms;
        this.factory = factory;
    }

    @Override
    public boolean matches(final ContentNode item) {
        // These nodes also satisfy BookmarkCellAction's test, so this action only takes effect
        // when it is checked before that one.
        return item != null
                && item.getSourceType() == sourceType
                && item.getNodeType() == cellType
                && CatFeedChecker.isCatFeed(item);
    }

    @Override
    public void perform(final NavigationController navigationController, final ContentNode item) {
        if (matches(item)) {
            // The configuration is read on each perform, so the chain from qms down to topPicks
            // must be non-null at tap time, and changes to it apply to later taps.
            QmsTopPicksConfiguration configuration = qms.umaConfiguration.mQmsConfiguration.topPicks;
            String baseUrl = configuration.catFeedVideoBaseUrl;
            String navItem = configuration.catFeedVideoNavIdentifier;
            String synopsis = item.synopsis;
            CatFeedParams catFeedParams = new CatFeedParams(baseUrl, navItem, synopsis);
            CatFeedPresenter.createAndAttach(factory, navigationController, item.title, catFeedParams);
        }
    }

}
