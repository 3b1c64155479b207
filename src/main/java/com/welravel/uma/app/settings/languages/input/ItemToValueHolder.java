/*
 * Pairs a converter from a chosen Option to an audio Language with a LanguageSettings instance, so
 * both arrive together through one object.
 */
package com.welravel.uma.app.settings.languages.input;

import android.support.annotation.NonNull;

import com.welravel.common.Converter;
import com.welravel.uma.app.settings.languages.LanguageSettings;
import com.welravel.uma.app.settings.preferences.language.Language;
import com.welravel.uma.app.settings.model2.Option;

public final class ItemToValueHolder {
    //properties

    public final Converter<Option, Language> mapper;
    /**
     * The holder never calls either field; ItemToOptionMapper is one converter of this type and
     * reads the current audio language from such settings.
     */
    public final LanguageSettings settings;

    //constructor

    public ItemToValueHolder(@NonNull final Converter<Option, Language> mapper,
                             @NonNull final LanguageSettings settings) {
        this.mapper = mapper;
        this.settings = settings;
    }
}
