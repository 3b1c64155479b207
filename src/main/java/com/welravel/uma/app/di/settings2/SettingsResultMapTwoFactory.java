/*
 * Exposes an ItemToFeatureMapper as a Converter from Option to SubtitleLanguage, built from a
 * SubtitleLanguage-to-String map. SettingsLookupFactory takes a converter of this type for its
 * ItemToFeatureHolder.
 */
package com.welravel.uma.app.di.settings2;

import com.welravel.common.Converter;
import com.welravel.uma.app.settings.language.SubtitleLanguage;
import com.welravel.uma.app.settings.languages.mapper.ItemToFeatureMapper;
import com.welravel.uma.app.settings.model2.Option;

import java.util.Map;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SettingsResultMapTwoFactory implements Factory<Converter<Option, SubtitleLanguage>> {
  private final Provider<Map<SubtitleLanguage, String>> mapProvider;

  private SettingsResultMapTwoFactory(Provider<Map<SubtitleLanguage, String>> mapProvider) {
    assert mapProvider != null;
    this.mapProvider = mapProvider;
  }

  /**
   * Unlike the Language variant, this mapper receives only the map and no LanguageSettings. A new
   * instance is made on each call.
   */
  @Override
  public Converter<Option, SubtitleLanguage> get() {
    return Preconditions.checkNotNull(
        new ItemToFeatureMapper(mapProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Converter<Option, SubtitleLanguage>> create(
      Provider<Map<SubtitleLanguage, String>> mapProvider) {
    return new SettingsResultMapTwoFactory(mapProvider);
  }
}
