/*
 * Produces a stream stage that maps bookmarks to success flags, set up with the offset and limit
 * of a page.
 */
package com.welravel.uma.app.bookmark.metadata;

import com.welravel.uma.app.bookmark.entity.BookmarkEntity;

import io.reactivex.ObservableTransformer;

public interface BookmarkTransformerFactory {
    ObservableTransformer<BookmarkEntity, Boolean> createTransformer(int offset, int limit);
}
