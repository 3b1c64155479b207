package com.welravel.uma.app.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import com.d.b.b_2;

/**
 * The binding has no inputs, so one shared enum constant acts as the factory.
 */
public enum ProvideThirdPartyFactory implements Factory<b_2> {
  INSTANCE;

  @Override public b_2 get() {
    // A null from provideBitmapCache() throws NullPointerException.
    b_2 result = Preconditions.checkNotNull(AppModule.provideBitmapCache(), "Cannot return null from a non-@Nullable @Provides method");
    return result;
  }

  /**
   * Always returns the same INSTANCE.
   */
  public static Factory<b_2> create() {
    return INSTANCE;
  }
}
