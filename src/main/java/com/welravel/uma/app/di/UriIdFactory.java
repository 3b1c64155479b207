/*
 * Dagger factory that derives an Integer from the current Uri through AppModule.provideOttId on
 * each get(). A null return raises a NullPointerException with the fixed message.
 */
package com.welravel.uma.app.di;

import android.net.Uri;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class UriIdFactory implements Factory<Integer> {

  @Override
  public final Integer get() {
    return Preconditions.checkNotNull(AppModule.provideOttId(uriProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  private UriIdFactory(Provider<Uri> uriProvider) {
    assert uriProvider != null;
    this.uriProvider = uriProvider;
  }

  public static Factory<Integer> create(Provider<Uri> uriProvider) {
    return new UriIdFactory(uriProvider);
  }

  private final Provider<Uri> uriProvider;
}
