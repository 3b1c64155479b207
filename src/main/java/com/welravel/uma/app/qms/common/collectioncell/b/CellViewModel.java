/*
 * Read-only DetailedItemSource over a title, an id and a CellMetadata, all fixed at construction.
 * CellFactory passes the node title, the node provider and the metadata filled by CellBuilder.
 */
package com.welravel.uma.app.qms.common.collectioncell.b;

import com.welravel.uma.app.common.collectionview.CellMetadata;
import com.welravel.uma.app.common.collectionview.factory.DetailedItemSource;

// Mainly for the data of this instance to be populated by / sourced from a CellBuilder instance.
public final class CellViewModel implements DetailedItemSource {

    private final String title;
    private final String id;
    private final CellMetadata data;

    private final String subtitle;

    public CellViewModel(final String title, final String id, final CellMetadata data) {
        this.title = title;
        this.id = id;
        this.data = data;
        // Subtitle is final and only ever set to null here, so getLabel always returns null.
        this.subtitle = null;
    }

    @Override
    public final String getLabel() {
        return this.subtitle;
    }

    @Override
    public final String getDetail() {
        // The detail is the second constructor argument, which CellFactory fills with the node's
        // provider.
        return this.id;
    }

    @Override
    public final CellMetadata getTemplate() {
        return this.data;
    }

    @Override
    public final String getKey() {
        return this.title;
    }

    @Override
    public final String getSubtitle() {
        return null;
    }
}
