/*
 * Deferred work for BookmarkSyncTask: when called, it passes its bookmark list to the task's store
 * to replace the stored bookmarks, then returns true.
 */
package com.welravel.uma.app.ar.bookmarksync;

import java.util.List;
import java.util.concurrent.Callable;

final class BookmarkSyncCallable implements Callable {

    private final BookmarkSyncTask task;

    private final List bookmarks;

    @Override
    public final Object call() {
        task.store.replaceBookmarks(bookmarks);
        return true;
    }

    BookmarkSyncCallable(BookmarkSyncTask task, List bookmarks) {
        super();
        this.task = task;
        this.bookmarks = bookmarks;
    }
}
