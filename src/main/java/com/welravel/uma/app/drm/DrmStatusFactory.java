/*
 * Obtains the DrmManager for the injected Context through the static DrmFactory.getManager lookup
 * and hands it to Dagger. On each get() the DrmFactory provider is invoked first, but its result
 * is not passed to the lookup.
 */
package com.welravel.uma.app.drm;

import android.content.Context;

import com.sky.playerframework.player.coreplayer.api.drm.DrmManager;
import com.sky.playerframework.player.coreplayer.drm.DrmFactory;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DrmStatusFactory implements Factory<DrmManager> {
  private final PlayerModule module;

  private final Provider<Context> contextProvider;

  private final Provider<DrmFactory> drmProvider;

  private DrmStatusFactory(
      PlayerModule module, Provider<Context> contextProvider, Provider<DrmFactory> drmProvider) {
    assert module != null;
    this.module = module;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert drmProvider != null;
    this.drmProvider = drmProvider;
  }

  @Override
  public DrmManager get() {
    // The Context is fetched before the DrmFactory provider runs, and both happen before
    // getManager, so any work done while that provider creates a DrmFactory precedes the lookup.
    Context context = contextProvider.get();
    drmProvider.get();
    return Preconditions.checkNotNull(
        DrmFactory.getManager(context),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<DrmManager> create(
      PlayerModule module, Provider<Context> contextProvider, Provider<DrmFactory> drmProvider) {
    return new DrmStatusFactory(module, contextProvider, drmProvider);
  }
}
