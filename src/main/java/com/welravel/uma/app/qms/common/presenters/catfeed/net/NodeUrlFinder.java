/*
 * Scans only the top-level links of a feed root for the first item whose attributes.navIdentifier
 * equals the given value and whose rel is "navigation/node", and returns its href. It returns null
 * when the root has no links or no item matches.
 */
package com.welravel.uma.app.qms.common.presenters.catfeed.net;

import com.welravel.uma.ethan.api.metadata.ContentItem;

import javax.annotation.Nonnull;

/* package */ final class NodeUrlFinder {

    public static String findNodeUrl(@Nonnull ContentItem feedRoot, @Nonnull String categoryId) {

        if(feedRoot != null && feedRoot.links != null && !feedRoot.links.isEmpty()) {
            for (final ContentItem item : feedRoot.links) {
                // Links without attributes cannot carry a navIdentifier, so they are skipped.
                if (item.attributes != null) {

                    if (categoryId.equals(item.attributes.navIdentifier) &&
                        "navigation/node".equals(item.rel)) {
                        return item.href;
                    }
                }
            }
        }

        return null;
    }

}
