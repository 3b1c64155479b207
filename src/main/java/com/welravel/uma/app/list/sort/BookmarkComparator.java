/*
 * Comparator that casts both arguments to BookmarkEntity and orders them with
 * BookmarkTimeComparator.compareByTime, so sorting elements of any other type fails with
 * ClassCastException.
 */
package com.welravel.uma.app.list.sort;

import com.welravel.uma.app.bookmark.entity.BookmarkEntity;
import com.welravel.uma.app.continuewatching.BookmarkTimeComparator;

import java.util.Comparator;

public final class BookmarkComparator implements Comparator {
    final ItemSorter itemSorter;

    public BookmarkComparator(ItemSorter itemSorter) {
        this.itemSorter = itemSorter;
    }

    @Override
    public final int compare(Object obj, Object obj2) {
        return BookmarkTimeComparator.compareByTime((BookmarkEntity) obj, (BookmarkEntity) obj2);
    }
}
