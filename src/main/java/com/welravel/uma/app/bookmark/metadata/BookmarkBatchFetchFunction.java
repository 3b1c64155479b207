/*
 * Turns one buffered batch of bookmarks into a one-element stream that holds whether loading that
 * batch's metadata succeeded.
 */
package com.welravel.uma.app.bookmark.metadata;

import com.welravel.uma.app.bookmark.entity.BookmarkEntity;
import com.welravel.uma.usecase.SchedulerType;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

import java.util.List;

final class BookmarkBatchFetchFunction implements Function<List<BookmarkEntity>, Observable<Boolean>> {
    final BookmarkEnrichmentTransformer transformer;
    final int offset;
    final int limit;

    BookmarkBatchFetchFunction(BookmarkEnrichmentTransformer transformer, int offset, int limit) {
        this.transformer = transformer;
        this.offset = offset;
        this.limit = limit;
    }

    @Override
    public final Observable<Boolean> apply(List<BookmarkEntity> withMetadataList) throws Exception {
        // subscribeOn moves the blocking load onto the IO scheduler, so the batches inside flatMap
        // can run concurrently; onErrorResumeNext replaces any failure with false, so one bad
        // batch does not end the whole stream.
        return Observable.just(withMetadataList)
                .subscribeOn(transformer.scheduler.schedulerFor(SchedulerType.IO))
                .map(new BookmarkBatchMapper(this))
                .onErrorResumeNext(new FetchErrorFallback(this.transformer));
    }
}
