/*
 * Dagger factory that builds a new TvGuideScheduleUpdater from a Context, a ConfigurationProvider,
 * a CrashReporter and the request code held by a TvGuideModule instance. Unlike the other
 * factories here, it takes the module object itself, because the request code is a field of that
 * instance and not something a Provider supplies.
 */
package com.welravel.uma.app.tvguide.di;

import android.content.Context;

import com.welravel.uma.app.common.ConfigurationProvider;
import com.welravel.uma.app.common.CrashReporter;
import com.welravel.uma.app.tvguide.TvGuideScheduleUpdater;

import javax.inject.Provider;

public final class TvGuidePresenterFactory implements dagger.internal.Factory {
  /**
   * Held directly rather than through a Provider, so get() reads module.requestCode at call time;
   * a change to that field after create shows up in updaters built later.
   */
  private final TvGuideModule module;

  private final Provider<Context> contextProvider;

  private final Provider<ConfigurationProvider> configurationProvider;

  private final Provider<CrashReporter> crashReporterProvider;

  @Override
  public final Object get() {
    return dagger.internal.Preconditions.checkNotNull(
        new TvGuideScheduleUpdater(
            contextProvider.get(), module.requestCode, configurationProvider.get(), crashReporterProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  private TvGuidePresenterFactory(
      TvGuideModule module,
      Provider<Context> contextProvider,
      Provider<ConfigurationProvider> configurationProvider,
      Provider<CrashReporter> crashReporterProvider) {
    // The module is required. With assertions disabled, a null module fails only when get() reads
    // requestCode, as a NullPointerException.
    assert module != null;
    this.module = module;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert configurationProvider != null;
    this.configurationProvider = configurationProvider;
    assert crashReporterProvider != null;
    this.crashReporterProvider = crashReporterProvider;
  }

  public static dagger.internal.Factory<TvGuideScheduleUpdater> create(
      TvGuideModule module,
      Provider<Context> contextProvider,
      Provider<ConfigurationProvider> configurationProvider,
      Provider<CrashReporter> crashReporterProvider) {
    return new TvGuidePresenterFactory(module, contextProvider, configurationProvider, crashReporterProvider);
  }
}
