/*
 * Runs the same check as the submit-side filter, but in start() before actions are bound. Entities
 * with a null action list are skipped.
 */
package com.welravel.rangoauthentication.ui.form;

import com.welravel.rangoauthentication.uimodel.RangoUiEntity;

import io.reactivex.functions.Predicate;

final class EntityActionsPresentFilter implements Predicate<RangoUiEntity> {

    static final Predicate<RangoUiEntity> INSTANCE = new EntityActionsPresentFilter();

    private EntityActionsPresentFilter() {
    }

    @Override
    public boolean test(RangoUiEntity entity) {
        return entity.actions != null;
    }

}
