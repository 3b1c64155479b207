/*
 * Dagger factory whose single enum constant builds a new BookmarkSyncMapper on each get call.
 */
package com.welravel.uma.app.ar.bookmarksync;

import dagger.internal.Factory;

public enum BookmarkSyncMapperFactory implements Factory<BookmarkSyncMapper> {
    INSTANCE;

    @Override
    public final BookmarkSyncMapper get() {
        return new BookmarkSyncMapper();
    }

    public static Factory<BookmarkSyncMapper> create() {
        return INSTANCE;
    }
}
