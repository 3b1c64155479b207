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

/**
 * Returns the territory step when territory selection is enabled, and a no-op step otherwise.
 */
public final class SettingsSelectorFactory implements Factory<Step<ItemListConsumer, Territory>> {
  private final Provider<CountrySelection> settingsProvider;

  private final Provider<SettingsDependencies> lookupProvider;

  private final Provider<RestartHelper> utilsProvider;

  private final Provider<PreferencesPresenter> featureProvider;

  private SettingsSelectorFactory(
      Provider<CountrySelection> settingsProvider,
      Provider<SettingsDependencies> lookupProvider,
      Provider<RestartHelper> utilsProvider,
      Provider<PreferencesPresenter> featureProvider) {
    assert settingsProvider != null;
    this.settingsProvider = settingsProvider;
    assert lookupProvider != null;
    this.lookupProvider = lookupProvider;
    assert utilsProvider != null;
    this.utilsProvider = utilsProvider;
    assert featureProvider != null;
    this.featureProvider = featureProvider;
  }

  @Override
  public Step<ItemListConsumer, Territory> get() {
    // All three collaborators are resolved before the flag is checked, including
    // SettingsDependencies with its eight lookups, even when the no-op step wins.
    CountrySelection countrySelection = settingsProvider.get();
    SettingsDependencies settingsDependencies = lookupProvider.get();
    RestartHelper restartHelper = utilsProvider.get();
    // territorySelectionEnabled is true when the feature is configured on, or when the build
    // territory is ALL.
    return Preconditions.checkNotNull(
        featureProvider.get().territorySelectionEnabled
            ? new ClearSettingsStep(countrySelection, settingsDependencies, restartHelper)
            : new NoOpTerritoryStep(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Creates the factory; nothing is resolved here.
   */
  public static Factory<Step<ItemListConsumer, Territory>> create(
      Provider<CountrySelection> settingsProvider,
      Provider<SettingsDependencies> lookupProvider,
      Provider<RestartHelper> utilsProvider,
      Provider<PreferencesPresenter> featureProvider) {
    return new SettingsSelectorFactory(
        settingsProvider, lookupProvider, utilsProvider, featureProvider);
  }
}
