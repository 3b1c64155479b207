/*
 * Loads the user's recently watched items and reports them through RecentlyWatchedCallbacks. load
 * asks the SPS library for the viewing history, with a FetchTask as its callback. When the history
 * arrives, the task runs as an AsyncTask and fetches details for each viewing in the background,
 * from the vault cache first and from the details client otherwise, caching what it downloads.
 * Results return to the UI thread through publishProgress, where they become showItems or an error
 * message. Each load uses a new task because an AsyncTask can be executed only once.
 */
package com.welravel.uma.app.settings.recentlywatched;

import android.os.AsyncTask;

import com.welravel.skyq.R;
import com.welravel.uma.app.sps.UmaSpsLibrary;
import com.welravel.uma.app.login.VaultStore;
import com.welravel.uma.app.settings.recentlywatched.details.ContentDetails;
import com.welravel.uma.app.settings.recentlywatched.details.OnDemandContentDetailsClient;
import com.sky.sps.api.viewing.ViewingItem;
import com.sky.sps.api.viewing.ViewingsResponse;
import com.sky.sps.facade.ResultCallback;
import com.sky.sps.result.ErrorResult;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.util.LinkedList;
import java.util.List;

import javax.inject.Inject;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Loader that handles the loading of the user's recently watched items.
 */
public final class RecentlyWatchedLoader {

    private final OnDemandContentDetailsClient detailsClient;
    private final UmaSpsLibrary appComponent;
    private final RecentlyWatchedCache cache;

    @Inject
    public RecentlyWatchedLoader(
            final OnDemandContentDetailsClient detailsClient,
            final UmaSpsLibrary appComponent,
            final RecentlyWatchedCache cache) {
        this.detailsClient = detailsClient;
        this.appComponent = appComponent;
        this.cache = cache;
    }

    public final void load(final RecentlyWatchedCallbacks callback) {
        final FetchTask task = new FetchTask(cache, detailsClient, appComponent);
        task.callback = callback;
        // The task itself is the result callback, so its onResult or onError decides what happens
        // next.
        task.appComponent.spsLibrary.getRecentlyWatched(task);
    }

    /**
     * Carries either a list of items, possibly empty, or the serviceUnavailable flag;
     * onProgressUpdate checks the flag first.
     */
    private static final class FetchResult {

        public List<ContentDetails> items;
        public boolean serviceUnavailable;
    }

    private final static class FetchTask extends AsyncTask<List<ViewingItem>, FetchResult, Void> implements ResultCallback<ViewingsResponse> {

        private RecentlyWatchedCallbacks callback;
        private OnDemandContentDetailsClient detailsClient;
        private RecentlyWatchedCache cache;
        final UmaSpsLibrary appComponent;

        protected FetchTask(final RecentlyWatchedCache cache, final OnDemandContentDetailsClient detailsClient, final UmaSpsLibrary appComponent) {
            this.cache = cache;
            this.detailsClient = detailsClient;
            this.appComponent = appComponent;
        }

        private Void fetchDetails(final List<ViewingItem>... viewingItemLists) {

            final List<ContentDetails> items = new LinkedList<>();
            final FetchResult res = new FetchResult();

            // Only the first list passed to execute is read.
            for (final ViewingItem viewingItem : viewingItemLists[0]) {
                final ContentDetails cached = cache.getCachedDetails(viewingItem.contentId);
                if (cached != null) {
                    // summary is overwritten with the viewing's timestamp, which the adapter later
                    // formats as the watch time.
                    cached.summary = viewingItem.timestamp;
                    items.add(cached);
                    continue;
                }

                final Call<ContentDetails> call = detailsClient.getDetails(viewingItem.contentId);
                try {
                    // execute blocks, which is allowed here because this runs on the AsyncTask's
                    // background thread.
                    final Response<ContentDetails> response = call.execute();

                    if (response.isSuccessful()) {
                        final ContentDetails details = response.body();
                        details.summary = viewingItem.timestamp;
                        items.add(details);
                        // Stored under the same RW_ key that the cache reads, so the next load
                        // finds this item without a network call.
                        VaultStore.store(RecentlyWatchedCache.cacheKey(viewingItem.contentId),
                                cache.gson.toJson(details, ContentDetails.class));

                    } else if (HttpURLConnection.HTTP_NOT_FOUND == response.code()) {
                        // not found: skip this item

                    } else {
                        // Any other HTTP status stops the loop after reporting what was gathered
                        // so far; the publish after the loop still runs.
                        publishResult(res, items);
                        break;
                    }

                } catch (IOException e) {
                    // A network failure ends the loop in the same way as a bad status.
                    publishResult(res, items);
                    break;
                }
            }

            res.items = items;
            // Reports the full list, which is empty if every item returned 404 or the history had
            // no entries.
            publishProgress(res);

            return null;
        }

        private void publishResult(final FetchResult res, final List<ContentDetails> items) {
            // If nothing has been collected yet, the service is treated as unavailable. For
            // example, failing on the first item shows the service error, while failing on the
            // third shows the two items already fetched.
            if (items.isEmpty()) {
                res.serviceUnavailable = true;
                publishProgress(res);

            } else {
                res.items = items;
                publishProgress(res);
            }
        }

        @Override public void onResult(final ViewingsResponse viewingsResponse) {
            // viewings becomes the first argument to doInBackground.
            execute(viewingsResponse.viewings);
        }

        @Override protected Void doInBackground(final List<ViewingItem>... viewingItems) {
            return fetchDetails(viewingItems);
        }

        /**
         * Runs on the UI thread, so the callbacks can touch views.
         */
        @Override protected void onProgressUpdate(final FetchResult... results) {
            super.onProgressUpdate(results);

            final FetchResult res = results[0];

            if (res.serviceUnavailable) {
                callback.showError(R.string.recentlywatched_error_service_not_available);

            } else if (res.items.isEmpty()) {
                callback.showError(R.string.recentlywatched_error_nodata);

            } else {
                callback.showItems(res.items);
            }
        }

        /**
         * A failure while fetching the history itself means the task is never executed.
         */
        @Override public void onError(final ErrorResult errorResult) {
            callback.showError(R.string.recentlywatched_error_service_not_available);
        }
    }
}
