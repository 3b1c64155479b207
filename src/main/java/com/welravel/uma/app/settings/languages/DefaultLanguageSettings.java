package com.welravel.uma.app.settings.languages;

import android.content.Context;

import com.welravel.uma.app.settings.preferences.language.Language;
import com.welravel.uma.app.settings.language.SubtitleLanguage;

import java.util.Arrays;
import java.util.List;

/**
 * A class to supply the default language settings.
 * Only returns subtitle choices for none and English,
 * and only returns audio choices for regular English and Audio Description.
 */
public final class DefaultLanguageSettings extends LanguagePreferences {

    public DefaultLanguageSettings(final Context context) {
        super(context);
    }

    @Override
    public List<SubtitleLanguage> getSubtitleOptions() {
        // Only these two fixed choices are offered, whatever the device or the saved value.
        return Arrays.asList(SubtitleLanguage.NONE, SubtitleLanguage.ENGLISH);
    }

    @Override
    public SubtitleLanguage getSubtitle() {
        // NONE is used when no subtitle has been saved.
        return getSavedSubtitle(SubtitleLanguage.NONE);
    }

    @Override
    public List<Language> getAudioOptions() {
        return Arrays.asList(Language.ENGLISH, Language.ENGLISH_AUDIO_DESCRIPTION);
    }

    @Override
    public Language getAudio() {
        // With no saved audio language the default is ENGLISH, the first entry in getAudioOptions.
        return getSavedAudio(Language.ENGLISH);
    }
}
