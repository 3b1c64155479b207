/*
 * Dagger factory whose single enum constant creates a new BookmarkSyncState on each get call.
 */
package com.welravel.uma.app.bookmark;

import dagger.internal.Factory;

public enum BookmarkSyncStateFactory implements Factory<BookmarkSyncState> {
    INSTANCE;

    @Override
    public final BookmarkSyncState get() {
        return new BookmarkSyncState();
    }

    public static Factory<BookmarkSyncState> create() {
        return INSTANCE;
    }
}
