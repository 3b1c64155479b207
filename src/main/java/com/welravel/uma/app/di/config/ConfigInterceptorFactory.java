/*
 * Wraps a CryptoHolder in a new BodyDecodingInterceptor on each get(). ConfigRepositoryFactory
 * appends this interceptor after the shared interceptor list, and ConfigStoreFactory builds
 * CryptoHolder instances from a CryptoProvider.
 */
package com.welravel.uma.app.di.config;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import com.welravel.uma.app.configuration.BodyDecodingInterceptor;
import com.welravel.uma.app.configuration.CryptoHolder;

/**
 * A {@link dagger.internal.Factory Factory} for the {@link BodyDecodingInterceptor}.
 */
public final class ConfigInterceptorFactory implements Factory<BodyDecodingInterceptor> {
  private final Provider<CryptoHolder> cryptoHolderProvider;

  private ConfigInterceptorFactory(
      Provider<CryptoHolder> cryptoHolderProvider) {
    assert cryptoHolderProvider != null;
    this.cryptoHolderProvider = cryptoHolderProvider;
  }

  @Override
  public BodyDecodingInterceptor get() {
    // The holder is requested per call, so whether interceptors share one holder depends on that
    // Provider's scope.
    CryptoHolder holder = cryptoHolderProvider.get();
    return Preconditions.checkNotNull(new BodyDecodingInterceptor(holder), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<BodyDecodingInterceptor> create(
      Provider<CryptoHolder> cryptoHolderProvider) {
    return new ConfigInterceptorFactory(cryptoHolderProvider);
  }
}
