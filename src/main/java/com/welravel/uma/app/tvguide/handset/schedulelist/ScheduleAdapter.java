/*
 * Loads ranges of schedule rows through RangeLoader and turns each loaded range into channel rows
 * for a ScheduleListener. Each request gets its own observer. When the data changes, the observer
 * reads the items in the range, prunes expired programmes when the range is for today, and
 * converts each grid row with ScheduleRowFactory. It then hands the list and the range to the
 * listener.
 */
package com.welravel.uma.app.tvguide.handset.schedulelist;

import android.database.DataSetObserver;

import com.welravel.uma.app.tvguide.adapter.ScheduleLoaderCallbacks;
import com.welravel.uma.app.tvguide.handset.ExpiredItemRemover;
import com.welravel.uma.app.tvguide.handset.loading.range.DayLabelProvider;
import com.welravel.uma.app.tvguide.handset.loading.range.LoadError;
import com.welravel.uma.app.tvguide.handset.loading.range.RangeLoader;
import com.welravel.uma.app.tvguide.handset.nownext.data.ItemRange;
import com.welravel.uma.app.tvguide.handset.nownext.data.ItemRangeFactory;
import com.welravel.uma.app.tvguide.views.GridRow;
import com.welravel.uma.utils.date.DateUtils;

import java.util.ArrayList;
import java.util.List;

public final class ScheduleAdapter extends RangeLoader {

    final ScheduleRowFactory rowBuilder;

    public ScheduleAdapter(
            ScheduleLoaderCallbacks tvGuideData,
            ItemRangeFactory nowNextData,
            DayLabelProvider nowNextMapper,
            ScheduleRowFactory rowBuilder) {
        super(tvGuideData, nowNextData, nowNextMapper);
        this.rowBuilder = rowBuilder;
    }

    @Override
    protected final DataSetObserver createObserver(final ItemRange range, Callback callback) {
        // The callback must be a ScheduleListener; any other Callback makes this cast throw.
        final ScheduleListener listener = (ScheduleListener) callback;
        return new DataSetObserver() {

            // Invalidation is handled like a change, so the listener still receives the current
            // rows.
            @Override
            public final void onInvalidated() {
                onChanged();
            }

            @Override
            public final void onChanged() {
                List<ChannelRow> rows = new ArrayList<>();
                // start is inclusive and end exclusive; items that are not GridRows are skipped,
                // so the list can be shorter than the range, or empty.
                for (int i = range.start; i < range.end; i++) {
                    Object item = view.getItem(i);
                    if (item instanceof GridRow) {
                        boolean isToday = range.title.equals(dayLabelProvider.getDayLabel());
                        if (isToday) {
                            ExpiredItemRemover.removeExpired((GridRow) item, isToday, DateUtils.minutesSinceMidnight(dayLabelProvider.time.now()));
                        }
                        rows.add(rowBuilder.buildRow((GridRow) item));
                    }
                }

                // Called even when no rows were built.
                listener.onSchedulesLoaded(rows, range);
            }
        };
    }

    public interface ScheduleListener extends Callback {
        @Override
        void onError(LoadError error);

        void onSchedulesLoaded(List<ChannelRow> channels, ItemRange range);
    }
}
