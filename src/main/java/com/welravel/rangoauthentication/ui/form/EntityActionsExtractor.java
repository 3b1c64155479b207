/*
 * Stateless function that returns an entity's action list unchanged. submitAction uses it after
 * the non-null filter, since flatMapIterable rejects a null list.
 */
package com.welravel.rangoauthentication.ui.form;

import com.welravel.rangoauthentication.uimodel.RangoUiAction;
import com.welravel.rangoauthentication.uimodel.RangoUiEntity;

import io.reactivex.functions.Function;

import java.util.List;

final class EntityActionsExtractor implements Function<RangoUiEntity, List<RangoUiAction>> {

    static final Function<RangoUiEntity, List<RangoUiAction>> INSTANCE = new EntityActionsExtractor();

    private EntityActionsExtractor() {
    }

    @Override
    public List<RangoUiAction> apply(RangoUiEntity entity) {
        return entity.actions;
    }

}
