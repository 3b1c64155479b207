package com.welravel.uma.app.tvguide.di;

import android.content.Context;
import android.support.v4.app.FragmentManager;

import com.welravel.uma.app.common.CrashReporter;

import javax.inject.Provider;

public final class TvGuideButtonActionFactory implements dagger.internal.Factory {
  private final Provider<Context> contextProvider;

  private final Provider<FragmentManager> fragmentManagerProvider;

  private final Provider<CrashReporter> busProvider;

  @Override
  public final Object get() {
    // Each call creates a new TvGuideButtonAction.
    return new TvGuideButtonAction(
        contextProvider.get(), fragmentManagerProvider.get(), busProvider.get());
  }

  private TvGuideButtonActionFactory(
      Provider<Context> contextProvider,
      Provider<FragmentManager> fragmentManagerProvider,
      Provider<CrashReporter> busProvider) {
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert fragmentManagerProvider != null;
    this.fragmentManagerProvider = fragmentManagerProvider;
    assert busProvider != null;
    this.busProvider = busProvider;
  }

  /**
   * Static creator, because the constructor is private.
   */
  public static dagger.internal.Factory<TvGuideButtonAction> create(
      Provider<Context> contextProvider,
      Provider<FragmentManager> fragmentManagerProvider,
      Provider<CrashReporter> busProvider) {
    return new TvGuideButtonActionFactory(contextProvider, fragmentManagerProvider, busProvider);
  }
}
