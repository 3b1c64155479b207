/*
 * Receives VodRequestHandler's outcomes: content nodes with an animate flag, menu nodes marked
 * top-level for bookmark queries, error message ids, and matched ways-to-watch results with their
 * hints and title.
 */
package com.welravel.uma.app.vod;

import com.welravel.uma.ethan.api.vod.VodContentNode;
import com.welravel.uma.ethan.api.vod.VodMenuNode;
import com.welravel.uma.ethan.api.vod.VodRenderHints;
import com.welravel.uma.ethan.api.waystowatch.WaysToWatchResult;

import java.util.List;

public interface VodRequestListener {
    void showContent(VodContentNode node, boolean animate);

    void showMenu(VodMenuNode node, boolean isTopLevel);

    void showError(int message);

    void showRecommendations(VodRenderHints hints, String title, List<WaysToWatchResult> results);
}
