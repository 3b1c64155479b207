/*
 * Language choices with German first. Subtitles offer NONE, GERMAN and ENGLISH and default to
 * NONE. Audio offers GERMAN and ENGLISH and defaults to GERMAN. The saved choice is read through
 * LanguagePreferences.
 */
package com.welravel.uma.app.settings.languages;

import android.content.Context;

import com.welravel.uma.app.settings.preferences.language.Language;
import com.welravel.uma.app.settings.language.SubtitleLanguage;

import java.util.Arrays;
import java.util.List;

public final class GermanLanguagePreferences extends LanguagePreferences {

    public GermanLanguagePreferences(final Context context) {
        super(context);
    }

    @Override
    public List<SubtitleLanguage> getSubtitleOptions() {
        // Arrays.asList gives a fixed-size list, so callers cannot add or remove options.
        return Arrays.asList(SubtitleLanguage.NONE, SubtitleLanguage.GERMAN, SubtitleLanguage.ENGLISH);
    }

    @Override
    public SubtitleLanguage getSubtitle() {
        return getSavedSubtitle(SubtitleLanguage.NONE);
    }

    @Override
    public List<Language> getAudioOptions() {
        return Arrays.asList(Language.GERMAN, Language.ENGLISH);
    }

    @Override
    public Language getAudio() {
        return getSavedAudio(Language.GERMAN);
    }
}
