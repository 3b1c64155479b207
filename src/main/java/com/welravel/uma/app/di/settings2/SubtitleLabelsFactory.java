/*
 * Maps five Language values to subtitle option labels read from string resources through the
 * injected Context, building a new HashMap on each get(). The component does not cache it, and
 * passes it to the subtitle list converter and to subtitleMapperProvider.
 */
package com.welravel.uma.app.di.settings2;

import android.content.Context;

import com.welravel.skyq.R;
import com.welravel.uma.app.settings.preferences.language.Language;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SubtitleLabelsFactory implements Factory<Map<Language, String>> {
  private final Provider<Context> contextProvider;

  private SubtitleLabelsFactory(Provider<Context> contextProvider) {  assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  @Override
  public Map<Language, String> get() {
    Context context = contextProvider.get();
    // HashMap iteration does not follow the put order below, so these puts fix no display order.
    HashMap<Language, String> map = new HashMap<>();
    map.put(Language.ENGLISH, context.getString(R.string.preferences_subtitles_english));
    map.put(Language.ENGLISH_AUDIO_DESCRIPTION,
        context.getString(R.string.preferences_subtitles_audio_description));
    map.put(Language.GERMAN, context.getString(R.string.preferences_subtitles_german));
    map.put(Language.ITALIAN, context.getString(R.string.preferences_subtitles_italian));
    // Language values not put here, if any, get null from map.get.
    map.put(Language.ORIGINAL, context.getString(R.string.preferences_subtitles_original));
    return Preconditions.checkNotNull(
        map, 
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Map<Language, String>> create(Provider<Context> contextProvider) {  
    return new SubtitleLabelsFactory(contextProvider);
  }
}
