/*
 * Calls onComplete on the callbacks once for each item the merged start flow emits, ignoring the
 * item itself.
 */
package com.welravel.rangoauthentication.ui.form;

import io.reactivex.functions.Consumer;

final class CompletionConsumer implements Consumer<Object> {

    private final AuthPresenter presenter;

    CompletionConsumer(AuthPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(Object o) {
        presenter.callbacks.onComplete();
    }

}
