/*
 * Records homepage tile clicks as a global link click followed by one of two events, chosen by
 * which view was clicked.
 */
package com.welravel.uma.app.homepage.tracking;

import android.view.View;

import com.welravel.uma.analytics.AdobeAnalyticsManager;
import com.welravel.uma.app.common.collectionview.CollectionCell;
import com.welravel.uma.app.common.collectionview.filter.ViewFilter;

import java.util.Map;

import javax.inject.Inject;

/**
 * Used by the UMA homepage to track clicks on tiles and the buttons within them.
 */
public final class TileClickTracker extends TileTracker {

    private ViewFilter clickDetector;

    @Inject
    public TileClickTracker(AdobeAnalyticsManager analyticsManager, ViewFilter detector) {
        super(analyticsManager);
        this.clickDetector = detector;
    }

    @Override
    public final void onItemClick(CollectionCell item, View clicked) {
        Map<String, Object> dataBag = buildParams(item);

        tracker.trackGlobalLinkClick();
        // Views accepted by the filter count as opening details, and every other view counts as a
        // play click. The base tilePositionClicked event is not sent.
        if (clickDetector.accept(clicked)) {
            tracker.trackEvent("tileClickedDetails", dataBag);
        } else {
            tracker.trackEvent("tileClickedPlay", dataBag);
        }
    }
}
