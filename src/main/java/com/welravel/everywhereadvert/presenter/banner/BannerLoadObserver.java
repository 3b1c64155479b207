/*
 * Receives each loaded banner from a use case and acts through the presenter it was given. It
 * reads the presenter's view field directly, so that view must be set before results arrive.
 */
package com.welravel.everywhereadvert.presenter.banner;

import com.welravel.everywhereadvert.advert.model.AdvertException;
import com.welravel.everywhereadvert.advert.model.BannerAdvert;
import com.welravel.everywhereadvert.advert.model.TrackingEvent;
import com.welravel.uma.usecase.UseCaseObserver;

/**
 * Subscriber for banner loads. Each banner is shown first, then IMPRESSION is tracked against that
 * same advert.
 */
public final class BannerLoadObserver extends UseCaseObserver<BannerAdvert> {

    /**
     * Package-visible and fixed at construction. The observer uses both the presenter's view and
     * its tracking.
     */
    final BannerPresenter presenter;

    public BannerLoadObserver(BannerPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void onNext(BannerAdvert bannerAdvert) {
        this.presenter.view.showBanner(bannerAdvert);
        // Runs after showBanner, so the impression follows the hand-off to the view.
        this.presenter.trackEvent(TrackingEvent.IMPRESSION, bannerAdvert);
    }

    @Override
    public final void onError(Throwable e) {
        AdvertException exception =
                new AdvertException(e.getMessage());
    }
}
