/*
 * Dagger Factory for a Boolean that is always false whatever module it holds;
 * Boolean.valueOf(false) returns the shared Boolean.FALSE, so the null check can never fire.
 */
package com.welravel.uma.app.drm;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class FlagFactory implements Factory<Boolean> {
  private final PlayerModule module;

  private FlagFactory(PlayerModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public Boolean get() {
    return Preconditions.checkNotNull(
        Boolean.valueOf(false), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Boolean> create(PlayerModule module) {
    return new FlagFactory(module);
  }
}
