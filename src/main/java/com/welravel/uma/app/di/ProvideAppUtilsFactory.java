/*
 * Stateless enum singleton that supplies CookieManagerWrapper from the static
 * AppModule.provideClock, throwing NullPointerException if that method returns null.
 */
package com.welravel.uma.app.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import com.welravel.uma.utils.CookieManagerWrapper;

public enum ProvideAppUtilsFactory implements Factory<CookieManagerWrapper> {
  INSTANCE;

  @Override public CookieManagerWrapper get() {
    CookieManagerWrapper result = Preconditions.checkNotNull(AppModule.provideClock(), "Cannot return null from a non-@Nullable @Provides method");
    return result;
  }

  /**
   * Returns the single INSTANCE on every call.
   */
  public static Factory<CookieManagerWrapper> create() {
    return INSTANCE;
  }
}
