/*
 * Callback contract for the download engine: it reports when a sideload is ready and when each
 * download starts, stops or fails, always passing the affected SideloadItem.
 */
package com.sky.playerframework.player.coreplayer.api.download;

import com.sky.playerframework.player.coreplayer.drm.impl.sideload.SideloadParams;

/**
 * Listener for live notifications from the download engine.
 */
public interface DownloadEventListener {

    void onSideloadReady(SideloadItem it,SideloadParams sideloadParams);

    void onDownloadStarted(String code, SideloadItem entry);

    void onDownloadError(String code, SideloadItem downloadEntry, DownloadError error, int initialError, int httpStatus);

    void onDownloadStopped(String code,SideloadItem downloadEntry);
}
