/*
 * Runs the metadata load for a single batch, passing the offset and limit held by the owning fetch
 * function to the transformer's loader and returning the loader's Boolean.
 */
package com.welravel.uma.app.bookmark.metadata;

import com.welravel.uma.app.bookmark.entity.BookmarkEntity;

import io.reactivex.functions.Function;

import java.util.List;

final class BookmarkBatchMapper implements Function<List<BookmarkEntity>, Boolean> {
    final BookmarkBatchFetchFunction fetchFunction;

    BookmarkBatchMapper(BookmarkBatchFetchFunction fetchFunction) {
        this.fetchFunction = fetchFunction;
    }

    @Override
    public final Boolean apply(List<BookmarkEntity> withMetadataList) throws Exception {
        // metadataFetcher is read at call time, so the loader the transformer holds when the batch
        // runs is the one used.
        return fetchFunction.transformer.metadataFetcher.loadMetadata(fetchFunction.offset, fetchFunction.limit, withMetadataList);
    }
}
