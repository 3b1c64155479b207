/*
 * Stateless predicate that keeps every node except VOD bookmark nodes that are cat feeds.
 */
package com.welravel.uma.app.qms.common.collectioncell.presenter;

import com.welravel.uma.app.qms.common.presenters.catfeed.CatFeedChecker;
import com.welravel.uma.ethan.api.nodes.ContentNode;
import com.welravel.uma.ethan.api.nodes.NodeType;
import com.welravel.uma.ethan.api.nodes.SourceType;
import com.welravel.uma.utils.CollectionFilters.Predicate;

final class NonBookmarkVodFilter implements Predicate {
    static final Predicate INSTANCE = new NonBookmarkVodFilter();

    private NonBookmarkVodFilter() {
    }

    @Override
    public final boolean apply(Object t) {
        // The cast throws ClassCastException for any element that is not a ContentNode.
        ContentNode contentNode = (ContentNode) t;
        // A VOD BOOKMARK node passes only when isCatFeed is false, and a node of any other source
        // or type always passes.
        return !(contentNode.getSourceType() == SourceType.VOD && contentNode.getNodeType() == NodeType.BOOKMARK) || !CatFeedChecker.isCatFeed(contentNode);
    }
}
