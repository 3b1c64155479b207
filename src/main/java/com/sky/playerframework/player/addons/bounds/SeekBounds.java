/*
 * Immutable seek window in milliseconds derived from restart timing, with value equality so
 * callers can detect changes. create chooses one of three cases from the current time. The query
 * methods read the -1 and 0 sentinels that create and empty produce.
 */
package com.sky.playerframework.player.addons.bounds;

import java.util.concurrent.TimeUnit;

public final class SeekBounds {
    /**
     * A position must be more than this far past the lower bound for allowsSeekTo to pass.
     */
    public static final long SEEK_THRESHOLD_MILLIS = TimeUnit.SECONDS.toMillis(2);
    public final long maximumSeekBoundMillis;
    public final long minimumSeekBoundMillis;
    final boolean liveAssetFinished;

    private SeekBounds(long minimumSeekBoundMillis, long maximumSeekBoundMillis, boolean liveAssetFinished) {
        this.minimumSeekBoundMillis = minimumSeekBoundMillis;
        this.maximumSeekBoundMillis = maximumSeekBoundMillis;
        this.liveAssetFinished = liveAssetFinished;
    }

    public static SeekBounds create(long timeNowMillis, long assetEndMillis, long licenseEndMillis, long smoothedBufferEnd) {
        long maximumSeekBoundMillis;
        long minimumSeekBoundMillis;
        boolean licenseFinished = timeNowMillis >= licenseEndMillis;
        boolean assetFinished = timeNowMillis >= assetEndMillis;
        // At or after the license end both bounds are -1, which hasBound reports as false.
        if (licenseFinished) {
            minimumSeekBoundMillis = -1;
            maximumSeekBoundMillis = -1;
        } else if (assetFinished) {
            // This reduces to now - assetEnd. For example, asset end 4,720,000, license end
            // 8,500,000 and now 5,000,000 give 280,000.
            minimumSeekBoundMillis = licenseEndMillis - assetEndMillis - (licenseEndMillis - timeNowMillis);
            maximumSeekBoundMillis = smoothedBufferEnd;
        } else {
            minimumSeekBoundMillis = 0;
            maximumSeekBoundMillis = smoothedBufferEnd;
        }
        return new SeekBounds(minimumSeekBoundMillis, maximumSeekBoundMillis, assetFinished);
    }

    public static SeekBounds empty() {
        // Zero bounds are what isUnbounded tests for. create returns an equal value before the
        // asset ends when smoothedBufferEnd is 0.
        return new SeekBounds(0L, 0L, false);
    }

    public final boolean hasBound() {
        return this.maximumSeekBoundMillis != -1 || this.minimumSeekBoundMillis != -1;
    }

    public final boolean isUnbounded() {
        return this.maximumSeekBoundMillis == 0 && this.minimumSeekBoundMillis == 0;
    }

    public final boolean allowsSeekTo(long positionMillis) {
        // With a lower bound of 280,000, a position of 281,000 fails (1,000 is not over 2,000) and
        // 283,000 passes. Bounds from an ended license always fail.
        return hasBound() && (isUnbounded() || positionMillis - this.minimumSeekBoundMillis > SEEK_THRESHOLD_MILLIS);
    }

    @Override
    public final String toString() {
        return "SeekBounds{mMinimumSeekBoundMillis=" + this.minimumSeekBoundMillis + ", mMaximumSeekBoundMillis=" + this.maximumSeekBoundMillis + ", mLiveAssetFinished=" + this.liveAssetFinished + '}';
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        SeekBounds that = (SeekBounds) o;
        if (this.minimumSeekBoundMillis == that.minimumSeekBoundMillis && this.maximumSeekBoundMillis == that.maximumSeekBoundMillis && this.liveAssetFinished == that.liveAssetFinished) {
            return true;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Folds each long as high bits XOR low bits and combines them with 31, using the same
        // three fields that equals compares.
        int result = (int) (this.minimumSeekBoundMillis ^ (this.minimumSeekBoundMillis >>> 32));
        return (((result * 31) + ((int) (this.maximumSeekBoundMillis ^ (this.maximumSeekBoundMillis >>> 32)))) * 31) + (this.liveAssetFinished ? 1 : 0);
    }
}
