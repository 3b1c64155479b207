/*
 * Dagger factory that maps five SubtitleLanguage values to localised labels. get() resolves a
 * Context and reads one string resource per language into a new HashMap. The class implements the
 * raw Factory type, so get() is declared to return Object. create gives callers the typed
 * Factory<Map<SubtitleLanguage, String>> view of the same object.
 */
package com.welravel.uma.app.di.settings2;

import android.content.Context;

import com.welravel.skyq.R;
import com.welravel.uma.app.settings.language.SubtitleLanguage;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Builds the subtitle label map from string resources. Each get() call builds a new map, so
 * callers never share one instance.
 */
public final class SubtitleLanguageLabelsFactory
        implements Factory {

    private final Provider<Context> contextProvider;

    @Override
    public final Object get() {
        // The Context is resolved on every call, so each map reflects the resources of whatever
        // Context the provider returns at that moment.
        final Context context = contextProvider.get();

        // Keys are enum constants, so each language has exactly one label. A language not listed
        // here maps to null.
        final Map<SubtitleLanguage, String> map = new HashMap<>();
        map.put(SubtitleLanguage.NONE, context.getString(R.string.preferences_subtitles_none));
        map.put(SubtitleLanguage.ITALIAN, context.getString(R.string.preferences_subtitles_italian));
        map.put(SubtitleLanguage.GERMAN, context.getString(R.string.preferences_subtitles_german));
        map.put(SubtitleLanguage.ENGLISH, context.getString(R.string.preferences_subtitles_english));
        map.put(SubtitleLanguage.ORIGINAL, context.getString(R.string.preferences_subtitles_original));
        // A freshly built map is never null, so this check cannot fail and only keeps the provides
        // contract.
        return Preconditions.checkNotNull(map, "Cannot return null from a non-@Nullable @Provides method");
    }

    private SubtitleLanguageLabelsFactory(Provider<Context> contextProvider) {
        assert contextProvider != null;
        this.contextProvider = contextProvider;
    }

    public static Factory<Map<SubtitleLanguage, String>> create(Provider<Context> contextProvider) {return new SubtitleLanguageLabelsFactory(contextProvider); }
}
