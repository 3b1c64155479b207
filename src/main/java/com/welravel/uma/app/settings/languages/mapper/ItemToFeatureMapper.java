/*
 * Maps a chosen Option back to its SubtitleLanguage by finding the option's label among the map
 * values. An unknown label yields NONE rather than an error, which makes this the inverse of the
 * labels FeatureListMapper assigns.
 */
package com.welravel.uma.app.settings.languages.mapper;

import android.support.annotation.NonNull;

import com.welravel.common.Converter;
import com.welravel.uma.app.settings.model2.Option;
import com.welravel.uma.app.settings.language.SubtitleLanguage;

import java.util.Map;

/**
 * Mapper for matching item label to subtitle language.
 */
public final class ItemToFeatureMapper implements Converter<Option, SubtitleLanguage> {
    //properties

    private final Map<SubtitleLanguage, String> featureLabels;

    //constructor

    /**
     * Constructor
     *
     * @param featureLabels the mapper
     */
    public ItemToFeatureMapper(@NonNull final Map<SubtitleLanguage, String> featureLabels) {
        this.featureLabels = featureLabels;
    }

    @Override
    public SubtitleLanguage convert(final Option option) {
        // The fallback: an option whose label is not in featureLabels reads as NONE instead of
        // failing.
        SubtitleLanguage feature = SubtitleLanguage.NONE;

        // known label?
        if (featureLabels.containsValue(option.label)) {
            // extract SubtitleLanguage
            for (final Map.Entry<SubtitleLanguage, String> entry : featureLabels.entrySet()) {
                // containsValue has already confirmed that a match exists, so the loop only picks
                // which key it is. With duplicate labels, the first entry in map iteration order
                // wins.
                if (entry.getValue().equals(option.label)) {
                    feature = entry.getKey();
                    break;
                }
            }
        }
        return feature;
    }
}
