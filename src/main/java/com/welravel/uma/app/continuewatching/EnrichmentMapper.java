/*
 * Raw Function used inside ContinueWatchingFetcher.transform to send sorted bookmarks to the
 * enrichment service and return the enriched bookmark list. It reads the client, the limits and
 * the logger from the fetcher, and the paging values from the SearchContext built for that
 * transform call. The network call is synchronous and blocks whichever thread runs the map step.
 */
package com.welravel.uma.app.continuewatching;

import com.welravel.uma.app.bookmark.repository.remote.dto.BookmarkMetadataContainerDto;
import com.welravel.uma.app.bookmark.entity.BookmarkEntity;
import com.welravel.uma.app.bookmark.entity.BookmarkKey;
import com.welravel.uma.app.search.SearchContext;
import com.welravel.uma.ethan.api.client.BookmarkEnrichmentClient;

import io.reactivex.functions.Function;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Response;

final class EnrichmentMapper implements Function{
    private final ContinueWatchingFetcher source;
    private final SearchContext params;

    @Override
    public final Object apply(Object input) throws IOException {
        ContinueWatchingFetcher source = this.source;
        SearchContext params = this.params;
        List bookmarks = (List)input;

        BookmarkEnrichmentClient client = source.client;
        int pageIndex = params.pageIndex;
        int pageSize = params.pageSize;
        // The fetcher's pageSize, always MAX_ITEMS, is sent as the request's maximum item count,
        // separate from the SearchContext page size.
        Integer maxItems = source.pageSize;
        List<BookmarkKey> bookmarkKeys = new ArrayList();
        // only the first itemLimit bookmarks are sent for enrichment
        int i = source.itemLimit > bookmarks.size() ? bookmarks.size() : source.itemLimit;

        // Example: with itemLimit 5 and 8 bookmarks, i is 5 and keys are built for the first five
        // in sorted order; with 3 bookmarks, all three are sent.
        for(int cnt = 0; cnt < i; ++cnt) {
            BookmarkEntity bookmark = (BookmarkEntity) bookmarks.get(cnt);
            bookmarkKeys.add(new BookmarkKey(bookmark.uuid, bookmark.contentId, bookmark.lastPlayedTimestampSeconds, bookmark.streamPositionSeconds));
        }

        // execute() blocks until the response arrives and throws IOException on a network failure,
        // which surfaces as an error in the fetcher's stream.
        Response<BookmarkMetadataContainerDto> response = client.getContinueWatchingData(pageIndex, pageSize, maxItems, bookmarkKeys).execute();
        List<BookmarkEntity> enriched = null;
        // Both a success status and a non-null body are required; otherwise the method reports the
        // error with a count of zero and returns null.
        if (response.isSuccessful() && response.body() != null) {
            enriched = ContinueWatchingFetcher.extractBookmarks(response.body());
            source.logger.reportNotWatching(enriched.size());
        } else {
            source.logger.reportWatchedAssets(0, "Error from the backend");
        }
        return enriched;
    }

    EnrichmentMapper(ContinueWatchingFetcher source, SearchContext params) {
        this.source = source;
        this.params = params;
    }
}
