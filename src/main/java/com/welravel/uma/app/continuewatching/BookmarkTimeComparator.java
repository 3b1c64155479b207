/*
 * Orders bookmarks by last-played timestamp, newest first, so a sort puts the most recently played
 * entries at the head.
 */
package com.welravel.uma.app.continuewatching;

import com.welravel.uma.app.bookmark.entity.BookmarkEntity;

import java.io.Serializable;
import java.util.Comparator;

import javax.inject.Inject;

public final class BookmarkTimeComparator implements Serializable, Comparator<BookmarkEntity> {

    @Inject
    public BookmarkTimeComparator() {
    }

    @Override
    public final int compare(BookmarkEntity c1, BookmarkEntity c2) {
        return compareByTime(c1, c2);
    }

    public static int compareByTime(BookmarkEntity c1, BookmarkEntity c2) {
        Long b = c1.lastPlayedTimestampSeconds;
        Long a = c2.lastPlayedTimestampSeconds;

        // Comparing the second argument to the first reverses natural order: timestamps 100 and
        // 200 give a positive result, which places 200 before 100. A null timestamp on either side
        // throws.
        return a.compareTo(b);
    }
}
