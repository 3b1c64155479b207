/*
 * Base click listener that turns a clicked cell into a map of analytics values and reports it.
 * Subclasses in the same package override buildParams or onItemClick to change the values or the
 * events sent.
 */
package com.welravel.uma.app.homepage.tracking;

import android.os.Build;
import android.view.View;

import com.welravel.uma.analytics.AdobeAnalyticsManager;
import com.welravel.uma.analytics.AnalyticsUtils;
import com.welravel.uma.app.common.collectionview.CollectionCell;
import com.welravel.uma.app.common.collectionview.GridPosition;
import com.welravel.uma.app.common.collectionview.ViewAllCell;
import com.welravel.uma.app.common.collectionview.click.ItemClickListener;

import java.util.HashMap;
import java.util.Map;

/**
 * Click listener that records when a tile is clicked.
 */
public class TileTracker implements ItemClickListener {
    protected final AdobeAnalyticsManager tracker;

    public TileTracker(AdobeAnalyticsManager analyticsManager) {
        tracker = analyticsManager;
    }

    @Override
    public void onItemClick(CollectionCell parent, View view) {
        Map<String, Object> dataBag = buildParams(parent);
        // The event is tracked before the global link click, while TileClickTracker sends them in
        // the reverse order.
        tracker.trackEvent("tilePositionClicked", dataBag);
        tracker.trackGlobalLinkClick();
    }

    Map<String, Object> buildParams(CollectionCell item) {
        Map<String, Object> dataBag = new HashMap<String, Object>();

        GridPosition coord = item.getGroup();
        // A cell without a grid position yields an empty map, so the event is sent with no values.
        if (coord != null) {
            String title;
            // View-all cells report a fixed See All title instead of their own.
            if (item instanceof ViewAllCell) {
                title = "See All";
            } else {
                title = item.getTitle();
            }

            AnalyticsUtils.putValue(dataBag, "title", title);
            AnalyticsUtils.putValue(dataBag, "tileType", item.getSortKey());
            // Joins sort key, row and column with colons. A cell with sort key movie at row 1,
            // column 2 gives movie:1:2.
            AnalyticsUtils.putValue(dataBag, "titlePositionClicked", item.getSortKey() + ":" + coord.row + ":" + coord.column);
            AnalyticsUtils.putValue(dataBag, "titleContentClicked", title);

            // The app version is a fixed literal, while the OS version is read from the device on
            // each click.
            AnalyticsUtils.putValue(dataBag, "appVersion", "PR16.4.1-1000");
            String version = Build.VERSION.RELEASE;
            AnalyticsUtils.putValue(dataBag, "OS_VERSION", version);
        }

        return dataBag;
    }
}
