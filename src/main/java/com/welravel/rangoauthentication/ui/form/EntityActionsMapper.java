/*
 * Returns an entity's action list as is for start() to flatten into single actions. It runs after
 * EntityActionsPresentFilter has dropped entities without a list.
 */
package com.welravel.rangoauthentication.ui.form;

import com.welravel.rangoauthentication.uimodel.RangoUiAction;
import com.welravel.rangoauthentication.uimodel.RangoUiEntity;

import io.reactivex.functions.Function;

import java.util.List;

final class EntityActionsMapper implements Function<RangoUiEntity, List<RangoUiAction>> {

    static final Function<RangoUiEntity, List<RangoUiAction>> INSTANCE = new EntityActionsMapper();

    private EntityActionsMapper() {
    }

    @Override
    public List<RangoUiAction> apply(RangoUiEntity entity) {
        return entity.actions;
    }

}
