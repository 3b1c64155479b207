/*
 * Holds the LanguageSettings together with a converter from subtitle languages to display options.
 * FeatureListMapper in this document implements that converter type.
 */
package com.welravel.uma.app.settings.languages.input;

import android.support.annotation.NonNull;

import com.welravel.common.Converter;
import com.welravel.uma.app.settings.languages.LanguageSettings;
import com.welravel.uma.app.settings.model2.Option;
import com.welravel.uma.app.settings.language.SubtitleLanguage;

import java.util.List;

/**
 * Wrapper for the language settings.
 */
public final class SettingsListSource {
    //properties

    public final LanguageSettings settings;
    /**
     * Given the allowed subtitle languages, this converter returns one Option per language.
     * FeatureListMapper also marks the current subtitle as selected.
     */
    public final Converter<List<SubtitleLanguage>, List<Option>> itemsMapper;

    //constructor

    public SettingsListSource(@NonNull final LanguageSettings settings,
                              @NonNull final Converter<List<SubtitleLanguage>, List<Option>> itemsMapper) {
        this.settings = settings;
        this.itemsMapper = itemsMapper;
    }
}
