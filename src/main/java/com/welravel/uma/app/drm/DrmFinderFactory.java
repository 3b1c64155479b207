/*
 * Exposes the module's provideDrmFinder() result to Dagger, calling it on every get(); the module
 * instance passed to create() decides the finder, so a plain PlayerModule yields the stub that
 * throws on use while EthanDrmModule yields an EthanDrmTokenFinder.
 */
package com.welravel.uma.app.drm;

import com.sky.playerframework.player.coreplayer.api.drm.ActivationRequester;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DrmFinderFactory implements Factory<ActivationRequester> {
  private final PlayerModule module;

  private DrmFinderFactory(PlayerModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public ActivationRequester get() {
    return Preconditions.checkNotNull(
        module.provideDrmFinder(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ActivationRequester> create(PlayerModule module) {
    return new DrmFinderFactory(module);
  }
}
