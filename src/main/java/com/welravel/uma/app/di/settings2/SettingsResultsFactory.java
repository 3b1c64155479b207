/*
 * Constructs an ItemToValueHolder from the language settings and a Converter from Option to
 * Language, creating a new holder on each get(). SettingsOptionalFactory passes a holder of this
 * type to LanguageSelectionStep when audio selection is enabled.
 */
package com.welravel.uma.app.di.settings2;

import com.welravel.common.Converter;
import com.welravel.uma.app.settings.languages.LanguageSettings;
import com.welravel.uma.app.settings.model2.Option;
import com.welravel.uma.app.settings.preferences.language.Language;
import com.welravel.uma.app.settings.languages.input.ItemToValueHolder;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SettingsResultsFactory implements Factory<ItemToValueHolder> {
  /**
   * Converter from a chosen Option to its Language. SettingsResultMapFactory builds one from a
   * Language-to-String map.
   */
  private final Provider<Converter<Option, Language>> resultsProvider;

  private final Provider<LanguageSettings> settingsProvider;

  private SettingsResultsFactory(
      Provider<Converter<Option, Language>> resultsProvider,
      Provider<LanguageSettings> settingsProvider) {
    assert resultsProvider != null;
    this.resultsProvider = resultsProvider;
    assert settingsProvider != null;
    this.settingsProvider = settingsProvider;
  }

  /**
   * The converter is passed before the settings, matching the holder's constructor.
   */
  @Override
  public ItemToValueHolder get() {
    return Preconditions.checkNotNull(
        new ItemToValueHolder(resultsProvider.get(), settingsProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ItemToValueHolder> create(
      Provider<Converter<Option, Language>> resultsProvider,
      Provider<LanguageSettings> settingsProvider) {
    return new SettingsResultsFactory(resultsProvider, settingsProvider);
  }
}
