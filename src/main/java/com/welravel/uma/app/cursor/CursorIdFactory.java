/*
 * Maps the injected Uri to an integer id through the shared UriIdRegistry instance and exposes it
 * to Dagger as a boxed Integer, looking it up again on every get().
 */
package com.welravel.uma.app.cursor;

import android.net.Uri;

import com.welravel.uma.contentprovider.UriIdRegistry;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CursorIdFactory implements Factory<Integer> {
  private final Provider<Uri> uriProvider;

  private CursorIdFactory(Provider<Uri> uriProvider) {
    assert uriProvider != null;
    this.uriProvider = uriProvider;
  }

  @Override
  public Integer get() {
    // Boxing through Integer.valueOf never yields null, so this check cannot fail.
    return Preconditions.checkNotNull(
        Integer.valueOf(UriIdRegistry.INSTANCE.id(uriProvider.get())),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Integer> create(Provider<Uri> uriProvider) {
    return new CursorIdFactory(uriProvider);
  }
}
