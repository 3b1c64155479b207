/*
 * Replaces the position entry in the base tracker's analytics data with one that starts with a
 * fixed prefix instead of the cell's sort key.
 */
package com.welravel.uma.app.homepage.tracking;

import com.welravel.uma.analytics.AdobeAnalyticsManager;
import com.welravel.uma.app.common.collectionview.CollectionCell;
import com.welravel.uma.app.common.collectionview.GridPosition;

import java.util.Map;

/**
 * TileTracker which uses a title prefix in the titlePositionClicked parameter.
 */
public final class PrefixedTileTracker extends TileTracker {

    private final String prefix;

    public PrefixedTileTracker(AdobeAnalyticsManager analyticsManager, String prefix) {
        super(analyticsManager);
        this.prefix = prefix;
    }

    @Override
    final Map<String, Object> buildParams(CollectionCell item) {
        //Call super
        Map<String, Object> dataBag = super.buildParams(item);

        //Fix titlePositionClicked parameter to use the prefix.
        GridPosition coord = item.getGroup();
        // The key is present only when the base built its entries from a non-null position, so
        // coord is non-null here. With prefix home at row 2, column 3, the value becomes home:2:3.
        if (dataBag.containsKey("titlePositionClicked")) {
            dataBag.put("titlePositionClicked", prefix + ":" + coord.row.intValue() + ":" + coord.column.intValue());
        }

        return dataBag;
    }
}
