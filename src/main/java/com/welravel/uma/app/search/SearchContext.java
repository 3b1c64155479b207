/*
 * Holds the parameters sent with each search request. The builder takes the page index and page
 * size from the current region's bouquet and sub-bouquet. Without a region, both numbers keep
 * their default of 0. apiVersion and section are constants.
 */
package com.welravel.uma.app.search;

import com.welravel.uma.app.region.Region;
import com.welravel.uma.app.region.RegionProvider;

public final class SearchContext {
    public final String apiVersion = "1";
    public int pageIndex;
    public int pageSize;
    public final String query;
    public final String section = "home";

    SearchContext(String query) {
        this.query = query;
    }

    SearchContext(int pageIndex, int pageSize, String query) {
        this(query);
        this.pageIndex = pageIndex;
        this.pageSize = pageSize;
    }

    public static final class SearchContextBuilder {
        private final String query;
        private final RegionProvider profileProvider;

        public SearchContextBuilder(RegionProvider profileProvider, String query) {
            this.query = query;
            this.profileProvider = profileProvider;
        }

        /**
         * The region is read once per build. SearchPresenter builds in its constructor, so later
         * region changes do not reach an existing presenter.
         */
        public final SearchContext build() {
            Region region = this.profileProvider.getRegion();
            if (region != null) {
                return new SearchContext(region.bouquet, region.subBouquet, this.query);
            }
            return new SearchContext(this.query);
        }
    }
}
