/*
 * Predicate that matches an action whose name equals the stored name, ignoring case, so "Login"
 * matches "login". Each action's name must be non-null.
 */
package com.welravel.rangoauthentication.ui.form;

import com.welravel.rangoauthentication.uimodel.RangoUiAction;

import io.reactivex.functions.Predicate;

final class ActionIdMatcher implements Predicate<RangoUiAction> {

    private final String actionName;

    ActionIdMatcher(String actionName) {
        this.actionName = actionName;
    }

    @Override
    public boolean test(RangoUiAction action) {
        return action.name.equalsIgnoreCase(actionName);
    }

}
