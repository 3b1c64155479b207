/*
 * Dagger factory for BookmarkMapper, held as a single enum constant. create returns that shared
 * factory, and each get call builds a new mapper.
 */
package com.welravel.uma.app.bookmark.waystowatch;

import dagger.internal.Factory;

public enum BookmarkMapper_Factory implements Factory<BookmarkMapper> {
    INSTANCE;

    @Override
    public final BookmarkMapper get () {
        return new BookmarkMapper();
    }

    public static Factory<BookmarkMapper> create() {
        return INSTANCE;
    }
}
