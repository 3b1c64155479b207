/*
 * Supplies an OttStreamHandler by resolving an UmaSpsLibrary and a PlaybackStopListener from their
 * providers on each get and passing both to PlayerModule.createVideoSession.
 */
package com.welravel.uma.app.di2;

import com.welravel.uma.app.sps.UmaSpsLibrary;
import com.welravel.uma.app.video.OttStreamHandler;
import com.welravel.uma.app.video.PlaybackStopListener;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Declared with the raw Factory type; create returns it as Factory<OttStreamHandler>.
 */
public final class VideoAddonFactory implements Factory {

  private final PlayerModule module;

  private final Provider<UmaSpsLibrary> umaSpsLibraryProvider;

  /**
   * Yields the PlaybackStopListener passed second to createVideoSession. Resolving it on each get
   * builds a new listener unless its binding is scoped.
   */
  private final Provider<PlaybackStopListener> playerProvider;

  @Override
  public OttStreamHandler get() {
    // The SPS library is passed first and the stop listener second, matching createVideoSession.
    // A null from the provides method is rejected here.
    return Preconditions.checkNotNull(PlayerModule.createVideoSession(umaSpsLibraryProvider.get(), playerProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Private; the asserts check for null arguments only when assertions are enabled.
   */
  private VideoAddonFactory(PlayerModule module, Provider<UmaSpsLibrary> umaSpsLibraryProvider, Provider<PlaybackStopListener> playerProvider) {
    assert module != null;
    this.module = module;
    assert umaSpsLibraryProvider != null;
    this.umaSpsLibraryProvider = umaSpsLibraryProvider;
    assert playerProvider != null;
    this.playerProvider = playerProvider;
  }

  public static Factory<OttStreamHandler> create(PlayerModule module, Provider<UmaSpsLibrary> umaSpsLibraryProvider, Provider<PlaybackStopListener> playerProvider) {
    return new VideoAddonFactory(module, umaSpsLibraryProvider, playerProvider);
  }
}
