/*
 * Holds a snapshot of one downloaded asset's progress and failure details, on top of the generic
 * asset fields copied by DrmAssetInfo, and exposes them through the SideloadItem getters. The DRM
 * library's download state is turned into a SideloadState by SideloadStateMapper.
 */
package com.sky.playerframework.player.coreplayer.drm;

import com.solvolia.vgdrm.api.download.VGDrmDownloadAsset;
import com.sky.playerframework.player.coreplayer.api.download.SideloadItem;
import com.sky.playerframework.player.coreplayer.drm.impl.sideload.SideloadState;

final class DownloadedAssetInfo extends DrmAssetInfo implements SideloadItem {

    /**
     * Null when the constructor gets a null asset. NOT_INITIATED when the asset reports no
     * download state.
     */
    SideloadState state;

    long totalBytes;
    /**
     * The constructor does not set this, so getDownloadedBytes returns 0 unless the field is
     * assigned after construction.
     */
    long downloadedBytes;
    long availableMillis;
    long availableKBytes;

    int failureReason;
    int failurePayload;

    DownloadedAssetInfo(VGDrmDownloadAsset vgDrmDownloadAsset) {
        // A null asset is passed on to the superclass and leaves every field here at its default:
        // a null state and zero numbers.
        super(vgDrmDownloadAsset);
        if (vgDrmDownloadAsset != null) {
            availableMillis = vgDrmDownloadAsset.getAvailableMilliSec();
            availableKBytes = vgDrmDownloadAsset.getAvailableKBytes();
            VGDrmDownloadAsset.VGDrmDownloadState vgDrmDownloadState = vgDrmDownloadAsset.getDownloadState();
            // Kept when the asset reports no download state. A reported state that the mapper does
            // not recognise also ends up as NOT_INITIATED.
            state = SideloadState.NOT_INITIATED;
            if (vgDrmDownloadState != null) {
                state = SideloadStateMapper.toSideloadState(vgDrmDownloadState.getValue());
            }
            failureReason = vgDrmDownloadAsset.getDownloadFailureReason();
            failurePayload = vgDrmDownloadAsset.getDownloadFailurePayload();
        }
    }

    @Override
    public final long getTotalBytes() {
        return availableMillis;
    }

    @Override
    public final long getDownloadedBytes() {
        return downloadedBytes;
    }

    @Override
    public final long getExpiryTime() {
        return availableKBytes;
    }

    @Override
    public final SideloadState getState() {
        return state;
    }

}
