/*
 * Maps each ObservableCell to its subject, so the flatMap in HomepageAdapter.setItems merges every
 * value each cell emits; one stateless shared instance with a private constructor.
 */
package com.welravel.uma.app.homepage;

import com.welravel.uma.app.common.collectionview.CollectionItem;
import com.welravel.uma.app.common.collectionview.ObservableCell;

import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

final class ItemValueFunction implements Function<ObservableCell, ObservableSource<CollectionItem>> {
    static final Function<ObservableCell, ObservableSource<CollectionItem>> instance = new ItemValueFunction();

    @Override
    public ObservableSource<CollectionItem> apply(ObservableCell item) throws Exception {
        return item.subject;
    }

    private ItemValueFunction() {
    }
}
