/*
 * Maps a chosen Option back to its audio Language by finding the option's label among the map
 * values. Unlike the country and subtitle mappers, an unknown label falls back to the audio
 * language already held in LanguageSettings.
 */
package com.welravel.uma.app.settings.languages.mapper;

import android.support.annotation.NonNull;

import com.welravel.common.Converter;
import com.welravel.uma.app.settings.languages.LanguageSettings;
import com.welravel.uma.app.settings.preferences.language.Language;
import com.welravel.uma.app.settings.model2.Option;

import java.util.Map;

/**
 * Mapper for matching item label to language.
 */
public final class ItemToOptionMapper implements Converter<Option, Language> {
    //properties

    private final Map<Language, String> optionLabels;
    /**
     * Consulted only for the fallback value; it is never changed here.
     */
    private final LanguageSettings settings;

    //constructor

    /**
     * Constructor
     *
     * @param optionLabels    the mapper
     * @param settings selection provider
     */
    public ItemToOptionMapper(@NonNull final Map<Language, String> optionLabels,
                              @NonNull final LanguageSettings settings) {
        this.optionLabels = optionLabels;
        this.settings = settings;
    }

    @Override
    public Language convert(final Option option) {
        // Starting from the current audio language means an unrecognised label returns whatever is
        // already set, so the result is never a placeholder value.
        Language language = settings.getAudio();

        // known label?
        if (optionLabels.containsValue(option.label)) {
            // extract a language
            for (final Map.Entry<Language, String> entry : optionLabels.entrySet()) {
                // With duplicate labels, the first entry in map iteration order wins.
                if (entry.getValue().equals(option.label)) {
                    language = entry.getKey();
                    break;
                }
            }
        }
        return language;
    }
}
