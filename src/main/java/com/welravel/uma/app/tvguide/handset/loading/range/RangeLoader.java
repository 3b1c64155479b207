package com.welravel.uma.app.tvguide.handset.loading.range;

import android.database.DataSetObserver;

import com.welravel.uma.app.tvguide.adapter.ScheduleLoaderCallbacks;
import com.welravel.uma.app.tvguide.handset.nownext.data.ItemRange;
import com.welravel.uma.app.tvguide.handset.nownext.data.ItemRangeFactory;
import com.welravel.uma.app.tvguide.views.ChannelVO;

import java.util.List;

/**
 * Thing responsible for delegating a range of programme items to the view
 * for showing.
 */
public abstract class RangeLoader<T extends RangeLoader.Callback> {
    public DayLabelProvider dayLabelProvider;
    public ScheduleLoaderCallbacks view;
    private List<ChannelVO> channels;
    private ItemRange range;
    private DataSetObserver observer;
    private ItemRangeFactory rangeSource;

    /**
     * Constructor
     *
     * @param rangeSource source for fetching display item ranges
     */
    public RangeLoader(ScheduleLoaderCallbacks view, ItemRangeFactory rangeSource, DayLabelProvider dayLabelProvider) {
        this.view = view;
        this.rangeSource = rangeSource;
        this.dayLabelProvider = dayLabelProvider;
    }

    /**
     * Updates the item range for programme rows.
     *
     * @param channels channel items for the row(s)
     * @param range    item range to load
     * @param callback callback notified of errors and passed to the observer
     */
    public final void update(final List<ChannelVO> channels,
                             final ItemRange range,
                             final T callback) {
        // Labels are compared as strings, so a range whose title sorts before today's label is
        // rejected with error 1 and nothing is stored or loaded.
        if (range.title.compareTo(dayLabelProvider.getDayLabel()) < 0) {
            callback.onError(new LoadError(1));
            return;
        }
        this.channels = channels;
        this.range = range;

        // Add a data observer to notify the parent when the data is loaded
        observer = createObserver(range, callback);
        // The observer is installed before setChannels so the data events those calls trigger
        // reach it.
        view.dataObserver = observer;
        view.setChannels(channels, range.title);
        // Loading centres on the middle of the range, e.g. start 10 and end 20 load around item
        // 15.
        view.loadItemsForHandset(range.start + ((range.end - range.start) / 2));

    }

    /**
     * Sets the range for showing events
     *
     * @param start    start of range
     * @param end      end of range
     * @param callback callback for completion
     */
    public final void setRange(int start, int end, T callback) {
        // Create a new item range for loading
        ItemRange range = new ItemRange(start, end, this.range.title, rangeSource.source.getDayLabel());
        // Needs an earlier update to have set range and channels, otherwise this.range is null
        // here; the new range keeps the current title.
        this.range = range;
        update(channels, range, callback);
    }

    /**
     * Creates a new observer for updating components as event data is loaded.
     *
     * @param range          item range for loading
     * @param callback       callback for completion
     * @return observer for data add events
     */
    protected abstract DataSetObserver createObserver(ItemRange range, T callback);

    public interface Callback {

        /**
         * Called when the requested range cannot be loaded
         */
        void onError(LoadError error);
    }
}
