/*
 * Supplies a new ActivationData to Dagger on every get(), built with its no-argument constructor,
 * so the result does not depend on the module or on the Context.
 */
package com.welravel.uma.app.drm;

import android.content.Context;

import com.sky.playerframework.player.coreplayer.api.drm.ActivationData;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PlayerCoreFactory implements Factory<ActivationData> {
  private final PlayerModule module;

  private final Provider<Context> contextProvider;

  private PlayerCoreFactory(PlayerModule module, Provider<Context> contextProvider) {
    assert module != null;
    this.module = module;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  @Override
  public ActivationData get() {
    // The Context provider still runs on each call before ActivationData is constructed, and its
    // value is discarded.
    contextProvider.get();
    return Preconditions.checkNotNull(
        new ActivationData(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ActivationData> create(
      PlayerModule module, Provider<Context> contextProvider) {
    return new PlayerCoreFactory(module, contextProvider);
  }
}
