/*
 * Holds the LanguageSettings together with a converter from audio languages to display options.
 * OptionListMapper in this document implements that converter type.
 */
package com.welravel.uma.app.settings.languages.input;

import android.support.annotation.NonNull;

import com.welravel.common.Converter;
import com.welravel.uma.app.settings.languages.LanguageSettings;
import com.welravel.uma.app.settings.preferences.language.Language;
import com.welravel.uma.app.settings.model2.Option;

import java.util.List;

public final class SettingsScreenInput {
    //final properties

    public final LanguageSettings settings;
    /**
     * Given the allowed audio languages, this converter returns one Option per language.
     * OptionListMapper also marks the current audio language as selected.
     */
    public final Converter<List<Language>, List<Option>> optionsMapper;

    //constructor

    public SettingsScreenInput(@NonNull final LanguageSettings settings,
                               @NonNull final Converter<List<Language>, List<Option>> optionsMapper) {
        this.settings = settings;
        this.optionsMapper = optionsMapper;
    }
}
