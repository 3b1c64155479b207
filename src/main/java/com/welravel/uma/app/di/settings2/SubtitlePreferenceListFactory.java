/*
 * Produces the Converter from a list of Language values to Option items, as an OptionListMapper
 * built from the Language label map and LanguageSettings. It mirrors RegionPreferenceListFactory
 * for the subtitle list; the component caches it with DoubleCheck and passes it to
 * SubtitleViewModelFactory.
 */
package com.welravel.uma.app.di.settings2;

import com.welravel.common.Converter;
import com.welravel.uma.app.settings.languages.LanguageSettings;
import com.welravel.uma.app.settings.languages.mapper.OptionListMapper;
import com.welravel.uma.app.settings.model2.Option;
import com.welravel.uma.app.settings.preferences.language.Language;

import java.util.List;
import java.util.Map;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SubtitlePreferenceListFactory implements Factory<Converter<List<Language>, List<Option>>> {
  /**
   * Supplied by SubtitleLabelsFactory in the component, which rebuilds the map on every get().
   */
  private final Provider<Map<Language, String>> mapProvider;

  private final Provider<LanguageSettings> settingsProvider;

  private SubtitlePreferenceListFactory(Provider<Map<Language, String>> mapProvider, Provider<LanguageSettings> settingsProvider) {  assert mapProvider != null;
    this.mapProvider = mapProvider;  assert settingsProvider != null;
    this.settingsProvider = settingsProvider;
  }

  @Override
  public Converter<List<Language>, List<Option>> get() {
    // Reached once per component because of the DoubleCheck wrapper; a direct, uncached use would
    // build a new mapper and label map each time.
    Map<Language, String> map = mapProvider.get();
    LanguageSettings settings = settingsProvider.get();
    return Preconditions.checkNotNull(
        new OptionListMapper(map, settings), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Converter<List<Language>, List<Option>>> create(Provider<Map<Language, String>> mapProvider, Provider<LanguageSettings> settingsProvider) {  
    return new SubtitlePreferenceListFactory(mapProvider, settingsProvider);
  }
}
