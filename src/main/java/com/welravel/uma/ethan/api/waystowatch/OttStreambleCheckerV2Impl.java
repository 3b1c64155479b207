/*
 * Second streaming strategy, which reports every OTT way to watch as streamable, ignoring the
 * helper, the time, the device flag and even a null way to watch.
 */
package com.welravel.uma.ethan.api.waystowatch;

import java.io.Serializable;

public class OttStreambleCheckerV2Impl implements OttStreambleChecker, Serializable {

    public OttStreambleCheckerV2Impl() {
        //Do nothing
    }

    @Override
    public boolean isOttWayToWatchStreamable(final AssetCompatibilityCheckerHelper assetCompatibilityCheckerHelper,
                                             final long serviceTimeSeconds,
                                             final OttWayToWatch ottWayToWatch,
                                             final boolean mobile) {
        return true;
    }
}
