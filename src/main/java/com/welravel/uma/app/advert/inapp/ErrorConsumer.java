/*
 * Closes the advert fragment when the bitmap subscription fails; the error object itself is
 * neither inspected nor logged.
 */
package com.welravel.uma.app.advert.inapp;

import io.reactivex.functions.Consumer;

/**
 * Consumes an error.
 */
final class ErrorConsumer implements Consumer {
    private final InAppAdvertFragment fragment;

    @Override
    public final void accept(final Object theCable) {
        fragment.dismiss();
    }

    ErrorConsumer(final InAppAdvertFragment theFragment) {
        fragment = theFragment;
    }
}
