package com.sky.playerframework.player.coreplayer.api.download;

import com.sky.playerframework.player.coreplayer.drm.impl.sideload.SideloadState;

/**
 * Sideload process item.
 */
public interface SideloadItem extends DownloadItem {

    /**
     * Get the entry's total bytes.
     *
     * @return Total bytes in the entry
     */
    long getTotalBytes();

    /**
     * Get downloaded bytes count.
     *
     * @return Downloaded bytes in the entry
     */
     long getDownloadedBytes();

    /**
     * Get expiryTime of the item
     */
    long getExpiryTime();

    /**
     * Method gets the current state of the entry.
     *
     * @return Current state of the entry
     */
    SideloadState getState();
}
