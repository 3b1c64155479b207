/*
 * Dagger factory making a CursorLoader from the current Context and a Uri through
 * AppModule.provideOttCursorLoader. Each get() resolves both providers and requests a new loader,
 * and it rejects null with a NullPointerException.
 */
package com.welravel.uma.app.di;

import android.content.Context;
import android.content.CursorLoader;
import android.net.Uri;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CursorLoaderFactory implements Factory<CursorLoader> {

  @Override
  public final CursorLoader get() {
    return Preconditions
        .checkNotNull(AppModule.provideOttCursorLoader(contextProvider.get(), uriProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  private CursorLoaderFactory(AppModule module, Provider<Context> contextProvider, Provider<Uri> uriProvider) {
    assert module != null;
    this.module = module;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert uriProvider != null;
    this.uriProvider = uriProvider;
  }

  /**
   * Each call returns a new factory. The module argument is checked for null only when assertions
   * are enabled.
   */
  public static Factory<CursorLoader> create(AppModule module, Provider<Context> contextProvider, Provider<Uri> uriProvider) {
    return new CursorLoaderFactory(module, contextProvider, uriProvider);
  }

  private final AppModule module;
  private final Provider<Context> contextProvider;
  /**
   * This is an unqualified Uri key. UriFactory in this package is a factory for that same key.
   */
  private final Provider<Uri> uriProvider;
}
