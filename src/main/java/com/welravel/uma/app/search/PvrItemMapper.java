/*
 * Turns a PVR item into a search result. An item with a series id points at its series; otherwise
 * it points at its single programme. convert and toSearchResult give the same result.
 */
package com.welravel.uma.app.search;

import com.welravel.common.Converter;
import com.welravel.uma.ethan.api.pvr.PvrItem;
import com.welravel.uma.ethan.api.search.SearchResult;
import com.welravel.uma.ethan.api.search.UuidType;
import com.welravel.uma.utils.Strings;

public final class PvrItemMapper implements Converter<PvrItem, SearchResult> {
    @Override
    public final SearchResult convert(PvrItem item) {
        return toSearchResult(item);
    }

    public static SearchResult toSearchResult(PvrItem item) {
        // An empty series id counts as no series, so the item becomes a PROGRAMME result.
        if (Strings.isNullOrEmpty(item.getSeriesUuid())) {
            return new SearchResult(item.getTitle(), item.getSynopsis(), UuidType.PROGRAMME, item.getProgramUuid());
        }
        return new SearchResult(item.getTitle(), item.getSynopsis(), UuidType.SERIES, item.getSeriesUuid());
    }
}
