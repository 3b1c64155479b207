/*
 * Builds an AutoplayOptInMapper from three inputs: the feature flags in PreferencesPresenter, the
 * stored opt-in preference, and the opt-in and opt-out labels. SettingsSourceFactory calls build()
 * on this mapper to produce the Option it hands to an OnOptionSelectedListener.
 */
package com.welravel.uma.app.di.settings2;

import com.welravel.uma.app.settings.languages.OptInPreference;
import com.welravel.uma.app.settings.languages.PreferencesPresenter;
import com.welravel.uma.app.settings.languages.input.AutoplayOptInMapper;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SettingsManagerFactory implements Factory<AutoplayOptInMapper> {
  private final Provider<PreferencesPresenter> preferencesPresenterProvider;

  private final Provider<OptInPreference> optInPreferenceProvider;

  /**
   * Supplies the labels type nested in AutoplayOptInMapper.
   */
  private final Provider<AutoplayOptInMapper.OptInOutLabels> optInOutLabelsProvider;

  private SettingsManagerFactory(
      Provider<PreferencesPresenter> preferencesPresenterProvider,
      Provider<OptInPreference> optInPreferenceProvider,
      Provider<AutoplayOptInMapper.OptInOutLabels> optInOutLabelsProvider) {
    assert preferencesPresenterProvider != null;
    this.preferencesPresenterProvider = preferencesPresenterProvider;
    assert optInPreferenceProvider != null;
    this.optInPreferenceProvider = optInPreferenceProvider;
    assert optInOutLabelsProvider != null;
    this.optInOutLabelsProvider = optInOutLabelsProvider;
  }

  /**
   * Every call builds a new mapper and pulls a fresh value from each of the three providers. The
   * mapper therefore reflects whatever those providers return at that moment.
   */
  @Override
  public AutoplayOptInMapper get() {
    // Preconditions.checkNotNull takes the message for a null result; the new expression here can
    // never be null.
    return Preconditions.checkNotNull(
        new AutoplayOptInMapper(
            preferencesPresenterProvider.get(), optInPreferenceProvider.get(), optInOutLabelsProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * The three providers must be passed in the order the constructor stores them: presenter, opt-in
   * preference, labels.
   */
  public static Factory<AutoplayOptInMapper> create(
      Provider<PreferencesPresenter> preferencesPresenterProvider,
      Provider<OptInPreference> optInPreferenceProvider,
      Provider<AutoplayOptInMapper.OptInOutLabels> optInOutLabelsProvider) {
    return new SettingsManagerFactory(preferencesPresenterProvider, optInPreferenceProvider, optInOutLabelsProvider);
  }
}
