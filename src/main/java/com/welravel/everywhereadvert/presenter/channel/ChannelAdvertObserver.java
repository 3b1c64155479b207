/*
 * Passes each loaded channel advert to the presenter's channel view and hides that view when the
 * load fails. It holds no state of its own beyond the presenter.
 */
package com.welravel.everywhereadvert.presenter.channel;

import com.welravel.everywhereadvert.advert.model.ChannelLoaderAdvert;
import com.welravel.uma.usecase.UseCaseObserver;

/**
 * Reads presenter.channelView, so setView must run before any load result arrives.
 */
public final class ChannelAdvertObserver extends UseCaseObserver<ChannelLoaderAdvert> {

    /**
     * Fixed at construction. channelView is read from it on every callback, so a later setView
     * takes effect for later results.
     */
    final ChannelPresenter presenter;

    public ChannelAdvertObserver(ChannelPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void onNext(ChannelLoaderAdvert advert) {
        this.presenter.channelView.showChannelAdvert(advert);
    }

    @Override
    public final void onError(Throwable e) {
        // A failed load hides the view instead of passing the error on.
        this.presenter.channelView.hide();
    }
}
