/*
 * Wraps an existing BaseCell as a programme cell, adding no fields or behaviour of its own.
 */
package com.welravel.uma.app.common.collectionview;

/**
 * A programme shown as the hero header of a collection, above its other cells.
 */
public final class ProgrammeCell extends BaseCell {

    public ProgrammeCell(BaseCell cell) {
        super(cell);
    }
}
