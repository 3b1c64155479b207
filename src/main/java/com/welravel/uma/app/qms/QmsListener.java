package com.welravel.uma.app.qms;

import com.welravel.uma.app.qms.common.collectioncell.CellSection;

/**
 * Listener that receives a {@link CellSection}
 */
public interface QmsListener {

    /**
     * Sets the {@link CellSection}
     *
     * @param cellSection The collection cell
     */
    void setCollectionCellListener(CellSection cellSection);
}
