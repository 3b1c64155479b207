/*
 * Provides the Navigator, built from a String, the scheduler provider and the shared request
 * client.
 */
package com.welravel.rangoauthentication.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import com.welravel.rangoauthentication.coordinator.Navigator;
import com.welravel.rangoauthentication.coordinator.SchedulerProvider;
import com.welravel.rangoauthentication.network.RangoRequestClient;

import javax.inject.Provider;

public final class RangoSessionProvider implements Factory<Navigator> {
  private final AndroidModule module;

  /**
   * Typed only as String, so which configured URL arrives here depends on the component's wiring;
   * both URL providers in this package return String.
   */
  private final Provider<String> baseUrlProvider;

  private final Provider<SchedulerProvider> schedulerProvider;

  private final Provider<RangoRequestClient> rangoRequestClientProvider;

  private RangoSessionProvider(
      AndroidModule module,
      Provider<String> baseUrlProvider,
      Provider<SchedulerProvider> schedulerProvider,
      Provider<RangoRequestClient> rangoRequestClientProvider) {
    assert module != null;
    this.module = module;
    assert baseUrlProvider != null;
    this.baseUrlProvider = baseUrlProvider;
    assert schedulerProvider != null;
    this.schedulerProvider = schedulerProvider;
    assert rangoRequestClientProvider != null;
    this.rangoRequestClientProvider = rangoRequestClientProvider;
  }

  @Override
  public Navigator get() {
    // A new Navigator is made on every get. The three provider calls run left to right, so a
    // NullPointerException from an unset configuration value surfaces before the Navigator
    // constructor runs. RangoComponentProvider also asks for a Navigator, so each SignInPresenter
    // receives whatever its navigator Provider returns.
    return Preconditions.checkNotNull(
        new Navigator(
            baseUrlProvider.get(), schedulerProvider.get(), rangoRequestClientProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Navigator> create(
      AndroidModule module,
      Provider<String> baseUrlProvider,
      Provider<SchedulerProvider> schedulerProvider,
      Provider<RangoRequestClient> rangoRequestClientProvider) {
    return new RangoSessionProvider(
        module, baseUrlProvider, schedulerProvider, rangoRequestClientProvider);
  }
}
