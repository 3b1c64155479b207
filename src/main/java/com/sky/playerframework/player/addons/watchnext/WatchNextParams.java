/*
 * Value identifying an item by asset UUID, content id, series title, series number and episode
 * number, with value equality and a readable toString. Nothing in the class reassigns seriesTitle,
 * although it is not final.
 */
package com.sky.playerframework.player.addons.watchnext;

import kotlin.jvm.internal.Intrinsics;

public final class WatchNextParams {
    /**
     * Package-visible, like contentId, unlike the other three fields.
     */
    final String assetUuid;
    final String contentId;
    private final int episodeNumber;
    private String seriesTitle;
    private final int seriesNumber;

    public WatchNextParams(String assetUuid, String contentId, String seriesTitle, int seriesNumber, int episodeNumber) {
        this.assetUuid = assetUuid;
        this.contentId = contentId;
        this.seriesTitle = seriesTitle;
        this.seriesNumber = seriesNumber;
        this.episodeNumber = episodeNumber;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof WatchNextParams)) {
            return false;
        }
        WatchNextParams watchNextParams = (WatchNextParams) obj;
        // All five fields must match, and strings compare null-safely through Intrinsics.areEqual.
        if (!Intrinsics.areEqual(this.assetUuid, watchNextParams.assetUuid) || !Intrinsics.areEqual(this.contentId, watchNextParams.contentId) || !Intrinsics.areEqual(this.seriesTitle, watchNextParams.seriesTitle) || this.seriesNumber != watchNextParams.seriesNumber || this.episodeNumber != watchNextParams.episodeNumber) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        String assetUuid = this.assetUuid;
        // Uses the same five fields in the same order as equals, multiplying by 31 and adding each
        // field, with null strings counting as 0.
        int result = (assetUuid != null ? assetUuid.hashCode() : 0) * 31;
        String contentId = this.contentId;
        result = ((contentId != null ? contentId.hashCode() : 0) + result) * 31;
        String seriesTitle = this.seriesTitle;
        return (((((seriesTitle != null ? seriesTitle.hashCode() : 0) + result) * 31) + this.seriesNumber) * 31) + this.episodeNumber;
    }

    @Override
    public final String toString() {
        return "WatchNextParams(assetUuid=" + this.assetUuid + ", contentId=" + this.contentId + ", seriesTitle=" + this.seriesTitle + ", seriesNumber=" + this.seriesNumber + ", episodeNumber=" + this.episodeNumber + ")";
    }
}
