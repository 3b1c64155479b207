/*
 * Binds one click-through URL to taps. openClickThrough attaches it to the frame content, and each
 * tap passes the stored URL to the presenter.
 */
package com.welravel.uma.app.advert.inapp;

import android.view.View;

/**
 * A listener that triggers advert click through events.
 */
final class FrameClickListener implements View.OnClickListener {
    private final InAppAdvertFragment fragment;
    private final String url;

    FrameClickListener(final InAppAdvertFragment theFragment, final String theClickthrough) {
        fragment = theFragment;
        url = theClickthrough;
    }

    @Override
    public final void onClick(final View view) {
        fragment.presenter.onClickThrough(url);
    }
}
