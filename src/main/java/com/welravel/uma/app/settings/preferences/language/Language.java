package com.welravel.uma.app.settings.preferences.language;

import com.welravel.uma.app.settings.languages.TrackUtils;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * List of languages that can be used by UMA.
 */
public enum Language {

    /**
     * DEFAULT uses empty codes, and parse and toISO639Alpha1 return it when nothing matches.
     */
    DEFAULT(Collections.singletonList(""), "", ""),
    ITALIAN(Arrays.asList("IT", "ITA"), "ITA", "IT"),
    ORIGINAL(Arrays.asList("OR", "ORI", "UN", "UND"), "UND", "UN"),
    GERMAN(Arrays.asList("GE", "GER", "DE", "DEU"), "GER", "DE"),
    ENGLISH(Arrays.asList("EN", "ENG"), "ENG", "EN"),
    /**
     * Both code fields hold "NAR" here, so toISO639Alpha1 gives a three-letter code for this
     * entry.
     */
    ENGLISH_AUDIO_DESCRIPTION(Arrays.asList("AD", "NA", "NAR"), "NAR", "NAR");

    private final List<String> mIdentifiers;

    private final String mLanguageCode;
    private final String mLanguageCodeISO639Aplha1;

    Language(final List<String> identifiers, final String languageCode, final String languageCodeISO639Aplha1) {
        mIdentifiers = identifiers;
        mLanguageCode = languageCode;
        mLanguageCodeISO639Aplha1 = languageCodeISO639Aplha1;
    }

    /**
     * @return the codes that identify this language
     */
    public List<String> getIdentifiers() {
        return mIdentifiers;
    }

    /**
     * @return the language code
     */
    public String getLanguageCode() {
        return mLanguageCode;
    }

    /**
     * Since stream may contain other track that do not belong to regular track
     * this method will return DEFAULT for such tracks.
     * @param language 3 or 2 character language code.
     * @return language from enumeration
     */
    public static Language parse(final String language) {
        // Input is normalized first; the identifier match below ignores case anyway.
        String cleanLanguage = TrackUtils.normalizeLanguage(language);

        Language result = DEFAULT;

        // If it is regular track find it in enumeration
        if (!TrackUtils.isRegularTrack(cleanLanguage.length())) {
            // Find the right language
            for (final Language track : values()) {
                for (final String id : track.getIdentifiers()) {
                    if (id.equalsIgnoreCase(cleanLanguage)) {
                        result = track;
                        // This break leaves only the identifier loop, so the outer loop keeps
                        // going; if two languages shared an identifier, the later one would win.
                        break;
                    }
                }
            }
        }

        return result;
    }

    /**
     * Returns the two-letter code stored for the given language code.
     * @param language the language code
     * @return the stored two-letter code, or the default one if none matches
     */
    public static String toISO639Alpha1(final String language) {
        String cleanLanguage = TrackUtils.normalizeLanguage(language);

        // Stays the DEFAULT code, an empty string, when the length check fails or nothing matches.
        String result = DEFAULT.mLanguageCodeISO639Aplha1;
        int trackLength = cleanLanguage.length();
        for (final Language track : values()) {
            // Depends only on the length, so it gives the same answer on every pass; it stops the
            // loop before the first language is checked.
            if (TrackUtils.isRegularTrack(trackLength)) {
                break;
            }

            for (final String identifier : track.getIdentifiers()) {
                if (identifier.equalsIgnoreCase(cleanLanguage)) {
                    // As in parse, a later language sharing this identifier would overwrite the
                    // result, because only the inner loop is left.
                    result = track.mLanguageCodeISO639Aplha1;
                    break;
                }
            }
        }

        return result;
    }
}
