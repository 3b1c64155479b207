/*
 * Binds a grid adapter's items into RecyclerView rows. Each row shows either a section header with
 * an optional two-way toggle, or a channel's now, next and later programmes. Every holder shares
 * one ChannelImageLoader built from the provider's Picasso, so icon fetch bookkeeping is kept per
 * key across all rows. Recycling calls unbind to reset each holder, so binding only sets what
 * differs from that reset state.
 */
package com.welravel.uma.app.tvguide.handset.nownext.presentation.view.channellist;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welravel.common.ui.view.TextToggle;
import com.welravel.skyq.R;
import com.welravel.uma.app.tvguide.handset.ChannelVOHeader;
import com.welravel.uma.app.tvguide.handset.nownext.data.NowNextItem;
import com.welravel.uma.app.tvguide.handset.nownext.data.NowNextMapper;
import com.welravel.uma.app.tvguide.views.GridRow;
import com.welravel.uma.gridview.interfaces.GridAdapter;
import com.welravel.uma.gridview.interfaces.GridChannel;

public final class NowNextAdapter extends RecyclerView.Adapter<NowNextViewHolder>
{
    public final GridAdapter items;
    private PicassoProvider picassoProvider;
    private NowNextMapper dataSource;
    private ChannelClickListener listener;
    private TextToggle.ToggleChangedListener toggleListener;
    private final ChannelImageLoader imageLoader;

    public NowNextAdapter(final GridAdapter items,
                          final PicassoProvider picassoProvider,
                          final NowNextMapper dataSource,
                          final ChannelClickListener listener,
                          final TextToggle.ToggleChangedListener toggleListener)
    {
        this.items = items;
        this.picassoProvider = picassoProvider;
        this.dataSource = dataSource;
        this.listener = listener;
        this.toggleListener = toggleListener;
        // Created once so that rows asking for the same icon key share one pending fetch.
        this.imageLoader = new ChannelImageLoader(picassoProvider.picasso);
    }

    @Override
    public final NowNextViewHolder onCreateViewHolder(final ViewGroup parent, final int type)
    {
        final View view = LayoutInflater
                .from(parent.getContext())
                .inflate(R.layout.tvguide_nownext_item, parent, false);

        return new NowNextViewHolder(view, listener, imageLoader);
    }

    @Override
    public final void onViewRecycled(final NowNextViewHolder holder)
    {
        // Unbinding before the holder is handed back stops a still-running icon load from landing
        // in a reused view.
        holder.unbind();
        super.onViewRecycled(holder);
    }

    @Override
    public final void onBindViewHolder(final NowNextViewHolder holder, final int position)
    {
        // Positions map straight onto the grid adapter's items, headers included.
        final Object object = items.getItem(position);

        // Anything that is not a header is cast to GridRow, so any other item type would throw
        // here.
        if(object instanceof ChannelVOHeader)
        {
            final ChannelVOHeader header = (ChannelVOHeader) object;
            final String headerText = header.label;
            final boolean shouldShowToggle = header.highlighted;
            final boolean isFirstItemSelected = header.pinned;
            final TextToggle.ToggleChangedListener toggleChangedListener = toggleListener;

            // Hides the programme area; unbind makes it visible again when this holder is reused
            // for a channel.
            holder.contentView.setVisibility(View.GONE);
            holder.headerView.setVisibility(View.VISIBLE);
            final TextView headerTextView = (TextView) holder.headerView.findViewById(R.id.header_text);
            headerTextView.setText(headerText);

            if (shouldShowToggle)
            {
                holder.watchNowToggle.setVisibility(View.VISIBLE);
                // Pinned headers select index 0, and all others select index 1.
                holder.watchNowToggle.setSelectedIndex(isFirstItemSelected ? 0 : 1);
                holder.watchNowToggle.setToggleChangedListener(toggleChangedListener);
            }
            else
            {
                holder.watchNowToggle.setVisibility(View.GONE);
            }
        }
        else
        {
            final GridChannel channel = ((GridRow) object).getChannel();
            final GridRow row = (GridRow) object;

            if(!row.isEmpty())
            {
                final NowNextItem item = dataSource.map(row);

                // bindChannel makes the loading text visible, so it must run before the next lines
                // hide it again.
                holder.bindChannel(channel);
                holder.watchNowToggle.setVisibility(View.GONE);
                holder.loadingView.setVisibility(View.GONE);
                holder.nowTime.setText(item.nowTime);
                holder.nowTitle.setText(item.nowTitle);
                holder.nextTime.setText(item.nextTime);
                holder.nextTitle.setText(item.nextTitle);
                holder.laterTime.setText(item.laterTime);
                holder.laterTitle.setText(item.laterTitle);
                // The logo URL is the loader key and is kept on the holder so unbind can cancel
                // it; loadImage skips the request if either string is empty.
                holder.imageUrl = item.channel.getLogoUrl();
                holder.imageLoader.loadImage(holder.imageUrl, item.iconUrl, new AlphaCropTransformation(), holder.channelIcon);

                holder.itemView.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(final View view)
                    {
                        holder.listener.onChannelClick(channel);
                    }
                });

                holder.channelIcon.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(final View view)
                    {
                        holder.listener.onChannelIconClick(channel);
                    }
                });

                // Builds the icon's spoken description from the channel name.
                holder.channelIcon.setContentDescription(holder.channelIcon.getContext().getString(
                        R.string.accessibility_now_next_channel_icon_format,
                        channel.getName()));

                // Tapping the channel number reports an icon click, the same as tapping the icon.
                holder.channelNumber.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(final View view)
                    {
                        holder.listener.onChannelIconClick(channel);
                    }
                });
            }
            else
            {
                // Rows without data show only the number and the loading text, and get no icon or
                // click handlers.
                holder.bindChannel(channel);
            }
        }
    }

    @Override
    public final int getItemCount()
    {
        // Counts headers and channel rows alike, since both come from the same grid adapter.
        return items.getCount();
    }
}
