/*
 * Pairs a converter from a chosen Option to a SubtitleLanguage with a LanguageSettings instance,
 * so both arrive together through one object.
 */
package com.welravel.uma.app.settings.languages.input;

import android.support.annotation.NonNull;

import com.welravel.common.Converter;
import com.welravel.uma.app.settings.languages.LanguageSettings;
import com.welravel.uma.app.settings.model2.Option;
import com.welravel.uma.app.settings.language.SubtitleLanguage;

public final class ItemToFeatureHolder {
    //properties

    public final Converter<Option, SubtitleLanguage> mapper;
    /**
     * The holder never calls either field; any conversion or settings access happens in the code
     * that receives it.
     */
    public final LanguageSettings settings;

    //constructor

    public ItemToFeatureHolder(@NonNull final Converter<Option, SubtitleLanguage> mapper,
                               @NonNull final LanguageSettings settings) {
        this.mapper = mapper;
        this.settings = settings;
    }
}
