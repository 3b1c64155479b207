/*
 * Each get() asks both providers for a value and passes the PlaybackListener and the PlayerHolder,
 * in that order, to the SessionImpl constructor. create is the only way to obtain the factory, and
 * it calls neither provider.
 */
package com.welravel.uma.app.buttons;

import com.welravel.uma.playback.PlayerHolder;
import com.welravel.uma.playback.Session;
import com.welravel.uma.playback.SessionImpl;
import com.welravel.uma.services.PlaybackListener;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Dagger factory binding Session to a new SessionImpl on each get().
 */
public final class ActionHelperFactory implements Factory<Session> {
  private final Provider<PlaybackListener> playbackListenerProvider;

  private final Provider<PlayerHolder> playerHolderProvider;

  @Override
  public Session get() {
    // checkNotNull throws NullPointerException with this message if given null.
    return Preconditions.checkNotNull(new SessionImpl(
        playbackListenerProvider.get(),
        playerHolderProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  private ActionHelperFactory(
      Provider<PlaybackListener> playbackListenerProvider, Provider<PlayerHolder> playerHolderProvider) {
    // Checked only when assertions are enabled; otherwise a null provider surfaces at the first
    // get().
    assert playbackListenerProvider != null;
    this.playbackListenerProvider = playbackListenerProvider;
    assert playerHolderProvider != null;
    this.playerHolderProvider = playerHolderProvider;
  }

  public static Factory<Session> create(
      Provider<PlaybackListener> playbackListenerProvider, Provider<PlayerHolder> playerHolderProvider) {
    return new ActionHelperFactory(playbackListenerProvider, playerHolderProvider);
  }
}
