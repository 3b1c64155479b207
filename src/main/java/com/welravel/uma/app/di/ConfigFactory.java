/*
 * Dagger factory that yields a PinPrompt by passing four dependencies to the static
 * AppModule.provideFeatureFlags: a ConfigurationStep, the UmaSpsLibrary, a CalendarProvider and
 * the LastCheckStore. Each get() call pulls every provider once, in that order, before the call is
 * made. Whether the result is new each time depends on provideFeatureFlags, since this factory
 * keeps no copy. A null result is turned into a NullPointerException.
 */
package com.welravel.uma.app.di;

import com.welravel.bootstrap.uma.steps.sps.LastCheckStore;
import com.welravel.uma.app.configuration.ConfigurationStep;
import com.welravel.uma.app.pinprompt.PinPrompt;
import com.welravel.uma.app.sps.UmaSpsLibrary;
import com.welravel.uma.utils.date.CalendarProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ConfigFactory implements Factory<PinPrompt> {

  @Override
  public final PinPrompt get() {
    // The static call ignores the stored module.
    return Preconditions.checkNotNull(
        AppModule.provideFeatureFlags(configProvider.get(), spsLibraryProvider.get(), calendarProvider.get(), lastCheckStoreProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * The parameters come in the same order as in create(). Each assert guards its argument only
   * when assertions are enabled.
   */
  private ConfigFactory(AppModule module, Provider<ConfigurationStep> configProvider, Provider<UmaSpsLibrary> spsLibraryProvider,
      Provider<CalendarProvider> calendarProvider, Provider<LastCheckStore> lastCheckStoreProvider) {
    assert module != null;
    this.module = module;
    assert configProvider != null;
    this.configProvider = configProvider;
    assert spsLibraryProvider != null;
    this.spsLibraryProvider = spsLibraryProvider;
    assert calendarProvider != null;
    this.calendarProvider = calendarProvider;
    assert lastCheckStoreProvider != null;
    this.lastCheckStoreProvider = lastCheckStoreProvider;
  }

  /**
   * Each call returns a new factory, so separate create() calls share nothing but the providers
   * passed in.
   */
  public static Factory<PinPrompt> create(AppModule module, Provider<ConfigurationStep> configProvider,
      Provider<UmaSpsLibrary> spsLibraryProvider, Provider<CalendarProvider> calendarProvider, Provider<LastCheckStore> lastCheckStoreProvider) {
    return new ConfigFactory(module, configProvider, spsLibraryProvider, calendarProvider, lastCheckStoreProvider);
  }

  private final AppModule module;
  private final Provider<ConfigurationStep> configProvider;
  private final Provider<UmaSpsLibrary> spsLibraryProvider;
  private final Provider<CalendarProvider> calendarProvider;
  private final Provider<LastCheckStore> lastCheckStoreProvider;
}
