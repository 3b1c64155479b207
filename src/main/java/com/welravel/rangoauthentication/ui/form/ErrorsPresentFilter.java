/*
 * Passes an entity only when its link list is non-null, so flattening the links in start() never
 * meets a null list.
 */
package com.welravel.rangoauthentication.ui.form;

import com.welravel.rangoauthentication.uimodel.RangoUiEntity;

import io.reactivex.functions.Predicate;

final class ErrorsPresentFilter implements Predicate<RangoUiEntity> {

    static final Predicate<RangoUiEntity> INSTANCE = new ErrorsPresentFilter();

    private ErrorsPresentFilter() {
    }

    @Override
    public boolean test(RangoUiEntity entity) {
        return entity.links != null;
    }

}
