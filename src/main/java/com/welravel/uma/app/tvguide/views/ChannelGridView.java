/*
 * View contract for the channel grid: it receives the channel list, the grid setup and the
 * starting hour in one call, and can hide its loading indicator.
 */
package com.welravel.uma.app.tvguide.views;

import com.welravel.uma.app.host.ContextHost;
import com.welravel.uma.app.host.FragmentHost;
import com.welravel.uma.gridview.interfaces.GridComponentSetup;

import java.util.List;

public interface ChannelGridView extends FragmentHost, ContextHost {
    void setChannels(final List<ChannelVO> channels, final GridComponentSetup setup, final String startHour);

    void hideLoading();
}
