package com.welravel.uma.app.advert.inapp;

import io.reactivex.observers.DisposableSingleObserver;

/**
 * An observer that passes the advertising identifier to the presenter
 * to load the advert.
 */
final class AdUrlObserver extends DisposableSingleObserver {
    final InAppAdvertFragment fragment;

    AdUrlObserver(final InAppAdvertFragment theFragment) {
        super();
        fragment = theFragment;
    }

    /**
     * The value comes from ConfigCallable, so it is expected to be a String.
     */
    @Override
    public final void onSuccess(Object thingy) {
        final String url = (String) thingy;
        fragment.presenter.loadAdvert(url);
    }

    @Override
    public final void onError(final Throwable theError) {
        // A failed id lookup still loads the advert, passing a null id.
        fragment.presenter.loadAdvert((String) null);
    }

}
