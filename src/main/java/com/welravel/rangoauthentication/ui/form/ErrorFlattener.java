/*
 * Gathers every displayable error of one entity into a flat stream in this order: listed errors,
 * then warnings, then the alert's error. A missing level adds nothing for its part, so an entity
 * without properties gives an empty stream.
 */
package com.welravel.rangoauthentication.ui.form;

import com.welravel.rangoauthentication.uimodel.RangoUiEntity;
import com.welravel.rangoauthentication.uimodel.RangoUiError;
import com.welravel.rangoauthentication.uimodel.RangoUiErrors;
import com.welravel.rangoauthentication.uimodel.RangoUiProperty;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.List;

final class ErrorFlattener implements Function<RangoUiEntity, Observable<RangoUiError>> {

    private final AuthPresenter presenter;

    ErrorFlattener(AuthPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public Observable<RangoUiError> apply(RangoUiEntity entity) {
        // For example, 2 errors, 1 warning and an alert error give 4 items in that order.
        List<RangoUiError> errors = new ArrayList<>();
        RangoUiProperty properties = entity.properties;
        if (properties != null) {
            if (properties.errors != null) {
                RangoUiErrors uiErrors = properties.errors;
                if (uiErrors.errors != null) {
                    errors.addAll(uiErrors.errors);
                }
                // Warnings are emitted as errors too, so the view shows them in the same Error
                // views.
                if (uiErrors.warnings != null) {
                    errors.addAll(uiErrors.warnings);
                }
            }
            if (properties.alert != null) {
                if (properties.alert.error != null) {
                    errors.add(properties.alert.error);
                }
            }
        }
        return Observable.fromIterable(errors);
    }

}
