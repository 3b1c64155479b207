/*
 * Exposes an ItemToOptionMapper as a Converter from Option to Language, built from a
 * Language-to-String map and the language settings. SettingsResultsFactory takes a converter of
 * this exact type for its ItemToValueHolder.
 */
package com.welravel.uma.app.di.settings2;

import com.welravel.common.Converter;
import com.welravel.uma.app.settings.languages.LanguageSettings;
import com.welravel.uma.app.settings.languages.mapper.ItemToOptionMapper;
import com.welravel.uma.app.settings.model2.Option;
import com.welravel.uma.app.settings.preferences.language.Language;

import java.util.Map;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SettingsResultMapFactory implements Factory<Converter<Option, Language>> {
  /**
   * Map keyed by Language with String values, handed straight to the mapper.
   */
  private final Provider<Map<Language, String>> mapProvider;

  private final Provider<LanguageSettings> settingsProvider;

  private SettingsResultMapFactory(
      Provider<Map<Language, String>> mapProvider,
      Provider<LanguageSettings> settingsProvider) {
    assert mapProvider != null;
    this.mapProvider = mapProvider;
    assert settingsProvider != null;
    this.settingsProvider = settingsProvider;
  }

  /**
   * The declared return type hides the concrete mapper, so callers depend only on the Converter
   * interface. A new mapper is built on every call.
   */
  @Override
  public Converter<Option, Language> get() {
    return Preconditions.checkNotNull(
        new ItemToOptionMapper(mapProvider.get(), settingsProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Converter<Option, Language>> create(
      Provider<Map<Language, String>> mapProvider,
      Provider<LanguageSettings> settingsProvider) {
    return new SettingsResultMapFactory(mapProvider, settingsProvider);
  }
}
