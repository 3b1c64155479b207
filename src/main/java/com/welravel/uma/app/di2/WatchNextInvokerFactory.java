package com.welravel.uma.app.di2;

import com.welravel.uma.app.login.PlaybackLauncher;
import com.welravel.uma.app.video.OttStreamHandler;
import com.welravel.uma.app.video.watchnext.WatchNextPlaybackInvoker;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Dagger factory for a WatchNextPlaybackInvoker that combines the playback launcher and the stream
 * handler.
 */
public final class WatchNextInvokerFactory implements Factory {

  private final PlayerModule module;

  private final Provider<PlaybackLauncher> sessionProvider;

  private final Provider<OttStreamHandler> videoProvider;

  @Override
  public WatchNextPlaybackInvoker get() {
    // The launcher comes first and the stream handler second. Resolving the launcher runs
    // LoginFactory, which pulls in its twenty dependencies when it is unscoped.
    // A null from the provides method is rejected here.
    return Preconditions.checkNotNull(PlayerModule.createWatchNextInvoker(sessionProvider.get(), videoProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  private WatchNextInvokerFactory(PlayerModule module, Provider<PlaybackLauncher> sessionProvider, Provider<OttStreamHandler> videoProvider) {
    assert module != null;
    this.module = module;
    assert sessionProvider != null;
    this.sessionProvider = sessionProvider;
    assert videoProvider != null;
    this.videoProvider = videoProvider;
  }

  /**
   * The module and both providers must be non-null.
   */
  public static Factory<WatchNextPlaybackInvoker> create(PlayerModule module, Provider<PlaybackLauncher> sessionProvider, Provider<OttStreamHandler> videoProvider) {
    return new WatchNextInvokerFactory(module, sessionProvider, videoProvider);
  }
}
