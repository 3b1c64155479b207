/*
 * Represents a search target as a uuid, a uuid type and an id query string, and builds its
 * SearchResult from the constructor arguments. WaysToWatchSearchPresenter reads id directly and
 * sends a request only when id filters to a non-empty string.
 */
package com.welravel.uma.app.search.waystowatch.provider.entity.qms;

import com.welravel.uma.app.search.waystowatch.lookup.core.ResultVisibility;
import com.welravel.uma.app.search.waystowatch.lookup.core.SearchQuery;
import com.welravel.uma.ethan.api.search.SearchResult;
import com.welravel.uma.ethan.api.search.UuidType;
import com.welravel.uma.utils.Strings;

public class SearchItem implements SearchQuery
{
    private final String uuid;
    private final String title;
    private final UuidType uuidType;

    private final SearchResult searchResult;
    /**
     * Package-private so the presenter in this package can read it as the raw parameter string;
     * isValid requires it to be non-empty.
     */
    final String id;
    private final String channel;

    public SearchItem(final String title, final UuidType uuidType, final String uuid, final String description, final String id, final String channel)
    {
        this.uuid = uuid;
        this.uuidType = uuidType;
        this.title = title;
        this.id = id;
        this.channel = channel;
        // description is passed only into searchResult and is not kept in a field.
        this.searchResult = new SearchResult(title, description, uuidType, uuid);
    }

    /**
     * getId returns the title and getTitle returns the uuid, and the presenter sends getTitle as
     * the uuid of its request.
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
        // Requires a non-empty uuid and id and a uuid type that is neither null nor INVALID; title
        // and channel are not checked.
        return !Strings.isNullOrEmpty(uuid) && uuidType != null && uuidType != UuidType.INVALID && !Strings.isNullOrEmpty(id);
    }

    @Override
    public final ResultVisibility getVisibilityMode()
    {
        return ResultVisibility.HIDE_SINGLE;
    }

    @Override
    public final boolean isCollapsible()
    {
        return false;
    }
}
