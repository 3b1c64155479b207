/*
 * Reacts to banner view events: on load it may hide the view, and on close it reports CLOSED
 * through the event use case and then dismisses the view.
 */
package com.welravel.everywhereadvert.presenter.banner;

import com.welravel.everywhereadvert.advert.model.BannerAdvert;
import com.welravel.everywhereadvert.advert.model.TrackingEvent;
import com.welravel.everywhereadvert.usecase.DeleteAdvertUseCase;
import com.welravel.everywhereadvert.usecase.FetchAdvertsUseCase;
import com.welravel.uma.core.BasePresenter;
import com.welravel.uma.utils.Strings;

import javax.annotation.Nonnull;
import javax.inject.Inject;

/**
 * Presents a {@link BannerAdvert} and tracks its events, such as
 * {@link TrackingEvent#IMPRESSION} and {@link TrackingEvent#CLOSED}.
 */
public final class BannerPresenter extends BasePresenter<BannerView> {

    public FetchAdvertsUseCase tracker;
    private DeleteAdvertUseCase eventDispatcher;

    @Inject
    public BannerPresenter(FetchAdvertsUseCase tracker,
            DeleteAdvertUseCase eventDispatcher) {
        super();
        this.tracker = tracker;
        this.eventDispatcher = eventDispatcher;
    }

    public void onBannerLoaded(@Nonnull BannerAdvert advert) {
        // Hides only when the advert is clickable and also has a non-empty click URL; in every
        // other case the view is left as it is.
        if (Strings.isNotEmpty(advert.clickUrl) && advert.clickable) {
            this.view.hide();
        }
    }

    public void onBannerClosed(@Nonnull BannerAdvert ad) {
        trackEvent(TrackingEvent.CLOSED, ad);
        this.view.dismiss();
    }

    /**
     * Wraps the event as the params key and the advert as the resolver, then hands them to the
     * event use case; no observer is passed, so the outcome isn't seen here.
     */
    final void trackEvent(TrackingEvent event, BannerAdvert ad) {
        DeleteAdvertUseCase.Params params = new DeleteAdvertUseCase.Params();
        params.key = event;
        params.resolver = ad;

        this.eventDispatcher.execute(params);
    }
}
