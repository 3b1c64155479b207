/*
 * Handles a tap on a live sports item by picking how to open its programme. If the programme has
 * more than one way to watch, a navigation menu is built without a chosen way. With a single way,
 * openDetailsDirectly decides between two routes: start the details activity, or activate a menu
 * built for the programme's first way. Either menu is created by the navigation factory and
 * activated on the navigation controller.
 */
package com.welravel.uma.app.homepage;

import android.content.Context;
import android.content.Intent;

import com.welravel.uma.app.common.collectionview.CellData;
import com.welravel.uma.app.common.factory.NavigationFactory;
import com.welravel.uma.app.details.DetailsActivity;
import com.welravel.uma.app.livesport.LiveSportCellHandler;
import com.welravel.uma.app.errors.ErrorLogger;
import com.welravel.uma.app.navigation.MenuPresenter;
import com.welravel.uma.app.navigation.NavigationController;
import com.welravel.uma.app.playaction.WaysToWatchItem;
import com.welravel.uma.ethan.api.waystowatch.WayToWatch;
import com.welravel.uma.ethan.api.waystowatch.WaysToWatchProgramme;

public final class WayToWatchClickHandler implements LiveSportCellHandler {

    private final Context context;

    private final boolean openDetailsDirectly;

    private final NavigationController navigator;

    private final NavigationFactory routeFactory;

    public WayToWatchClickHandler(final Context context,
                                  boolean openDetailsDirectly,
                                  final NavigationController navigator,
                                  final NavigationFactory routeFactory) {
        this.context = context;
        this.openDetailsDirectly = openDetailsDirectly;
        this.navigator = navigator;
        this.routeFactory = routeFactory;
    }

    @Override
    public final void onCellClicked(final WaysToWatchItem item, final CellData displayData) {
        WaysToWatchProgramme programme = item.programme;
        // A null programme or an empty waysToWatch list makes the tap do nothing, and nothing is
        // logged.
        if (programme != null && !programme.waysToWatch.isEmpty()) {
            WayToWatch wayToWatch = programme.waysToWatch.get(0);
            if (wayToWatch != null) {
                // The count uses getAllWaysToWatch, not waysToWatch. If waysToWatch holds one
                // entry but getAllWaysToWatch returns two, the menu without a chosen way is still
                // used.
                if (programme.getAllWaysToWatch().size() > 1) {
                    // Only the programme and the tile title are passed here, with no single way.
                    MenuPresenter menu = routeFactory.navigationForWayToWatch(programme, null, displayData.title);
                    navigator.activatePresenter(menu);
                } else {
                    if (openDetailsDirectly) {
                        // The intent carries the programme and its first way and is started from
                        // the stored context.
                        Intent intent = DetailsActivity.createWaysToWatchIntent(programme, wayToWatch, context);
                        context.startActivity(intent);
                    } else {
                        MenuPresenter menu = routeFactory.navigationForWayToWatch(programme, wayToWatch, displayData.title);
                        navigator.activatePresenter(menu);
                    }
                }
            } else {
                // A null first entry is logged as an IllegalStateException rather than thrown, and
                // nothing opens.
                ErrorLogger.logError(new IllegalStateException("WayToWatch not provided"));
            }
        }
    }
}
