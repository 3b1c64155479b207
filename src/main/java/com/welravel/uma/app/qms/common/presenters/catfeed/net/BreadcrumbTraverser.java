/*
 * Walks a tree of ContentItem links along a path of titles and, at the end of the path, picks the
 * first link whose rel is "child/page" and that has an href. The constructor copies the path.
 * findTargetNode starts at index 0 on a root node and recurses one level per crumb. It returns
 * null as soon as a title is not found or the final node has no such link.
 */
package com.welravel.uma.app.qms.common.presenters.catfeed.net;

import com.welravel.uma.ethan.api.metadata.ContentItem;

import java.util.ArrayList;
import java.util.List;

/* package */ final class BreadcrumbTraverser {

    /**
     * Own copy of the path. Crumb 0 stands for the node passed in at index 0 and is never compared
     * to a title.
     */
    final String[] breadcrumbs;

    public BreadcrumbTraverser(final String[] breadcrumbs) {
        this.breadcrumbs = new String[breadcrumbs.length];
        // Copying the array means later changes to the caller's array do not alter a traversal.
        System.arraycopy(breadcrumbs, 0, this.breadcrumbs, 0, breadcrumbs.length);
    }

    // Find the linked item to crawl
    final ContentItem findTargetNode(int currentBreadcrumbIndex, final ContentItem currentItemNode) {
        ContentItem nodeLinkToCrawl = null;
        if (currentItemNode != null) {
            if (isLastCrumb(currentBreadcrumbIndex)) {
                for (final ContentItem child : orEmptyList(currentItemNode.links)) {
                    if (("child/page").equals(child.rel) && child.href != null) {
                        nodeLinkToCrawl = child;
                        break;
                    }
                }
            } else {
                // Example: for crumbs {"A","B"}, index 0 looks for a child titled "B", then index
                // 1 is the last crumb, so the first child/page link of that child is returned.
                final String nextTitle = breadcrumbs[currentBreadcrumbIndex + 1];
                for (final ContentItem child : orEmptyList(currentItemNode.links)) {
                    if (nextTitle.equals(child.title)) {
                        // Only the first child with a matching title is followed. If that branch
                        // yields null, no other sibling with the same title is tried.
                        nodeLinkToCrawl = findTargetNode(currentBreadcrumbIndex + 1, child);
                        break;
                    }
                }
            }
        }

        return nodeLinkToCrawl;
    }

    private static <T> List<T> orEmptyList(List<T> linkList) {
        // Lets the for-each loops treat a null link list as having no children.
        return linkList == null ? new ArrayList<T>() : linkList;
    }

    private boolean isLastCrumb(final int currentBreadcrumbIndex) {
        // With an empty path this is never true and index 0 would read breadcrumbs[1], so callers
        // check the length before starting.
        return currentBreadcrumbIndex == breadcrumbs.length - 1;
    }

}
