/*
 * Supplies a new BookmarkTimeComparator on each get() call through a single enum instance, which
 * create() returns for Dagger wiring.
 */
package com.welravel.uma.app.continuewatching;

import dagger.internal.Factory;

public enum BookmarkComparatorFactory implements Factory<BookmarkTimeComparator> {
    INSTANCE;

    @Override
    public final BookmarkTimeComparator get() {
        return new BookmarkTimeComparator();
    }

    public static Factory<BookmarkTimeComparator> create() {
        return INSTANCE;
    }
}
