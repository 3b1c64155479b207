/*
 * Adapts a flat List<Object> of Section headings and RecordingItem rows, each Section followed by
 * its recordings, into two row types. An instanceof check decides each position's type, so the
 * list's order alone sets the layout. Headings are disabled, so only recordings take clicks. The
 * fragment assigns items and calls notifyDataSetChanged itself.
 */
package com.welravel.uma.app.pvr.azrecordings;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.welravel.skyq.R;

import java.util.List;

/**
 * List adapter for Recordings.
 *
 */
public final class RecordingsAdapter extends BaseAdapter {
    private static final int TYPE_SECTION = 0;
    private static final int TYPE_ITEM = 1;

    private LayoutInflater inflater;
    /**
     * Top padding of the section layout, captured on first use; -1 means it has not been captured
     * yet.
     */
    private int sectionPaddingTop;

    List<Object> items;

    public RecordingsAdapter(@NonNull final Context context) {
        inflater = LayoutInflater.from(context);
        sectionPaddingTop = -1;
    }

    @Override
    public boolean isEnabled(final int position) {
        // Section rows report disabled, so they cannot be clicked;
        // AZRecordingsFragment.onItemClick casts every clicked item to RecordingItem on that
        // basis.
        return getItemViewType(position) == TYPE_ITEM;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so getItem is never asked for a row before the fragment
        // assigns items.
        return items != null ? items.size() : 0;
    }

    @Override
    public Object getItem(final int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(final int position) {
        return 0;
    }

    @Override
    public int getViewTypeCount() {
        // With two view types, the ListView hands back only a recycled row of the same type, so
        // the tag cast to the matching holder below holds.
        return 2;
    }

    @Override
    public int getItemViewType(final int position) {
        return getItem(position) instanceof Section ? TYPE_SECTION : TYPE_ITEM;
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        final int type = getItemViewType(position);
        final Object item = getItem(position);

        if (type == TYPE_SECTION) {
            final SectionViewHolder holder;

            if (convertView == null) {
                convertView = inflater.inflate(R.layout.pvr_a_z_recordings_section_list_item, null);

                holder = new SectionViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (SectionViewHolder) convertView.getTag();
            }

            final Section section = (Section) item;

            holder.titleView.setText(section.label);
            holder.titleView.setContentDescription(section.label);

            // The first section has no top padding; the original padding is remembered for the others
            if (position == 0) {
                // Example: a layout top padding of 16 px is stored once, row 0 is drawn with 0,
                // and later headings get 16 back. Recycled views need this because an earlier use
                // may have zeroed their padding.
                if (sectionPaddingTop == -1) {
                    sectionPaddingTop = convertView.getPaddingTop();
                }
                convertView.setPadding(convertView.getPaddingLeft(),
                    0,
                    convertView.getPaddingRight(),
                    convertView.getPaddingBottom());
            } else {
                convertView.setPadding(convertView.getPaddingLeft(),
                    sectionPaddingTop,
                    convertView.getPaddingRight(),
                    convertView.getPaddingBottom());
            }
        } else {
            final ItemViewHolder holder;

            if (convertView == null) {
                convertView = inflater.inflate(R.layout.pvr_a_z_recordings_list_item, null);

                holder = new ItemViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ItemViewHolder) convertView.getTag();
            }

            final RecordingItem recordingItem = (RecordingItem) item;

            // Shows the display title, while the item's section came from the first character of
            // the TSO title.
            holder.titleView.setText(recordingItem.title);
            holder.titleView.setContentDescription(recordingItem.title);
            holder.channelView.setText(recordingItem.channelName);
            holder.channelView.setContentDescription(recordingItem.channelName);
        }

        return convertView;
    }

    private static final class SectionViewHolder {
        TextView titleView;

        SectionViewHolder(final View view) {
            titleView = (TextView) view.findViewById(R.id.a_z_recordings_section_title);
        }
    }

    private static final class ItemViewHolder {
        TextView titleView;
        TextView channelView;

        ItemViewHolder(final View view) {
            titleView = (TextView) view.findViewById(R.id.a_z_recordings_list_title);
            channelView = (TextView) view.findViewById(R.id.a_z_recordings_list_channel);
        }
    }
}
