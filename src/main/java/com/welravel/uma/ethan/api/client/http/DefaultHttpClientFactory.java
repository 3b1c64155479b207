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
import okhttp3.q;

/**
 * Builds OkHttp clients from a shared list of default interceptors plus one required interceptor.
 */
public final class DefaultHttpClientFactory
  implements HttpClientFactory
{
  private final List<q> interceptors;
  /**
   * This interceptor is added to every client built. If it is null, every build throws.
   */
  private final q interceptor;

  public DefaultHttpClientFactory(List<q> interceptors, q interceptor)
  {
    this.interceptors = interceptors;
    this.interceptor = interceptor;
  }

  @Override
  public final OkHttpClient newClient()
  {
    // Null extras mean the client gets only the defaults and the required interceptor.
    return newClientWithDefaults(true, null);
  }

  @Override
  public final OkHttpClient newClientWithDelegate(UmaSpsLibrary spsLibrary)
  {
    return newClientWithDefaults(true, new q[] { new CookieInterceptor(spsLibrary) });
  }

  @Override
  public final OkHttpClient newClientWithInterceptors(q... extraInterceptors)
  {
    return newClientWithDefaults(true, extraInterceptors);
  }

  @Override
  public final OkHttpClient newClientWithDefaults(boolean withDefaults, q... extraInterceptors)
  {
    ArrayList interceptorList = new ArrayList();
    if (extraInterceptors != null)
      interceptorList.addAll(Arrays.asList(extraInterceptors));
    return buildClient(null, withDefaults, interceptorList, null);
  }

  @Override
  public final OkHttpClient newClientWithCache(okhttp3.c cache, q... extraInterceptors)
  {
    // Passing a null timeout keeps the builder default.
    return newClientWithCacheTimeout(cache, null, extraInterceptors);
  }

  @Override
  @Nonnull
  public final OkHttpClient newClientWithCacheTimeout(okhttp3.c cache, @Nullable Integer timeoutSeconds, q... extraInterceptors)
  {
    ArrayList interceptorList = new ArrayList();
    if (extraInterceptors != null)
      interceptorList.addAll(Arrays.asList(extraInterceptors));
    // Clients with a cache always include the default interceptors.
    return buildClient(cache, true, interceptorList, timeoutSeconds);
  }

  private OkHttpClient buildClient(okhttp3.c cache, boolean withDefaults, List<q> extraInterceptors, Integer timeoutSeconds)
  {
    // Order matters: defaults first, then extras, then the required interceptor last, so it runs
    // after all the others.
    OkHttpClient.a_2 builder = new OkHttpClient.a_2();
    if (withDefaults)
      addInterceptors(builder, this.interceptors);
    addInterceptors(builder, extraInterceptors);
    q requiredInterceptor = this.interceptor;
    if (requiredInterceptor == null)
      throw new IllegalArgumentException("interceptor == null");
    builder.f_3.add(requiredInterceptor);
    // Without a cache the client does no response caching.
    if (cache != null)
      builder.a(cache);
    // The timeout is applied only when one is given.
    if (timeoutSeconds != null)
      builder.b(timeoutSeconds.intValue(), TimeUnit.SECONDS);
    return builder.a();
  }

  private static void addInterceptors(OkHttpClient.a_2 builder, List<q> interceptorList)
  {
    // A null list adds nothing.
    if (interceptorList != null)
    {
      Iterator iterator = interceptorList.iterator();
      while (iterator.hasNext())
      {
        q item = (q)iterator.next();
        builder.a(item);
      }
    }
  }
}
