/*
 * Exposes the Drm instance from its provider to Dagger as a PlaybackListener by casting rather
 * than wrapping, so both types refer to the same object.
 */
package com.welravel.uma.app.drm;

import com.welravel.bootstrap.uma.steps.drm.Drm;
import com.welravel.uma.services.PlaybackListener;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ServiceFactory implements Factory<PlaybackListener> {
  private final PlayerModule module;

  private final Provider<Drm> drmProvider;

  private ServiceFactory(PlayerModule module, Provider<Drm> drmProvider) {
    assert module != null;
    this.module = module;
    assert drmProvider != null;
    this.drmProvider = drmProvider;
  }

  @Override
  public PlaybackListener get() {
    // The cast throws ClassCastException if the provided Drm does not also implement
    // PlaybackListener; a null Drm passes the cast and then fails the null check.
    return Preconditions.checkNotNull(
        (PlaybackListener) drmProvider.get(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<PlaybackListener> create(
      PlayerModule module, Provider<Drm> drmProvider) {
    return new ServiceFactory(module, drmProvider);
  }
}
