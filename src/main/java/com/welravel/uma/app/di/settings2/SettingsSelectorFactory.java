/*
 * Supplies the territory step of the preferences flow, typed on ItemListConsumer and Territory.
 * When the PreferencesPresenter's territorySelectionEnabled flag is set, it returns a
 * ClearSettingsStep built from the country selection, the bundled settings dependencies and the
 * restart helper. Otherwise it returns a NoOpTerritoryStep. FeatureSettingsFactory sets that flag
 * when configuration enables the selector or the build covers all territories.
 */
package com.welravel.uma.app.di.settings2;

import com.welravel.bootstrap.uma.steps.territory.model.Territory;
import com.welravel.uma.app.settings.languages.ItemListConsumer;
import com.welravel.uma.app.settings.languages.PreferencesPresenter;
import com.welravel.uma.app.settings.preferences.presenter.ClearSettingsStep;
import com.welravel.uma.app.settings.preferences.presenter.Step;
import com.welravel.uma.app.settings.languages.input.CountrySelection;
import com.welravel.uma.app.settings.languages.input.SettingsDependencies;
import com.welravel.uma.utils.RestartHelper;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SettingsSelectorFactory implements Factory<Step<ItemListConsumer, Territory>> {
  private final Provider<CountrySelection> countrySelectionProvider;

  /**
   * A SettingsDependencies bundle, the type SettingsPresenterFactory builds from eight providers.
   */
  private final Provider<SettingsDependencies> settingsDependenciesProvider;

  private final Provider<RestartHelper> restartHelperProvider;

  private final Provider<PreferencesPresenter> preferencesPresenterProvider;

  private SettingsSelectorFactory(
      Provider<CountrySelection> countrySelectionProvider,
      Provider<SettingsDependencies> settingsDependenciesProvider,
      Provider<RestartHelper> restartHelperProvider,
      Provider<PreferencesPresenter> preferencesPresenterProvider) {
    assert countrySelectionProvider != null;
    this.countrySelectionProvider = countrySelectionProvider;
    assert settingsDependenciesProvider != null;
    this.settingsDependenciesProvider = settingsDependenciesProvider;
    assert restartHelperProvider != null;
    this.restartHelperProvider = restartHelperProvider;
    assert preferencesPresenterProvider != null;
    this.preferencesPresenterProvider = preferencesPresenterProvider;
  }

  /**
   * All three collaborators are fetched before the flag is checked, so the dependency bundle and
   * restart helper are built even when the no-op step is returned. Example: a build territory of
   * ALL with the selector off in configuration still yields ClearSettingsStep, because the flag is
   * an OR of the two.
   */
  @Override
  public Step<ItemListConsumer, Territory> get() {
    CountrySelection countrySelection = countrySelectionProvider.get();
    SettingsDependencies settingsDependencies = settingsDependenciesProvider.get();
    RestartHelper restartHelper = restartHelperProvider.get();
    return Preconditions.checkNotNull(
        preferencesPresenterProvider.get().territorySelectionEnabled
            ? new ClearSettingsStep(countrySelection, settingsDependencies, restartHelper)
            : new NoOpTerritoryStep(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Step<ItemListConsumer, Territory>> create(
      Provider<CountrySelection> countrySelectionProvider,
      Provider<SettingsDependencies> settingsDependenciesProvider,
      Provider<RestartHelper> restartHelperProvider,
      Provider<PreferencesPresenter> preferencesPresenterProvider) {
    return new SettingsSelectorFactory(
        countrySelectionProvider, settingsDependenciesProvider, restartHelperProvider, preferencesPresenterProvider);
  }
}
