/*
 * Answers playability questions about a way to watch for the current device and time. Time-window
 * and device checks go through one AssetCompatibilityCheckerHelper built in the constructor.
 * Streaming is delegated to an OttStreambleChecker strategy that receives that same helper, while
 * download checks are done here with the helper directly. The no-argument constructor, used for
 * injection, picks the V1 strategy.
 */
package com.welravel.uma.ethan.api.waystowatch;

import java.io.Serializable;

import javax.inject.Inject;

public class AssetCompatibilityChecker implements Serializable {

    /**
     * Streaming strategy: V1 applies offering-type, window and device checks, while V2 accepts
     * everything.
     */
    private OttStreambleChecker mOttStreambleChecker;

    private AssetCompatibilityCheckerHelper mAssetCompatibilityCheckerHelper;

    @Inject
    public AssetCompatibilityChecker() {
        this(new OttStreambleCheckerV1Impl());
    }

    public AssetCompatibilityChecker(final OttStreambleChecker ottStreambleChecker) {
        mOttStreambleChecker = ottStreambleChecker;
        // The helper must exist before any check runs, since every public method dereferences it.
        initChecker();
    }

    private void initChecker() {
        mAssetCompatibilityCheckerHelper = new AssetCompatibilityCheckerHelper();
    }

    public boolean isAssetDeviceCompatible(final WayToWatchAvailability wayToWatchAvailability,
                                           final boolean isMobile) {
        return mAssetCompatibilityCheckerHelper.isAssetDeviceCompatible(wayToWatchAvailability,
                isMobile);
    }

    public boolean isAssetInAvailableTimeWindow(final WayToWatchAvailability wayToWatchAvailability,
                                                final long serviceTime) {
        return mAssetCompatibilityCheckerHelper.isAssetInAvailableTimeWindow(wayToWatchAvailability,
                serviceTime);
    }

    public boolean isOttWayToWatchStreamable(final long serviceTimeSeconds,
                                             final OttWayToWatch ottWayToWatch,
                                             final boolean isMobile) {
        return mOttStreambleChecker.isOttWayToWatchStreamable(mAssetCompatibilityCheckerHelper,
                serviceTimeSeconds, ottWayToWatch, isMobile);
    }

    public boolean isOttWayToWatchDownloadable(final long serviceTimeSeconds,
                                               final OttWayToWatch ottWayToWatch,
                                               final boolean isMobile) {
        // A null way to watch, or a null or empty availabilities list, counts as not downloadable.
        if (ottWayToWatch == null || ottWayToWatch.availabilities == null
                || ottWayToWatch.availabilities.size() <= 0) {
            return false;
        }
        // One availability that is a download offering, open at the given time and matching the
        // device is enough; for example, a way to watch with only a STREAMING entry returns false.
        for (final WayToWatchAvailability currentAvailability : ottWayToWatch.availabilities) {
            if (currentAvailability.isOfferingTypeDownload()
                    && isAssetInAvailableTimeWindow(currentAvailability, serviceTimeSeconds)
                    && isAssetDeviceCompatible(currentAvailability, isMobile)) {
                return true;
            }
        }
        return false;
    }

}
