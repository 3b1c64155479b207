/*
 * Pairs a read-only view of a bookmark list with a last-written time that may be null.
 */
package com.welravel.uma.app.bookmark.entity;

import java.util.Collections;
import java.util.List;

public final class BookmarksContainer {

    public final List<BookmarkEntity> bookmarks;
    public final Long lastWritten;

    public BookmarksContainer(final List<BookmarkEntity> bookmarks, final Long lastWritten) {
        // The wrapper is a view, so later changes to the passed list still show through. A null
        // list throws NullPointerException.
        this.bookmarks = Collections.unmodifiableList(bookmarks);
        this.lastWritten = lastWritten;
    }

    @Override
    public final String toString() {
        return "BookmarksContainer{mBookmarks=" + bookmarks + ", mLastWritten=" + lastWritten
                + '}';
    }
}
