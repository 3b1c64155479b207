/*
 * Turns the allowed subtitle languages into labelled options and marks the one currently chosen in
 * LanguageSettings as selected. The output follows SubtitleLanguage declaration order, not the
 * order of the input list.
 */
package com.welravel.uma.app.settings.languages.mapper;

import android.support.annotation.NonNull;

import com.welravel.common.Converter;
import com.welravel.uma.app.settings.languages.LanguageSettings;
import com.welravel.uma.app.settings.model2.Option;
import com.welravel.uma.app.settings.language.SubtitleLanguage;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Mapper for converting item features into an Option list.
 */
public final class FeatureListMapper implements Converter<List<SubtitleLanguage>, List<Option>> {
    //properties

    private final Map<SubtitleLanguage, String> featureLabels;
    private final LanguageSettings selectionProvider;

    //constructor

    /**
     * Constructor
     *
     * @param featureLabels     value to label mapping
     * @param selectionProvider selection provider
     */
    public FeatureListMapper(@NonNull final Map<SubtitleLanguage, String> featureLabels,
                             @NonNull final LanguageSettings selectionProvider) {
        this.featureLabels = featureLabels;
        this.selectionProvider = selectionProvider;
    }

    @Override
    public List<Option> convert(final List<SubtitleLanguage> allowedFeatures) {
        final List<Option> options = new ArrayList<Option>();
        // Read once per call: exactly one option ends up selected only if the current subtitle is
        // in the allowed list; otherwise none is.
        final SubtitleLanguage selectedFeature = selectionProvider.getSubtitle();

        // Looping over the enum rather than the input fixes the order and drops repeats: an input
        // listing a language twice still yields one option for it.
        for (final SubtitleLanguage feature : SubtitleLanguage.values()) {
            if (allowedFeatures.contains(feature)) {
                // A language with no entry in featureLabels gets a null label.
                final String label = featureLabels.get(feature);
                final boolean selected = feature.equals(selectedFeature);
                final Option option = new Option(label, selected);
                options.add(option);
            }
        }
        return options;
    }
}
