package com.welravel.uma.cache;

import com.welravel.uma.ethan.api.pvr.PvrItem;
import com.welravel.uma.ethan.api.search.SearchResult;

import java.util.List;

public interface PvrCache extends PvrItemSource {

    /**
     * Returns a list of PvrItem items associated with the SearchResult
     */
    List<PvrItem> getItemsForSearchResult(SearchResult sr);

    /**
     * Returns a list of PvrItem items associated with the List<SearchResults> items
     */
    List<PvrItem> getItemsForSearchResults(List<SearchResult> sr);

    /**
     * Link a generic search result to a series if required and available.
     */
    void linkToSeries(SearchResult sr);

    /**
     * Search by title prefix on the non-deleted items.
     */
    List<PvrItem> search(String grep);

    /**
     * Return the first item to match the downloadLink uuid.
     */
    PvrItem findByDownloadLink(String downloadLink);

    /**
     * Return the first item to match the pvr id.
     */
    PvrItem findByPvrId(String pvrId);

    /**
     * Return the first item to match the event id.
     */
    PvrItem findByEventId(String eventId);

    /**
     * Returns the first item to match the program uuid
     */
    PvrItem findByProgramUuid(String programmeUuid);

    /**
     * Returns the pvr item related to the pushed programme id if exists
     */
    PvrItem findPushedByProgrammeId(final String programmeId);

    /**
     * Returns the PVOD item matching the pvrId
     */
    PvrItem findInPvodByPvrId(final String pvrId);
}
