package com.sky.playerframework.player.coreplayer.api.download;

import com.sky.playerframework.player.coreplayer.drm.impl.sideload.DownloadParams;
import com.sky.playerframework.player.coreplayer.drm.impl.sideload.SideloadParams;

/**
 * Drives sideload and download transfers. init() prepares the controller, and listener events
 * report progress for each SideloadParams.
 */
public interface SideloadController {

    void startSideload(SideloadParams sideloadParams);

    void stopSideload(SideloadParams sideloadParams);

    /**
     * Set the listener that receives download events.
     *
     * @param downloadEventListener Listener that will be notified
     */
    void setListener(DownloadEventListener downloadEventListener);

    void init();

    /**
     * Starts a download described by DownloadParams, separately from startSideload.
     */
    void startDownload(DownloadParams downloadParams);
}
