/*
 * Turns a matched action into a map from field name to current field value, read from the view
 * through the presenter. It then hands the action and the map to the presenter for sending.
 */
package com.welravel.rangoauthentication.ui.form;

import com.welravel.rangoauthentication.uimodel.RangoUiAction;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;

final class ActionSubmitConsumer implements Consumer<RangoUiAction> {

    private final AuthPresenter presenter;

    ActionSubmitConsumer(AuthPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(RangoUiAction action) {
        // The map is built on the io scheduler and sendAction runs on the main one. If two fields
        // share a name, toMap keeps the last value read.
        Observable.just(action)
                .filter(ActionFieldsNonNullFilter.INSTANCE)
                .flatMapIterable(ActionFieldsExtractor.INSTANCE)
                .toMap(FieldKeyExtractor.INSTANCE, presenter::fieldValue)
                .subscribeOn(presenter.schedulers.ioScheduler())
                .observeOn(presenter.schedulers.mainScheduler())
                .subscribe(fieldValues -> presenter.sendAction(action, fieldValues), io.reactivex.internal.functions.Functions.ON_ERROR_MISSING);
    }

}
