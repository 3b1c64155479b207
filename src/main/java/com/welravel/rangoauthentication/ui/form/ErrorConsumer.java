/*
 * Passes any error from a subscribed stream to the callbacks' onError. It is built through
 * create(), so callers see only the Consumer type.
 */
package com.welravel.rangoauthentication.ui.form;

import io.reactivex.functions.Consumer;

final class ErrorConsumer implements Consumer<Throwable> {

    private final Contract.ViewCallbacks callbacks;

    private ErrorConsumer(Contract.ViewCallbacks callbacks) {
        this.callbacks = callbacks;
    }

    static Consumer<Throwable> create(Contract.ViewCallbacks callbacks) {
        return new ErrorConsumer(callbacks);
    }

    @Override
    public void accept(Throwable t) {
        callbacks.onError(t);
    }

}
