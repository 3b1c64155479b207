/*
 * Passes load outcomes to the analytics manager. A loaded count goes to reportNotWatching, and an
 * error goes to reportWatchedAssets with zero and a fixed message, which is the same call
 * EnrichmentMapper makes on a failed response.
 */
package com.welravel.uma.app.continuewatching;

import com.welravel.uma.analytics.AdobeAnalyticsManager;

public final class ReportingListener implements ContinueWatchingListener {

    private AdobeAnalyticsManager logger;

    public ReportingListener(AdobeAnalyticsManager analyticsManager) {
        logger = analyticsManager;
    }

    @Override
    public final void onLoaded(int itemCount) {
        logger.reportNotWatching(itemCount);
    }

    @Override
    public final void onError() {
        logger.reportWatchedAssets(0, "Error from the backend");
    }
}
