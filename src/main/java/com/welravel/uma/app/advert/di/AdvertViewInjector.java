package com.welravel.uma.app.advert.di;

import com.welravel.uma.app.advert.UmaChannelLoaderView;
import com.welravel.uma.app.advert.bottombar.UmaBottomBannerView;

/**
 * Component injector for the channel loader and bottom banner advert views. Use {@link AdvertViewComponent#builder()} to build the graph.
 */
public interface AdvertViewInjector {
    /**
     * Fills the injected fields of the given channel loader view from this graph.
     */
    void injectChannelLoaderView(UmaChannelLoaderView channelLoaderView);

    /**
     * Fills the injected fields of the given bottom banner view from this graph.
     */
    void injectBottomBannerView(UmaBottomBannerView umaBottomBannerView);
}
