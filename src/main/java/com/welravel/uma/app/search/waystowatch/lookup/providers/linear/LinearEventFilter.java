/*
 * Decides whether a linear way to watch is the airing a query points at. Its start time must lie
 * within thirty minutes either side of the query's start, and its channel group must equal the
 * query's unless the query gives none. MatchPredicate wraps the same test for collection
 * filtering.
 */
package com.welravel.uma.app.search.waystowatch.lookup.providers.linear;

import com.welravel.uma.ethan.api.waystowatch.LinearWayToWatch;
import com.welravel.uma.ethan.api.waystowatch.WayToWatch;
import com.welravel.uma.utils.CollectionFilters;
import com.welravel.uma.utils.Strings;

import java.util.Locale;
import java.util.concurrent.TimeUnit;

import javax.annotation.Nonnull;

final class LinearEventFilter {

    /**
     * 1800 seconds, so the whole window is 3600 seconds wide.
     */
    private static final long HALF_WINDOW_SECONDS = TimeUnit.MINUTES.toSeconds(30);

    private final String channelGroupName;
    private final long windowStart;
    private final long windowEnd;

    public LinearEventFilter(final String channelGroupName, final long startTime) {
        this.channelGroupName = channelGroupName;
        // A start of 10000 gives a window of 8200 to 11800, with both ends included.
        windowStart = startTime - HALF_WINDOW_SECONDS;
        windowEnd = startTime + HALF_WINDOW_SECONDS;
        String.format(Locale.US, "LinearEventFilter: Looking for items in group '%s' which has a start time of '%d'",
                this.channelGroupName, startTime);

    }

    final boolean matches(@Nonnull final LinearWayToWatch wtw) {
        final long wtwStartTime = wtw.getStartTime();
        final String providerName = wtw.getChannelGroupName();
        final boolean matchesStartTime = (wtwStartTime >= windowStart) && (wtwStartTime <= windowEnd);

        // A null or empty group matches any provider, leaving only the time test.
        final boolean matchesProvider = Strings.isNullOrEmpty(channelGroupName) ?
                true : channelGroupName.equals(providerName);

        final boolean matches = matchesStartTime && matchesProvider;
        return matches;
    }

    final class MatchPredicate implements CollectionFilters.Predicate {

        @Override
        public final boolean apply(final Object o) {
            final WayToWatch wtw = (WayToWatch) o;
            // Entries that are not linear never match; an object that is not a WayToWatch fails
            // the cast instead.
            return (wtw instanceof LinearWayToWatch)
                    && matches((LinearWayToWatch) wtw);
        }
    }

}
