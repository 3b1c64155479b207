package com.welravel.uma.app.advert.inapp;

import android.view.View;

/**
 * A listener that executes the logic for when the
 * advert close button is clicked.
 */
final class CloseClickListener implements View.OnClickListener {
    private final InAppAdvertFragment fragment;

    @Override
    public final void onClick(View view) {
        // Clicks are ignored while the button is hidden, so skipping waits until showCloseButton
        // has run.
        if (fragment.closeButton.getVisibility() == View.VISIBLE) {
            fragment.presenter.onSkip();
        }
    }

    CloseClickListener(final InAppAdvertFragment theFragment) {
        fragment = theFragment;
    }
}
