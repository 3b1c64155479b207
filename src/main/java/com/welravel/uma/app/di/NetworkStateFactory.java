/*
 * Dagger factory whose get() passes the current Context to AppModule.provideGsonClient and returns
 * the resulting RegionStateStore. It throws a NullPointerException if that result is null.
 */
package com.welravel.uma.app.di;

import android.content.Context;

import com.welravel.uma.app.region.RegionStateStore;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class NetworkStateFactory implements Factory<RegionStateStore> {

  @Override
  public final RegionStateStore get() {
    return Preconditions.checkNotNull(AppModule.provideGsonClient(contextProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  private NetworkStateFactory(AppModule module, Provider<Context> contextProvider) {
    assert module != null;
    this.module = module;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  /**
   * Each call builds a separate factory. Factories created with the same provider draw their
   * Context from the same source.
   */
  public static Factory<RegionStateStore> create(AppModule module, Provider<Context> contextProvider) {
    return new NetworkStateFactory(module, contextProvider);
  }

  private final AppModule module;
  private final Provider<Context> contextProvider;
}
