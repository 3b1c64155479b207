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

/**
 * Aggregates eight collaborators into one SettingsDependencies; every provider is resolved on each
 * get(), so calling it costs eight lookups.
 */
public final class SettingsPresenterFactory implements Factory<SettingsDependencies> {
  private final Provider<ItemToCountryMapper> configSettingsProvider;

  private final Provider<TerritoryStorage> stepProvider;

  private final Provider<PreferenceStore> userProvider;

  private final Provider<ConfigurationStep> configurationProvider;

  private final Provider<LoginView> loginProvider;

  private final Provider<Drm> stepDescriptorProvider;

  private final Provider<DrmConfigSource> stepResultProvider;

  private final Provider<RegionStateStore> featureProvider;

  /**
   * Parameter order must match create() and the SettingsDependencies constructor. Several types
   * differ only by role, so check positions when editing.
   */
  private SettingsPresenterFactory(
      Provider<ItemToCountryMapper> configSettingsProvider,
      Provider<TerritoryStorage> stepProvider,
      Provider<PreferenceStore> userProvider,
      Provider<ConfigurationStep> configurationProvider,
      Provider<LoginView> loginProvider,
      Provider<Drm> stepDescriptorProvider,
      Provider<DrmConfigSource> stepResultProvider,
      Provider<RegionStateStore> featureProvider) {
    // Each provider is checked before being stored, but only when assertions are enabled.
    assert configSettingsProvider != null;
    this.configSettingsProvider = configSettingsProvider;
    assert stepProvider != null;
    this.stepProvider = stepProvider;
    assert userProvider != null;
    this.userProvider = userProvider;
    assert configurationProvider != null;
    this.configurationProvider = configurationProvider;
    assert loginProvider != null;
    this.loginProvider = loginProvider;
    assert stepDescriptorProvider != null;
    this.stepDescriptorProvider = stepDescriptorProvider;
    assert stepResultProvider != null;
    this.stepResultProvider = stepResultProvider;
    assert featureProvider != null;
    this.featureProvider = featureProvider;
  }

  @Override
  public SettingsDependencies get() {
    // Arguments are evaluated left to right, so the providers are called in declaration order;
    // this matters if any provider has side effects.
    return Preconditions.checkNotNull(
        new SettingsDependencies(
            configSettingsProvider.get(),
            stepProvider.get(),
            userProvider.get(),
            configurationProvider.get(),
            loginProvider.get(),
            stepDescriptorProvider.get(),
            stepResultProvider.get(),
            featureProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static creation point; it passes the eight providers through in the same order.
   */
  public static Factory<SettingsDependencies> create(
      Provider<ItemToCountryMapper> configSettingsProvider,
      Provider<TerritoryStorage> stepProvider,
      Provider<PreferenceStore> userProvider,
      Provider<ConfigurationStep> configurationProvider,
      Provider<LoginView> loginProvider,
      Provider<Drm> stepDescriptorProvider,
      Provider<DrmConfigSource> stepResultProvider,
      Provider<RegionStateStore> featureProvider) {
    return new SettingsPresenterFactory(
        configSettingsProvider,
        stepProvider,
        userProvider,
        configurationProvider,
        loginProvider,
        stepDescriptorProvider,
        stepResultProvider,
        featureProvider);
  }
}
