/*
 * Requests one page of bookmark metadata from the BecsClient. Each bookmark is encoded as one
 * comma-joined string and put under an indexed query key. The call runs synchronously on the
 * calling thread.
 */
package com.welravel.uma.app.bookmark.metadata;

import com.welravel.uma.app.bookmark.entity.BookmarkEntity;
import com.welravel.uma.app.bookmark.repository.remote.dto.BookmarkMetadataContainerDto;
import com.welravel.uma.ethan.api.client.BecsClient;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Response;

public final class BecsBookmarkMetadataFetcher implements BookmarkMetadataFetcher<BookmarkMetadataContainerDto> {
    private final BecsClient client;

    public BecsBookmarkMetadataFetcher(BecsClient client) {
        this.client = client;
    }

    @Override
    public final Response<BookmarkMetadataContainerDto> fetchMetadata(int page, int pageSize, List<BookmarkEntity> withMetadataList) throws IOException {
        List<String> bookmarkList = new ArrayList<>();
        for (BookmarkEntity withMetadata : withMetadataList) {
            // Each value is built in the order uuid, contentId, lastPlayedTimestampSeconds,
            // streamPositionSeconds; a null field prints as the text null.
            bookmarkList.add(String.format("%s,%s,%s,%s", withMetadata.uuid, withMetadata.contentId, withMetadata.lastPlayedTimestampSeconds, withMetadata.streamPositionSeconds));
        }
        Map<String, String> params = buildQueryParams(bookmarkList);
        // execute blocks until the response arrives and throws IOException on transport failure;
        // non-success HTTP statuses come back as a Response rather than an exception.
        return client.getBookmarkMetadata(page, pageSize, params).execute();
    }

    private static Map<String, String> buildQueryParams(List<String> bookmarkList) {
        // LinkedHashMap keeps insertion order, so keys follow list order; two bookmarks give b[0]
        // and b[1], and an empty list gives no parameters.
        Map<String, String> queryParams = new LinkedHashMap<>(bookmarkList.size());
        for (int i = 0; i < bookmarkList.size(); i++) {
            queryParams.put(String.format("b[%s]", i), bookmarkList.get(i));
        }
        return queryParams;
    }
}
