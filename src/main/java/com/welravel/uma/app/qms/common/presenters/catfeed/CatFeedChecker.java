/*
 * Tells whether a content node is a CatFeed by comparing its bookmark with CONTENT_CATFEED; a null
 * bookmark gives false.
 */
package com.welravel.uma.app.qms.common.presenters.catfeed;

import com.welravel.uma.ethan.api.nodes.ContentNode;

/**
 * Checks for CatFeed nodes.
 */
public final class CatFeedChecker
{
    public static boolean isCatFeed(final ContentNode contentNode)
    {
        return CONTENT_CATFEED.equals(contentNode.bookmark);
    }

    public static final String CONTENT_CATFEED = "CE_CAT_FEED";
}
