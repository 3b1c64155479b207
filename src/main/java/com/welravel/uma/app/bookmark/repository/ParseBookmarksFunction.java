/*
 * Second step of fetchBookmarksSince: it maps the API bookmark list into a container, stores the
 * container's bookmarks and saves its last-written timestamp. It returns an empty observable, so
 * the fetch completes without emitting.
 */
package com.welravel.uma.app.bookmark.repository;

import com.welravel.uma.app.bookmark.entity.BookmarkEntity;
import com.welravel.uma.app.bookmark.entity.BookmarksContainer;
import com.welravel.uma.app.bookmark.waystowatch.BookmarkGroupMapper;
import com.welravel.uma.utils.PreferenceStore;
import com.sky.sps.api.bookmark.BookmarkList;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

import java.util.List;

final class ParseBookmarksFunction implements Function {
    final BookmarkRepositoryImpl repository;

    @Override
    public final Object apply(Object object) {
        BookmarkList list = (BookmarkList)object;
        BookmarksContainer container = BookmarkGroupMapper.toBookmarkGroup(list);
        // A null container skips all writes and leaves the saved timestamp unchanged.
        if (null != container) {
            new StringBuilder("Successfully got all bookmarks ").append(container.toString());
            List<BookmarkEntity> bookmarks = container.bookmarks;
            BookmarkRepositoryImpl repo = repository;
            long rows = repo.store.insertBookmarksIfNotExists(bookmarks);
            // Fewer inserted rows than bookmarks means some already existed; for example, 3 rows
            // inserted out of 5 triggers a position and timestamp update across all 5.
            if (rows < (long)bookmarks.size()) {
                repo.store.updateLastPlayedPositionAndTimestamp(bookmarks);
            }
            long lastWritten = container.lastWritten;
            PreferenceStore.putLong(repo.context, "LAST_WRITTEN_TIMESTAMP_KEY", lastWritten);
        }
        return Observable.empty();
    }

    ParseBookmarksFunction(BookmarkRepositoryImpl repository) {
        super();
        this.repository = repository;
    }
}
