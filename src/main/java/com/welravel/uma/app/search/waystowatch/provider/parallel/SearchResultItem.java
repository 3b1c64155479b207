/*
 * Wraps a SearchResult as a query for ParallelSearchPresenter, copying its title, uuid and uuid
 * type at construction. It asks for SHOW_AVAILABLE visibility, and isCollapsible returns the
 * availableOnly flag given to the constructor.
 */
package com.welravel.uma.app.search.waystowatch.provider.parallel;

import com.welravel.uma.app.search.waystowatch.lookup.core.ResultVisibility;
import com.welravel.uma.app.search.waystowatch.lookup.core.SearchQuery;
import com.welravel.uma.ethan.api.search.SearchResult;
import com.welravel.uma.ethan.api.search.UuidType;
import com.welravel.uma.utils.Strings;

public final class SearchResultItem implements SearchQuery
{
    private final String uuid;
    private final String title;
    private final UuidType uuidType;
    private final SearchResult searchResult;
    private final boolean availableOnly;
    public SearchResultItem(final SearchResult searchResults, final boolean availableOnly)
    {
        this.searchResult = searchResults;
        // A null searchResults leaves every field except availableOnly null, so isValid returns
        // false.
        this.title = searchResults == null ? null : searchResults.getTitle();
        this.uuid = searchResults == null ? null : searchResults.getUuid();
        this.uuidType = searchResults == null ? null : searchResults.getUuidType();
        this.availableOnly = availableOnly;
    }

    /**
     * getId returns the title and getTitle returns the uuid; ParallelSearchPresenter sends
     * getTitle as the request uuid.
     */
    @Override
    public final String getId()
    {
        return title;
    }

    @Override
    public final String getTitle()
    {
        return uuid;
    }

    @Override
    public final UuidType getUuidType()
    {
        return uuidType;
    }

    @Override
    public final SearchResult getSearchResult()
    {
        return searchResult;
    }

    @Override
    public final boolean isValid()
    {
        // Unlike SearchItem, no id is needed, but the wrapped SearchResult must be non-null.
        return searchResult != null && !Strings.isNullOrEmpty(uuid) && uuidType != null && uuidType != UuidType.INVALID;
    }

    @Override
    public final ResultVisibility getVisibilityMode()
    {
        return ResultVisibility.SHOW_AVAILABLE;
    }

    @Override
    public final boolean isCollapsible()
    {
        return availableOnly;
    }
}
