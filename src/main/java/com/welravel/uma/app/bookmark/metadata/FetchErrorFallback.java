/*
 * Error handler for a batch load: any Throwable, whatever its type, is dropped and replaced by a
 * stream that emits false, so the batch counts as failed.
 */
package com.welravel.uma.app.bookmark.metadata;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

final class FetchErrorFallback implements Function<Throwable, Observable<Boolean>> {
    final BookmarkEnrichmentTransformer transformer;

    FetchErrorFallback(BookmarkEnrichmentTransformer transformer) {
        this.transformer = transformer;
    }

    @Override
    public final Observable<Boolean> apply(Throwable throwable) throws Exception {
        return Observable.just(false);
    }
}
