/*
 * Opens the detail view for a selected continue watching item, as a DetailsActivity intent or as a
 * presenter activated on the navigation controller, chosen by useDetailsActivity. A PVR selection
 * takes precedence over the bookmark's programme, and a programme without an OTT way to watch is
 * logged and opens nothing.
 */
package com.welravel.uma.app.homepage;

import android.content.Context;
import android.content.Intent;

import com.welravel.uma.app.common.collectionview.CellData;
import com.welravel.uma.app.common.factory.NavigationFactory;
import com.welravel.uma.app.details.DetailsActivity;
import com.welravel.uma.app.continuewatching2.ContinueWatchingItemListener;
import com.welravel.uma.app.errors.ErrorLogger;
import com.welravel.uma.app.navigation.MenuPresenter;
import com.welravel.uma.app.navigation.NavigationController;
import com.welravel.uma.app.playaction.PlaybackChoice;
import com.welravel.uma.ethan.api.pvr.PvrItem;
import com.welravel.uma.ethan.api.waystowatch.OttWayToWatch;
import com.welravel.uma.ethan.api.waystowatch.WaysToWatchProgramme;

public final class ItemClickHandler implements ContinueWatchingItemListener {

    private final Context context;
    /**
     * True starts an activity with the context; false routes through the navigation factory and
     * controller.
     */
    private final boolean useDetailsActivity;
    private final NavigationController navigator;
    private final NavigationFactory routeFactory;

    public ItemClickHandler(Context context, boolean useDetailsActivity,
                            NavigationController navigator, NavigationFactory routeFactory) {
        this.context = context;
        this.useDetailsActivity = useDetailsActivity;
        this.navigator = navigator;
        this.routeFactory = routeFactory;
    }

    @Override
    public void onItemSelected(PlaybackChoice choice, CellData cell) {
        // A PVR selection wins even when its pvrItem is null, in which case nothing opens; with
        // neither a PVR selection nor a bookmark programme the tap is ignored.
        if (choice.hasPvrSelection()) {
            PvrItem pvr = choice.pvrSelection.pvrItem;
            if (pvr != null) {
                if (useDetailsActivity) {
                    Intent detailsIntent = DetailsActivity.createPvrIntent(pvr.getPvrID(), context);
                    context.startActivity(detailsIntent);
                } else {
                    MenuPresenter destination = routeFactory.navigationForPvrOptions(pvr, true, false, false, false);
                    navigator.activatePresenter(destination);
                }
            }
        } else if (choice.bookmark.programme != null) {
            WaysToWatchProgramme programme = choice.bookmark.programme;

            OttWayToWatch primaryWayToWatch = programme.getOttWayToWatch();
            if (primaryWayToWatch != null) {
                if (useDetailsActivity) {
                    Intent detailsIntent = DetailsActivity.createWaysToWatchIntent(programme, primaryWayToWatch, context);
                    context.startActivity(detailsIntent);
                } else {
                    // Only this path reads the cell, so cell must be non-null when the programme
                    // is routed through the navigator.
                    MenuPresenter presenter = routeFactory.navigationForWayToWatch(programme, primaryWayToWatch, cell.metadata.title);
                    navigator.activatePresenter(presenter);
                }
            } else {
                // The missing way to watch is logged rather than thrown, so the tap simply does
                // nothing.
                ErrorLogger.logError(new IllegalStateException("WayToWatch not provided"));
            }
        }
    }
}
