/*
 * Lists the subtitle languages offered by the current LanguageSettings other than a given language
 * and NONE, for callers that handle at most two alternatives.
 */
package com.welravel.uma.app.settings.subtitles;

import com.welravel.uma.app.settings.languages.LanguageSettings;
import com.welravel.uma.app.settings.language.SubtitleLanguage;
import com.welravel.uma.app.video.UmaPlaybackParams;

import java.util.ArrayList;
import java.util.List;

public final class SubtitleSelector {

    public LanguageSettings provider;

    public UmaPlaybackParams playbackParams;

    public SubtitleSelector(final LanguageSettings provider, final UmaPlaybackParams playbackParams) {

        this.provider = provider;

        this.playbackParams = playbackParams;
    }

    /**
     * @return the available subtitle languages other than the given one and {@link SubtitleLanguage#NONE}.
     * @throws UnsupportedOperationException if more than two such languages are available
     */
    public final List<SubtitleLanguage> getOtherLanguages(final SubtitleLanguage original) {

        // Options are read from provider on every call, and both public fields may be replaced
        // between calls.
        final List<SubtitleLanguage> subtitleOptions = provider.getSubtitleOptions();

        final List<SubtitleLanguage> result = new ArrayList<>();

        for (final SubtitleLanguage subtitleOption : subtitleOptions) {

            if (!subtitleOption.equals(original) && subtitleOption != SubtitleLanguage.NONE) {

                result.add(subtitleOption);
            }
        }

        // For options [NONE, ENGLISH, ITALIAN, GERMAN] and original ENGLISH, the result is
        // [ITALIAN, GERMAN]. With original NONE, three languages remain and this throws.
        if (result.size() > 2) {

            throw new UnsupportedOperationException(
                    "Change method implementation for more than 2 subtitle languages");
        }

        return result;
    }
}
