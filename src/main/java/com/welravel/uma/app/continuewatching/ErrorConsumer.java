/*
 * Passes any error from the service-item stream to the repository's listener as onError and
 * ignores the error value itself.
 */
package com.welravel.uma.app.continuewatching;

import io.reactivex.functions.Consumer;

final class ErrorConsumer implements Consumer {
    private final ContinueWatchingRepository owner;

    @Override
    public final void accept(Object input) {
        owner.listener.onError();
    }

    ErrorConsumer(ContinueWatchingRepository source) {
        owner = source;
    }
}
