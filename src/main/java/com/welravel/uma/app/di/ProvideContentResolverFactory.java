/*
 * Supplies Android's ContentResolver by resolving a Context from the provider on each get and
 * passing it to the static AppModule.provideContentResolver; a null result throws
 * NullPointerException.
 */
package com.welravel.uma.app.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import android.content.ContentResolver;
import android.content.Context;

import javax.inject.Provider;

public final class ProvideContentResolverFactory implements Factory<ContentResolver> {
  /**
   * Kept as a provider so the Context is looked up per call and the factory can be built before
   * any Context is available.
   */
  private final Provider<Context> contextProvider;

  private ProvideContentResolverFactory(Provider<Context> contextProvider) {
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  @Override public ContentResolver get() {
    ContentResolver result = Preconditions.checkNotNull(AppModule.provideContentResolver(contextProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    return result;
  }

  public static Factory<ContentResolver> create(Provider<Context> contextProvider) {
    return new ProvideContentResolverFactory(contextProvider);
  }
}
