/*
 * Wraps the CryptoProvider in a new CryptoHolder on each get(). ConfigInterceptorFactory uses a
 * holder of this type to build its BodyDecodingInterceptor.
 */
package com.welravel.uma.app.di.config;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import com.welravel.uma.app.common.crypto.CryptoProvider;
import com.welravel.uma.app.configuration.CryptoHolder;

/**
 * A {@link dagger.internal.Factory Factory} for the {@link CryptoHolder}.
 */
public final class ConfigStoreFactory implements Factory<CryptoHolder> {
  private final Provider<CryptoProvider> cryptoProvider;

  private ConfigStoreFactory(
      Provider<CryptoProvider> cryptoProvider) {
    assert cryptoProvider != null;
    this.cryptoProvider = cryptoProvider;
  }

  @Override
  public CryptoHolder get() {
    // The same CryptoProvider type also feeds ConfigVaultFactory, which calls createSession on it
    // for the cache file.
    CryptoProvider crypto = cryptoProvider.get();
    return Preconditions.checkNotNull(new CryptoHolder(crypto), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<CryptoHolder> create(
      Provider<CryptoProvider> cryptoProvider) {
    return new ConfigStoreFactory(cryptoProvider);
  }
}
