/*
 * Declares lookups of a DownloadItem by pvr id or by crid.
 */
package com.welravel.uma.app.download;

public interface DownloadLookup {

    DownloadItem findByPvrId(String pvrId);

    DownloadItem findByCrid(String crid);
}
