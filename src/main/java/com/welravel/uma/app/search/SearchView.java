/*
 * Display states that a search presenter drives (idle, loading, message, results with the query to
 * highlight), plus clearing the query.
 */
package com.welravel.uma.app.search;

import com.welravel.uma.ethan.api.search.SearchResult;

import java.util.List;

public interface SearchView {
    void clearQuery();

    void hideProgress();

    void showIdle();

    void showLoading();

    void showMessage(String message);

    void showResults(List<SearchResult> results, String query);
}
