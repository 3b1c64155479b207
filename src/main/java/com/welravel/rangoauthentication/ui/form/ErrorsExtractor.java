/*
 * Returns the entity's link list, not its errors, which start() flattens into links to bind. It
 * relies on the earlier filter having ruled out a null list.
 */
package com.welravel.rangoauthentication.ui.form;

import com.welravel.rangoauthentication.uimodel.RangoUiEntity;
import com.welravel.rangoauthentication.uimodel.RangoUiLink;

import io.reactivex.functions.Function;

import java.util.List;

final class ErrorsExtractor implements Function<RangoUiEntity, List<RangoUiLink>> {

    static final Function<RangoUiEntity, List<RangoUiLink>> INSTANCE = new ErrorsExtractor();

    private ErrorsExtractor() {
    }

    @Override
    public List<RangoUiLink> apply(RangoUiEntity entity) {
        return entity.links;
    }

}
