/*
 * Holds the comparator used to sort bookmarks; the injectable outer class itself has no state.
 */
package com.welravel.uma.contentprovider;

import com.welravel.uma.app.bookmark.entity.BookmarkEntity;

import java.io.Serializable;
import java.util.Comparator;

import javax.inject.Inject;

public final class BookmarkOrder {

    @Inject
    public BookmarkOrder() {

    }

    /**
     * Orders bookmarks by content id, then by most recent last played timestamp.
     */
    public static final class BookmarkComparator implements Comparator<BookmarkEntity>, Serializable {
        private BookmarkComparator() {
        }

        public BookmarkComparator(byte unused) {
            this();
        }

        @Override
        public int compare(BookmarkEntity rhs, BookmarkEntity lhs) {
            return rhs.contentId.compareTo(lhs.contentId) == 0
                    ? Long.valueOf(lhs.lastPlayedTimestampSeconds).compareTo(rhs.lastPlayedTimestampSeconds)
                    : rhs.contentId.compareTo(lhs.contentId);
        }
    }
}
