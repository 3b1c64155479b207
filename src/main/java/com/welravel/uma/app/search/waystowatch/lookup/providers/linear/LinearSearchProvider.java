/*
 * Looks up one linear airing. For a LinearSearchQuery it requests linear ways to watch using the
 * query's title as UUID. It then keeps only the first programme with a way to watch inside the
 * filter's time window and channel group, trims that programme to the matching entries and passes
 * it to the callback with no channel set. A generation counter captured per search lets cancel()
 * drop replies from earlier searches, even after a new search clears the handler's cancelled flag.
 * Queries of any other type get the no-results message at once.
 */
package com.welravel.uma.app.search.waystowatch.lookup.providers.linear;

import com.welravel.skyq.R;
import com.welravel.uma.app.region.Region;
import com.welravel.uma.app.search.waystowatch.lookup.core.SearchQuery;
import com.welravel.uma.app.search.waystowatch.lookup.core.SearchRequestHandler;
import com.welravel.uma.app.search.waystowatch.lookup.core.WaysToWatchSearchCallback;
import com.welravel.uma.app.search.waystowatch.lookup.core.WaysToWatchSearcher;
import com.welravel.uma.ethan.api.client.WaysToWatchClient;
import com.welravel.uma.ethan.api.waystowatch.LinearWayToWatch;
import com.welravel.uma.ethan.api.waystowatch.WayToWatch;
import com.welravel.uma.ethan.api.waystowatch.WaysToWatchProgramme;
import com.welravel.uma.ethan.api.waystowatch.WaysToWatchResult;
import com.welravel.uma.utils.CollectionFilters;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicInteger;

public final class LinearSearchProvider implements WaysToWatchSearcher {
    private final SearchRequestHandler searcher;
    /**
     * Bumped by each cancel. A listener delivers only if the value still equals the one it
     * captured.
     */
    private final AtomicInteger cancelGeneration = new AtomicInteger();

    public LinearSearchProvider(final WaysToWatchClient client) {
        searcher = new SearchRequestHandler(client);
    }

    @Override
    public void search(final Region region, final SearchQuery query,
                       final WaysToWatchSearchCallback callback) {
        if (query instanceof LinearSearchQuery) {
            final int bouquet = region.bouquet;
            final int subBouquet = region.subBouquet;
            // Lower-cased with a fixed locale so the path segment does not change with the device
            // language.
            final String uuidTypeStr = query.getUuidType().toString().toLowerCase(Locale.US);
            // The query's title is sent as the UUID.
            final String uuid = query.getTitle();
            final String name = ((LinearSearchQuery) query).channelGroupName;
            final long starTime = ((LinearSearchQuery) query).startTime;
            final LinearEventFilter filter = new LinearEventFilter(name, starTime);

            final int generation = cancelGeneration.get();
            final SearchRequestHandler.Listener resultListener = new SearchRequestHandler.Listener() {
                @Override
                public void onResult(final WaysToWatchResult result) {
                    if (generation != cancelGeneration.get()) {
                        return;
                    }
                    // A count of zero or less reports no results; the check uses the count field,
                    // not the list size.
                    if (result.totalProgrammesCount > 0) {
                        final List<WaysToWatchProgramme> programmes = result.programmes;
                        final ArrayList<WaysToWatchProgramme> filteredProgrammes = new ArrayList<>();

                        new StringBuilder().append( "LinearEventFilter: Looking into ").append(programmes.size()).append(" items");
                        WaysToWatchProgramme matchingProgramme = null;
                        // Programmes are scanned in list order, and the first one holding any
                        // matching linear way to watch wins; later matches are ignored.
                        for (final WaysToWatchProgramme programme : programmes) {
                            for (final LinearWayToWatch wtw : programme.getAllLinearWayToWatch()) {
                                if (filter.matches(wtw)) {
                                    matchingProgramme = programme;
                                    break;
                                }
                            }
                            if (matchingProgramme != null) {
                                break;
                            }
                        }

                        new StringBuilder().append("LinearEventFilter: Matching Programme Found? ").append(matchingProgramme != null);

                        if (matchingProgramme != null) {
                            // Replaces the programme's ways to watch in place with only the
                            // entries the predicate accepts, so non-linear entries and airings
                            // outside the window are removed.
                            matchingProgramme.waysToWatch = (ArrayList<WayToWatch>)
                                    CollectionFilters.filter(matchingProgramme.getAllWaysToWatch(),
                                            filter.new MatchPredicate());
                            filteredProgrammes.add(matchingProgramme);
                        }

                        // The result object is altered in place and ends with 0 or 1 programmes.
                        // With 0 it still goes to onResult, not onError.
                        result.programmes = filteredProgrammes;
                        result.totalProgrammesCount = result.programmes.size();
                        callback.onResult(result, null);
                    } else {
                        callback.onError(R.string.search_no_results_message);
                    }
                }

                @Override
                public void onError(final int messageId) {
                    if (generation != cancelGeneration.get()) {
                        return;
                    }
                    callback.onError(messageId);
                }
            };
            // Clears any earlier cancel so this request's response is delivered; a late reply to
            // an older cancelled request is dropped by its listener.
            searcher.cancelled.set(false);
            SearchRequestHandler.enqueue(
                    searcher.client.getQmsLinearSearchWaysToWatch(bouquet, subBouquet, uuidTypeStr, uuid),
                    searcher.createCallback(resultListener));
        } else {
            callback.onError(R.string.search_no_results_message);
        }
    }

    @Override
    public void cancel() {
        // Incremented before cancelling the handler, so any reply arriving between the two steps
        // is already stale.
        cancelGeneration.incrementAndGet();
        searcher.cancel();
    }
}
