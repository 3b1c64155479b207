package com.welravel.uma.app.waystowatch;

import android.content.Context;
import android.view.View;

import com.welravel.uma.analytics.AdobeAnalyticsManager;
import com.welravel.uma.app.common.collectionview.CollectionCell;
import com.welravel.uma.app.search.waystowatch.lookup.core.SearchQuery;
import com.welravel.uma.app.search.waystowatch.provider.entity.qms.SearchItem;
import com.welravel.uma.app.search.waystowatch.lookup.providers.linear.LinearSearchQuery;
import com.welravel.uma.utils.CollectionFilters;

import java.util.HashSet;

/**
 * Strategy for handling a search query when exactly one item is shown. It selects that item as if the user
 * had clicked on it, tracks the search and then goes back.
 */
final class SingleItemStrategy implements ResultHandler {
    /** Set of all search query classes that we have logic to handle. */
    private static final HashSet<Class> handledQueryTypes;
    private final Context context;
    private final WaysToWatchFragment fragment;
    private final boolean enabled;
    private final AdobeAnalyticsManager analytics;

    static {
        handledQueryTypes = new HashSet<>();
        handledQueryTypes.add(LinearSearchQuery.class);
        handledQueryTypes.add(SearchItem.class);
    }

    public SingleItemStrategy(final Context context, final WaysToWatchFragment fragment, final boolean enabled, AdobeAnalyticsManager analytics) {
        this.context = context;
        this.fragment = fragment;
        this.enabled = enabled;
        this.analytics = analytics;
    }

    @Override
    public final boolean canHandle(final SearchQuery query) {
        // If we have exactly one item, of either type, and are being asked to apply a search query
        return (enabled && (CollectionFilters.sizeOf(fragment.vodItems) + CollectionFilters.sizeOf(fragment.recordingItems) + CollectionFilters
                .sizeOf(fragment.linearItems)) == 1) && handledQueryTypes.contains(query.getClass());
    }

    @Override
    public final void handle(final SearchQuery query) {
        if (!canHandle(query)) {
            throw new IllegalStateException("Was asked to apply but this strategy is not applicable!");
        }
        final int nVodItemCount = CollectionFilters.sizeOf(fragment.vodItems);
        final int nRecordingItemCount = CollectionFilters.sizeOf(fragment.recordingItems);
        final CollectionCell singleItem;
        // Linear is checked first, then VOD, then recordings; since the total is one, at most one
        // list can hold it.
        if (CollectionFilters.sizeOf(fragment.linearItems) == 1) {
            singleItem = fragment.linearItems.get(0);
        } else if (nVodItemCount == 1) {
            singleItem = fragment.vodItems.get(0);
        } else if (nRecordingItemCount == 1) {
            singleItem = fragment.recordingItems.get(0);
        } else { // This should never happen.
            throw new IllegalStateException("No collection had exactly 1 item");
        }

        // Act as if the user selected the single item.
        singleItem.handleSelected(new View(context));

        // Track the search in the analytics, despite us not actually doing a search.
        final int nVodCount = CollectionFilters.sizeOf(fragment.vodItems);
        final int nRecordingCount = CollectionFilters.sizeOf(fragment.recordingItems);
        final int nLinearCount = CollectionFilters.sizeOf(fragment.linearItems);
        // The query cannot be null here, since canHandle already called getClass on it.
        final String searchId = query == null ? null : query.getId();
        analytics.trackSearch(searchId, nLinearCount, nVodCount, nRecordingCount);
        // Analytics is suppressed after this search is tracked, so later tracking from leaving the
        // screen is not recorded.
        analytics.setSuppressed(true);

        // Go back
        fragment.getController().onBackPressed();
    }
}
