/*
 * First streaming strategy: an OTT way to watch is streamable when one availability is a streaming
 * offering, open at the given time and compatible with the device.
 */
package com.welravel.uma.ethan.api.waystowatch;

import java.io.Serializable;

public class OttStreambleCheckerV1Impl implements OttStreambleChecker, Serializable {

    public OttStreambleCheckerV1Impl() {
        //Do nothing
    }

    @Override
    public boolean isOttWayToWatchStreamable(final AssetCompatibilityCheckerHelper assetCompatibilityCheckerHelper,
                                             final long serviceTimeSeconds,
                                             final OttWayToWatch ottWayToWatch,
                                             final boolean mobile) {
        // Null input or no availabilities means not streamable, without touching the helper.
        if (ottWayToWatch == null || ottWayToWatch.availabilities == null
                || ottWayToWatch.availabilities.size() <= 0) {
            return false;
        }
        for (final WayToWatchAvailability currentAvailability : ottWayToWatch.availabilities) {
            // The checks are chained so the window and device tests run only for streaming
            // entries; the first match returns true.
            if (currentAvailability.isOfferingTypeStreaming()
                    && assetCompatibilityCheckerHelper.isAssetInAvailableTimeWindow(currentAvailability,
                    serviceTimeSeconds)
                    && assetCompatibilityCheckerHelper.isAssetDeviceCompatible(currentAvailability, mobile)) {
                return true;
            }
        }
        return false;
    }
}
