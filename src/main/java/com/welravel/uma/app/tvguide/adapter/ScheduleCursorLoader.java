package com.welravel.uma.app.tvguide.adapter;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.welravel.uma.app.tvguide.views.ProgramFactory;
import com.welravel.uma.app.tvguide.views.ProgramVO;
import com.welravel.uma.ethan.api.schedule.ScheduleItem;
import com.welravel.uma.utils.date.CalendarProvider;
import com.welravel.uma.utils.date.DateFormatter;

import java.util.ArrayList;
import java.util.List;

/**
 * Implement the cursor loader support and parses the returned cursor to produce a list of items
 * ready for display in the view.
 */

public class ScheduleCursorLoader extends android.support.v4.content.CursorLoader
        implements ServiceIdsProvider {
    /**
     * Loader that queries the schedule URI and turns each row into a ProgramVO. The results are
     * kept in channels for the load callback to read.
     */
    private static final String TAG = ScheduleCursorLoader.class.getSimpleName();
    private final CalendarProvider formatter;
    /**
     * Filled on the loader's background thread and read in onLoadFinished, so it holds only the
     * last load's results.
     */
    final List<ProgramVO> channels = new ArrayList<>();

    String[] serviceIds;
    private DateFormatter sorter;

    private ScheduleCursorLoader(Context context, Uri uri, String[] serviceIds,
                                 CalendarProvider formatter) {
        super(context, uri, null, null, null, null);
        // Cloned so the caller's array can change without affecting the ids this loader reports.
        this.serviceIds = serviceIds.clone();
        this.formatter = formatter;
    }

    public ScheduleCursorLoader(Context context, Uri uri, String[] serviceIds,
                                DateFormatter sorter, CalendarProvider formatter) {
        this(context, uri, serviceIds, formatter);
        this.sorter = sorter;
    }

    @Override
    public final String[] getServiceIds() {
        // Returns a copy; callers cannot change the loader's ids through it.
        return serviceIds.clone();
    }

    @SuppressWarnings("deprecation")
    @Override
    public final Cursor loadInBackground() {
        // Runs the underlying query; a null cursor leaves channels unchanged from the previous
        // load.
        Cursor cursor = super.loadInBackground();
        if (cursor != null) {
            new StringBuilder("loadInBackground: processing cursor: ").append(cursor.getCount());

            // Clear the data from the last call.
            channels.clear();

            while (cursor.moveToNext()) {
                // First create a schedule item from the cursor.
                ScheduleItem item = new ScheduleItem(cursor);

                // Now create a program VO from the schedule item.
                ProgramVO program = ProgramFactory.create(item, formatter, sorter);

                channels.add(program);
            }
        }
        return cursor;
    }
}
