/*
 * Carries what a linear lookup needs: the title sent as UUID, its type, and the channel group and
 * start time that the provider's filter matches against. It always asks to hide single results and
 * is never collapsible.
 */
package com.welravel.uma.app.search.waystowatch.lookup.providers.linear;

import com.welravel.uma.app.search.waystowatch.lookup.core.ResultVisibility;
import com.welravel.uma.app.search.waystowatch.lookup.core.SearchQuery;
import com.welravel.uma.ethan.api.search.SearchResult;
import com.welravel.uma.ethan.api.search.UuidType;
import com.welravel.uma.utils.Strings;

/**
 * A query which will be used to search for a particular LinearProgramme
 */

public class LinearSearchQuery implements SearchQuery {
    private final String title;
    private final UuidType uuidType;
    private final String id;
    private final SearchResult searchResult;
    /**
     * Package-private so the linear provider can read them directly.
     */
    final String channelGroupName;
    final long startTime;

    public LinearSearchQuery(final String id, final UuidType uuidType, final String title,
                             final String name, final String groupName, final long startTime) {
        this.title = title;
        this.uuidType = uuidType;
        this.id = id;
        channelGroupName = groupName;
        this.startTime = startTime;
        // The name argument is used only here, as the search result's second field; the group name
        // is kept separately.
        searchResult = new SearchResult(id, name, uuidType, title);
    }

    @Override
    public final String getId() {
        return id;
    }

    @Override
    public final UuidType getUuidType() {
        return uuidType;
    }

    @Override
    public final String getTitle() {
        return title;
    }

    @Override
    public final SearchResult getSearchResult() {
        return searchResult;
    }

    @Override
    public final boolean isValid() {
        // Valid only with a non-empty title and a UUID type that is neither null nor INVALID.
        return !Strings.isNullOrEmpty(title) && uuidType != null && uuidType != UuidType.INVALID;
    }

    @Override
    public final ResultVisibility getVisibilityMode() {
        return ResultVisibility.HIDE_SINGLE;
    }

    @Override
    public final boolean isCollapsible() {
        return false;
    }

}
