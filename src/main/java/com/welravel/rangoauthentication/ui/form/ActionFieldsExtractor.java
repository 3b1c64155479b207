/*
 * Stateless function that returns an action's field list unchanged through the shared INSTANCE. A
 * null list would be rejected by flatMapIterable, so callers filter for non-null first.
 */
package com.welravel.rangoauthentication.ui.form;

import com.welravel.rangoauthentication.uimodel.RangoUiAction;
import com.welravel.rangoauthentication.uimodel.RangoUiField;

import io.reactivex.functions.Function;

import java.util.List;

final class ActionFieldsExtractor implements Function<RangoUiAction, List<RangoUiField>> {

    static final Function<RangoUiAction, List<RangoUiField>> INSTANCE = new ActionFieldsExtractor();

    private ActionFieldsExtractor() {
    }

    @Override
    public List<RangoUiField> apply(RangoUiAction action) {
        return action.fields;
    }

}
