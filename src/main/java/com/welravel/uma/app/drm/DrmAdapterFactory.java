/*
 * Wraps the injected ActivationRequester in a new PlayerHolder for Dagger on every get(). If the
 * requester comes from DrmFinderFactory, it is whatever the PlayerModule instance returns, for
 * example the stub that throws on use from the base PlayerModule or an EthanDrmTokenFinder from
 * EthanDrmModule.
 */
package com.welravel.uma.app.drm;

import com.welravel.uma.playback.PlayerHolder;
import com.sky.playerframework.player.coreplayer.api.drm.ActivationRequester;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DrmAdapterFactory implements Factory<PlayerHolder> {
  private final PlayerModule module;

  private final Provider<ActivationRequester> activationRequesterProvider;

  private DrmAdapterFactory(
      PlayerModule module, Provider<ActivationRequester> activationRequesterProvider) {
    assert module != null;
    this.module = module;
    assert activationRequesterProvider != null;
    this.activationRequesterProvider = activationRequesterProvider;
  }

  @Override
  public PlayerHolder get() {
    // A freshly constructed PlayerHolder is never null, so this check cannot fail.
    return Preconditions.checkNotNull(
        new PlayerHolder(activationRequesterProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<PlayerHolder> create(
      PlayerModule module, Provider<ActivationRequester> activationRequesterProvider) {
    return new DrmAdapterFactory(module, activationRequesterProvider);
  }
}
