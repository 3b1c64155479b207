/*
 * Bookmark repository built on a remote API, a local BookmarkDao and a saved timestamp preference.
 * fetchBookmarksSince calls the API on subscribe through FetchBookmarksCallable.
 * ParseBookmarksFunction then writes the results to the store and saves the last-written time that
 * getLastWrittenTimestamp reads later. trimBookmarks streams the stored bookmarks in the injected
 * order through a transformer built from size and threshold, and turns any error into a single
 * false.
 */
package com.welravel.uma.app.bookmark.repository;

import android.content.Context;

import com.welravel.uma.app.bookmark.entity.BookmarkEntity;
import com.welravel.uma.app.bookmark.waystowatch.BookmarkGroupMapper;
import com.welravel.uma.app.bookmark.metadata.BookmarkTransformerFactory;
import com.welravel.uma.app.sps.SpsLibraryApi;
import com.welravel.uma.contentprovider.BookmarkDao;
import com.welravel.uma.contentprovider.ProviderUris;
import com.welravel.uma.utils.PreferenceStore;

import io.reactivex.Observable;

import java.util.Comparator;

public final class BookmarkRepositoryImpl implements BookmarkRepository {
    /**
     * These package-visible fields are read by the helper callables and functions in this package.
     */
    final Context context;

    final SpsLibraryApi api;

    final BookmarkDao store;

    private final PreferenceStore preferences;

    final BookmarkGroupMapper mapper;

    private final Comparator<BookmarkEntity> order;

    private final BookmarkTransformerFactory filter;

    @Override
    public final void postBookmark(String id, int value, String uuid) {
        api.createBookmark(id, value, uuid);
    }

    @Override
    public final Observable<Boolean> fetchBookmarksSince(long timestamp) {
        return Observable.fromCallable(new FetchBookmarksCallable(this, timestamp))
                .flatMap(new ParseBookmarksFunction(this));
    }

    @Override
    public final long getLastWrittenTimestamp() {
        long stored = PreferenceStore.getLong(context, "LAST_WRITTEN_TIMESTAMP_KEY");
        // A stored -1 is mapped to 0, so callers such as fetchBookmarksSince get 0 instead of -1.
        return stored == -1L ? 0L : stored;
    }

    @Override
    public final Observable<Boolean> trimBookmarks(int size, int threshold) {
        // sorted buffers the whole source before it emits anything, so the transformer sees the
        // entries in order only after the store stream completes.
        return store.observeBookmarks(ProviderUris.getOttNotEnrichedUri()).sorted(order).compose(filter.createTransformer(size, threshold)).onErrorResumeNext(new ErrorFallbackFunction(this));
    }

    @Override
    public final Observable<BookmarkEntity> getAllBookmarks() {
        return store.observeBookmarks(ProviderUris.getOttWithBookmarkUri());
    }

    public BookmarkRepositoryImpl(Context context, SpsLibraryApi api, BookmarkDao store, PreferenceStore preferences, BookmarkGroupMapper mapper, Comparator<BookmarkEntity> order, BookmarkTransformerFactory filter) {
        super();
        this.context = context;
        this.api = api;
        this.store = store;
        this.preferences = preferences;
        this.mapper = mapper;
        this.order = order;
        this.filter = filter;
    }
}
