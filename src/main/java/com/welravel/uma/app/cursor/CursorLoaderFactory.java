/*
 * Creates a CursorLoader over the injected Uri with the injected Context for Dagger; each get()
 * reads both providers again and builds a new loader.
 */
package com.welravel.uma.app.cursor;

import android.content.Context;
import android.content.CursorLoader;
import android.net.Uri;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CursorLoaderFactory implements Factory<CursorLoader> {
  private final Provider<Context> contextProvider;

  private final Provider<Uri> uriProvider;

  private CursorLoaderFactory(Provider<Context> contextProvider, Provider<Uri> uriProvider) {
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert uriProvider != null;
    this.uriProvider = uriProvider;
  }

  @Override
  public CursorLoader get() {
    // The four nulls are projection, selection, selection arguments and sort order, so the query
    // asks for all columns of all rows in the provider's default order.
    return Preconditions.checkNotNull(
        new CursorLoader(contextProvider.get(), uriProvider.get(), null, null, null, null),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<CursorLoader> create(
      Provider<Context> contextProvider, Provider<Uri> uriProvider) {
    return new CursorLoaderFactory(contextProvider, uriProvider);
  }
}
