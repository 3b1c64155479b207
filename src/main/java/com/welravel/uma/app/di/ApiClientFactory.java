/*
 * Dagger factory that builds an HttpClientFactory on each get() call. It passes a List of
 * interceptors and a single Interceptor, both drawn fresh from their providers, to the static
 * AppModule.provideApiClient. A null result becomes a NullPointerException with the fixed message.
 */
package com.welravel.uma.app.di;

import com.welravel.uma.ethan.api.client.http.HttpClientFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.List;

import javax.inject.Provider;

import okhttp3.Interceptor;

public final class ApiClientFactory implements Factory<HttpClientFactory> {

  @Override
  public final HttpClientFactory get() {
    return Preconditions.checkNotNull(
        AppModule.provideApiClient(okHttpListProvider.get(), interceptorProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  private ApiClientFactory(AppModule module, Provider<List<Interceptor>> okHttpListProvider, Provider<Interceptor> interceptorProvider) {
    // These assert checks run only when assertions are enabled. Otherwise a null provider is
    // stored and fails at the first get().
    assert module != null;
    this.module = module;
    assert okHttpListProvider != null;
    this.okHttpListProvider = okHttpListProvider;
    assert interceptorProvider != null;
    this.interceptorProvider = interceptorProvider;
  }

  public static Factory<HttpClientFactory> create(AppModule module, Provider<List<Interceptor>> okHttpListProvider,
      Provider<Interceptor> interceptorProvider) {
    return new ApiClientFactory(module, okHttpListProvider, interceptorProvider);
  }

  private final AppModule module;
  private final Provider<List<Interceptor>> okHttpListProvider;
  private final Provider<Interceptor> interceptorProvider;
}
