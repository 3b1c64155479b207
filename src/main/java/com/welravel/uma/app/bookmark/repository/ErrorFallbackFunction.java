/*
 * Error fallback for trimBookmarks: whatever throwable arrives, the stream goes on as a single
 * false and then completes.
 */
package com.welravel.uma.app.bookmark.repository;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

final class ErrorFallbackFunction implements Function {
    final BookmarkRepositoryImpl repository;

    @Override
    public final Object apply(Object throwable) {
        return Observable.just(Boolean.FALSE);
    }

    ErrorFallbackFunction(BookmarkRepositoryImpl repository) {
        super();
        this.repository = repository;
    }
}
