/*
 * Stateless enum singleton supplying the Otto Bus returned by the static
 * AppModule.provideBitmapCache, with a null result rejected by NullPointerException.
 */
package com.welravel.uma.app.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import com.squareup.otto.Bus;

public enum ProvideThirdPartyFactory implements Factory<Bus> {
  INSTANCE;

  @Override public Bus get() {
    Bus result = Preconditions.checkNotNull(AppModule.provideBitmapCache(), "Cannot return null from a non-@Nullable @Provides method");
    return result;
  }

  public static Factory<Bus> create() {
    return INSTANCE;
  }
}
