/*
 * Dagger factory held as a single enum instance; each get returns a new BookmarkOrder.
 */
package com.welravel.uma.contentprovider;

import dagger.internal.Factory;

public enum BookmarkFactory implements Factory<BookmarkOrder> {

    INSTANCE;

    public static Factory<BookmarkOrder> create() {
        return INSTANCE;
    }

    @Override
    public BookmarkOrder get() {
        return new BookmarkOrder();
    }

}
