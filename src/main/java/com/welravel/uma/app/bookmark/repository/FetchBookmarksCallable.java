/*
 * Runs the API bookmark request for the given timestamp when the observable is subscribed, and
 * hands the result on to ParseBookmarksFunction.
 */
package com.welravel.uma.app.bookmark.repository;

import java.util.concurrent.Callable;

final class FetchBookmarksCallable implements Callable {
    final BookmarkRepositoryImpl repository;

    final long timestamp;

    FetchBookmarksCallable(BookmarkRepositoryImpl repository, long timestamp) {
        super();
        this.repository = repository;
        this.timestamp = timestamp;
    }

    @Override
    public final Object call() throws Exception {
        return repository.api.getBookmark(timestamp);
    }
}
