/*
 * Picks a title for a region: the bookmark of the first override whose bouquet and sub-bouquet
 * both equal the region's, otherwise the default title.
 */
package com.welravel.uma.app.qms;

import com.welravel.uma.app.configuration.model.qms.BookmarkRegionOverride;
import com.welravel.uma.app.region.Region;
import com.welravel.uma.utils.Strings;

import java.util.List;

public final class QmsTitleResolver {

    private String defaultTitle;

    private List<BookmarkRegionOverride> titleMappings;

    public QmsTitleResolver(String defaultTitle,
                            List<BookmarkRegionOverride> titleMappings) {
        this.defaultTitle = defaultTitle;
        this.titleMappings = titleMappings;
    }

    public String resolveTitle(Region region) {
        String title = null;
        if (region == null) {
            title = defaultTitle;
        } else {

            if (titleMappings != null && !titleMappings.isEmpty()) {
                for (BookmarkRegionOverride override : titleMappings) {
                    if (region.bouquet == override.bouquet && region.subBouquet == override.subBouquet) {
                        title = override.bookmark;
                        break;
                    }
                }
            }

            // An override that matches but has a null or empty bookmark still falls back to the
            // default, so a match with bookmark "" yields defaultTitle.
            if (Strings.isNullOrEmpty(title)) {
                title = defaultTitle;
            }

        }
        return title;
    }

}
