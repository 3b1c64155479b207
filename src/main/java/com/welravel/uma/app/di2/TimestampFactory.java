/*
 * Supplies the Long returned by PlayerModule.noActionId through a single shared enum instance that
 * has no dependencies.
 */
package com.welravel.uma.app.di2;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public enum TimestampFactory implements Factory<Long> {

  INSTANCE;

  @Override
  public Long get() {
    return Preconditions.checkNotNull(PlayerModule.noActionId(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Long> create() {
    return INSTANCE;
  }
}
