/*
 * Single-constant enum Factory with no dependencies; create() always returns INSTANCE, yet each
 * get() constructs a fresh DrmFactory, so the enum itself shares no DrmFactory between callers.
 */
package com.welravel.uma.app.drm;

import com.sky.playerframework.player.coreplayer.drm.DrmFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public enum DrmManagerFactory implements Factory<DrmFactory> {
  INSTANCE;

  @Override
  public DrmFactory get() {
    return Preconditions.checkNotNull(
        new DrmFactory(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<DrmFactory> create() {
    return INSTANCE;
  }
}
