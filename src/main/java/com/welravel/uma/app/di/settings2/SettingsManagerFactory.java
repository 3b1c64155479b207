package com.welravel.uma.app.di.settings2;

import com.welravel.uma.app.settings.languages.OptInPreference;
import com.welravel.uma.app.settings.languages.PreferencesPresenter;
import com.welravel.uma.app.settings.languages.input.AutoplayOptInMapper;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Builds an AutoplayOptInMapper from three providers, pulling a fresh value from each on every
 * get() call; this factory caches nothing.
 */
public final class SettingsManagerFactory implements Factory<AutoplayOptInMapper> {
  private final Provider<PreferencesPresenter> settingsProvider;

  private final Provider<OptInPreference> repositoryProvider;

  private final Provider<AutoplayOptInMapper.OptInOutLabels> loaderProvider;

  private SettingsManagerFactory(
      Provider<PreferencesPresenter> settingsProvider,
      Provider<OptInPreference> repositoryProvider,
      Provider<AutoplayOptInMapper.OptInOutLabels> loaderProvider) {
    // Assertions only run when enabled, so a null provider may otherwise surface later as a
    // NullPointerException inside get().
    assert settingsProvider != null;
    this.settingsProvider = settingsProvider;
    assert repositoryProvider != null;
    this.repositoryProvider = repositoryProvider;
    assert loaderProvider != null;
    this.loaderProvider = loaderProvider;
  }

  @Override
  public AutoplayOptInMapper get() {
    // Preconditions.checkNotNull takes the message for a null result; the new expression here can
    // never be null.
    return Preconditions.checkNotNull(
        new AutoplayOptInMapper(
            settingsProvider.get(), repositoryProvider.get(), loaderProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static entry point; the constructor is private so instances are made only through create.
   */
  public static Factory<AutoplayOptInMapper> create(
      Provider<PreferencesPresenter> settingsProvider,
      Provider<OptInPreference> repositoryProvider,
      Provider<AutoplayOptInMapper.OptInOutLabels> loaderProvider) {
    return new SettingsManagerFactory(settingsProvider, repositoryProvider, loaderProvider);
  }
}
