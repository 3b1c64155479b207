/*
 * Queries the PVR A–Z content URI through a CursorLoader and turns the rows into recordings
 * grouped by Section. It then reports one of three outcomes to its RecordingsView: the grouped
 * map, the progress state while a box sync runs with no rows yet, or the empty message. Bus events
 * set the syncing flag, and they arrive only while the hosting fragment keeps the loader
 * registered.
 */
package com.welravel.uma.app.pvr.azrecordings;

import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.support.v4.app.LoaderManager;

import com.welravel.skyq.R;
import com.welravel.uma.app.events.BoxSyncEvent;
import com.welravel.uma.app.error22.InvalidLoaderIdException;
import com.welravel.uma.contentprovider.ProviderUris;
import com.welravel.uma.contentprovider.UriIdRegistry;
import com.welravel.uma.ethan.api.pvr.PvrItem;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Handles the loading of the recordings of the list PVR items.
 *
 */
public final class RecordingsLoader implements LoaderManager.LoaderCallbacks {

    private static final Uri uri = ProviderUris.getPvrAzUri();
    /**
     * The loader id is derived from the URI, and onCreateLoader accepts only that id.
     */
    private static final int loaderId = UriIdRegistry.INSTANCE.id(uri);

    protected RecordingsView view;

    private boolean syncing;

    public RecordingsLoader(final RecordingsView view) {
        this.view = view;
    }

    public void loadRecordings() {
        view.show();
        final LoaderManager loaderManager = view.getHostLoaderManager();
        // restartLoader discards any earlier loader with this id, so each call starts a fresh
        // query.
        loaderManager.restartLoader(loaderId, null, this);
    }

    @Override
    public Loader<Cursor> onCreateLoader(final int id, final Bundle args) {
        if (loaderId == id) {
            return new CursorLoader(view.getContext(), uri, null, null, null, null);
        }
        throw new InvalidLoaderIdException(id);
    }

    @Override
    public void onLoaderReset(android.support.v4.content.Loader loader) {
    }

    @Override
    public void onLoadFinished(final Loader loader, final Object data) {
        final Cursor cursor = (Cursor) data;
        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();

            // A TreeMap keyed by Section keeps sections in Section.compareTo order: digits, then
            // letters, then the rest.
            final Map<Section, List<RecordingItem>> sections = new TreeMap<>();

            do {
                final PvrItem item = new PvrItem(cursor);
                final RecordingItem recordingItem = new RecordingItem(item);
                final char sortChar = recordingItem.sortChar;

                // Rows without a TSO title have sortChar zero and are left out of every section.
                // Example: TSO titles "7 Days", "Bravo" and none give {0-9:[7 Days], B:[Bravo]}.
                if (sortChar != 0) {
                    final Section section = Section.ofCharacter(sortChar);

                    List<RecordingItem> sectionItems = sections.get(section);

                    if (sectionItems == null) {
                        sectionItems = new ArrayList<>();
                        sections.put(section, sectionItems);
                    }

                    int stackCount = 1;

                    // Without a stackcount column each item counts as a single recording, so on a
                    // small screen a tap opens its details directly.
                    final int columnIndex = cursor.getColumnIndex("stackcount");

                    if (columnIndex != -1) {
                        stackCount = cursor.getInt(columnIndex);
                    }

                    recordingItem.stackCount = stackCount;
                    sectionItems.add(recordingItem);
                }
            } while (cursor.moveToNext());

            // Also reached when every row was dropped, in which case the map is empty.
            view.showRecordings(sections);
        } else {
            // An empty result during a sync keeps the progress bar up instead of showing the empty
            // message.
            if (syncing) {
                view.show();
            } else {
                view.onRefresh();
            }
        }
    }

    public String getEmptyText() {
        return view.getContext().getString(R.string.pvr_browser_empty);
    }

    @com.squareup.otto.Subscribe
    public void onSyncEvent(BoxSyncEvent event) {
        // An event with no box, or in any other state, clears the flag.
        syncing = event.box != null && BoxSyncEvent.SyncState.SYNCING == event.syncState;
    }
}
