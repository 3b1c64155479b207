/*
 * A section that publishes additions to its children: each addItem or addItems call updates
 * children first and then emits this section on subject.
 */
package com.welravel.uma.app.common.collectionview;

import java.util.List;

public class ObservableCell extends CollectionItem {

    public final String key;

    /**
     * A PublishSubject delivers only to observers subscribed when it emits, so earlier additions
     * are not replayed.
     */
    public io.reactivex.subjects.PublishSubject<CollectionItem> subject = io.reactivex.subjects.PublishSubject.create();

    public Throwable error;

    public ObservableCell(String title, CellLayout layout, String key) {
        super(title, null, layout);
        this.key = key;
    }


    @Override
    public final void addItem(CollectionCell cell) {
        super.addItem(cell);
        subject.onNext(this);
    }

    @Override
    public final void addItems(List<CollectionCell> items) {
        super.addItems(items);
        subject.onNext(this);
    }

}
