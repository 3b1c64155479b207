/*
 * Holds the views of one now/next row, which also serves as a header. bindChannel fills in the
 * number and shows the loading text. unbind cancels any icon request and resets every view and
 * listener to the state a fresh channel row expects.
 */
package com.welravel.uma.app.tvguide.handset.nownext.presentation.view.channellist;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.welravel.common.ui.view.TextToggle;
import com.welravel.skyq.R;
import com.welravel.uma.gridview.interfaces.GridChannel;

import java.util.Locale;

public final class NowNextViewHolder extends RecyclerView.ViewHolder
{
    final ChannelClickListener listener;
    final View headerView;
    final TextToggle watchNowToggle;
    final View contentView;
    final ImageView channelIcon;
    final TextView channelNumber;
    final TextView loadingView;
    final TextView nowTime;
    final TextView nowTitle;
    final TextView nextTime;
    final TextView nextTitle;
    final TextView laterTime;
    final TextView laterTitle;
    final ChannelImageLoader imageLoader;
    /**
     * Loader key of the icon last requested, or null once unbound.
     */
    String imageUrl;

    public NowNextViewHolder(final View view,
                             final ChannelClickListener listener,
                             final ChannelImageLoader imageLoader)
    {
        super(view);

        this.listener = listener;
        headerView = view.findViewById(R.id.collection_heading);
        watchNowToggle = (TextToggle)view.findViewById(R.id.watchnow_toggle);
        contentView = view.findViewById(R.id.now_next_later_content);
        channelIcon = (ImageView)view.findViewById(R.id.channel_icon);
        channelNumber = (TextView)view.findViewById(R.id.channel_number);
        loadingView = (TextView)view.findViewById(R.id.now_next_loading);
        nowTime = (TextView)view.findViewById(R.id.now_time);
        nowTitle = (TextView)view.findViewById(R.id.now_title);
        nextTime = (TextView)view.findViewById(R.id.next_time);
        nextTitle = (TextView)view.findViewById(R.id.next_title);
        laterTime = (TextView)view.findViewById(R.id.later_time);
        laterTitle = (TextView)view.findViewById(R.id.later_title);
        this.imageLoader = imageLoader;
    }

    public final void bindChannel(final GridChannel channel)
    {
        // Locale.US keeps the number in ASCII digits whatever the device locale.
        channelNumber.setText(String.format(Locale.US, "%d", channel.getNumber()));
        loadingView.setVisibility(View.VISIBLE);
    }

    public final void unbind()
    {
        // Cancels Picasso's request on the view, then drops any pending retry for the key so that
        // a later fetch does not load into a reused view.
        imageLoader.picasso.cancelRequest(channelIcon);
        channelIcon.setImageDrawable(null);
        imageLoader.cancel(imageUrl);
        imageUrl = null;
        loadingView.setVisibility(View.GONE);
        nowTime.setText("");
        nowTitle.setText("");
        nextTime.setText("");
        nextTitle.setText("");
        laterTime.setText("");
        laterTitle.setText("");
        itemView.setOnClickListener(null);
        channelIcon.setOnClickListener(null);
        channelNumber.setOnClickListener(null);
        // Restores a hidden header and a visible content area, the defaults channel rows rely on
        // because binding them never sets these views.
        headerView.setVisibility(View.GONE);
        watchNowToggle.setVisibility(View.GONE);
        contentView.setVisibility(View.VISIBLE);
        // A channel row never sets this listener, so it is cleared here rather than overwritten.
        watchNowToggle.setToggleChangedListener(null);
    }
}
