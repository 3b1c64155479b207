package com.welravel.uma.app.waystowatch;

import com.welravel.uma.app.search.waystowatch.lookup.core.SearchQuery;

/**
 * Interface for a strategy to handle the ways to watch results call.
 */
interface ResultHandler {

    /**
     * @return true if this strategy can be used
     */
    boolean canHandle(SearchQuery sq);

    /**
     * @param sq the search query. This can be null.
     *           Handles the response result from the ways to watch call.
     */
    void handle(SearchQuery sq);
}
