package com.welravel.uma.app.qms.common.collectioncell.b;

import com.welravel.uma.app.common.collectionview.CellMetadata;
import com.welravel.uma.app.common.collectionview.factory.DetailedItemSource;
import com.welravel.uma.ethan.api.nodes.ContentNode;

import javax.annotation.Nonnull;
import javax.inject.Inject;

// Creates CellViewModel instances from ContentNodes, using the injected CellBuilder.
public final class CellFactory {

    private final CellBuilder cellBuilder;

    @Inject
    public CellFactory(final CellBuilder cellBuilder) {
        this.cellBuilder = cellBuilder;
    }

    // Cell including the hero image.
    public final DetailedItemSource create(@Nonnull final ContentNode node) {
        // The node's title becomes the key and its provider the detail of the view model.
        return new CellViewModel(node.title, node.provider, this.cellBuilder.build(node));
    }

    // Cell with only the shared fields populated (no hero image).
    @Nonnull
    public final DetailedItemSource createPopulated(@Nonnull final ContentNode source) {
        final CellMetadata template = new CellMetadata();
        this.cellBuilder.populate(template, source);
        return new CellViewModel(source.title, source.provider, template);
    }
}
