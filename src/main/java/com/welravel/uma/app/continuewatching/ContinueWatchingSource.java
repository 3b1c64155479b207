package com.welravel.uma.app.continuewatching;

import com.welravel.uma.app.playaction.PlaybackChoice;

import io.reactivex.Observable;

import java.util.List;

/**
 * Supplies continue-watching items either from services or from stored bookmarks.
 */
public interface ContinueWatchingSource {
    /**
     * Provides an observable with the items built from the available services.
     * @return an Observable with the list of items
     */
    Observable<List<PlaybackChoice>> getContinueWatchingItems();

    /**
     * Items derived from stored bookmarks via the configured transformer.
     */
    Observable<List<PlaybackChoice>> getBookmarkItems();
}
