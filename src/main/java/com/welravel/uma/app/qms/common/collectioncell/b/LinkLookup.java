package com.welravel.uma.app.qms.common.collectioncell.b;

import com.welravel.uma.ethan.api.nodes.MediaReference;

import java.util.List;

// Finds the URI of a media reference by its type.
/*package*/ final class LinkLookup {

    /**
     * Returns the uri of the first reference whose type matches, or null when the list is null or
     * has no match; type must be non-null.
     */
    static String findLink(final List<MediaReference> links, final String type) {
        if (links != null) {
            for (final MediaReference mr : links) {
                if (type.equals(mr.type)) {
                    return mr.uri;
                }
            }
        }
        return null;
    }
}
