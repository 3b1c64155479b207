package com.welravel.uma.app.download;

import com.welravel.uma.app.common.collectionview.CellData;
import com.welravel.uma.app.common.collectionview.CollectionCell;
import com.welravel.uma.app.host.FragmentHost;

import java.util.List;
import java.util.Map;

/**
 * Abstraction for the UI views managed by the DownloadsScreen base class.
 */
public interface DownloadsView extends FragmentHost {

    /**
     * Requests showing the given sections of cells on the collection view.
     *
     * @param sections Cells to show, grouped by section name.
     */
    void showSections(Map<String, List<CollectionCell>> sections);

    /**
     * Stores a newly built cell for a download so that it can replace the
     * matching cell in the current list of cells.
     *
     * @param item     DownloadItem to match.
     * @param callback New collection cell which will be updated into the current
     *                 list of cells.
     */
    void setPending(DownloadItem item, CellData callback);
}
