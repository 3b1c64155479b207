/*
 * Runnable posted by HomePageCellParser.present: when run, it wraps the built sections and slot
 * template in a CellSection and passes it to the QmsListener.
 */
package com.welravel.uma.app.qms.common.collectioncell.homepage;

import com.welravel.uma.app.common.collectionview.CellLayout;
import com.welravel.uma.app.qms.QmsListener;
import com.welravel.uma.app.qms.common.collectioncell.CellSection;

import java.util.List;

final class HomePageParseTask implements Runnable {
    private final QmsListener presenter;
    /**
     * The CollectionItem list that present built and owns until this task runs.
     */
    private final List cells;
    private final CellLayout slotTemplate;

    @Override
    public void run() {
        presenter.setCollectionCellListener(new CellSection(cells, slotTemplate));
    }

    HomePageParseTask(final QmsListener presenter, final List cells, final CellLayout slotTemplate) {
        this.presenter = presenter;
        this.cells = cells;
        this.slotTemplate = slotTemplate;
    }
}
