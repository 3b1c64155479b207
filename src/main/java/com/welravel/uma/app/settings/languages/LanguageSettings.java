package com.welravel.uma.app.settings.languages;

import com.welravel.uma.app.settings.preferences.language.Language;
import com.welravel.uma.app.settings.language.SubtitleLanguage;

import java.util.List;

/**
 * An interface for the language preferences.
 */
public interface LanguageSettings {

    /**
     * Returns a list of the subtitle options to be offered to the user.
     * @return a list of {@link SubtitleLanguage}s available to choose from
     */
    List<SubtitleLanguage> getSubtitleOptions();

    /**
     * Returns the selected subtitle.
     * @return the selected {@link SubtitleLanguage}
     */
    SubtitleLanguage getSubtitle();

    /**
     * Updates the selected subtitle.
     * @param subtitle the selected {@link SubtitleLanguage}
     */
    void setSubtitle(final SubtitleLanguage subtitle);

    /**
     * Returns a list of the audio options to be offered to the user.
     * @return a list of {@link Language}s available to choose from
     */
    List<Language> getAudioOptions();

    /**
     * Returns the selected audio language.
     * @return the selected {@link Language} for audio
     */
    Language getAudio();

    /**
     * Updates the selected audio language.
     * @param audio the selected {@link Language}
     */
    void setAudio(final Language audio);

}
