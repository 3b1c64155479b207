/*
 * Dagger factory for TvGuideButtonAction that calls its @Inject constructor with a Context, a
 * FragmentManager and a CrashReporter taken from providers on every get() call. Instances come
 * only from the static create method.
 */
package com.welravel.uma.app.tvguide.di;

import android.content.Context;
import android.support.v4.app.FragmentManager;

import com.welravel.uma.app.common.CrashReporter;

import javax.inject.Provider;

public final class TvGuideButtonActionFactory implements dagger.internal.Factory {
  private final Provider<Context> contextProvider;

  private final Provider<FragmentManager> fragmentManagerProvider;

  private final Provider<CrashReporter> crashReporterProvider;

  @Override
  public final Object get() {
    // There is no Preconditions.checkNotNull wrapper here, unlike the other factories; a new
    // expression cannot yield null, so the result is the same.
    return new TvGuideButtonAction(
        contextProvider.get(), fragmentManagerProvider.get(), crashReporterProvider.get());
  }

  private TvGuideButtonActionFactory(
      Provider<Context> contextProvider,
      Provider<FragmentManager> fragmentManagerProvider,
      Provider<CrashReporter> crashReporterProvider) {
    // Null checks are assertions, active only when the JVM runs with assertions enabled.
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert fragmentManagerProvider != null;
    this.fragmentManagerProvider = fragmentManagerProvider;
    assert crashReporterProvider != null;
    this.crashReporterProvider = crashReporterProvider;
  }

  public static dagger.internal.Factory<TvGuideButtonAction> create(
      Provider<Context> contextProvider,
      Provider<FragmentManager> fragmentManagerProvider,
      Provider<CrashReporter> crashReporterProvider) {
    return new TvGuideButtonActionFactory(contextProvider, fragmentManagerProvider, crashReporterProvider);
  }
}
