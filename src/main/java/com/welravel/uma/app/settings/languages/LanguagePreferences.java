/*
 * Stores the chosen subtitle and audio language as enum names in one private SharedPreferences
 * file. Subclasses supply the option lists and the default returned when nothing is saved.
 */
package com.welravel.uma.app.settings.languages;

import android.content.Context;
import android.content.SharedPreferences;

import com.welravel.uma.app.settings.preferences.language.Language;
import com.welravel.uma.app.settings.language.SubtitleLanguage;

public abstract class LanguagePreferences implements LanguageSettings {
    private final SharedPreferences preferences;

    public LanguagePreferences(final Context context) {
        preferences = context.getSharedPreferences("preferences.territoryspecific", Context.MODE_PRIVATE);
    }

    protected final SubtitleLanguage getSavedSubtitle(final SubtitleLanguage defaultOption) {
        // A missing key yields defaultOption, for example NONE for an unsaved subtitle. A stored
        // string that is no constant name makes valueOf throw IllegalArgumentException.
        return SubtitleLanguage.valueOf(preferences.getString("selected_subtitle", defaultOption.name()));
    }

    @Override
    public final void setSubtitle(final SubtitleLanguage selection) {
        final SharedPreferences.Editor editor = preferences.edit();
        editor.putString("selected_subtitle", selection.name());
        // apply updates the in-memory value at once and writes to disk in the background, so an
        // immediate getSubtitle already sees the new choice. A null selection throws
        // NullPointerException at name().
        editor.apply();
    }

    protected final Language getSavedAudio(final Language defaultOption) {
        return Language.valueOf(preferences.getString("selected_audio", defaultOption.name()));
    }

    @Override
    public final void setAudio(final Language selection) {
        final SharedPreferences.Editor editor = preferences.edit();
        editor.putString("selected_audio", selection.name());
        editor.apply();
    }

}
