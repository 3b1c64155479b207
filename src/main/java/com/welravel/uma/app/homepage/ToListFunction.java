/*
 * Returns its list unchanged, so flatMapIterable in HomepageAdapter.setItems turns the single
 * emitted list into one emission per item; one stateless shared instance.
 */
package com.welravel.uma.app.homepage;

import com.welravel.uma.app.common.collectionview.CollectionItem;

import io.reactivex.functions.Function;

import java.util.List;

final class ToListFunction implements Function<List<CollectionItem>, List<CollectionItem>> {
    static final Function<List<CollectionItem>, List<CollectionItem>> instance = new ToListFunction();

    private ToListFunction() {
    }

    @Override
    public List<CollectionItem> apply(List<CollectionItem> collectionItems) throws Exception {
        return collectionItems;
    }
}
