/*
 * Reads the channel list from the services content provider, keeps only the channels of one genre
 * and passes them to a ScheduleAdapter that fetches their schedules. The flow starts in
 * onServiceListUpdate: a positive status starts a cursor loader, and onLoadFinished turns each row
 * into a ChannelVO, stores every channel in channels, and sends the genre matches to showChannels.
 * Each failure reaches the ScheduleListener as a LoadError: 0 for an empty cursor, 2 for a failed
 * service list update, 3 for a schedule fetch error. The package-private genre and selectedDay
 * fields are set from outside and must be set before onLoadFinished runs, because the default
 * matcher reads genre and showChannels reads selectedDay.
 */
package com.welravel.uma.app.homepage.rail.onnow;

import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;

import com.welravel.uma.app.box.AppFeatures;
import com.welravel.uma.app.common.ConfigurationProvider;
import com.welravel.uma.app.common.CrashReporter;
import com.welravel.uma.app.error22.InvalidLoaderIdException;
import com.welravel.uma.app.genre.ServiceGenre;
import com.welravel.uma.app.region.MutableRegionManager;
import com.welravel.uma.app.tvguide.adapter.ScheduleLoaderCallbacks;
import com.welravel.uma.app.tvguide.adapter.ScheduleSyncer;
import com.welravel.uma.app.tvguide.handset.nownext.data.ItemRange;
import com.welravel.uma.app.tvguide.handset.nownext.data.ItemRangeFactory;
import com.welravel.uma.app.tvguide.handset.schedulelist.ScheduleAdapter;
import com.welravel.uma.app.tvguide.handset.schedulelist.ScheduleAdapter.ScheduleListener;
import com.welravel.uma.app.tvguide.handset.schedulelist.ScheduleRowFactory;
import com.welravel.uma.app.tvguide.handset.loading.range.DayLabelProvider;
import com.welravel.uma.app.tvguide.handset.loading.range.LoadError;
import com.welravel.uma.app.tvguide.views.ChannelVO;
import com.welravel.uma.app.tvguide.views.WeekDayVO;
import com.welravel.uma.contentprovider.ProviderUris;
import com.welravel.uma.ethan.api.client.CloudASClient;
import com.welravel.uma.ethan.api.services.ServiceListListener;
import com.welravel.uma.ethan.api.services.ServiceListUpdater.UpdaterFactory;
import com.welravel.uma.utils.date.CalendarProvider;
import com.welravel.uma.utils.date.DateFormatter;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads the channels of a genre and the schedules for them.
 */
public final class OnNowLoader implements LoaderManager.LoaderCallbacks, ServiceListListener {
    /**
     * The only loader id handled; any other id in onCreateLoader or onLoadFinished throws
     * InvalidLoaderIdException.
     */
    private static final int LOADER_ID = 150;
    ScheduleListener tvGuideListener;
    Context context;
    private LoaderManager serviceList;
    private AppFeatures appFeatures;
    private ScheduleAdapter adapter;
    WeekDayVO selectedDay;
    private ItemRangeFactory rangeFactory;
    /** for matching channels to genres */
    private ChannelMatcher matcher;
    DateFormatter dateFormatter;

    /**
     * showChannels asks the range factory for items 0 to this value, 15, of the selected day.
     */
    private int rangeEnd = 15;

    ServiceGenre genre;

    ArrayList<ChannelVO> channels;

    CalendarProvider calendarProvider;

    UpdaterFactory updaterFactory;

    MutableRegionManager regionManager;

     boolean loadRequested;

    private CloudASClient cloudClient;
    private ScheduleRowFactory rowFactory;

    ConfigurationProvider configurationProvider;

    CrashReporter crashReporter;

    /**
     * Saves the references and builds the schedule adapter. Loads no data.
     *
     * @param context           a UI context
     * @param matcher           for matching channels to the genre
     */
    private OnNowLoader(
            Context context,
            LoaderManager serviceList,
            AppFeatures appFeatures,
            ScheduleListener tvGuideListener,
            ChannelMatcher matcher,
            DateFormatter dateFormatter,
            CalendarProvider calendarProvider,
            UpdaterFactory updaterFactory,
            ScheduleRowFactory rowFactory,
            CloudASClient cloudClient,
            ConfigurationProvider configurationProvider,
            CrashReporter crashReporter,
            MutableRegionManager regionManager) {

        this.context = context;
        this.serviceList = serviceList;
        this.appFeatures = appFeatures;
        this.tvGuideListener = tvGuideListener;
        this.matcher = matcher;
        this.dateFormatter = dateFormatter;
        this.calendarProvider = calendarProvider;
        this.updaterFactory = updaterFactory;
        this.rowFactory = rowFactory;
        this.regionManager = regionManager;
        // Every channel from the latest non-empty load is kept here, whether or not it matched the
        // genre.
        channels = new ArrayList<>();
        this.cloudClient = cloudClient;
        this.configurationProvider = configurationProvider;
        this.crashReporter = crashReporter;

        // One label provider is shared by the range factory and the adapter, so both format days
        // the same way.
        DayLabelProvider labelProvider = new DayLabelProvider(this.calendarProvider, this.dateFormatter);
        rangeFactory = new ItemRangeFactory(labelProvider);

        // The schedule callbacks use this loader's LoaderManager, formatters and cloud client;
        // fetch results come back through the anonymous FetchListener below.
        adapter = new ScheduleAdapter(new ScheduleLoaderCallbacks(this.context, this.serviceList, this.appFeatures,
                new ScheduleSyncer.FetchListener() {

            @Override
            public final void onError(int statusCode, String statusText, List<String> channelIds) {
                // Any fetch error, whatever its status code and channel ids, becomes a single
                // LoadError(3). It is dropped when no listener was given.
                if (OnNowLoader.this.tvGuideListener != null) {
                    OnNowLoader.this.tvGuideListener.onError(new LoadError(3));
                }
            }

            @Override
            public final void onSuccess(String channelId, List<String> channelIds) {
            }
        }, this.dateFormatter, this.calendarProvider, this.cloudClient), rangeFactory, labelProvider, this.rowFactory);
    }

    /**
     * Matches channels to the genre with a {@link GenreChannelMatcher}.
     */
    public OnNowLoader(
            Context context,
            LoaderManager serviceList,
            AppFeatures appFeatures,
            ScheduleListener tvGuideListener,
            DateFormatter dateFormatter,
            CalendarProvider calendarProvider,
            UpdaterFactory updaterFactory,
            ScheduleRowFactory rowFactory,
            CloudASClient cloudClient,
            ConfigurationProvider configurationProvider,
            CrashReporter crashReporter,
            MutableRegionManager regionManager) {

        // Uses GenreChannelMatcher, so channels are kept when their genre number equals the
        // genre's xsiServiceGenre.
        this(context,
                serviceList,
                appFeatures,
                tvGuideListener,
                new GenreChannelMatcher(),
                dateFormatter,
                calendarProvider,
                updaterFactory,
                rowFactory,
                cloudClient,
                configurationProvider,
                crashReporter,
                regionManager);
    }

    @Override
    public void onLoaderReset(android.support.v4.content.Loader loader) {
    }

    @Override
    public final void onLoadFinished(android.support.v4.content.Loader loader, Object data) {
        // The data is always a Cursor, because onCreateLoader only builds a CursorLoader.
        Cursor cursor = (Cursor) data;

        switch (loader.getId()) {
            case LOADER_ID:
                // An empty result reports LoadError(0) and skips showChannels, so the adapter is
                // not updated and channels still holds the previous load's list.
                if (cursor.getCount() <= 0) {
                    tvGuideListener.onError(new LoadError(0));
                } else {
                    ArrayList<ChannelVO> filteredChannels = new ArrayList<>();
                    // channels is rebuilt on every load, while filteredChannels holds only the
                    // matches; with 40 rows of which 6 match, channels ends with 40 entries and
                    // the adapter gets 6.
                    channels.clear();

                    // moveToFirst, then moveToNext until isAfterLast, visits each row exactly
                    // once, starting wherever the loader left the cursor.
                    cursor.moveToFirst();
                    while (!cursor.isAfterLast()) {
                        ChannelVO chan = new ChannelVO(cursor);
                        channels.add(chan);
                        if (matcher.matches(genre, chan)) {
                            filteredChannels.add(chan);
                        }

                        cursor.moveToNext();
                    }
                    showChannels(filteredChannels);
                }

                // The loader is destroyed after every result, empty or not, so the next initLoader
                // from onServiceListUpdate starts a new query instead of reusing this finished
                // one.
                serviceList.destroyLoader(LOADER_ID);
                break;
            default:
                throw new InvalidLoaderIdException(loader.getId());
        }
    }

    /**
     * Render the channel list given.
     *
     * @param channels the channels to render
     */
    final void showChannels(ArrayList<ChannelVO> channels) {

        // Create an object representing the range of items to be rendered
        ItemRange range = rangeFactory.create(0, rangeEnd, selectedDay.key);

        // give this to the adapter to load the schedules of these channels for that range
        adapter.update(channels, range, tvGuideListener);
    }

    @Override
    public final void onServiceListUpdate(int statusCode) {
        // Only a positive status starts the channel load; zero or a negative value reports
        // LoadError(2), the same code as onServiceListUpdateError.
        if (statusCode > 0) {
            serviceList.initLoader(LOADER_ID, null, this);
        } else {
            tvGuideListener.onError(new LoadError(2));
        }
    }

    @Override
    public final void onServiceListUpdateError(int statusCode, int curVersion) {
        // Neither the status code nor curVersion affects the error that is reported.
        tvGuideListener.onError(new LoadError(2));
    }

    @Override
    public final android.support.v4.content.Loader<Cursor> onCreateLoader(int id, Bundle args) {
        switch (id) {
            case LOADER_ID:
                // Queries every column and row of the OTT services URI, unsorted; the genre
                // filtering happens in onLoadFinished, not in the query.
                return new android.support.v4.content.CursorLoader(context, ProviderUris.getServicesOttUri(), null, null, null, null);
            default:
                throw new InvalidLoaderIdException(id);
        }
    }
}
