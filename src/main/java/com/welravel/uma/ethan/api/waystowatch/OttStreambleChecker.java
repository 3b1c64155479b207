/*
 * Strategy that decides whether an OTT way to watch is streamable, given the shared helper, a time
 * in seconds and a mobile flag.
 */
package com.welravel.uma.ethan.api.waystowatch;

public interface OttStreambleChecker {

    boolean isOttWayToWatchStreamable(final AssetCompatibilityCheckerHelper assetCompatibilityCheckerHelper,
                                      final long serviceTimeSeconds,
                                      final OttWayToWatch ottWayToWatch,
                                      final boolean mobile);
}
