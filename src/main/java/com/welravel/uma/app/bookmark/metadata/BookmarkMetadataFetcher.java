/*
 * Contract for fetching one page of metadata for a list of bookmarks: it returns the raw HTTP
 * response or throws IOException.
 */
package com.welravel.uma.app.bookmark.metadata;

import com.welravel.uma.app.bookmark.entity.BookmarkEntity;

import java.io.IOException;
import java.util.List;

import retrofit2.Response;

public interface BookmarkMetadataFetcher<T> {
    Response<T> fetchMetadata(int page, int pageSize, List<BookmarkEntity> withMetadataList) throws IOException;
}
