/*
 * Collects the leaf items of a tree of ContentItems in depth-first order. An item with a non-empty
 * contentId is kept as it is, while one without is replaced by the flattened contents of its
 * links. Null entries are skipped, and a null or empty list gives a new empty list.
 */
package com.welravel.uma.app.qms.common.presenters.catfeed.actions;

import com.welravel.uma.ethan.api.metadata.ContentItem;
import com.welravel.uma.utils.Strings;

import java.util.ArrayList;
import java.util.List;

/**
 * A flattener for packages (nodes)
 */
public final class CatFeedItemFlattener {
    public static List<ContentItem> flattenItems(List<ContentItem> items) {
        List<ContentItem> validItems = new ArrayList<>();
        if (items != null && !items.isEmpty()) {
            for (ContentItem packageItem : items) {
                // Example: [A(id), P(no id, links=[B(id), C(no id, links=null)])] gives [A, B]. An
                // item that has its own contentId is kept whole, and its links are never visited.
                if (packageItem != null && !Strings.isNullOrEmpty(packageItem.contentId)) {
                    validItems.add(packageItem);
                } else if (packageItem != null) {
                    validItems.addAll(flattenItems(packageItem.links));
                }
            }
        }
        return validItems;
    }
}
