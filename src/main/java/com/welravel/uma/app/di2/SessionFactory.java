/*
 * Creates a PlaybackParamsPopulator per get call by resolving a ConfigurationStep and a Session
 * from their providers and handing both to PlayerModule.createPlaybackParamsPopulator.
 * Construction goes through the static create, which wraps the private constructor.
 */
package com.welravel.uma.app.di2;

import com.welravel.uma.app.configuration.ConfigurationStep;
import com.welravel.uma.app.login.PlaybackParamsPopulator;
import com.welravel.uma.playback.Session;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SessionFactory implements Factory {
  private final PlayerModule module;

  private final Provider<ConfigurationStep> configurationProvider;

  private final Provider<Session> sessionProviderSource;

  @Override
  public final Object get() {
    // Each call may see a different Session if its provider returns new ones; nothing here holds
    // the result, and a null populator throws NullPointerException.
    return Preconditions.checkNotNull(
        PlayerModule.createPlaybackParamsPopulator(configurationProvider.get(), sessionProviderSource.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  private SessionFactory(PlayerModule module, Provider<ConfigurationStep> configurationProvider, Provider<Session> sessionProviderSource) {
    // These asserts apply only when assertions are enabled.
    assert module != null;
    this.module = module;
    assert configurationProvider != null;
    this.configurationProvider = configurationProvider;
    assert sessionProviderSource != null;
    this.sessionProviderSource = sessionProviderSource;
  }

  public static Factory<PlaybackParamsPopulator> create(PlayerModule module, Provider<ConfigurationStep> configurationProvider, Provider<Session> sessionProviderSource) {
    return new SessionFactory(module, configurationProvider, sessionProviderSource);
  }
}
