package com.welravel.uma.app.tvguide.handset.nownext.data;

import android.database.DataSetObserver;

import com.welravel.uma.app.tvguide.adapter.ScheduleLoaderCallbacks;
import com.welravel.uma.app.tvguide.handset.loading.range.DayLabelProvider;
import com.welravel.uma.app.tvguide.handset.loading.range.RangeLoader;
import com.welravel.uma.app.tvguide.views.GridRow;

import java.util.ArrayList;
import java.util.List;

/**
 * Load grid rows and convert them into {@link NowNextItem}
 */
public final class NowNextLoader extends RangeLoader {
    // Injected
    NowNextMapper mapper;

    public NowNextLoader(ScheduleLoaderCallbacks schedule,
                         ItemRangeFactory windowFactory,
                         DayLabelProvider channels,
                         NowNextMapper mapper) {
        super(schedule, windowFactory, channels);
        this.mapper = mapper;
    }

    @Override
    protected final DataSetObserver createObserver(final ItemRange window,
                                                   final Callback callback
    ) {
        // The callback passed to this loader must be a Listener; any other type fails this cast.
        final Listener onChange = (Listener) callback;
        return new DataSetObserver() {
            @Override
            public final void onInvalidated() {
                onChanged();
            }

            @Override
            public final void onChanged() {
                List<NowNextItem> events = new ArrayList<>();
                // The end of the window is exclusive; items that are not GridRow, such as the
                // header, are skipped, so the result can be shorter than the window.
                for (int i = window.start; i < window.end; i++) {
                    Object event = view.getItem(i);
                    if (event instanceof GridRow) events.add(mapper.map((GridRow) event));
                }
                onChange.onRangeLoaded(events, window);
            }
        };
    }

    public interface Listener extends Callback {
        /**
         * Callback of events in the given item range.
         *
         * @param result the items mapped from the rows in the range
         * @param window the range used for loading the data
         */
        void onRangeLoaded(List<NowNextItem> result, ItemRange window);
    }
}
