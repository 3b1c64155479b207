/*
 * Keys the submitted field map by field name, so fields that share a name collapse into one entry.
 */
package com.welravel.rangoauthentication.ui.form;

import com.welravel.rangoauthentication.uimodel.RangoUiField;

import io.reactivex.functions.Function;

final class FieldKeyExtractor implements Function<RangoUiField, String> {

    static final Function<RangoUiField, String> INSTANCE = new FieldKeyExtractor();

    private FieldKeyExtractor() {
    }

    @Override
    public String apply(RangoUiField field) {
        return field.name;
    }

}
