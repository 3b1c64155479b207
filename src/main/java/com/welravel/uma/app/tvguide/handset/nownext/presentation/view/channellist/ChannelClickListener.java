/*
 * Callbacks for a now/next row: taps on the icon or the channel number go to onChannelIconClick,
 * and taps on the row go to onChannelClick.
 */
package com.welravel.uma.app.tvguide.handset.nownext.presentation.view.channellist;

import com.welravel.uma.gridview.interfaces.GridChannel;

public interface ChannelClickListener
{
    void onChannelIconClick(GridChannel channel);
    void onChannelClick(GridChannel channel);
}
