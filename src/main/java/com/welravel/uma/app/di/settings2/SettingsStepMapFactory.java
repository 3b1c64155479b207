/*
 * Builds an ItemToCountryMapper from a map keyed by Territory with String values, one new mapper
 * per get(). SettingsPresenterFactory takes this mapper type as the first part of its
 * SettingsDependencies bundle.
 */
package com.welravel.uma.app.di.settings2;

import com.welravel.bootstrap.uma.steps.territory.model.Territory;
import com.welravel.uma.app.settings.languages.mapper.ItemToCountryMapper;

import java.util.Map;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SettingsStepMapFactory implements Factory<ItemToCountryMapper> {
  private final Provider<Map<Territory, String>> mapProvider;

  private SettingsStepMapFactory(Provider<Map<Territory, String>> mapProvider) {
    assert mapProvider != null;
    this.mapProvider = mapProvider;
  }

  /**
   * The provider is read once per call, and the map it returns is handed straight to the
   * constructor.
   */
  @Override
  public ItemToCountryMapper get() {
    return Preconditions.checkNotNull(
        new ItemToCountryMapper(mapProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ItemToCountryMapper> create(
      Provider<Map<Territory, String>> mapProvider) {
    return new SettingsStepMapFactory(mapProvider);
  }
}
