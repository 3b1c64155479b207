/*
 * Supplies the language-selection step of the preferences flow, typed to report through an
 * OnOptionsLoadedListener. When the PreferencesPresenter has audioEnabled set, it returns a
 * LanguageSelectionStep built from the settings screen input and the item-to-value holder.
 * Otherwise it returns a NoOpLanguageStep.
 */
package com.welravel.uma.app.di.settings2;

import com.welravel.uma.app.settings.languages.OnOptionsLoadedListener;
import com.welravel.uma.app.settings.languages.PreferencesPresenter;
import com.welravel.uma.app.settings.preferences.presenter.LanguageSelectionStep;
import com.welravel.uma.app.settings.preferences.presenter.Step;
import com.welravel.uma.app.settings.languages.input.ItemToValueHolder;
import com.welravel.uma.app.settings.languages.input.SettingsScreenInput;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SettingsOptionalFactory implements Factory<Step<OnOptionsLoadedListener, Void>> {
  private final Provider<SettingsScreenInput> settingsScreenInputProvider;

  private final Provider<ItemToValueHolder> itemToValueHolderProvider;

  /**
   * Read only for its audioEnabled flag, once per get().
   */
  private final Provider<PreferencesPresenter> preferencesPresenterProvider;

  private SettingsOptionalFactory(
      Provider<SettingsScreenInput> settingsScreenInputProvider,
      Provider<ItemToValueHolder> itemToValueHolderProvider,
      Provider<PreferencesPresenter> preferencesPresenterProvider) {
    assert settingsScreenInputProvider != null;
    this.settingsScreenInputProvider = settingsScreenInputProvider;
    assert itemToValueHolderProvider != null;
    this.itemToValueHolderProvider = itemToValueHolderProvider;
    assert preferencesPresenterProvider != null;
    this.preferencesPresenterProvider = preferencesPresenterProvider;
  }

  /**
   * The input and holder are obtained before the flag is read, so both providers run even when the
   * no-op step is chosen. Example: audioEnabled true yields LanguageSelectionStep(input, holder).
   * False yields NoOpLanguageStep, and the two fetched objects are dropped.
   */
  @Override
  public Step<OnOptionsLoadedListener, Void> get() {
    SettingsScreenInput settingsScreenInput = settingsScreenInputProvider.get();
    ItemToValueHolder itemToValueHolder = itemToValueHolderProvider.get();
    return Preconditions.checkNotNull(
        preferencesPresenterProvider.get().audioEnabled
            ? new LanguageSelectionStep(settingsScreenInput, itemToValueHolder)
            : new NoOpLanguageStep(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Step<OnOptionsLoadedListener, Void>> create(
      Provider<SettingsScreenInput> settingsScreenInputProvider,
      Provider<ItemToValueHolder> itemToValueHolderProvider,
      Provider<PreferencesPresenter> preferencesPresenterProvider) {
    return new SettingsOptionalFactory(settingsScreenInputProvider, itemToValueHolderProvider, preferencesPresenterProvider);
  }
}
