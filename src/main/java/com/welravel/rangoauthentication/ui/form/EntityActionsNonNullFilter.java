/*
 * Passes an entity whose action list is non-null, empty lists included. This guards the action
 * lookup in submitAction.
 */
package com.welravel.rangoauthentication.ui.form;

import com.welravel.rangoauthentication.uimodel.RangoUiEntity;

import io.reactivex.functions.Predicate;

final class EntityActionsNonNullFilter implements Predicate<RangoUiEntity> {

    static final Predicate<RangoUiEntity> INSTANCE = new EntityActionsNonNullFilter();

    private EntityActionsNonNullFilter() {
    }

    @Override
    public boolean test(RangoUiEntity entity) {
        return entity.actions != null;
    }

}
