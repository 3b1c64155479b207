/*
 * Converts a remote BookmarkList into a BookmarksContainer that holds one BookmarkEntity per
 * bookmark plus the list's lastWritten value, and returns null for a null list. convert delegates
 * to the static method, so the mapper works as a Converter instance or can be called directly.
 */
package com.welravel.uma.app.bookmark.waystowatch;

import com.welravel.common.Converter;
import com.welravel.uma.app.bookmark.entity.BookmarkEntity;
import com.welravel.uma.app.bookmark.entity.BookmarksContainer;
import com.sky.sps.api.bookmark.Bookmark;
import com.sky.sps.api.bookmark.BookmarkList;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

public final class BookmarkGroupMapper implements Converter<BookmarkList, BookmarksContainer> {
    public static BookmarksContainer toBookmarkGroup(BookmarkList bookmarkList) {
        BookmarksContainer result = null;
        if (bookmarkList != null) {
            List<BookmarkEntity> bookmarks = new ArrayList<>();
            for (Bookmark bookmark : bookmarkList.bookmarks) {
                // The timestamp is cloned, and its milliseconds become whole seconds for the
                // last-played value. toSeconds truncates, so 1,500,999 ms becomes 1,500 s.
                Date lastPlayedDate = (Date) bookmark.timestamp.clone();
                BookmarkEntity.Builder bookmarkBuilder = new BookmarkEntity.Builder(bookmark.contentId)
                        .setPlaybackPosition(bookmark.streamPosition,
                                TimeUnit.MILLISECONDS.toSeconds(lastPlayedDate.getTime()));
                // Metadata is optional per bookmark. Without it, the entity keeps the builder's
                // default uuid.
                if (bookmark.metadata != null) {
                    bookmarkBuilder.uuid = bookmark.metadata.uuid;
                }
                bookmarks.add(bookmarkBuilder.build());
            }
            result = new BookmarksContainer(bookmarks, bookmarkList.lastWritten);
        }
        return result;
    }

    @Override
    public BookmarksContainer convert(BookmarkList bookmarkList) {
        return toBookmarkGroup(bookmarkList);
    }
}
