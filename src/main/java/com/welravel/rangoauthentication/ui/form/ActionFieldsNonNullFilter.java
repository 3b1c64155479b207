/*
 * Predicate that lets an action through only when its field list is non-null. An empty list still
 * passes and later yields an empty field map.
 */
package com.welravel.rangoauthentication.ui.form;

import com.welravel.rangoauthentication.uimodel.RangoUiAction;

import io.reactivex.functions.Predicate;

final class ActionFieldsNonNullFilter implements Predicate<RangoUiAction> {

    static final Predicate<RangoUiAction> INSTANCE = new ActionFieldsNonNullFilter();

    private ActionFieldsNonNullFilter() {
    }

    @Override
    public boolean test(RangoUiAction action) {
        return action.fields != null;
    }

}
