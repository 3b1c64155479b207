/*
 * Pairs a copied list of cells with the layout they share; the copy keeps later changes to the
 * caller's list out of the section.
 */
package com.welravel.uma.app.qms.common.collectioncell;

import com.welravel.uma.app.common.collectionview.CellLayout;
import com.welravel.uma.app.common.collectionview.CollectionCell;

import java.util.ArrayList;
import java.util.List;

public final class CellSection {

    public final List<CollectionCell> cells;

    public final CellLayout section;

    public CellSection(final List<? extends CollectionCell> cells, final CellLayout section) {
        this.cells = new ArrayList<>(cells);
        this.section = section;
    }

}
