/*
 * Single-method rule that decides, from a bookmark alone, whether its item counts as fully
 * watched.
 */
package com.welravel.uma.app.continuewatching.domain.fullywatched;

import com.welravel.uma.app.bookmark.entity.BookmarkEntity;

public interface FullyWatchedCheck {
    boolean isFullyWatched(BookmarkEntity bookmarkEntity);
}
