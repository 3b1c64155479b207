/*
 * Rail holder that shows what is on now for a chosen genre. updateMenuItem resets the view, stores
 * the genre and selected day on the OnNowLoader, and refreshes stale schedule data. It then either
 * filters cached channels or starts a region-based channel update. The loader's results come back
 * through onSchedulesLoaded or onError on this object. These turn the first programme of each
 * channel row into a grid cell and bind the cells, or show an error. The loader's loadRequested
 * flag is set when a load starts and cleared by both callbacks.
 */
package com.welravel.uma.app.homepage.rail.onnow;

import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.LoaderManager;
import android.view.View;

import com.welravel.skyq.R;
import com.welravel.uma.UmaApplicationBase;
import com.welravel.uma.app.DeviceInfo;
import com.welravel.uma.app.UmaComponentHolder;
import com.welravel.uma.app.box.AppFeatures;
import com.welravel.uma.app.common.ConfigurationProvider;
import com.welravel.uma.app.common.CrashReporter;
import com.welravel.uma.app.common.collectionview.CellLayout;
import com.welravel.uma.app.common.collectionview.CellMetadata;
import com.welravel.uma.app.common.collectionview.CollectionCell;
import com.welravel.uma.app.common.collectionview.GridCell;
import com.welravel.uma.app.common.collectionview.click.ItemClickListener;
import com.welravel.uma.app.genre.ServiceGenre;
import com.welravel.uma.app.homepage.rail.RailCollectionViewHolder;
import com.welravel.uma.app.images.ImageUrlBuilder;
import com.welravel.uma.app.images.ImageUrlFactory;
import com.welravel.uma.app.programme.ItemTextFormatter;
import com.welravel.uma.app.region.MutableRegionManager;
import com.welravel.uma.app.tvguide.images.ScheduleItemImageSource;
import com.welravel.uma.app.tvguide.handset.loading.range.LoadError;
import com.welravel.uma.app.tvguide.handset.nownext.data.ItemRange;
import com.welravel.uma.app.tvguide.handset.schedulelist.ChannelRow;
import com.welravel.uma.app.tvguide.handset.schedulelist.ProgrammeItem;
import com.welravel.uma.app.tvguide.handset.schedulelist.ScheduleAdapter;
import com.welravel.uma.app.tvguide.handset.schedulelist.ScheduleRowFactory;
import com.welravel.uma.app.tvguide.views.ChannelVO;
import com.welravel.uma.app.tvguide.views.WeekDayVO;
import com.welravel.uma.contentprovider.ContentResolverRepository;
import com.welravel.uma.ethan.api.client.CloudASClient;
import com.welravel.uma.ethan.api.schedule.ScheduleItem;
import com.welravel.uma.ethan.api.services.ServiceListUpdater;
import com.welravel.uma.gridview.interfaces.GridChannel;
import com.welravel.uma.utils.Strings;
import com.welravel.uma.utils.date.CalendarProvider;
import com.welravel.uma.utils.date.DateFormatter;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public final class OnNowRail extends RailCollectionViewHolder implements ScheduleAdapter.ScheduleListener {
    

    /**
     * Optional listener that receives every schedule result and error. Results are passed on the
     * calling thread; errors are posted to the main thread.
     */
    public ScheduleAdapter.ScheduleListener delegate;

    public ServiceGenre menuItem;
    public ItemClickListener cardFactory;
    
    public CellLayout collectionView;
    public final OnNowView view;
    /**
     * Receives this rail in its constructor. updateMenuItem writes its genre, selectedDay and
     * loadRequested fields directly.
     */
    private final OnNowLoader loader;
    private ItemTextFormatter timeFormatter;

    /**
     * Main-thread handler that onError uses to post the delegate call and view updates.
     */
    private Handler handler;

    public OnNowRail(View itemView, ImageUrlFactory urlFactory, DeviceInfo device, LoaderManager fragmentManager, AppFeatures appFeatures, DateFormatter viewFormatterDate2, ItemTextFormatter itemTextFormatter, CalendarProvider calendarProvider, ServiceListUpdater.UpdaterFactory updaterFactory, ScheduleRowFactory scheduleRowFactory, CloudASClient cloudClient, ConfigurationProvider configurationProvider, CrashReporter crashReporter, MutableRegionManager regionManager) {
        super(itemView, urlFactory, device);
        this.timeFormatter = itemTextFormatter;
        this.view = (OnNowView) itemView;
        view.setTabbedCollectionsViewHolder(this);
        this.handler = new Handler(Looper.getMainLooper());
        this.loader = new OnNowLoader(itemView.getContext(), fragmentManager, appFeatures, this, viewFormatterDate2, calendarProvider, updaterFactory, scheduleRowFactory, cloudClient, configurationProvider, crashReporter, regionManager);
    }

    /**
     * Does nothing when the genre equals the current one, unless forceReload is set. Otherwise the
     * view is cleared into a loading state before the new load starts, so earlier cells never show
     * under the new genre.
     */
    public final void updateMenuItem(ServiceGenre menuItem, boolean forceReload) {
        if (!menuItem.equals(this.menuItem) || forceReload) {
            view.showLoading();
            view.clear();
            this.menuItem = menuItem;
            OnNowLoader loader = this.loader;
            loader.genre = menuItem;
            loader.selectedDay = new WeekDayVO(loader.dateFormatter.formatSchedule(loader.calendarProvider.now()));
            // Asks the TV guide component for the genre's service to update its schedule if stale,
            // passing the current time in seconds; for example, 5000 ms becomes 5.
            UmaComponentHolder.getInstance().createTvGuideFragment(loader.context, Integer.valueOf(loader.genre.serviceId), loader.configurationProvider, loader.crashReporter)
                    .updateScheduleIfStale(TimeUnit.MILLISECONDS.toSeconds(loader.calendarProvider.now().getTimeInMillis()));
            // && binds before ||. Cached channels are reused when some exist and no reload is
            // forced, or whenever loadRequested is still set, even with forceReload and an empty
            // cache. Otherwise the updater fetches channels for the current region.
            if (!loader.channels.isEmpty() && !forceReload || loader.loadRequested) {
                // Reuse the cached channels, keeping only those of the selected genre (0 means all)
                List channels = loader.channels;
                ServiceGenre genre = loader.genre;
                ArrayList<ChannelVO> filtered = new ArrayList<>();
                for (ChannelVO channel : (List<ChannelVO>) channels) {
                    if (genre.serviceId != 0 && !new GenreChannelMatcher().matches(genre, channel)) {
                        continue;
                    }
                    filtered.add(channel);
                }
                loader.showChannels(filtered);
            } else {
                loader.updaterFactory.createUpdaterFor(loader).startUpdate(loader.regionManager.getRegion());
            }
            // Set after either path, so a second call before any callback reuses the cache instead
            // of starting another update.
            loader.loadRequested = true;
        }
    }

    /**
     * Ignores null or empty lists, so an empty result leaves the previous cells in place.
     */
    @Override
    public final void bind(List<CollectionCell> list, CellLayout cellLayout) {
        if (list != null && !list.isEmpty()) {
            super.bind(list, cellLayout);
        }
    }

    /**
     * Fixed cap of 15 returned to the rail base class.
     */
    @Override
    public final int maxItems() {
        return 15;
    }

    /**
     * Passes the rows to the delegate first, then builds cells. Rows without programmes, or whose
     * first programme has an empty title, are skipped. A null or empty list, a null
     * collectionView, or no usable rows all end in onError with code 0.
     */
    @Override
    public final void onSchedulesLoaded(List<ChannelRow> list, ItemRange range) {
        if (delegate != null) {
            delegate.onSchedulesLoaded(list, range);
        }
        loader.loadRequested = false;
        if (list != null && !list.isEmpty() && collectionView != null) {
            List<CollectionCell> cells = new ArrayList<>();
            for (ChannelRow row : list) {
                if (row.programmes != null && !row.programmes.isEmpty()) {
                    // Only the first programme of a row can become a cell; later programmes are
                    // ignored.
                    ProgrammeItem programmeItem = row.programmes.get(0);
                    if (Strings.isNotEmpty(programmeItem.programme.getTitle())) {
                        GridChannel channel = row.channel;
                        CellMetadata metadata = new CellMetadata();
                        metadata.badge = programmeItem.imageUrl;
                        // The schedule item is read from the content provider on the calling
                        // thread. A channel whose item is missing gets no cell.
                        ScheduleItem item = new ContentResolverRepository(UmaApplicationBase.getInstance()).getScheduleItem(programmeItem.programme.getEventId());
                        if (item == null) {
                            continue;
                        }
                        metadata.subtitle = ImageUrlBuilder.buildUrl(new ScheduleItemImageSource(item, channel));
                        // The time range comes from the schedule item's start seconds and
                        // duration, not from the programme item.
                        String timeRange = timeFormatter.formatTimeRange(item.getStartTimeSeconds(), item.getDuration());
                        cells.add(new GridCell(programmeItem, channel, metadata, timeRange, menuItem, cardFactory));
                    }
                }
            }
            if (cells.isEmpty()) {
                onError(new LoadError(0));
            } else {
                bind(cells, collectionView);
            }
        } else {
            onError(new LoadError(0));
        }
    }

    /**
     * Clears loadRequested at once. It then posts the delegate call and, for code 0, the error
     * message to the main thread, so both run there whichever thread reported the error.
     */
    @Override
    public final void onError(final LoadError error) {
        loader.loadRequested = false;
        if (delegate != null) {
            handler.post(new Runnable() {
                @Override
                public final void run() {
                    delegate.onError(error);
                }
            });
        }
        if (error.code == 0 && itemView != null && view != null) {
            handler.post(new Runnable() {
                @Override
                public final void run() {
                    // menuItem is read when the runnable runs, so the message carries the title of
                    // the genre current at that moment.
                    String errorFormat = itemView.getContext().getString(R.string.on_now_error);
                    view.showError(String.format(errorFormat, menuItem.getMenuItemTitle()));
                }
            });
        }
    }
}
