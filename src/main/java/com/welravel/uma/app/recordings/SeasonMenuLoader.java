/*
 * Loads a series' season list in the background and exposes it as a NavMenu of season entries. The
 * constructor picks a season query from the two flags and starts a CursorLoader with this object
 * as the completion listener. onLoadComplete rebuilds seasonEntries and the menu items, then hands
 * itself to the SeasonMenuListener. PvrDetailsFragment reads seasonEntries and the selected index
 * to choose its episode query.
 */
package com.welravel.uma.app.recordings;

import android.content.Context;
import android.content.CursorLoader;
import android.content.Loader;
import android.database.Cursor;
import android.net.Uri;

import com.welravel.skyq.R;
import com.welravel.uma.app.navigation.NavMenu;
import com.welravel.uma.app.navigation.TextNavMenuItem;
import com.welravel.uma.contentprovider.ProviderUris;
import com.welravel.uma.contentprovider.UriIdRegistry;
import com.welravel.uma.contentprovider.season.SeasonInfo;

import java.util.ArrayList;

/**
 * <p>Extends {@link NavMenu} and asynchronously loads menu items from a cursor.</p>
 * <p>When finished loading, the SeasonMenuLoader will call the SeasonMenuListener passing itself as the argument.</p>
 */
public final class SeasonMenuLoader extends NavMenu implements Loader.OnLoadCompleteListener {

    /**
     * Read directly by PvrDetailsFragment; empty until the first matching load completes.
     */
    final ArrayList<SeasonInfo> seasonEntries;
    private final String uuid;
    private final SeasonMenuListener listener;
    private final Context context;
    private final boolean isSeasonQuery;
    private final boolean isSeriesQuery;
    private int loaderId;

    @Override
    public void onLoadComplete(final Loader loader, final Object data) {
        Cursor cursor = (Cursor) data;

        // Only results from the loader registered with this URI's ID are used, and any other
        // completion is ignored.
        if (loaderId == loader.getId()) {
            seasonEntries.clear();

            // moveToFirst is only reached when the count is positive, so the do-while always
            // starts on a valid row.
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                do {
                    final SeasonInfo seasonInfo = new SeasonInfo(cursor);
                    seasonEntries.add(seasonInfo);
                } while (cursor.moveToNext());
            }


            items.clear();

            // Menu items are built only for two or more seasons. A single season leaves the menu
            // empty, and the fragment then uses its non-season queries.
            if (seasonEntries.size() > 1) {
                for (final SeasonInfo ref : seasonEntries) {
                    // Entries with an empty season UUID get the generic "other" label, and the
                    // rest are labelled with their season number through the season format string.
                    if (!ref.seasonUuid.isEmpty()) {
                        final String title = context.getString(R.string.season_format, ref.seasonNumber);
                        items.add(new TextNavMenuItem(title));
                    } else {
                        items.add(new TextNavMenuItem(context.getString(R.string.pvr_interim_menu_item_other)));
                    }
                }
            }

            // The listener is called even when no seasons were found, so the fragment can go on to
            // load content.
            listener.onSeasonMenuReady(this);
        }
    }

    public SeasonMenuLoader(final SeasonMenuListener listener, final Context context, final String title, final String uuid, final boolean isSeasonQuery, final boolean isSeriesQuery) {
        super();
        this.title = title;
        this.context = context;
        this.listener = listener;
        this.isSeasonQuery = isSeasonQuery;
        this.isSeriesQuery = isSeriesQuery;
        this.uuid = uuid;
        this.seasonEntries = new ArrayList<>();

        Uri uri;

        // isSeasonQuery takes priority, then isSeriesQuery selects purchased seasons, and
        // otherwise all recorded seasons in the series are queried.
        if (this.isSeasonQuery) {
            uri = ProviderUris.getPvrSeasonsInSeriesSideloadsUri(this.uuid);
        } else {
            if (this.isSeriesQuery) {
                uri = ProviderUris.getPvrPurchasedSeasonsUri(this.uuid);
            } else {
                uri = ProviderUris.getPvrSeasonsInSeriesUri(this.uuid);
            }
        }

        // A new loader is created for every menu
        loaderId = UriIdRegistry.INSTANCE.id(uri);
        final Loader<Cursor> loader = new CursorLoader(this.context, uri, null, null, null, null);
        // The ID from the registry is also stored in loaderId, so onLoadComplete can match the
        // results to this URI.
        loader.registerListener(loaderId, this);
        loader.startLoading();
    }

    public interface SeasonMenuListener {
        void onSeasonMenuReady(SeasonMenuLoader source);
    }

}
