/*
 * Yields a WatchNextPromptController from the no-argument PlayerModule.createPlaybackCounter,
 * failing with NullPointerException if it returns null; each get call invokes that method anew.
 */
package com.welravel.uma.app.di2;

import com.sky.playerframework.player.addons.watchnext.WatchNextPromptController;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AddonListenerFactory implements Factory {
  private final PlayerModule module;

  @Override
  public final Object get() {
    return Preconditions.checkNotNull(
        PlayerModule.createPlaybackCounter(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  private AddonListenerFactory(PlayerModule module) {
    assert module != null;
    this.module = module;
  }

  public static Factory<WatchNextPromptController> create(PlayerModule module) {
    return new AddonListenerFactory(module);
  }
}
