/*
 * Requests a page of consolidated bookmark metadata from the enrichment client. Each bookmark is
 * sent as a BookmarkKey built from its uuid, content id, last-played time and stream position. The
 * call runs synchronously through execute, and transport failures surface as IOException.
 */
package com.welravel.uma.app.bookmark.metadata;

import com.welravel.uma.app.bookmark.entity.BookmarkEntity;
import com.welravel.uma.app.bookmark.entity.BookmarkKey;
import com.welravel.uma.app.bookmark.repository.remote.dto.ConsolidatedBookmarkDto;
import com.welravel.uma.ethan.api.client.BookmarkEnrichmentClient;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Response;

public final class BookmarkEnrichmentFetcher implements BookmarkMetadataFetcher<ConsolidatedBookmarkDto> {
    private final BookmarkEnrichmentClient client;

    public BookmarkEnrichmentFetcher(BookmarkEnrichmentClient client) {
        this.client = client;
    }

    @Override
    public final Response<ConsolidatedBookmarkDto> fetchMetadata(int page, int pageSize, List<BookmarkEntity> withMetadataList) throws IOException {
        List<BookmarkKey> bookmarkList = new ArrayList<>();
        for (BookmarkEntity withMetadata : withMetadataList) {
            bookmarkList.add(new BookmarkKey(
                    withMetadata.uuid,
                    withMetadata.contentId,
                    withMetadata.lastPlayedTimestampSeconds,
                    withMetadata.streamPositionSeconds
            ));
        }
        // The keys go to the client as a list object instead of being flattened into query
        // parameters; an empty input sends an empty list.
        return client.getBookmarkMetadata(page, pageSize, bookmarkList).execute();
    }
}
