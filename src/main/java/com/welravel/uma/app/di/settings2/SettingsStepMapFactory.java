package com.welravel.uma.app.di.settings2;

import com.welravel.bootstrap.uma.steps.territory.data.Territory;
import com.welravel.uma.app.settings.languages.mapper.ItemToCountryMapper;

import java.util.Map;

import javax.inject.Provider;

import a.a.b_2;
import a.a.d;

/**
 * Supplies an ItemToCountryMapper over a Territory-to-string map, which is fetched on each get().
 */
public final class SettingsStepMapFactory implements b_2<ItemToCountryMapper> {
  private final Provider<Map<Territory, String>> mapProvider;

  private SettingsStepMapFactory(Provider<Map<Territory, String>> mapProvider) {
    assert mapProvider != null;
    this.mapProvider = mapProvider;
  }

  @Override
  public ItemToCountryMapper get() {
    return d.a(
        new ItemToCountryMapper(mapProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Creates the factory; the map is not resolved yet.
   */
  public static b_2<ItemToCountryMapper> create(
      Provider<Map<Territory, String>> mapProvider) {
    return new SettingsStepMapFactory(mapProvider);
  }
}
