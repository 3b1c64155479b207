/*
 * Runs a linear search and a VOD search for the same item as two requests through one
 * SearchRequestHandler, and joins their outcomes. Each response stores its result in linearResult
 * or vodResult and sets its done flag. The listener that finds both flags set reports to the
 * current callback. If both results are non-null, the callback gets onResult with linear first,
 * then VOD. Otherwise, including when either side failed, it gets the no-results error. search
 * resets the flags and replaces the callback, so each new search reuses the same fields.
 */
package com.welravel.uma.app.search.waystowatch.provider.parallel;

import com.welravel.skyq.R;
import com.welravel.uma.app.bookmark.BookmarksSynchronizationService;
import com.welravel.uma.app.region.Region;
import com.welravel.uma.app.search.waystowatch.lookup.core.SearchQuery;
import com.welravel.uma.app.search.waystowatch.lookup.core.SearchRequestHandler;
import com.welravel.uma.app.search.waystowatch.lookup.core.WaysToWatchSearchCallback;
import com.welravel.uma.app.search.waystowatch.lookup.core.WaysToWatchSearcher;
import com.welravel.uma.ethan.api.waystowatch.WaysToWatchResult;

import java.util.Locale;
import java.util.concurrent.atomic.AtomicBoolean;

public final class ParallelSearchPresenter implements WaysToWatchSearcher
{
    /**
     * Passed in through the constructor; both requests and cancel go through it.
     */
    private final SearchRequestHandler repository;
    private final BookmarksSynchronizationService.SyncServiceControl syncService;

    /**
     * Replaced on every valid search; while it is null, the listeners store results but report
     * nothing.
     */
    private WaysToWatchSearchCallback listener;
    
    /**
     * Each field keeps the last outcome of its side until that side's next response overwrites it.
     */
    WaysToWatchResult linearResult;
    AtomicBoolean linearDone = new AtomicBoolean(false);
    WaysToWatchResult vodResult;
    AtomicBoolean vodDone = new AtomicBoolean(false);

    // Each listener reports to the callback only once both the linear and the VOD search have finished.
    private final SearchRequestHandler.Listener linearListener = new SearchRequestHandler.Listener()
    {
        @Override
        public void onResult(final WaysToWatchResult result)
        {
            linearResult = result;
            linearDone.set(true);
            // Both flags are read after setting its own, so the response that arrives second
            // triggers the report. For example, VOD arrives first, sets vodDone, finds linearDone
            // false and waits; linear then finds both flags true.
            if (listener != null && linearDone.get() && vodDone.get())
            {
                if (vodResult != null && linearResult != null)
                {
                    listener.onResult(linearResult, vodResult);
                }
                else
                {
                    // A null result from the handler is treated like a failure and gives the
                    // no-results error.
                    listener.onError(R.string.search_no_results_message);
                }
            }
        }

        @Override
        public void onError(final int errorStringRes)
        {
            // An error clears linearResult, so no result from a previous search is reported.
            linearResult = null;
            linearDone.set(true);
            if (listener != null && linearDone.get() && vodDone.get())
            {
                if (vodResult != null && linearResult != null)
                {
                    listener.onResult(linearResult, vodResult);
                }
                else
                {
                    listener.onError(R.string.search_no_results_message);
                }
            }
        }
    };

    private final SearchRequestHandler.Listener vodListener = new SearchRequestHandler.Listener()
    {
        @Override
        public void onResult(final WaysToWatchResult result)
        {
            vodResult = result;
            vodDone.set(true);
            if (listener != null && linearDone.get() && vodDone.get())
            {
                if (vodResult != null && linearResult != null)
                {
                    listener.onResult(linearResult, vodResult);
                }
                else
                {
                    listener.onError(R.string.search_no_results_message);
                }
            }
        }

        @Override
        public void onError(final int errorStringRes)
        {
            // Cleared for the same reason as linearResult on error, so stale VOD data is never
            // joined with a new linear result.
            vodResult = null;
            vodDone.set(true);
            if (listener != null && linearDone.get() && vodDone.get())
            {
                if (vodResult != null && linearResult != null)
                {
                    listener.onResult(linearResult, vodResult);
                }
                else
                {
                    listener.onError(R.string.search_no_results_message);
                }
            }
        }
    };

    public ParallelSearchPresenter(final SearchRequestHandler repository,
        final BookmarksSynchronizationService.SyncServiceControl syncService)
    {
        this.repository = repository;
        this.syncService = syncService;
    }

    @Override
    public final void search(final Region region, final SearchQuery query,
        final WaysToWatchSearchCallback listener)
    {
        // Only a SearchResultItem that passes isValid is searched; other query types are never
        // asked for isValid.
        final boolean isSearchResultItem = query instanceof SearchResultItem;
        final boolean isValid = isSearchResultItem ? query.isValid() : false;
        if (isSearchResultItem && isValid)
        {
            // Only the flags are reset here, not the results; each side overwrites its own result
            // before setting its flag, so the report sees fresh values.
            linearDone.set(false);
            vodDone.set(false);
            this.listener = listener;
            int bouquetId = region.bouquet;
            int subBouquetId = region.subBouquet;
            String uuidType = query.getUuidType().toString().toLowerCase(Locale.US);
            String uuid = query.getTitle();

            repository.searchLinear(bouquetId, subBouquetId, uuidType, uuid, linearListener);
            repository.searchVod(bouquetId, subBouquetId, uuidType, uuid, vodListener);

            // The sync service starts after both requests are issued, and only for valid queries.
            syncService.start();
        }
        else
        {
            // An invalid query is answered at once, and the stored callback and flags are left as
            // they were.
            listener.onError(R.string.search_no_results_message);
        }
    }

    @Override
    public final void cancel()
    {
        repository.cancel();
    }
}
