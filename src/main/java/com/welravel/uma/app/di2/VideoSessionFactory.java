/*
 * Supplies a PositionResolver from PlayerModule.createPlaybackHandler through one shared enum
 * instance. create always returns that instance, and each get calls the module method again.
 */
package com.welravel.uma.app.di2;

import com.welravel.uma.app.video.PositionResolver;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public enum VideoSessionFactory implements Factory<PositionResolver> {

  INSTANCE;

  @Override
  public PositionResolver get() {
    return Preconditions.checkNotNull(PlayerModule.createPlaybackHandler(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<PositionResolver> create() {
    return INSTANCE;
  }
}
