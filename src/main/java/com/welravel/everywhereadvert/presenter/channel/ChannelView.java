/*
 * UI operations for channel loader adverts: show one advert or hide it.
 */
package com.welravel.everywhereadvert.presenter.channel;

import com.welravel.everywhereadvert.advert.model.ChannelLoaderAdvert;
import com.welravel.uma.core.PresenterView;

public interface ChannelView extends PresenterView {

    void showChannelAdvert(ChannelLoaderAdvert channelLoaderAdvert);

    void hide();

}
