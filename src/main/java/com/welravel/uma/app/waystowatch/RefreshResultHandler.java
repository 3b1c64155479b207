/*
 * Fallback strategy: canHandle accepts every query. handle reports the search to analytics with
 * the fragment's linear, VOD and recording counts, notifies the refresh listener, shows one of the
 * fragment's lists and then refreshes the pending menu. Placed first in any list, it would take
 * every query before the other strategies.
 */
package com.welravel.uma.app.waystowatch;

import com.welravel.uma.analytics.AdobeAnalyticsManager;
import com.welravel.uma.app.search.waystowatch.lookup.core.SearchQuery;
import com.welravel.uma.utils.CollectionFilters;

/**
 * Strategy to refresh the ways to watch items if there is no other strategy to resolve them.
 *
 */
final class RefreshResultHandler implements ResultHandler {

    private final WaysToWatchFragment fragment;
    private final WaysToWatchFragment.MenuRefreshListener refreshListener;
    private final AdobeAnalyticsManager analytics;

    public RefreshResultHandler(WaysToWatchFragment fragment,
                                WaysToWatchFragment.MenuRefreshListener refreshListener,
                                AdobeAnalyticsManager analytics) {
        this.fragment = fragment;
        this.refreshListener = refreshListener;
        this.analytics = analytics;
    }

    @Override
    public final boolean canHandle(SearchQuery sq) {
        return true;
    }

    @Override
    public final void handle(SearchQuery sq) {
        int numLinear = CollectionFilters.sizeOf(fragment.linearItems);
        int numVod = CollectionFilters.sizeOf(fragment.vodItems);
        int numRecordings = CollectionFilters.sizeOf(fragment.recordingItems);
        // A null query is allowed; the search is then tracked with null terms.
        String searchTerms = sq == null ? null : sq.getId();

        analytics.trackSearch(searchTerms, numLinear, numVod, numRecordings);
        refreshListener.onRefresh();
        // VOD items win if present, else linear, else recordings even when empty. For example, 0
        // VOD and 3 linear items shows the linear list.
        fragment.showItems(fragment.hasVodItems() ?
                fragment.vodItems : fragment.hasLinearItems() ?
                fragment.linearItems : fragment.recordingItems, null);
        fragment.refreshPendingMenu();
    }

}
