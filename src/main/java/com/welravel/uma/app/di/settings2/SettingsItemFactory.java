/*
 * Supplies the subtitle step of the preferences flow. It returns either a SavePreferenceStep,
 * built from the settings list source and the item-to-feature holder, or a NoOpSubtitleStep. The
 * choice rests on the presenter's subtitlesEnabled field, which FeatureSettingsFactory takes from
 * the subtitles configuration.
 */
package com.welravel.uma.app.di.settings2;

import com.welravel.uma.app.settings.languages.PreferencesPresenter;
import com.welravel.uma.app.settings.languages.SubtitleListener;
import com.welravel.uma.app.settings.preferences.presenter.SavePreferenceStep;
import com.welravel.uma.app.settings.preferences.presenter.Step;
import com.welravel.uma.app.settings.languages.input.ItemToFeatureHolder;
import com.welravel.uma.app.settings.languages.input.SettingsListSource;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SettingsItemFactory implements Factory<Step<SubtitleListener, Void>> {
  private final Provider<SettingsListSource> settingsProvider;

  private final Provider<ItemToFeatureHolder> itemProvider;

  private final Provider<PreferencesPresenter> preferencesPresenterProvider;

  private SettingsItemFactory(
      Provider<SettingsListSource> settingsProvider,
      Provider<ItemToFeatureHolder> itemProvider,
      Provider<PreferencesPresenter> preferencesPresenterProvider) {
    assert settingsProvider != null;
    this.settingsProvider = settingsProvider;
    assert itemProvider != null;
    this.itemProvider = itemProvider;
    assert preferencesPresenterProvider != null;
    this.preferencesPresenterProvider = preferencesPresenterProvider;
  }

  /**
   * Both collaborators are fetched from their providers before the flag is checked, so they are
   * built even when the no-op step is returned. Example: with subtitlesEnabled false the result is
   * NoOpSubtitleStep, yet any side effects of building the source and holder have already
   * happened.
   */
  @Override
  public Step<SubtitleListener, Void> get() {
    SettingsListSource settingsListSource = settingsProvider.get();
    ItemToFeatureHolder itemToFeatureHolder = itemProvider.get();
    return Preconditions.checkNotNull(
        preferencesPresenterProvider.get().subtitlesEnabled
            ? new SavePreferenceStep(settingsListSource, itemToFeatureHolder)
            : new NoOpSubtitleStep(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * The flag is read on each get() rather than here, so whatever the presenter provider returns at
   * call time decides the step.
   */
  public static Factory<Step<SubtitleListener, Void>> create(
      Provider<SettingsListSource> settingsProvider,
      Provider<ItemToFeatureHolder> itemProvider,
      Provider<PreferencesPresenter> preferencesPresenterProvider) {
    return new SettingsItemFactory(settingsProvider, itemProvider, preferencesPresenterProvider);
  }
}
