/*
 * Writes a field's initial value into the view named after the field, which also reveals that view
 * and its caption.
 */
package com.welravel.rangoauthentication.ui.form;

import com.welravel.rangoauthentication.uimodel.RangoUiField;

import io.reactivex.functions.Consumer;

final class FieldDisplayConsumer implements Consumer<RangoUiField> {

    private final AuthPresenter presenter;

    FieldDisplayConsumer(AuthPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(RangoUiField field) {
        presenter.view.setFieldValue(field.name, field.value);
    }

}
