/*
 * Stand-in for com.solvolia.vgdrm.impl.download.VGDrmOTTDownloaderImpl of the VGDrm DRM agent, which is bound to a device and not rebuilt.
 * A native-backed class of the agent: the stand-in keeps the plain Java part only. With no native queue it holds
 * no requests.
 */
package com.solvolia.vgdrm.impl.download;

import com.solvolia.vgdrm.api.download.VGDrmDownloadAsset;
import com.solvolia.vgdrm.api.download.VGDrmDownloadRequest;
import com.solvolia.vgdrm.api.download.VGDrmOTTDownloader;
import com.solvolia.vgdrm.api.generic.VGDrmAssetList;

public final class VGDrmOTTDownloaderImpl implements VGDrmOTTDownloader {
    private static VGDrmOTTDownloaderImpl instance;
    private boolean downloadEnabled;

    public static synchronized VGDrmOTTDownloaderImpl getInstance() {
        if (instance == null) {
            instance = new VGDrmOTTDownloaderImpl();
        }
        return instance;
    }

    public static synchronized void shutDown() {
        instance = null;
    }

    @Override
    public VGDrmDownloadAsset addDownloadAssetRequest(VGDrmDownloadRequest request) {
        return null;
    }

    @Override
    public int getTotalOfDownloadRequests() {
        return 0;
    }

    @Override
    public VGDrmAssetList createAssetList(int from, int count) {
        return null;
    }

    @Override
    public void enableDownload() {
        downloadEnabled = true;
    }

    @Override
    public boolean isDownloadEnabled() {
        return downloadEnabled;
    }
}
