package com.welravel.uma.app.di;

import com.welravel.bootstrap.uma.steps.sps.LastCheckStore;
import com.welravel.uma.app.configuration.ConfigurationStep;
import com.welravel.uma.app.pinprompt.PinPrompt;
import com.welravel.uma.app.sps.UmaSpsLibrary;
import com.welravel.uma.utils.date.CalendarProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Builds a PinPrompt from configuration, SPS, calendar and last-check store.
 */
public final class ConfigFactory implements Factory<PinPrompt> {

  @Override
  public final PinPrompt get() {
    // The static call ignores the stored module. utilsProvider supplies CalendarProvider, and
    // stepProvider supplies LastCheckStore.
    return Preconditions.checkNotNull(
        AppModule.provideFeatureFlags(configProvider.get(), spsLibraryProvider.get(), utilsProvider.get(), stepProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  private ConfigFactory(AppModule module, Provider<ConfigurationStep> configProvider, Provider<UmaSpsLibrary> spsLibraryProvider,
      Provider<CalendarProvider> utilsProvider, Provider<LastCheckStore> stepProvider) {
    assert module != null;
    this.module = module;
    assert configProvider != null;
    this.configProvider = configProvider;
    assert spsLibraryProvider != null;
    this.spsLibraryProvider = spsLibraryProvider;
    assert utilsProvider != null;
    this.utilsProvider = utilsProvider;
    assert stepProvider != null;
    this.stepProvider = stepProvider;
  }

  public static Factory<PinPrompt> create(AppModule module, Provider<ConfigurationStep> configProvider,
      Provider<UmaSpsLibrary> spsLibraryProvider, Provider<CalendarProvider> utilsProvider, Provider<LastCheckStore> stepProvider) {
    return new ConfigFactory(module, configProvider, spsLibraryProvider, utilsProvider, stepProvider);
  }

  private final AppModule module;
  private final Provider<ConfigurationStep> configProvider;
  private final Provider<UmaSpsLibrary> spsLibraryProvider;
  private final Provider<CalendarProvider> utilsProvider;
  private final Provider<LastCheckStore> stepProvider;
}
