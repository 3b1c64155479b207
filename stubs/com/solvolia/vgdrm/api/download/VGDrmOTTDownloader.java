/*
 * Stand-in for com.solvolia.vgdrm.api.download.VGDrmOTTDownloader of the VGDrm DRM agent, which is bound to a device and not rebuilt.
 * The queue of downloads from the internet.
 */
package com.solvolia.vgdrm.api.download;

public interface VGDrmOTTDownloader extends VGDrmDownloader {
    void enableDownload();

    boolean isDownloadEnabled();
}
