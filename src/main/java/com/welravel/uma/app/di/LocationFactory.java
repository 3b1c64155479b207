/*
 * Enum singleton factory for LocationConstants that holds no state. Each get() calls the
 * argument-free AppModule.provideLocationAddon again and throws a NullPointerException if it
 * returns null.
 */
package com.welravel.uma.app.di;

import com.welravel.bootstrap.addons.location.constants.LocationConstants;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public enum LocationFactory implements Factory<LocationConstants> {

  INSTANCE;

  @Override
  public final LocationConstants get() {
    return Preconditions.checkNotNull(AppModule.provideLocationAddon(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<LocationConstants> create() {
    return INSTANCE;
  }
}
