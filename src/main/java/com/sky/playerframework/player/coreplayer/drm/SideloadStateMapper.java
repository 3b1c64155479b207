/*
 * Converts the DRM library's integer download state into the framework's SideloadState by
 * comparing it with each VGDrmDownloadState constant's value in turn. A value that matches none of
 * the seven listed constants gives NOT_INITIATED.
 */
package com.sky.playerframework.player.coreplayer.drm;

import com.solvolia.vgdrm.api.download.VGDrmDownloadAsset;
import com.sky.playerframework.player.coreplayer.drm.impl.sideload.SideloadState;

final class SideloadStateMapper {
    /**
     * Example: passing VGDRM_DOWNLOAD_PAUSED.getValue() returns PAUSED. DownloadedAssetInfo calls
     * this with the value of the state an asset reports.
     */
    public static SideloadState toSideloadState(int drmState) {
        // The fallback for unmatched values. The first matching comparison wins, so the order of
        // the branches decides the result if two constants share a value.
        SideloadState state = SideloadState.NOT_INITIATED;
        if (drmState == VGDrmDownloadAsset.VGDrmDownloadState.VGDRM_DOWNLOADING.getValue()) {
            state = SideloadState.DOWNLOADING;
        } else if (drmState == VGDrmDownloadAsset.VGDrmDownloadState.VGDRM_DOWNLOAD_COMPLETED.getValue()) {
            state = SideloadState.COMPLETED;
        } else if (drmState == VGDrmDownloadAsset.VGDrmDownloadState.VGDRM_DOWNLOAD_FAILED.getValue()) {
            state = SideloadState.FAILED;
        } else if (drmState == VGDrmDownloadAsset.VGDrmDownloadState.VGDRM_DOWNLOAD_PAUSED.getValue()) {
            state = SideloadState.PAUSED;
        } else if (drmState == VGDrmDownloadAsset.VGDrmDownloadState.VGDRM_DOWNLOAD_QUEUED.getValue()) {
            state = SideloadState.QUEUED;
        } else if (drmState == VGDrmDownloadAsset.VGDrmDownloadState.VGDRM_DOWNLOAD_BOOKING.getValue()) {
            state = SideloadState.BOOKING;
        } else if (drmState == VGDrmDownloadAsset.VGDrmDownloadState.VGDRM_DOWNLOAD_BOOKING_FAILED.getValue()) {
            state = SideloadState.BOOKING_FAILED;
        }
        return state;
    }
}
