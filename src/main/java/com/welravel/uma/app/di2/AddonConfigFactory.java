/*
 * Builds a WatchNextConfig on each get call by resolving a ConfigurationStep and an
 * AutoplayOptInMapper from their providers and passing both to PlayerModule.createKeepAwakeAddon.
 * Nothing is cached, so every call reaches the providers and the module method again.
 */
package com.welravel.uma.app.di2;

import com.welravel.uma.app.configuration.ConfigurationStep;
import com.welravel.uma.app.settings.languages.input.AutoplayOptInMapper;
import com.sky.playerframework.player.addons.watchnext.WatchNextConfig;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AddonConfigFactory implements Factory {
  private final PlayerModule module;

  private final Provider<ConfigurationStep> configurationProvider;

  private final Provider<AutoplayOptInMapper> autoplayOptInMapperProvider;

  @Override
  public final Object get() {
    // Arguments are evaluated left to right, so the configuration provider is asked first; a null
    // result throws NullPointerException carrying the message below.
    return Preconditions.checkNotNull(
        PlayerModule.createKeepAwakeAddon(configurationProvider.get(), autoplayOptInMapperProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  private AddonConfigFactory(PlayerModule module, Provider<ConfigurationStep> configurationProvider, Provider<AutoplayOptInMapper> autoplayOptInMapperProvider) {
    // These asserts run only when assertions are enabled; otherwise a null provider is stored and
    // fails later in get.
    assert module != null;
    this.module = module;
    assert configurationProvider != null;
    this.configurationProvider = configurationProvider;
    assert autoplayOptInMapperProvider != null;
    this.autoplayOptInMapperProvider = autoplayOptInMapperProvider;
  }

  public static Factory<WatchNextConfig> create(PlayerModule module, Provider<ConfigurationStep> configurationProvider, Provider<AutoplayOptInMapper> autoplayOptInMapperProvider) {
    return new AddonConfigFactory(module, configurationProvider, autoplayOptInMapperProvider);
  }
}
