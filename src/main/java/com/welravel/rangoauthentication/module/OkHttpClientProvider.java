/*
 * Assembles the OkHttp client used by the Retrofit service from a cookie jar and two interceptors.
 */
package com.welravel.rangoauthentication.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import com.welravel.rangoauthentication.network.HeaderInterceptor;
import com.welravel.rangoauthentication.network.InMemoryCookieJar;
import com.welravel.rangoauthentication.network.RetryInterceptor;

import okhttp3.OkHttpClient;

public final class OkHttpClientProvider implements Factory<OkHttpClient> {
  private final SingletonModule module;

  /**
   * RangoComponentProvider also hands the InMemoryCookieJar type to SignInPresenter; when the
   * component supplies one shared instance, the presenter sees the cookies this client stores.
   */
  private final Provider<InMemoryCookieJar> cookieJarProvider;

  private final Provider<RetryInterceptor> retryInterceptorProvider;

  private final Provider<HeaderInterceptor> headerInterceptorProvider;

  private OkHttpClientProvider(
      SingletonModule module,
      Provider<InMemoryCookieJar> cookieJarProvider,
      Provider<RetryInterceptor> retryInterceptorProvider,
      Provider<HeaderInterceptor> headerInterceptorProvider) {
    assert module != null;
    this.module = module;
    assert cookieJarProvider != null;
    this.cookieJarProvider = cookieJarProvider;
    assert retryInterceptorProvider != null;
    this.retryInterceptorProvider = retryInterceptorProvider;
    assert headerInterceptorProvider != null;
    this.headerInterceptorProvider = headerInterceptorProvider;
  }

  @Override
  public OkHttpClient get() {
    // All three dependencies are fetched before building, so a failing upstream provider stops
    // here before any client exists.
    InMemoryCookieJar cookieJar = cookieJarProvider.get();
    RetryInterceptor retryInterceptor = retryInterceptorProvider.get();
    HeaderInterceptor headerInterceptor = headerInterceptorProvider.get();
    // OkHttp runs application interceptors in the order they are added. RetryInterceptor therefore
    // sees each call before HeaderInterceptor does, and HeaderInterceptor runs on every request
    // that RetryInterceptor sends down the chain. Swapping the two addInterceptor calls reverses
    // that nesting.
    return Preconditions.checkNotNull(
        new OkHttpClient.Builder()
            .cookieJar(cookieJar)
            .addInterceptor(retryInterceptor)
            .addInterceptor(headerInterceptor)
            .build(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<OkHttpClient> create(
      SingletonModule module,
      Provider<InMemoryCookieJar> cookieJarProvider,
      Provider<RetryInterceptor> retryInterceptorProvider,
      Provider<HeaderInterceptor> headerInterceptorProvider) {
    return new OkHttpClientProvider(
        module, cookieJarProvider, retryInterceptorProvider, headerInterceptorProvider);
  }
}
