/*
 * Constructs a SettingsListSource from the language settings and a converter that turns a list of
 * SubtitleLanguage into a list of Option. Each get() call builds a new source from fresh provider
 * results.
 */
package com.welravel.uma.app.di.settings2;

import com.welravel.common.Converter;
import com.welravel.uma.app.settings.languages.LanguageSettings;
import com.welravel.uma.app.settings.language.SubtitleLanguage;
import com.welravel.uma.app.settings.model2.Option;
import com.welravel.uma.app.settings.languages.input.SettingsListSource;

import java.util.List;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SettingsListsFactory implements Factory<SettingsListSource> {
  private final Provider<LanguageSettings> settingsProvider;

  /**
   * Converter from the subtitle language list to the Option list that the source works with.
   */
  private final Provider<Converter<List<SubtitleLanguage>, List<Option>>> listsProvider;

  private SettingsListsFactory(
      Provider<LanguageSettings> settingsProvider,
      Provider<Converter<List<SubtitleLanguage>, List<Option>>> listsProvider) {
    assert settingsProvider != null;
    this.settingsProvider = settingsProvider;
    assert listsProvider != null;
    this.listsProvider = listsProvider;
  }

  /**
   * Java evaluates arguments left to right, so the settings provider is read before the converter
   * provider.
   */
  @Override
  public SettingsListSource get() {
    return Preconditions.checkNotNull(
        new SettingsListSource(settingsProvider.get(), listsProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<SettingsListSource> create(
      Provider<LanguageSettings> settingsProvider,
      Provider<Converter<List<SubtitleLanguage>, List<Option>>> listsProvider) {
    return new SettingsListsFactory(settingsProvider, listsProvider);
  }
}
