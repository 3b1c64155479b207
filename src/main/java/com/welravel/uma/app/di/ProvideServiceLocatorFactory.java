/*
 * Supplies ConnectionTypeDetector through the static AppModule.provideNavigation, which receives
 * the Context resolved from the provider on each get; a null result throws NullPointerException.
 */
package com.welravel.uma.app.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import android.content.Context;

import com.welravel.uma.app.network.ConnectionTypeDetector;

import javax.inject.Provider;

public final class ProvideServiceLocatorFactory implements Factory<ConnectionTypeDetector> {
  private final AppModule module;
  /**
   * Resolved lazily in get, so the Context binding must be available by the first request for a
   * detector, not at create time.
   */
  private final Provider<Context> contextProvider;

  private ProvideServiceLocatorFactory(AppModule module, Provider<Context> contextProvider) {
    assert module != null;
    this.module = module;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  @Override public ConnectionTypeDetector get() {
    ConnectionTypeDetector result = Preconditions.checkNotNull(AppModule.provideNavigation(contextProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    return result;
  }

  public static Factory<ConnectionTypeDetector> create(AppModule module,
      Provider<Context> contextProvider) {
    return new ProvideServiceLocatorFactory(module, contextProvider);
  }
}
