/*
 * Dagger factory that produces the mutable region manager by delegating to a ProfileBaseModule.
 * get() resolves seven collaborators from their providers, plus the settings store. It passes the
 * seven to buildProfileStep in a fixed order: configuration step, profile store, region state
 * store, territory storage, region resolver, service updater factory and SPS library. The module
 * decides what is built; the base class's buildProfileStep throws UnsupportedOperationException,
 * so create must be given a subclass instance.
 */
package com.welravel.uma.app.profile.di;

import com.welravel.bootstrap.uma.steps.territory.model.TerritoryStorage;
import com.welravel.uma.app.common.l.Store;
import com.welravel.uma.app.configuration.ConfigurationStep;
import com.welravel.uma.app.profile.Profile;
import com.welravel.uma.app.region.MutableRegionManager;
import com.welravel.uma.app.region.RegionResolver;
import com.welravel.uma.app.region.RegionStateStore;
import com.welravel.uma.app.settings.model.SettingsItem;
import com.welravel.uma.app.sps.UmaSpsLibrary;
import com.welravel.uma.ethan.api.services.ServiceListUpdater.UpdaterFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ProfileStepFactory implements Factory<MutableRegionManager> {
  /**
   * Held for the factory's lifetime and asked to build a new manager on every get() call.
   */
  private final ProfileBaseModule module;

  private final Provider<ConfigurationStep> configProvider;

  private final Provider<Store<Profile>> cacheProvider;

  private final Provider<RegionStateStore> navigatorProvider;

  private final Provider<TerritoryStorage> bootstrapStepProvider;

  private final Provider<RegionResolver> stepConfigProvider;

  private final Provider<UpdaterFactory> servicesProvider;

  private final Provider<Store<SettingsItem.Quality>> settingsProvider;

  private final Provider<UmaSpsLibrary> dependencyProvider;

  /**
   * Locals are resolved in a set sequence before the module call, so provider side effects happen
   * in that order on each call. The SPS library is resolved last, inline in the call.
   */
  @Override
  public final MutableRegionManager get() {
    ConfigurationStep configStep = configProvider.get();
    Store<Profile> cache = cacheProvider.get();
    RegionStateStore navigator = navigatorProvider.get();
    TerritoryStorage bootstrapStep = bootstrapStepProvider.get();
    RegionResolver stepConfig = stepConfigProvider.get();
    UpdaterFactory servicesFactory = servicesProvider.get();
    // The settings store is resolved but not passed to the module.
    settingsProvider.get();
    // This result comes from a module method rather than a new expression, so a null return is
    // possible and makes checkNotNull throw a NullPointerException with the message given.
    return Preconditions.checkNotNull(
        module.buildProfileStep(configStep, cache, navigator, bootstrapStep, stepConfig, servicesFactory, dependencyProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Nine references are stored, each behind an assert that guards against null only when
   * assertions are enabled.
   */
  private ProfileStepFactory(
      ProfileBaseModule module, 
      Provider<ConfigurationStep> configProvider, 
      Provider<Store<Profile>> cacheProvider, 
      Provider<RegionStateStore> navigatorProvider, 
      Provider<TerritoryStorage> bootstrapStepProvider, 
      Provider<RegionResolver> stepConfigProvider, 
      Provider<UpdaterFactory> servicesProvider, 
      Provider<Store<SettingsItem.Quality>> settingsProvider, 
      Provider<UmaSpsLibrary> dependencyProvider) {
    assert module != null;
    this.module = module;
    assert configProvider != null;
    this.configProvider = configProvider;
    assert cacheProvider != null;
    this.cacheProvider = cacheProvider;
    assert navigatorProvider != null;
    this.navigatorProvider = navigatorProvider;
    assert bootstrapStepProvider != null;
    this.bootstrapStepProvider = bootstrapStepProvider;
    assert stepConfigProvider != null;
    this.stepConfigProvider = stepConfigProvider;
    assert servicesProvider != null;
    this.servicesProvider = servicesProvider;
    assert settingsProvider != null;
    this.settingsProvider = settingsProvider;
    assert dependencyProvider != null;
    this.dependencyProvider = dependencyProvider;
  }

  /**
   * Callers must pass the providers in exactly the constructor's sequence. The two Store providers
   * carry different type arguments, so swapping them would not compile.
   */
  public static Factory<MutableRegionManager> create(
      ProfileBaseModule module, 
      Provider<ConfigurationStep> configProvider, 
      Provider<Store<Profile>> cacheProvider, 
      Provider<RegionStateStore> navigatorProvider, 
      Provider<TerritoryStorage> bootstrapStepProvider, 
      Provider<RegionResolver> stepConfigProvider, 
      Provider<UpdaterFactory> servicesProvider, 
      Provider<Store<SettingsItem.Quality>> settingsProvider, 
      Provider<UmaSpsLibrary> dependencyProvider) {
    return new ProfileStepFactory(module, configProvider, cacheProvider, navigatorProvider, bootstrapStepProvider, stepConfigProvider, servicesProvider, settingsProvider, dependencyProvider);
  }
}
