/*
 * A BaseCell built from a title alone, adding no fields or behaviour.
 */
package com.welravel.uma.app.common.collectionview;

/**
 * The last tile of a rail, which leads to the rail's whole collection.
 */
public final class ViewAllCell extends BaseCell {

    public ViewAllCell(String title) {
        super(title);
    }
}
