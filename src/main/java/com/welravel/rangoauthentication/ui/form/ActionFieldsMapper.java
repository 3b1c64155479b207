/*
 * Stateless function that returns an action's field list as is. The presenter uses it to expand an
 * action into its fields for display, after the not-empty filter has run.
 */
package com.welravel.rangoauthentication.ui.form;

import com.welravel.rangoauthentication.uimodel.RangoUiAction;
import com.welravel.rangoauthentication.uimodel.RangoUiField;

import io.reactivex.functions.Function;

import java.util.List;

final class ActionFieldsMapper implements Function<RangoUiAction, List<RangoUiField>> {

    static final Function<RangoUiAction, List<RangoUiField>> INSTANCE = new ActionFieldsMapper();

    private ActionFieldsMapper() {
    }

    @Override
    public List<RangoUiField> apply(RangoUiAction action) {
        return action.fields;
    }

}
