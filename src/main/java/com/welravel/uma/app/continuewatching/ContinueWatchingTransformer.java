/*
 * Contract for turning a stream of bookmarks into one list of playback choices; the
 * remote-enriching fetcher and the local filtering pipeline both implement it.
 */
package com.welravel.uma.app.continuewatching;

import com.welravel.uma.app.bookmark.entity.BookmarkEntity;
import com.welravel.uma.app.playaction.PlaybackChoice;

import io.reactivex.Observable;

import java.util.List;

public interface ContinueWatchingTransformer {
    Observable<List<PlaybackChoice>> transform(Observable<BookmarkEntity> input);
}
