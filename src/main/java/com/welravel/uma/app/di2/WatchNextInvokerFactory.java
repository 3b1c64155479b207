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

  private final Provider<PlaybackLauncher> playbackLauncherProvider;

  private final Provider<OttStreamHandler> ottStreamHandlerProvider;

  @Override
  public WatchNextPlaybackInvoker get() {
    // The launcher comes first and the stream handler second. Resolving the launcher runs
    // LoginFactory, which pulls in its twenty dependencies when it is unscoped.
    // A null from the provides method is rejected here.
    return Preconditions.checkNotNull(PlayerModule.createWatchNextInvoker(playbackLauncherProvider.get(), ottStreamHandlerProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  private WatchNextInvokerFactory(PlayerModule module, Provider<PlaybackLauncher> playbackLauncherProvider, Provider<OttStreamHandler> ottStreamHandlerProvider) {
    assert module != null;
    this.module = module;
    assert playbackLauncherProvider != null;
    this.playbackLauncherProvider = playbackLauncherProvider;
    assert ottStreamHandlerProvider != null;
    this.ottStreamHandlerProvider = ottStreamHandlerProvider;
  }

  /**
   * The module and both providers must be non-null.
   */
  public static Factory<WatchNextPlaybackInvoker> create(PlayerModule module, Provider<PlaybackLauncher> playbackLauncherProvider, Provider<OttStreamHandler> ottStreamHandlerProvider) {
    return new WatchNextInvokerFactory(module, playbackLauncherProvider, ottStreamHandlerProvider);
  }
}
