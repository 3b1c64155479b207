/*
 * Picks the language-settings implementation for the stored Territory, which is read on each
 * get(). GERMANY and AUSTRIA get GermanLanguagePreferences, ITALY, SANMARINO and VATICAN_CITY get
 * ItalianLanguagePreferences, and all others get DefaultLanguageSettings. A new object built on
 * the injected Context is returned every time, so later calls see a territory change.
 */
package com.welravel.uma.app.di.settings;

import android.content.Context;

import com.welravel.bootstrap.uma.steps.territory.model.Territory;
import com.welravel.bootstrap.uma.steps.territory.model.TerritoryStorage;
import com.welravel.uma.app.settings.languages.DefaultLanguageSettings;
import com.welravel.uma.app.settings.languages.GermanLanguagePreferences;
import com.welravel.uma.app.settings.languages.ItalianLanguagePreferences;
import com.welravel.uma.app.settings.languages.LanguagePreferences;
import com.welravel.uma.app.settings.languages.LanguageSettings;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CountrySettingsFactory implements Factory<LanguageSettings> {
  private final Provider<Context> contextProvider;

  private final Provider<TerritoryStorage> territoryStorageProvider;

  @Override
  public LanguageSettings get() {
    Context context = contextProvider.get();
    // The territory is read fresh per call instead of being stored in the factory, and a null
    // territory makes the switch throw NullPointerException.
    Territory territory = territoryStorageProvider.get().getTerritory();
    LanguagePreferences languagePreferences;
    switch (territory) {
      // Example: AUSTRIA falls through to the GERMANY case and yields GermanLanguagePreferences;
      // VATICAN_CITY likewise reaches the Italian branch.
      case GERMANY:
      case AUSTRIA:
        languagePreferences = new GermanLanguagePreferences(context);
        break;
      case ITALY:
      case SANMARINO:
      case VATICAN_CITY:
        languagePreferences = new ItalianLanguagePreferences(context);
        break;
      default:
        // Any territory not listed above, including values added to the enum later, lands here.
        languagePreferences = new DefaultLanguageSettings(context);
        break;
    }
    return Preconditions.checkNotNull(
        languagePreferences,
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<LanguageSettings> create(
      Provider<Context> contextProvider,
      Provider<TerritoryStorage> territoryStorageProvider) {
    return new CountrySettingsFactory(
        contextProvider,
        territoryStorageProvider);
  }

  private CountrySettingsFactory(
      Provider<Context> contextProvider, Provider<TerritoryStorage> territoryStorageProvider) {
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert territoryStorageProvider != null;
    this.territoryStorageProvider = territoryStorageProvider;
  }
}
