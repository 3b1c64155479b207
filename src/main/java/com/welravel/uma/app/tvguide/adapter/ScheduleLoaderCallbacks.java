/*
 * Feeds the TV guide grid: it keeps one GridRow of programmes per channel and a map of series-link
 * state by event id. setChannels must run first, because it stores the channel list and date,
 * builds the rows and starts one series-link load. When the selection moves, loader 0 is restarted
 * for channels within 10 of the position. onLoadFinished merges the programmes into the rows,
 * notifies both observers, and gives any ids still listed to the ScheduleFetcher, which fetches
 * them from the cloud. getItem returns a copy of a row with link and selection flags set from the
 * shared map.
 */
package com.welravel.uma.app.tvguide.adapter;

import android.content.Context;
import android.database.Cursor;
import android.database.DataSetObserver;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v7.widget.RecyclerView;

import com.welravel.uma.app.box.AppFeatures;
import com.welravel.uma.app.error22.InvalidLoaderIdException;
import com.welravel.uma.app.tvguide.handset.ChannelVOHeader;
import com.welravel.uma.app.tvguide.views.ChannelVO;
import com.welravel.uma.app.tvguide.views.GridRow;
import com.welravel.uma.app.tvguide.views.ProgramVO;
import com.welravel.uma.contentprovider.ProviderUris;
import com.welravel.uma.contentprovider.UriIdRegistry;
import com.welravel.uma.ethan.api.client.CloudASClient;
import com.welravel.uma.gridview.interfaces.GridAdapter;
import com.welravel.uma.gridview.interfaces.GridChannel;
import com.welravel.uma.gridview.interfaces.GridProgramme;
import com.welravel.uma.utils.date.CalendarProvider;
import com.welravel.uma.utils.date.DateFormatter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Loads the schedule item data from the UMA content provider for the grid.
 */
public class ScheduleLoaderCallbacks
        implements LoaderManager.LoaderCallbacks, GridAdapter {
    private static final Uri CHANNEL_URI = ProviderUris.getPvrScheduledRecordingUri();
    private static final Uri SERIES_URI = ProviderUris.getRemoteRecordingsUri();
    /**
     * Both series loader ids come from the URI registry; onLoadFinished and onCreateLoader check
     * for id 0 first, then compare against these.
     */
    private static final int GROUP_LOADER_ID = UriIdRegistry.INSTANCE.id(CHANNEL_URI);
    private static final int SERIES_LOADER_ID = UriIdRegistry.INSTANCE.id(SERIES_URI);
    private static final String TAG = ScheduleLoaderCallbacks.class.getSimpleName();
    private final Context context;
    private final AppFeatures appFeatures;
    private final LoaderManager loaderManager;
    private final Map<String, GridRow> channelMap;
    private final DateFormatter sorter;
    /**
     * The fetcher is used to make fetch requests to cloudAS for the correct data.
     */
    public final ScheduleFetcher scheduleFetcher;
    /**
     * Event id to series-link flag from the latest series loader cursor; it is replaced as a
     * whole, never merged.
     */
    private final Map<String, Boolean> seriesLinked;
    private final CalendarProvider filter;
    public RecyclerView.AdapterDataObserver notifier;
    public DataSetObserver dataObserver;
    /**
     * When set, getItem marks as selected only the programme whose event id equals this item's.
     */
    public GridProgramme focusedItem;
    public GridChannel gridListener;
    private String date;
    private List<ChannelVO> channels;

    /**
     * Nothing is released here: the rows and link map outlive any single cursor.
     */
    @Override
    public void onLoaderReset(android.support.v4.content.Loader loader) {
    }

    @Override
    public final void onLoadFinished(android.support.v4.content.Loader loader, Object object) {
        Cursor data = (Cursor) object;

        // Id 0 is the schedule loader created by startLoad, so the cast to ScheduleCursorLoader
        // holds for it.
        if (loader.getId() == 0) {
            ScheduleCursorLoader scheduleLoader = (ScheduleCursorLoader) loader;

            List<ProgramVO> inserted = scheduleLoader.channels;

            // It contains all the service ids that were requested.  It is now up to the items
            // that were inserted into the channel map to clear themselves from the list.
            List<String> requested = new ArrayList<>();
            // Copied into an ArrayList because the list from Arrays.asList has a fixed size and
            // the removes made in applyItems would throw on it.
            requested.addAll(Arrays.asList(scheduleLoader.getServiceIds()));

            if (applyItems(inserted, requested)) {
                if (notifier != null) {
                    notifier.onChanged();
                }
                if (dataObserver != null) {
                    dataObserver.onInvalidated();
                }
            }

            // Ids still in the list go to the fetcher for the date set by setChannels.
            if (!requested.isEmpty()) {
                String date = this.date;
                scheduleFetcher.fetchMissing(requested, date);
            }

            // Get the loader to reset the list of service ids so that the next time its
            // requested nothing is supplied.
            scheduleLoader.serviceIds = new String[0];
        } else if (GROUP_LOADER_ID == loader.getId()) {
            // Series link state read from the PVR scheduled recordings.
            if (data != null) {
                // Updates the list of linked items.
                updateSeriesLinks(readSeriesLinks(data,
                        "event_id",
                        "serieslinked"));
            } else {
                // A null cursor leaves no known links, so every programme reads as not linked
                // until the next load.
                seriesLinked.clear();
            }
        } else if (SERIES_LOADER_ID == loader.getId()) {
            // Series link state read from the remote recordings.
            if (data != null) {
                // Update the list of linked items.
                updateSeriesLinks(readSeriesLinks(data,
                        "event_id",
                        "series_linked"));
            } else {
                seriesLinked.clear();
            }
        }
    }

    public ScheduleLoaderCallbacks(Context context, LoaderManager loaderManager,
                                   AppFeatures appFeatures,
                                   ScheduleSyncer.FetchListener fetchListener, DateFormatter sorter,
                                   CalendarProvider filter,
                                   CloudASClient cloudASClient) {
        this.context = context;
        this.appFeatures = appFeatures;
        this.loaderManager = loaderManager;
        this.channelMap = new HashMap<>();
        this.sorter = sorter;
        scheduleFetcher = new ScheduleFetcher(context, fetchListener,
                cloudASClient);
        seriesLinked = new HashMap<>();
        this.filter = filter;
    }

    /**
     * Entries are added to channelMap for each channel but never removed, so rows from an earlier
     * call stay for service ids that recur. The series-link loader is restarted each time.
     */
    public final void setChannels(List<ChannelVO> channels, String date) {
        this.channels = channels;

        this.date = date;

        scheduleFetcher.scheduleCache.clear();

        scheduleFetcher.scheduleCache.clear();

        for (ChannelVO channel : this.channels) {
            GridRow row = new GridRow();
            row.header = channel;
            channelMap.put(channel.serviceId, row);
        }

        // Only one series source is loaded: the PVR scheduled recordings for a group profile, the
        // remote recordings otherwise.
        if (appFeatures.isGroupProfile()) {
            loaderManager.restartLoader(GROUP_LOADER_ID, null, this);
        } else {
            loaderManager.restartLoader(SERIES_LOADER_ID, null, this);
        }
    }

    /**
     * Marks every channel whose service id appears in the given list as available on OTT and
     * refreshes its header. An empty list changes nothing and sends no notifications.
     */
    public final void updateChannels(List<ChannelVO> ottChannels) {
        if (!ottChannels.isEmpty()) {
            List<String> prefixedIds = new ArrayList<>();
            for (ChannelVO ott : ottChannels) {
                prefixedIds.add(ott.serviceId);
            }
            for (ChannelVO ch : channels) {
                String serviceId = ch.serviceId;
                if (prefixedIds.contains(serviceId)) {
                    ch.availableOtt = true;
                    if (channelMap.containsKey(serviceId)) {
                        GridChannel header = channelMap.get(serviceId).header;
                        if (header != null) {
                            header.refresh();
                        }
                    }
                }
            }
            if (dataObserver != null) {
                dataObserver.onInvalidated();
            }

            if (notifier != null) {
                notifier.onChanged();
            }
        }
    }

    /**
     * Adds each programme to its channel's row unless the row already holds it. Programmes for
     * unknown channels are skipped. It returns true when any programme matched a row, even if that
     * row already held it.
     */
    private boolean applyItems(List<ProgramVO> items,
                               List<String> requested) {
        boolean updated = false;
        for (ProgramVO item : items) {
            GridRow row = channelMap.get(item.serviceId);

            if (row != null) {
                if (!row.contains(item)) {
                    row.add(item);
                }

                // Tell the requested list that we've received over data for this service.
                requested.remove(row.header.getLogoUrl());

                updated = true;
            }
        }
        return updated;
    }

    @Override
    public final int getCount() {
        return channels != null ? channels.size() : 0;
    }

    /**
     * For position 5 this gives max(-5, 0) = 0. With 30 channels, batchEnd gives min(15, 30) = 15,
     * so channels 0 to 14 are covered; position 25 gives 15 to 29.
     */
    private static int batchStart(int position) {
        return Math.max(position - 10, 0);
    }

    private int batchEnd(int position) {
        return Math.min(position + 10, channels.size());
    }

    @SuppressWarnings("unused")
    public final void loadItemsForHandset(int position) {
        int rangeStart = batchStart(position);
        int rangeEnd = batchEnd(position);
        new StringBuilder("loadItemsForHandset() position = ").append(position)
                .append(", start = ").append(rangeStart)
                .append(", end = ").append(rangeEnd);
        startLoad(idsInRange(rangeStart, rangeEnd));
    }

    @SuppressWarnings("unused")
    @Override
    public final void setSelectedIndex(int position) {

        // Work out start and end positions for a batch.
        int start = batchStart(position);
        int end = batchEnd(position);

        new StringBuilder("loadItems() position = ").append(position)
                .append(", batch start = ").append(start)
                .append(", batch end = ").append(end);

        // Only empty rows not already in the running schedule load are requested, and no load
        // starts if none remain.
        List<String> idsInRange = missingIdsInRange(start, end);
        if (!idsInRange.isEmpty()) {
            startLoad(idsInRange);
        }

    }

    @Override
    public final Object getItem(int position) {
        // A position at or beyond the count returns null, and a header entry is returned as is,
        // without a row.
        Object item = null;
        if (channels != null && position < channels.size()) {
            item = channels.get(position);
            if (!(item instanceof ChannelVOHeader)) {
                GridRow programmes;
                // A clone is returned, so the flags set below act on the copy's programmes and the
                // stored row is left as it was.
                item = programmes = (GridRow) channelMap.get(((ChannelVO) item).serviceId).clone();

                // playable is true for any event present in the link map, whatever its flag;
                // hasReminder takes the flag itself and defaults to false.
                for (GridProgramme p : programmes) {
                    ((ProgramVO) p).playable = seriesLinked.containsKey(p.getEventId());
                    final Boolean hasReminder = seriesLinked.get(p.getEventId());
                    ((ProgramVO) p).hasReminder = (hasReminder != null) ? hasReminder : false;

                    if (focusedItem != null) {
                        p.setSelected(p.getEventId().equals(focusedItem.getEventId()));
                    }
                }
            }

        }
        return item;
    }

    /**
     * Get a list of service ids for a specific range.
     *
     * @param start the start position of the list of ids
     * @param end   the end position of the list of ids
     * @return a list of the service ids of the channels in the range that are not headers.
     */
    private List<String> idsInRange(int start, int end) {
        // The end index is exclusive, so the range holds end minus start channels before headers
        // are skipped.
        List<String> serviceIds = new ArrayList<>();

        // Go through the range and collect the service id of each channel that is not a header.
        for (int index = start; index < end; index++) {
            if (channels.get(index) instanceof ChannelVOHeader) {
                continue;
            }

            serviceIds.add(channels.get(index).serviceId);
        }
        return serviceIds;
    }

    /**
     * A channel counts as missing when its row is empty and loader 0 is not already loading it, so
     * two quick selections do not request the same id twice.
     */
    private List<String> missingIdsInRange(int start, int end) {
        List<String> ids = new ArrayList<>();

        // Also stored in the loader is the ids that are currently being loaded, i.e. currently
        // being fetched accross its threads.
        List<String> loading = new ArrayList<>();

        // Ask the schedule loader, if there is one, which ids it is loading.
        @SuppressWarnings("unchecked")
        ServiceIdsProvider loader = (ServiceIdsProvider) loaderManager.getLoader(0);

        if (loader != null) {
            // The schedule loader's ids are emptied once its results are handled, so after that no
            // id counts as loading.
            loading.addAll(Arrays.asList(loader.getServiceIds()));
        }

        for (int index = start; index < end; index++) {
            final String serviceId = channels.get(index).serviceId;
            if (channelMap.get(serviceId).isEmpty()
                    && !loading.contains(serviceId)) {
                ids.add(serviceId);
            }
        }
        return ids;
    }

    /**
     * Restarting id 0 replaces any schedule load in progress, and the ids passed here become the
     * ones the new loader reports.
     */
    private void startLoad(List<String> serviceIds) {
        Bundle args = new Bundle();
        args.putStringArray("service_ids",
                serviceIds.toArray(new String[serviceIds.size()]));
        loaderManager.restartLoader(0, args, this);
    }

    @SuppressWarnings("deprecation")
    @Override
    public final android.support.v4.content.Loader<Cursor> onCreateLoader(int id, Bundle args) {
        android.support.v4.content.CursorLoader loader;

        switch (id) {
            case 0:
                final String[] serviceIds = args.getStringArray("service_ids");
                // The schedule URI is built from the date and the requested ids, so the cursor
                // covers only those channels on that date.
                final Uri scheduleUri = ProviderUris.getScheduleForChannelsUri(date, serviceIds);
                loader = new ScheduleCursorLoader(context, scheduleUri, serviceIds, sorter, filter);
                break;
            default:
                if (GROUP_LOADER_ID == id) {
                    loader = new android.support.v4.content.CursorLoader(context, CHANNEL_URI, null, null, null, null);
                } else if (SERIES_LOADER_ID == id) {
                    loader = new android.support.v4.content.CursorLoader(context, SERIES_URI, null, null, null, null);
                } else {
                    // Any id other than 0 and the two series ids is rejected with an exception,
                    // not a null loader.
                    throw new InvalidLoaderIdException(id);
                }
        }

        return loader;
    }

    private static Map<String, Boolean> readSeriesLinks(Cursor cursor,
                                                        String eventId,
                                                        String seriesLinked) {
        Map<String, Boolean> result = new HashMap<>();
        // A row maps to true only when the link column holds exactly 1; any other value stores
        // false for that event id.
        int idIndex = cursor.getColumnIndex(eventId);
        int linkedIndex = cursor.getColumnIndex(seriesLinked);
        while (cursor.moveToNext()) {
            result.put(cursor.getString(idIndex), cursor.getInt(linkedIndex) == 1);
        }
        return result;
    }

    private void updateSeriesLinks(Map<String, Boolean> result) {
        // Observers are told only when the map differs from the stored one, so reloading the same
        // links does not redraw the grid.
        if (!seriesLinked.equals(result)) {
            seriesLinked.clear();
            seriesLinked.putAll(result);
            if (notifier != null) {
                notifier.onChanged();
            }
            if (dataObserver != null) {
                dataObserver.onInvalidated();
            }
        }
    }

    @Override
    public final void registerObserver(DataSetObserver observer) {
        // Only one observer is kept; registering a second replaces the first.
        dataObserver = observer;
    }
}
