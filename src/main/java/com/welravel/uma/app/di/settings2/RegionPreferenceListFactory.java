/*
 * Produces the Converter that turns a list of SubtitleLanguage values into Option items, backed by
 * FeatureListMapper with the SubtitleLanguage label map and LanguageSettings. The component caches
 * it with DoubleCheck and hands it to SettingsListsFactory; callers see only the Converter
 * interface.
 */
package com.welravel.uma.app.di.settings2;

import com.welravel.common.Converter;
import com.welravel.uma.app.settings.languages.LanguageSettings;
import com.welravel.uma.app.settings.languages.mapper.FeatureListMapper;
import com.welravel.uma.app.settings.language.SubtitleLanguage;
import com.welravel.uma.app.settings.model2.Option;

import java.util.List;
import java.util.Map;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class RegionPreferenceListFactory implements Factory<Converter<List<SubtitleLanguage>, List<Option>>> {
  /**
   * Keyed by SubtitleLanguage; in the component this is regionLabelsProvider, which is not cached.
   */
  private final Provider<Map<SubtitleLanguage, String>> mapProvider;

  private final Provider<LanguageSettings> settingsProvider;

  private RegionPreferenceListFactory(Provider<Map<SubtitleLanguage, String>> mapProvider, Provider<LanguageSettings> settingsProvider) {  assert mapProvider != null;
    this.mapProvider = mapProvider;  assert settingsProvider != null;
    this.settingsProvider = settingsProvider;
  }

  @Override
  public Converter<List<SubtitleLanguage>, List<Option>> get() {
    // Each get() pulls the label map and settings anew, but under DoubleCheck this happens once
    // per component.
    Map<SubtitleLanguage, String> map = mapProvider.get();
    LanguageSettings settings = settingsProvider.get();
    return Preconditions.checkNotNull(
        new FeatureListMapper(map, settings), 
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Converter<List<SubtitleLanguage>, List<Option>>> create(Provider<Map<SubtitleLanguage, String>> mapProvider, Provider<LanguageSettings> settingsProvider) {  
    return new RegionPreferenceListFactory(mapProvider, settingsProvider);
  }
}
