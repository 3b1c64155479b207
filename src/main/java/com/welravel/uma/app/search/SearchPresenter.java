/*
 * Combines search results from the server and the local PVR cache. The popup stores the query and
 * posts searchRunnable on a main-looper handler. The runnable shows idle for an empty query,
 * reports an error when offline, and otherwise enqueues the server call, whose SearchCallback
 * comes back into onResults. onResults keeps the server list, and when canSearch passes it
 * searches the PVR cache and merges the two. PVR hits go first, minus those the server already
 * returned and unviewed VOD rentals. When canSearch fails, only the server results or the
 * no-results message are shown.
 */
package com.welravel.uma.app.search;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.welravel.skyq.R;
import com.welravel.uma.app.box.AppFeatures;
import com.welravel.uma.cache.PvrCache;
import com.welravel.uma.ethan.api.client.SearchClient;
import com.welravel.uma.ethan.api.network.Cancellable;
import com.welravel.uma.ethan.api.pvr.PvrItem;
import com.welravel.uma.ethan.api.search.SearchResponse;
import com.welravel.uma.ethan.api.search.SearchResult;
import com.welravel.uma.utils.Strings;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

public final class SearchPresenter implements SearchResultsListener, Cancellable {
    final Runnable searchRunnable = new Runnable() {
        @Override
        public final void run() {
            if (!Strings.isNullOrEmpty(SearchPresenter.this.query)) {
                SearchPresenter.this.view.showLoading();
                // Offline means no request is made, and the same failure message as a failed call
                // is shown.
                if (SearchPresenter.this.appFeatures.isOnline()) {
                    SearchPresenter.this.pvrSearchBlocked = false;
                    // Sends both the query captured by the SearchContext builder and the live
                    // typed query, with paging taken from the region.
                    SearchPresenter.this.pendingCall = SearchPresenter.this.searchClient.getSearchSuggestions(SearchPresenter.this.searchParams.query, SearchPresenter.this.searchParams.section, SearchPresenter.this.searchParams.pageIndex, SearchPresenter.this.searchParams.pageSize, SearchPresenter.this.searchParams.apiVersion, SearchPresenter.this.query);
                    SearchPresenter.this.pendingCall.enqueue(new SearchCallback(SearchPresenter.this));
                    return;
                }
                SearchPresenter.this.onError();
                return;
            }
            SearchPresenter.this.view.showIdle();
        }
    };
    /**
     * Bound to the main looper, so the delayed search runs on the UI thread.
     */
    final Handler handler;
    boolean pvrSearchBlocked;
    String query;
    private final Context context;
    final SearchClient searchClient;
    /**
     * Keeps the last server list so PVR reloads can merge with it again.
     */
    private final List<SearchResult> resultsFromServer;
    /**
     * Filled only inside publishResults and cleared at its end.
     */
    private final List<SearchResult> pvrResults;
    private final PvrCache historyStore;
    final AppFeatures appFeatures;
    Call<SearchResponse> pendingCall;
    SearchView view;
    final SearchContext searchParams;

    public SearchPresenter(Context context, PvrCache historyStore, AppFeatures appFeatures, SearchClient searchClient, SearchContext.SearchContextBuilder searchContextBuilder) {
        this.historyStore = historyStore;
        this.appFeatures = appFeatures;
        this.searchParams = searchContextBuilder.build();
        this.handler = new Handler(Looper.getMainLooper());
        this.context = context;
        this.searchClient = searchClient;
        this.resultsFromServer = new ArrayList<>();
        this.pvrResults = new ArrayList<>();
    }

    public final void loadPvrResults() {
        // Also called on PVR cache completion events, so results refresh once recordings finish
        // loading.
        if (canSearch(this.query)) {
            this.view.showLoading();
            List<PvrItem> items = this.historyStore.search(this.query);
            List<SearchResult> mapped = new ArrayList<>();
            new PvrItemMapper();
            for (PvrItem item : items) {
                SearchResult tmpResult = PvrItemMapper.toSearchResult(item);
                // The result is linked to its series before the duplicate check, so the check
                // compares linked results.
                this.historyStore.linkToSeries(tmpResult);
                // Duplicates are judged by SearchResult.equals, and the first occurrence is kept.
                if (!mapped.contains(tmpResult)) {
                    mapped.add(tmpResult);
                }
            }
            publishResults(mapped);
        }
    }

    /**
     * For example, "ab" fails the 3-character minimum, while "abc" passes if the user is signed in
     * and PVR search is not blocked.
     */
    private boolean canSearch(String query) {
        return this.appFeatures.isSignedIn() && !Strings.isNullOrEmpty(query) && query.length() >= 3 && !this.pvrSearchBlocked;
    }

    private void publishResults(List<SearchResult> pvrResults) {
        this.view.hideProgress();
        this.pvrResults.clear();
        if (pvrResults != null) {
            // Walking backwards lets remove(i) run without skipping the next element; results
            // without a uuid are dropped.
            for (int i = pvrResults.size() - 1; i >= 0; i--) {
                if (Strings.isNullOrEmpty(pvrResults.get(i).getUuid())) {
                    pvrResults.remove(i);
                }
            }
            this.pvrResults.addAll(pvrResults);
        }
        PvrCache pvrCache = this.historyStore;
        if (pvrCache != null) {
            for (SearchResult res : this.pvrResults) {
                pvrCache.linkToSeries(res);
            }
        }
        this.view.hideProgress();
        List<SearchResult> cachedPvrResults = this.pvrResults;
        List<SearchResult> resultsFromServer = this.resultsFromServer;
        List<SearchResult> resultList = new ArrayList<>();
        if (resultsFromServer != null) {
            resultList.addAll(resultsFromServer);
            // canSearch is checked again here; when it fails, no PVR hits are merged in.
            if (cachedPvrResults != null && canSearch(this.query)) {
                removeRentedItems(cachedPvrResults);
                // server results win over duplicate PVR entries
                for (int i = cachedPvrResults.size() - 1; i >= 0; i--) {
                    if (resultList.contains(cachedPvrResults.get(i))) {
                        cachedPvrResults.remove(i);
                    }
                }
                if (cachedPvrResults.size() > 0) {
                    // PVR hits are inserted at index 0, ahead of the server list, in their own
                    // order.
                    resultList.addAll(0, cachedPvrResults);
                }
            }
        }
        if (resultList.isEmpty()) {
            this.view.showMessage(this.context.getString(R.string.search_no_results_message));
        } else {
            this.view.showResults(resultList, this.query);
        }
        // Clearing here means the next onResults takes the loadPvrResults branch and reads the
        // cache afresh.
        this.pvrResults.clear();
    }

    /**
     * For each PVR item behind the results that is a rented, unviewed VOD, removes the first
     * result whose uuid equals the item's programme uuid; at most one result is removed per item.
     */
    private void removeRentedItems(List<SearchResult> result) {
        List<PvrItem> pvrItems = this.historyStore.getItemsForSearchResults(result);
        if (pvrItems != null) {
            for (PvrItem responseItem : pvrItems) {
                if (responseItem.isVodRentedAndUnviewed()) {
                    for (int j = 0; j < result.size(); j++) {
                        SearchResult searchResult = result.get(j);
                        if (searchResult.getUuid() != null && searchResult.getUuid().equals(responseItem.getProgramUuid())) {
                            result.remove(j);
                            break;
                        }
                    }
                }
            }
        }
    }

    @Override
    public final void cancelCalls() {
        // Only the most recently enqueued call is held, and it is cancelled only if it is not
        // cancelled already.
        if (this.pendingCall != null && !this.pendingCall.isCanceled()) {
            this.pendingCall.cancel();
        }
    }

    @Override
    public final void onResults(List<SearchResult> results) {
        this.view.hideProgress();
        this.resultsFromServer.clear();
        // Null from the callback (a missing body or HTTP 400) clears the server list just like an
        // empty list.
        if (results != null) {
            this.resultsFromServer.addAll(results);
        }
        if (canSearch(this.query)) {
            // publishResults clears pvrResults when it finishes, so this branch normally reloads
            // the PVR hits from the cache.
            if (this.pvrResults.isEmpty()) {
                loadPvrResults();
            } else {
                publishResults(this.pvrResults);
            }
        } else if (!this.resultsFromServer.isEmpty()) {
            this.view.showResults(this.resultsFromServer, this.query);
        } else {
            this.view.showMessage(this.context.getString(R.string.search_no_results_message));
        }
    }

    @Override
    public final void onError() {
        this.view.hideProgress();
        this.view.showMessage(this.context.getString(R.string.search_failed_message));
    }
}
