/*
 * Supplies ProxyRegionManager objects by calling AppModule.provideAkService on each get().
 * create() returns the one INSTANCE, and a null result raises a NullPointerException with the
 * fixed message.
 */
package com.welravel.uma.app.di;

import com.welravel.uma.app.region.ProxyRegionManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * A stateless singleton, because provideAkService takes no arguments.
 */
public enum ReceiverFactory implements Factory<ProxyRegionManager> {

  INSTANCE;

  @Override
  public final ProxyRegionManager get() {
    return Preconditions.checkNotNull(AppModule.provideAkService(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ProxyRegionManager> create() {
    return INSTANCE;
  }
}
