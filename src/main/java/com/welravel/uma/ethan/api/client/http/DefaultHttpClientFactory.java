/*
 * Builds OkHttpClient instances from an injected list of default interceptors and one required
 * network interceptor. Every public method ends in buildClient, which adds the defaults when
 * asked, then the caller's extra interceptors, then the network interceptor, and optionally a
 * cache and a read timeout. newClientWithDefaults is the only path that can leave the defaults
 * out, and it never sets a cache or timeout.
 */
package com.welravel.uma.ethan.api.client.http;

import com.welravel.uma.app.sps.UmaSpsLibrary;
import com.welravel.uma.ethan.api.network.CookieInterceptor;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

import okhttp3.OkHttpClient;
import okhttp3.Interceptor;

public final class DefaultHttpClientFactory
  implements HttpClientFactory
{
  private final List<Interceptor> interceptors;
  private final Interceptor interceptor;

  public DefaultHttpClientFactory(List<Interceptor> interceptors, Interceptor interceptor)
  {
    this.interceptors = interceptors;
    this.interceptor = interceptor;
  }

  @Override
  public final OkHttpClient newClient()
  {
    // The null array is accepted because newClientWithDefaults skips a null interceptor array.
    return newClientWithDefaults(true, null);
  }

  @Override
  public final OkHttpClient newClientWithDelegate(UmaSpsLibrary spsLibrary)
  {
    // The cookie interceptor goes in as an application interceptor after the defaults.
    return newClientWithDefaults(true, new Interceptor[] { new CookieInterceptor(spsLibrary) });
  }

  @Override
  public final OkHttpClient newClientWithInterceptors(Interceptor... extraInterceptors)
  {
    return newClientWithDefaults(true, extraInterceptors);
  }

  @Override
  public final OkHttpClient newClientWithDefaults(boolean withDefaults, Interceptor... extraInterceptors)
  {
    // Copying the varargs into a list lets null and empty inputs reach buildClient the same way.
    ArrayList interceptorList = new ArrayList();
    if (extraInterceptors != null)
      interceptorList.addAll(Arrays.asList(extraInterceptors));
    return buildClient(null, withDefaults, interceptorList, null);
  }

  @Override
  public final OkHttpClient newClientWithCache(okhttp3.Cache cache, Interceptor... extraInterceptors)
  {
    return newClientWithCacheTimeout(cache, null, extraInterceptors);
  }

  @Override
  @Nonnull
  public final OkHttpClient newClientWithCacheTimeout(okhttp3.Cache cache, @Nullable Integer timeoutSeconds, Interceptor... extraInterceptors)
  {
    ArrayList interceptorList = new ArrayList();
    if (extraInterceptors != null)
      interceptorList.addAll(Arrays.asList(extraInterceptors));
    return buildClient(cache, true, interceptorList, timeoutSeconds);
  }

  private OkHttpClient buildClient(okhttp3.Cache cache, boolean withDefaults, List<Interceptor> extraInterceptors, Integer timeoutSeconds)
  {
    OkHttpClient.Builder builder = new OkHttpClient.Builder();
    // OkHttp runs application interceptors in the order they are added, so the defaults see each
    // request before the caller's extras.
    if (withDefaults)
      addInterceptors(builder, this.interceptors);
    addInterceptors(builder, extraInterceptors);
    // The null check runs on every build, so a factory created with a null network interceptor
    // fails with IllegalArgumentException on its first client, not at construction.
    Interceptor requiredInterceptor = this.interceptor;
    if (requiredInterceptor == null)
      throw new IllegalArgumentException("interceptor == null");
    // As a network interceptor it runs only for requests that reach the network, not for responses
    // served from the cache.
    builder.addNetworkInterceptor(requiredInterceptor);
    if (cache != null)
      builder.cache(cache);
    // Only the read timeout changes; connect and write timeouts stay at OkHttp's defaults.
    if (timeoutSeconds != null)
      builder.readTimeout(timeoutSeconds.intValue(), TimeUnit.SECONDS);
    return builder.build();
  }

  private static void addInterceptors(OkHttpClient.Builder builder, List<Interceptor> interceptorList)
  {
    // A null list adds nothing.
    if (interceptorList != null)
    {
      Iterator iterator = interceptorList.iterator();
      while (iterator.hasNext())
      {
        Interceptor item = (Interceptor)iterator.next();
        builder.addInterceptor(item);
      }
    }
  }
}
