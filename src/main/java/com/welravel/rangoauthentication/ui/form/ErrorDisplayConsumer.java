/*
 * Shows one error on the view: its id picks the target widget, and its code and message supply the
 * text.
 */
package com.welravel.rangoauthentication.ui.form;

import com.welravel.rangoauthentication.uimodel.RangoUiError;

import io.reactivex.functions.Consumer;

final class ErrorDisplayConsumer implements Consumer<RangoUiError> {

    private final AuthPresenter presenter;

    ErrorDisplayConsumer(AuthPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(RangoUiError error) {
        presenter.view.showError(error.id, error.code, error.message);
    }

}
