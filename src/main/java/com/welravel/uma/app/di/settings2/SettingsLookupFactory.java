/*
 * Constructs an ItemToFeatureHolder from the language settings and a converter that maps an Option
 * back to a SubtitleLanguage. SettingsItemFactory hands a holder of this type to
 * SavePreferenceStep, and a new holder is built on each get().
 */
package com.welravel.uma.app.di.settings2;

import com.welravel.common.Converter;
import com.welravel.uma.app.settings.languages.LanguageSettings;
import com.welravel.uma.app.settings.language.SubtitleLanguage;
import com.welravel.uma.app.settings.model2.Option;
import com.welravel.uma.app.settings.languages.input.ItemToFeatureHolder;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SettingsLookupFactory implements Factory<ItemToFeatureHolder> {
  /**
   * Turns a chosen Option into its SubtitleLanguage, the reverse direction of the list converter
   * in SettingsListsFactory.
   */
  private final Provider<Converter<Option, SubtitleLanguage>> resultsProvider;

  private final Provider<LanguageSettings> settingsProvider;

  private SettingsLookupFactory(
      Provider<Converter<Option, SubtitleLanguage>> resultsProvider,
      Provider<LanguageSettings> settingsProvider) {
    assert resultsProvider != null;
    this.resultsProvider = resultsProvider;
    assert settingsProvider != null;
    this.settingsProvider = settingsProvider;
  }

  /**
   * Argument order follows the holder's constructor: converter first, settings second.
   */
  @Override
  public ItemToFeatureHolder get() {
    return Preconditions.checkNotNull(
        new ItemToFeatureHolder(resultsProvider.get(), settingsProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ItemToFeatureHolder> create(
      Provider<Converter<Option, SubtitleLanguage>> resultsProvider,
      Provider<LanguageSettings> settingsProvider) {
    return new SettingsLookupFactory(resultsProvider, settingsProvider);
  }
}
