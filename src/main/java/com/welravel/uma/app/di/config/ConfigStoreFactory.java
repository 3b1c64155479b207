package com.welravel.uma.app.di.config;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import com.welravel.uma.app.common.crypto.CryptoProvider;
import com.welravel.uma.app.configuration.ConfigHolder;

/**
 * A {@link dagger.internal.Factory Factory} for the {@link ConfigHolder}.
 */
public final class ConfigStoreFactory implements Factory<ConfigHolder> {
  private final Provider<CryptoProvider> cryptoProvider;

  private ConfigStoreFactory(
      Provider<CryptoProvider> cryptoProvider) {
    assert cryptoProvider != null;
    this.cryptoProvider = cryptoProvider;
  }

  /**
   * Every call makes a new holder; sharing one depends on how this factory is scoped.
   */
  @Override
  public ConfigHolder get() {
    CryptoProvider crypto = cryptoProvider.get();
    return Preconditions.checkNotNull(new ConfigHolder(crypto), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ConfigHolder> create(
      Provider<CryptoProvider> cryptoProvider) {
    return new ConfigStoreFactory(cryptoProvider);
  }
}
