/*
 * Copies the fields of one DRM catalog asset into a DownloadItem at construction, and the getters
 * return those copies. The record id is the item id that DownloadedAssetManager.getItem looks up.
 */
package com.sky.playerframework.player.coreplayer.drm;

import com.solvolia.vgdrm.api.generic.VGDrmAsset;
import com.sky.playerframework.player.coreplayer.api.download.DownloadItem;

class DrmAssetInfo implements DownloadItem {
    String assetId;
    Long recordId;
    private String expirationDate;
    private long duration;
    private int bitrate;
    private int timeLeftMinutes;
    /**
     * Reference to the source asset, kept alongside the copied values.
     */
    private VGDrmAsset asset;

    DrmAssetInfo(VGDrmAsset vgDrmAsset) {
        // With a null asset every field keeps its default, so getId and getUrl return null and
        // getStatus returns 0.
        if (vgDrmAsset != null) {
            this.recordId = vgDrmAsset.getRecordId();
            this.expirationDate = vgDrmAsset.getExpirationDate();
            this.assetId = vgDrmAsset.getAssetId();
            this.timeLeftMinutes = vgDrmAsset.getTimeLeftToExpirationMinutes();
            this.bitrate = vgDrmAsset.getContentBitrate();
            this.duration = vgDrmAsset.getDuration();
            this.asset = vgDrmAsset;
        }
    }

    @Override
    public final Long getId() {
        return this.recordId;
    }

    @Override
    public final String getUrl() {
        return this.assetId;
    }

    @Override
    public final String getTitle() {
        return this.expirationDate;
    }

    @Override
    public final int getStatus() {
        return this.timeLeftMinutes;
    }
}
