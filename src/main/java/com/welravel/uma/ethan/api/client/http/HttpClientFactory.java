/*
 * Contract for creating OkHttpClient instances. The variants differ in whether default
 * interceptors are included, which extra interceptors are added, and whether a cache and a read
 * timeout are set. Every method is declared as never returning null.
 */
package com.welravel.uma.ethan.api.client.http;

import com.welravel.uma.app.sps.UmaSpsLibrary;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

import okhttp3.OkHttpClient;
import okhttp3.Interceptor;

public abstract interface HttpClientFactory
{
  @Nonnull
  public abstract OkHttpClient newClient();

  @Nonnull
  public abstract OkHttpClient newClientWithDelegate(@Nonnull UmaSpsLibrary spsLibrary);

  @Nonnull
  public abstract OkHttpClient newClientWithCacheTimeout(okhttp3.Cache cache, @Nullable Integer timeoutSeconds, Interceptor... interceptors);

  @Nonnull
  public abstract OkHttpClient newClientWithCache(okhttp3.Cache cache, Interceptor... interceptors);

  @Nonnull
  public abstract OkHttpClient newClientWithDefaults(boolean withDefaults, Interceptor... interceptors);

  @Nonnull
  public abstract OkHttpClient newClientWithInterceptors(Interceptor... interceptors);
}
