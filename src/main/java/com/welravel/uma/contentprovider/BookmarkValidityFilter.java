/*
 * Predicate used by observeBookmarks that keeps only bookmarks whose uuid and content id are both
 * non-null and non-empty; rows missing either are dropped from the stream without error.
 */
package com.welravel.uma.contentprovider;

import com.welravel.uma.app.bookmark.entity.BookmarkEntity;
import com.welravel.uma.utils.Strings;

import io.reactivex.functions.Predicate;

final class BookmarkValidityFilter implements Predicate<BookmarkEntity> {

    final BookmarkDao bookmarkDao;

    BookmarkValidityFilter(BookmarkDao bookmarkDao) {
        this.bookmarkDao = bookmarkDao;
    }

    @Override
    public boolean test(@io.reactivex.annotations.NonNull BookmarkEntity bookmark) throws Exception {
        final boolean isValidBookmark = !Strings.isNullOrEmpty(bookmark.uuid)
                && !Strings.isNullOrEmpty(bookmark.contentId);
        new StringBuilder("BookmarksContentProv Testing bookmark [").append(bookmark.toString())
                .append("], valid=").append(isValidBookmark);
        return isValidBookmark;
    }
}
