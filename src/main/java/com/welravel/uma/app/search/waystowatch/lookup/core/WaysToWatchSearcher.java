/*
 * Contract for a searcher that runs a query in a region, reports through a callback and can be
 * cancelled.
 */
package com.welravel.uma.app.search.waystowatch.lookup.core;

import com.welravel.uma.app.region.Region;

public interface WaysToWatchSearcher {
    void search(final Region region, SearchQuery query,
                WaysToWatchSearchCallback callback);

    void cancel();
}
