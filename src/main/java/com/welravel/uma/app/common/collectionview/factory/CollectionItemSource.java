package com.welravel.uma.app.common.collectionview.factory;

import com.welravel.uma.app.common.collectionview.CellMetadata;

/**
 * Supplies the key, template and label for one collection cell.
 */
public interface CollectionItemSource {
    CellMetadata getTemplate();

    String getKey();

    String getLabel();
}
