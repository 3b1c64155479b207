/*
 * Immutable value describing the next item to play, together with the start of credits in the
 * current item, as the constructor's parameter names state. equals, hashCode and toString cover
 * all nine fields. Kotlin's Intrinsics.areEqual gives null-safe string comparison.
 */
package com.sky.playerframework.player.addons.watchnext;

import kotlin.jvm.internal.Intrinsics;

public final class WatchNextDetails {
    public final String assetUuid;
    public final String contentId;
    public final int episodeNumber;
    public final String episodeTitle;
    public final String parentalRating;
    public final String providerName;
    public final int seriesNumber;
    public final String seriesTitle;
    /**
     * In milliseconds. This is the only field that describes the current item rather than the next
     * one.
     */
    final long startOfCreditsMillis;

    public WatchNextDetails(String nextItemContentId, String nextItemProviderName, String nextItemAssetUuid, String nextItemEpisodeTitle, int nextItemSeriesNumber, int nextItemEpisodeNumber, long currentItemStartOfCreditsInMillis, String nextItemParentalRating, String nextItemSeriesTitle) {
        this.contentId = nextItemContentId;
        this.providerName = nextItemProviderName;
        this.assetUuid = nextItemAssetUuid;
        this.episodeTitle = nextItemEpisodeTitle;
        this.seriesNumber = nextItemSeriesNumber;
        this.episodeNumber = nextItemEpisodeNumber;
        this.startOfCreditsMillis = currentItemStartOfCreditsInMillis;
        this.parentalRating = nextItemParentalRating;
        this.seriesTitle = nextItemSeriesTitle;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof WatchNextDetails)) {
            return false;
        }
        WatchNextDetails watchNextDetails = (WatchNextDetails) obj;
        // Equal only when all six strings match, with two nulls counting as equal, and the two
        // ints and the long are identical.
        if (!Intrinsics.areEqual(this.contentId, watchNextDetails.contentId) || !Intrinsics.areEqual(this.providerName, watchNextDetails.providerName) || !Intrinsics.areEqual(this.assetUuid, watchNextDetails.assetUuid) || !Intrinsics.areEqual(this.episodeTitle, watchNextDetails.episodeTitle) || this.seriesNumber != watchNextDetails.seriesNumber || this.episodeNumber != watchNextDetails.episodeNumber || this.startOfCreditsMillis != watchNextDetails.startOfCreditsMillis || !Intrinsics.areEqual(this.parentalRating, watchNextDetails.parentalRating) || !Intrinsics.areEqual(this.seriesTitle, watchNextDetails.seriesTitle)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        String contentId = this.contentId;
        // Builds the usual result * 31 + field chain in the same order as equals, with a null
        // string contributing 0, so equal instances hash the same.
        int result = (contentId != null ? contentId.hashCode() : 0) * 31;
        String providerName = this.providerName;
        result = ((providerName != null ? providerName.hashCode() : 0) + result) * 31;
        String assetUuid = this.assetUuid;
        result = ((assetUuid != null ? assetUuid.hashCode() : 0) + result) * 31;
        String episodeTitle = this.episodeTitle;
        // The two ints are added directly as their own hash values.
        result = (((((episodeTitle != null ? episodeTitle.hashCode() : 0) + result) * 31) + this.seriesNumber) * 31 + this.episodeNumber) * 31;
        long startOfCredits = this.startOfCreditsMillis;
        String parentalRating = this.parentalRating;
        // The long is folded to an int as low bits XOR high bits. For example, 90,000 ms has no
        // high bits and contributes 90,000.
        result = ((parentalRating != null ? parentalRating.hashCode() : 0) + (result + (int) (startOfCredits ^ (startOfCredits >>> 32))) * 31) * 31;
        String seriesTitle = this.seriesTitle;
        return result + (seriesTitle != null ? seriesTitle.hashCode() : 0);
    }

    @Override
    public final String toString() {
        // Labels use the constructor's parameter names rather than the field names.
        return "WatchNextDetails(nextItemContentId=" + this.contentId + ", nextItemProviderName=" + this.providerName + ", nextItemAssetUuid=" + this.assetUuid + ", nextItemEpisodeTitle=" + this.episodeTitle + ", nextItemSeriesNumber=" + this.seriesNumber + ", nextItemEpisodeNumber=" + this.episodeNumber + ", currentItemStartOfCreditsInMillis=" + this.startOfCreditsMillis + ", nextItemParentalRating=" + this.parentalRating + ", nextItemSeriesTitle=" + this.seriesTitle + ")";
    }
}
