/*
 * Wraps the stored autoplay opt-in preference in a new AutoplayEnabledHolder on each get().
 * SettingsSourceFactory routes a selected Option to that holder's onOptionSelected.
 */
package com.welravel.uma.app.di.settings2;

import com.welravel.uma.app.settings.languages.OptInPreference;
import com.welravel.uma.app.settings.languages.input.AutoplayEnabledHolder;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SettingsRepositoryFactory implements Factory<AutoplayEnabledHolder> {
  private final Provider<OptInPreference> optInPreferenceProvider;

  private SettingsRepositoryFactory(Provider<OptInPreference> optInPreferenceProvider) {
    assert optInPreferenceProvider != null;
    this.optInPreferenceProvider = optInPreferenceProvider;
  }

  /**
   * With only one dependency, the holder sees whatever OptInPreference the provider returns at the
   * time of the call.
   */
  @Override
  public AutoplayEnabledHolder get() {
    return Preconditions.checkNotNull(
        new AutoplayEnabledHolder(optInPreferenceProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<AutoplayEnabledHolder> create(
      Provider<OptInPreference> optInPreferenceProvider) {
    return new SettingsRepositoryFactory(optInPreferenceProvider);
  }
}
