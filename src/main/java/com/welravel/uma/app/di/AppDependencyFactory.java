/*
 * Dagger factory for IntentFactory whose get() hands the current Context to
 * AppModule.provideSettingsInfo. It throws a NullPointerException with the fixed message if that
 * call returns null.
 */
package com.welravel.uma.app.di;

import android.content.Context;

import com.welravel.uma.app.IntentFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Builds IntentFactory from the Context on every get() call, with no caching here.
 */
public final class AppDependencyFactory implements Factory<IntentFactory> {

  @Override
  public final IntentFactory get() {
    return Preconditions
        .checkNotNull(AppModule.provideSettingsInfo(contextProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Only a Context provider is taken; no AppModule instance is passed in.
   */
  private AppDependencyFactory(Provider<Context> contextProvider) {
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  /**
   * Every create() call returns a new factory, and these factories share nothing beyond the given
   * provider.
   */
  public static Factory<IntentFactory> create(Provider<Context> contextProvider) {
    return new AppDependencyFactory(contextProvider);
  }

  private final Provider<Context> contextProvider;
}
