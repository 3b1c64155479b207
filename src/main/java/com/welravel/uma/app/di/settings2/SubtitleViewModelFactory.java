/*
 * Creates the SettingsScreenInput for the subtitle picker from LanguageSettings and the
 * Language-to-Option converter. The component leaves it uncached, so each get() makes a new
 * SettingsScreenInput, while the converter it receives comes from the cached
 * subtitlePreferencesProvider and is the same object every time.
 */
package com.welravel.uma.app.di.settings2;

import com.welravel.common.Converter;
import com.welravel.uma.app.settings.languages.LanguageSettings;
import com.welravel.uma.app.settings.languages.input.SettingsScreenInput;
import com.welravel.uma.app.settings.preferences.language.Language;
import com.welravel.uma.app.settings.model2.Option;

import java.util.List;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SubtitleViewModelFactory implements Factory<SettingsScreenInput> {
  private final Provider<LanguageSettings> settingsProvider;

  /**
   * Despite its name, this supplies the Language-list converter; the component passes
   * subtitlePreferencesProvider here.
   */
  private final Provider<Converter<List<Language>, List<Option>>> regionPreferencesProvider;

  private SubtitleViewModelFactory(Provider<LanguageSettings> settingsProvider, Provider<Converter<List<Language>, List<Option>>> regionPreferencesProvider) {  assert settingsProvider != null;
    this.settingsProvider = settingsProvider;  assert regionPreferencesProvider != null;
    this.regionPreferencesProvider = regionPreferencesProvider;
  }

  @Override
  public SettingsScreenInput get() {
    // Each call queries both providers; in the component, LanguageSettings comes straight from the
    // ApplicationComponent getter.
    LanguageSettings settings = settingsProvider.get();
    Converter<List<Language>, List<Option>> converter = regionPreferencesProvider.get();
    return Preconditions.checkNotNull(
        new SettingsScreenInput(settings, converter), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<SettingsScreenInput> create(Provider<LanguageSettings> settingsProvider, Provider<Converter<List<Language>, List<Option>>> regionPreferencesProvider) {  
    return new SubtitleViewModelFactory(settingsProvider, regionPreferencesProvider);
  }
}
