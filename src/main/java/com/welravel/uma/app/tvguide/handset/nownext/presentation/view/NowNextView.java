/*
 * The two calls the presenter makes on the now/next screen: one when channels arrive, one when
 * loaded rows are mapped.
 */
package com.welravel.uma.app.tvguide.handset.nownext.presentation.view;

import com.welravel.uma.app.tvguide.handset.nownext.data.NowNextItem;
import com.welravel.uma.app.tvguide.views.ChannelVO;

import java.util.List;

/**
 * Call back interface when data is ready/
 */
public interface NowNextView {
    void showChannels(List<ChannelVO> channels);

    void showNowNextItems(List<NowNextItem> items, int itemsStart, int itemsEnd);
}
