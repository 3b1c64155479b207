package com.welravel.uma.app.di2;

import com.welravel.uma.app.video.PlaybackStopListener;
import com.sky.playerframework.player.addons.controls.PlayerUi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Dagger factory for a PlaybackStopListener built from the PlayerUi provider.
 */
public final class PlayerAddonFactory implements Factory {

  /**
   * Stored but unused in get, because createVideoTracker is static.
   */
  private final PlayerModule module;

  private final Provider<PlayerUi> playerUiProvider;

  @Override
  public PlaybackStopListener get() {
    // Resolving PlayerUi here builds the whole player controller graph if PlayerUi is unscoped.
    // A null from the provides method is rejected here.
    return Preconditions.checkNotNull(PlayerModule.createVideoTracker(playerUiProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  private PlayerAddonFactory(PlayerModule module, Provider<PlayerUi> playerUiProvider) {
    assert module != null;
    this.module = module;
    assert playerUiProvider != null;
    this.playerUiProvider = playerUiProvider;
  }

  public static Factory<PlaybackStopListener> create(PlayerModule module, Provider<PlayerUi> playerUiProvider) {
    return new PlayerAddonFactory(module, playerUiProvider);
  }
}
