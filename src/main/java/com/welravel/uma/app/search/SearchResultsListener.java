/*
 * Receives the outcome of a search: a result list, which may be null, or a failure.
 */
package com.welravel.uma.app.search;

import com.welravel.uma.ethan.api.search.SearchResult;

import java.util.List;

public interface SearchResultsListener {
    void onError();

    void onResults(List<SearchResult> list);
}
