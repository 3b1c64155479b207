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
  private final Provider<PlaybackListener> servicesProvider;

  private final Provider<PlayerHolder> helperProvider;

  @Override
  public Session get() {
    // checkNotNull cannot fail on a fresh object; it is kept for the non-nullable binding
    // contract.
    return Preconditions.checkNotNull(new SessionImpl(
        servicesProvider.get(),
        helperProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Asserts are checked only with assertions enabled; otherwise a null provider shows up as a
   * NullPointerException in get().
   */
  private ActionHelperFactory(
      Provider<PlaybackListener> servicesProvider, Provider<PlayerHolder> helperProvider) {
    assert servicesProvider != null;
    this.servicesProvider = servicesProvider;
    assert helperProvider != null;
    this.helperProvider = helperProvider;
  }

  public static Factory<Session> create(
      Provider<PlaybackListener> servicesProvider, Provider<PlayerHolder> helperProvider) {
    return new ActionHelperFactory(servicesProvider, helperProvider);
  }
}
