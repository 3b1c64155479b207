package com.welravel.uma.app.di2;

import com.welravel.uma.app.video.playerui.PlayerControlAnimator;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Dagger factory for PlayerControlAnimator. It holds the module, but the provider method is static and
 * does not use it.
 */
public final class PlayerUiFactory implements Factory<PlayerControlAnimator> {
  private final PlayerModule module;

  private PlayerUiFactory(PlayerModule module) {
    // The assert only runs when JVM assertions are enabled; otherwise a null module is accepted.
    assert module != null;
    this.module = module;
  }

  @Override
  public PlayerControlAnimator get() {
    // A new ControlsAnimator is made on every get(). A null result would throw
    // NullPointerException with this message.
    return Preconditions.checkNotNull(
        PlayerModule.createPlayerUi(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<PlayerControlAnimator> create(PlayerModule module) {
    return new PlayerUiFactory(module);
  }
}
