/*
 * Turns a VOD menu node into collection cell metadata, keyed by the node name and given no label.
 */
package com.welravel.uma.app.vod;

import com.welravel.uma.app.common.collectionview.CellMetadata;
import com.welravel.uma.app.common.collectionview.factory.CollectionItemSource;
import com.welravel.uma.ethan.api.vod.VodMenuNode;

public final class VodMenuNodeItemData implements CollectionItemSource {
    private VodMenuNode node;

    public VodMenuNodeItemData(VodMenuNode node) {
        this.node = node;
    }

    @Override
    public String getLabel() {
        return null;
    }

    @Override
    public CellMetadata getTemplate() {
        // The classification UUID, not a display title, becomes the cell's content id.
        String title = node.classificationUuid;
        CellMetadata cellMetadata = new CellMetadata();
        cellMetadata.contentId = title;
        // The 16x9 image fills the badge and the 3x4 image fills the image URL; each stays unset
        // when its image reference is null.
        if (node.imageUri16x9 != null) {
            cellMetadata.badge = node.imageUri16x9.uri;
        }
        if (node.imageUri3x4 != null) {
            cellMetadata.imageUrl = node.imageUri3x4.uri;
        }
        return cellMetadata;
    }

    @Override
    public String getKey() {
        return node.nodeName;
    }
}
