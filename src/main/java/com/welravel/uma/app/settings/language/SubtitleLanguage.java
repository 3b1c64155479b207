/*
 * Names the subtitle choices, each with the identifiers that match it and a language code. parse
 * normalizes the text with TrackUtils and returns the constant that owns a matching identifier, or
 * UNKNOWN when none matches.
 */
package com.welravel.uma.app.settings.language;

import com.welravel.uma.app.settings.languages.TrackUtils;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public enum SubtitleLanguage {
    /**
     * No identifier appears under two constants, so at most one can match. For example, a
     * normalized "deu" matches GERMAN, whose code is "GER".
     */
    NONE(Arrays.asList("", "NO", "NON"), ""), ITALIAN(Arrays.asList("IT", "ITA"), "ITA"), ORIGINAL(
            Arrays.asList("OR", "ORI", "UN", "UND"), "UND"), GERMAN(Arrays.asList("GE", "GER", "DE", "DEU"), "GER"), ENGLISH(
            Arrays.asList("EN", "ENG"), "ENG"), UNKNOWN(Collections.<String>emptyList(), "");

    private final List<String> mIdentifiers;
    private final String mLanguageCode;

    SubtitleLanguage(final List<String> identifiers, final String languageCode) {

        this.mIdentifiers = identifiers;

        this.mLanguageCode = languageCode;
    }

    public static SubtitleLanguage parse(final String text) {

        final String normalizedLanguage = TrackUtils.normalizeLanguage(text);

        SubtitleLanguage result = UNKNOWN;

        for (final SubtitleLanguage subtitleLanguage : values()) {

            if (subtitleLanguage != UNKNOWN) {

                for (final String language : subtitleLanguage.getIdentifiers()) {

                    // The break below only stops this constant's identifiers; the outer loop still
                    // visits the rest, none of which can match again.
                    if (language.equalsIgnoreCase(normalizedLanguage)) {

                        result = subtitleLanguage;

                        break;
                    }
                }
            }
        }

        return result;
    }

    public final List<String> getIdentifiers() {

        return mIdentifiers;
    }

    public final String getLanguageCode() {

        return mLanguageCode;
    }
}
