package com.welravel.uma.app.advert.di;

import com.welravel.uma.app.advert.inapp.InAppAdvertFragment;

/**
 * Component injector for the in app advert view. Use {@link AdvertBannerComponent#builder()} to build the graph.
 */
public interface AdvertLoaderInjector {
    /**
     * Fills the injected fields of the given in app advert fragment from this graph.
     */
    void injectLoaderView(InAppAdvertFragment inAppAdvertFragment);
}
