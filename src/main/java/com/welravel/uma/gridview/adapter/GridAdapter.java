/*
 * Feeds a list with one ChannelProgrammeRowView per channel. getView reuses or creates a row and
 * hands it the formatter, setup objects and scroll view from this adapter's public fields. It
 * stores the row count and the 1-based position as view tags, then computes a pixel rectangle for
 * each programme in the row's schedule, kept both in an array by schedule index and in a map by
 * event id. The public fields need setting before the list first asks for views, and a null
 * dataSource yields no rows.
 */
package com.welravel.uma.gridview.adapter;

import android.content.Context;
import android.graphics.RectF;
import android.support.v4.view.ViewCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.welravel.uma.gridview.GridViewResources;
import com.welravel.uma.gridview.interfaces.ChannelSchedule;
import com.welravel.uma.gridview.interfaces.DateFormatter;
import com.welravel.uma.gridview.interfaces.GridComponentSetup;
import com.welravel.uma.gridview.interfaces.GridProgramme;
import com.welravel.uma.gridview.views.ChannelProgrammeRowView;
import com.welravel.uma.gridview.views.HorizontalScrollExtendedView;

import java.util.HashMap;

public final class GridAdapter extends BaseAdapter {

    public DateFormatter dateFormatter;
    public GridComponentSetup componentSetup;
    public RenderingSetup renderingSetup;
    public HorizontalScrollExtendedView horizontalScroll;
    public com.welravel.uma.gridview.interfaces.GridAdapter dataSource;
    private Context context;

    public GridAdapter (Context context) {
        this.context = context;
    }

    @Override
    public final int getCount() {
        if (dataSource != null) {
            return dataSource.getCount();
        }
        return 0;
    }

    @Override
    public final Object getItem(int position) {
        if (dataSource != null) {
            return dataSource.getItem(position);
        }
        return null;
    }

    /**
     * Ids are plain positions, so an id follows the position and not the item when the data source
     * reorders.
     */
    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        // A recycled view must be a ChannelProgrammeRowView, or this cast throws
        // ClassCastException.
        ChannelProgrammeRowView channelProgrammes = (ChannelProgrammeRowView) convertView;
        if (channelProgrammes == null) {
            channelProgrammes = new ChannelProgrammeRowView(context);
        }

        channelProgrammes.setGridDateFormatter(dateFormatter);
        channelProgrammes.setGridComponentSetup(componentSetup);
        channelProgrammes.setGridRenderingSetup(renderingSetup);
        channelProgrammes.setHorizontalScroll(horizontalScroll);
        channelProgrammes.setTag(GridViewResources.IdRes.channel_count, getCount());
        channelProgrammes.setTag(GridViewResources.IdRes.channel_position, position + 1);

        channelProgrammes.gridChannelProgrammes = (ChannelSchedule) getItem(position);

        // Lay out one rectangle per programme, clipped to the row's time window.
        if (channelProgrammes.gridChannelProgrammes != null && channelProgrammes.gridChannelProgrammes.size() > 0) {
            channelProgrammes.programmeRects = new RectF[channelProgrammes.gridChannelProgrammes.size()];
            channelProgrammes.programmeRectMap = new HashMap<>(channelProgrammes.gridChannelProgrammes.size());
            for (int i = 0; i < channelProgrammes.gridChannelProgrammes.size(); i++) {
                GridProgramme programme = channelProgrammes.gridChannelProgrammes.get(i);
                RectF rect = new RectF();
                channelProgrammes.setRecordIcon(programme);
                // Setup is read back from the row's gridRenderingSetup and gridComponentSetup,
                // which the setters above were handed.
                int startOffset = channelProgrammes.gridRenderingSetup.startOffset;
                float pixelsPerMinute = channelProgrammes.gridRenderingSetup.pixelsPerMinute;
                // Left scales the gap between getDayOffsetSeconds() and getRoundedCurrentMinute()
                // by pixelsPerMinute from startOffset. With startOffset 100, pixelsPerMinute 2,
                // offset 60 and current 50, left is 100 + 10 * 2 = 120, and a duration of 30 gives
                // a width of 60.
                float left = startOffset + (programme.getDayOffsetSeconds() - channelProgrammes.gridComponentSetup.getRoundedCurrentMinute()) * pixelsPerMinute;
                float width = programme.getDuration() * pixelsPerMinute;
                // A programme reaching getRoundedEndMinute() is cut so its right edge lands at
                // startOffset + (end - current) * pixelsPerMinute. With end 80 in the example,
                // width becomes 30 * 2 - 120 + 100 = 40, so right is 160.
                if (programme.getDayOffsetSeconds() + programme.getDuration() >= channelProgrammes.gridComponentSetup.getRoundedEndMinute()) {
                    width = (channelProgrammes.gridComponentSetup.getRoundedEndMinute() - channelProgrammes.gridComponentSetup.getRoundedCurrentMinute()) * pixelsPerMinute - left + startOffset;
                }
                rect.left = left;
                rect.right = width + left;
                rect.top = 0.0F;
                rect.bottom = channelProgrammes.rowHeight;
                // A programme that began before the window but runs past startOffset is pulled in
                // to start there: offset 40 gives left 80 and right 140, so left becomes 100. One
                // ending exactly at startOffset is left unchanged.
                if (rect.right > startOffset && rect.left < startOffset) {
                    rect.left = startOffset;
                }
                channelProgrammes.programmeRects[i] = rect;
                // A repeated event id replaces the earlier map entry, while the array still keeps
                // both rectangles.
                channelProgrammes.programmeRectMap.put(programme.getEventId(), rect);
            }
        }

        channelProgrammes.invalidate();
        ViewCompat.setAccessibilityDelegate(channelProgrammes, channelProgrammes.accessibilityHelper);
        channelProgrammes.accessibilityHelper.invalidateRoot();
        return channelProgrammes;
    }
}
