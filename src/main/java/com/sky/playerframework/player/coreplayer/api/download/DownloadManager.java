package com.sky.playerframework.player.coreplayer.api.download;

import java.util.List;

/**
 * Entry point for the content download queue. Downloading stays stopped between stop() and the
 * next start(). getIds() can list items that are not downloaded yet, while getItems() returns only
 * downloaded ones.
 */
public interface DownloadManager {

    /**
     * Enable the download operation previously stopped by stop().
     */
    void start();

    /**
     * Set DownloadListener to receive events regarding download of content.
     *
     * @param downloadListener DownloadListener to use to get callbacks
     */
    void setListener(DownloadListener downloadListener);

    /**
     *  Return true if item identified by given id has been downloaded.
     *
     * @param id Id identifying the item
     * @return true if item has been downloaded, false otherwise
     */
    boolean isDownloaded(Long id);

    /**
     * Get object representing a downloaded item.
     *
     * @param id Id identifying the item
     * @return DownloadItem if it is found by the id, null otherwise
     */
    DownloadItem getItem(Long id);

    /**
     * Stop the download operation previously started by start() until start() is called again.
     */
    void stop();

    /**
     * Return list of IDs of items that may or not be downloaded.
     */
    List<Long> getIds();

    /**
     * Return list of downloaded items.
     */
    List<DownloadItem> getItems();
}
