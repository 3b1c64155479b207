/*
 * Predicate that passes an action only when the action is non-null and its field list holds at
 * least one field. The checks run in that order, so neither is dereferenced while null.
 */
package com.welravel.rangoauthentication.ui.form;

import com.welravel.rangoauthentication.uimodel.RangoUiAction;

import io.reactivex.functions.Predicate;

final class ActionFieldsNotEmptyFilter implements Predicate<RangoUiAction> {

    static final Predicate<RangoUiAction> INSTANCE = new ActionFieldsNotEmptyFilter();

    private ActionFieldsNotEmptyFilter() {
    }

    @Override
    public boolean test(RangoUiAction action) {
        return action != null && action.fields != null && !action.fields.isEmpty();
    }

}
