/*
 * Defines what a ways-to-watch searcher reads from a query: identity, title, UUID type, a ready
 * search result, validity, visibility mode and whether it can collapse.
 */
package com.welravel.uma.app.search.waystowatch.lookup.core;

import com.welravel.uma.ethan.api.search.SearchResult;
import com.welravel.uma.ethan.api.search.UuidType;

/**
 * An entity used to execute a search query
 */

public interface SearchQuery {
    String getId();

    String getTitle();

    UuidType getUuidType();

    SearchResult getSearchResult();

    boolean isValid();

    ResultVisibility getVisibilityMode();

    boolean isCollapsible();
}
