/*
 * Gathers eight collaborators into one SettingsDependencies object, covering territory and region
 * storage through DRM and login. Each get() pulls one value from every provider and passes them
 * positionally. Callers such as SettingsSelectorFactory then receive all of them through a single
 * parameter instead of eight.
 */
package com.welravel.uma.app.di.settings2;

import com.welravel.bootstrap.uma.steps.drm.Drm;
import com.welravel.bootstrap.uma.steps.drm.props.DrmConfigSource;
import com.welravel.bootstrap.uma.steps.territory.model.TerritoryStorage;
import com.welravel.uma.app.common.l.PreferenceStore;
import com.welravel.uma.app.configuration.ConfigurationStep;
import com.welravel.uma.app.login.LoginView;
import com.welravel.uma.app.region.RegionStateStore;
import com.welravel.uma.app.settings.languages.mapper.ItemToCountryMapper;
import com.welravel.uma.app.settings.languages.input.SettingsDependencies;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SettingsPresenterFactory implements Factory<SettingsDependencies> {
  /**
   * SettingsStepMapFactory is a factory of this type, building it from a Territory-to-String map.
   */
  private final Provider<ItemToCountryMapper> itemToCountryMapperProvider;

  private final Provider<TerritoryStorage> territoryStorageProvider;

  private final Provider<PreferenceStore> preferenceStoreProvider;

  private final Provider<ConfigurationStep> configurationProvider;

  private final Provider<LoginView> loginProvider;

  private final Provider<Drm> drmProvider;

  private final Provider<DrmConfigSource> drmConfigSourceProvider;

  private final Provider<RegionStateStore> regionStateStoreProvider;

  /**
   * Each of the eight providers is asserted non-null in turn. These checks apply only when
   * assertions are enabled; otherwise a null provider surfaces as a NullPointerException at the
   * first get().
   */
  private SettingsPresenterFactory(
      Provider<ItemToCountryMapper> itemToCountryMapperProvider,
      Provider<TerritoryStorage> territoryStorageProvider,
      Provider<PreferenceStore> preferenceStoreProvider,
      Provider<ConfigurationStep> configurationProvider,
      Provider<LoginView> loginProvider,
      Provider<Drm> drmProvider,
      Provider<DrmConfigSource> drmConfigSourceProvider,
      Provider<RegionStateStore> regionStateStoreProvider) {
    assert itemToCountryMapperProvider != null;
    this.itemToCountryMapperProvider = itemToCountryMapperProvider;
    assert territoryStorageProvider != null;
    this.territoryStorageProvider = territoryStorageProvider;
    assert preferenceStoreProvider != null;
    this.preferenceStoreProvider = preferenceStoreProvider;
    assert configurationProvider != null;
    this.configurationProvider = configurationProvider;
    assert loginProvider != null;
    this.loginProvider = loginProvider;
    assert drmProvider != null;
    this.drmProvider = drmProvider;
    assert drmConfigSourceProvider != null;
    this.drmConfigSourceProvider = drmConfigSourceProvider;
    assert regionStateStoreProvider != null;
    this.regionStateStoreProvider = regionStateStoreProvider;
  }

  /**
   * Providers are called left to right in the order of the constructor's parameters, the mapper
   * first and the region state store last. Every call builds a new SettingsDependencies with fresh
   * provider results.
   */
  @Override
  public SettingsDependencies get() {
    return Preconditions.checkNotNull(
        new SettingsDependencies(
            itemToCountryMapperProvider.get(),
            territoryStorageProvider.get(),
            preferenceStoreProvider.get(),
            configurationProvider.get(),
            loginProvider.get(),
            drmProvider.get(),
            drmConfigSourceProvider.get(),
            regionStateStoreProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * All eight parameters are passed straight through to the private constructor, so their order
   * here must match it exactly.
   */
  public static Factory<SettingsDependencies> create(
      Provider<ItemToCountryMapper> itemToCountryMapperProvider,
      Provider<TerritoryStorage> territoryStorageProvider,
      Provider<PreferenceStore> preferenceStoreProvider,
      Provider<ConfigurationStep> configurationProvider,
      Provider<LoginView> loginProvider,
      Provider<Drm> drmProvider,
      Provider<DrmConfigSource> drmConfigSourceProvider,
      Provider<RegionStateStore> regionStateStoreProvider) {
    return new SettingsPresenterFactory(
        itemToCountryMapperProvider,
        territoryStorageProvider,
        preferenceStoreProvider,
        configurationProvider,
        loginProvider,
        drmProvider,
        drmConfigSourceProvider,
        regionStateStoreProvider);
  }
}
