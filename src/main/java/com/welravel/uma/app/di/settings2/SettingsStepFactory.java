/*
 * Constructs a CountrySelection from the territory storage and a CountryOptionMapper, creating a
 * new selection on each get(). SettingsSelectorFactory passes a CountrySelection into
 * ClearSettingsStep when territory selection is enabled.
 */
package com.welravel.uma.app.di.settings2;

import com.welravel.bootstrap.uma.steps.territory.model.TerritoryStorage;
import com.welravel.uma.app.settings.languages.mapper.CountryOptionMapper;
import com.welravel.uma.app.settings.languages.input.CountrySelection;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SettingsStepFactory implements Factory<CountrySelection> {
  private final Provider<TerritoryStorage> territoryStorageProvider;

  private final Provider<CountryOptionMapper> countryOptionMapperProvider;

  private SettingsStepFactory(
      Provider<TerritoryStorage> territoryStorageProvider,
      Provider<CountryOptionMapper> countryOptionMapperProvider) {
    assert territoryStorageProvider != null;
    this.territoryStorageProvider = territoryStorageProvider;
    assert countryOptionMapperProvider != null;
    this.countryOptionMapperProvider = countryOptionMapperProvider;
  }

  /**
   * The storage is read before the mapper, matching the order of the CountrySelection
   * constructor's parameters.
   */
  @Override
  public CountrySelection get() {
    return Preconditions.checkNotNull(
        new CountrySelection(
            territoryStorageProvider.get(), countryOptionMapperProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Parameter order mirrors the private constructor: storage, then mapper.
   */
  public static Factory<CountrySelection> create(
      Provider<TerritoryStorage> territoryStorageProvider,
      Provider<CountryOptionMapper> countryOptionMapperProvider) {
    return new SettingsStepFactory(territoryStorageProvider, countryOptionMapperProvider);
  }
}
