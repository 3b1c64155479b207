/*
 * Turns the allowed audio languages into labelled options and marks the current audio language
 * from LanguageSettings as selected. The output follows Language declaration order, and
 * ItemToOptionMapper reverses the labelling when an option is picked.
 */
package com.welravel.uma.app.settings.languages.mapper;

import android.support.annotation.NonNull;

import com.welravel.common.Converter;
import com.welravel.uma.app.settings.languages.LanguageSettings;
import com.welravel.uma.app.settings.preferences.language.Language;
import com.welravel.uma.app.settings.model2.Option;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Mapper for converting audio languages into an Option list.
 */
public final class OptionListMapper implements Converter<List<Language>, List<Option>> {
    //properties

    private final Map<Language, String> optionLabels;
    private final LanguageSettings currentSelection;

    //constructor

    /**
     * Constructor
     *
     * @param optionLabels    value to label mapping
     * @param currentSelection current language settings
     */
    public OptionListMapper(@NonNull final Map<Language, String> optionLabels,
                            @NonNull final LanguageSettings currentSelection) {
        this.optionLabels = optionLabels;
        this.currentSelection = currentSelection;
    }

    @Override
    public List<Option> convert(final List<Language> allowedLanguages) {
        final List<Option> options = new ArrayList<Option>();
        // Read once per call: if the current language is not in the allowed list, no option comes
        // back selected.
        final Language current = currentSelection.getAudio();
        // Looping over the enum rather than the input fixes the order and drops repeats; an empty
        // input yields an empty list.
        for (final Language language : Language.values()) {
            if (allowedLanguages.contains(language)) {
                // A language with no entry in optionLabels gets a null label, which
                // ItemToOptionMapper cannot map back.
                final String label = optionLabels.get(language);
                options.add(new Option(label, language.equals(current)));
            }
        }
        return options;
    }
}
