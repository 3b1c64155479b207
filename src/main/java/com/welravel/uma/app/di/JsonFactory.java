/*
 * Dagger factory that builds the Picasso image loader through AppModule.providePicasso. Its inputs
 * are the current Context, AppFeatures, an HttpClientFactory, a List of interceptors and an
 * okhttp3 Cache. The HttpClientFactory and Cache types match what ApiClientFactory and
 * CacheFactory produce, so one Picasso request can run through those factories into
 * provideApiClient and providePicassoCache. The interceptor List type is also the one
 * ApiClientFactory consumes.
 */
package com.welravel.uma.app.di;

import android.content.Context;

import com.welravel.uma.app.box.AppFeatures;
import com.welravel.uma.ethan.api.client.http.HttpClientFactory;
import com.squareup.picasso.Picasso;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.List;

import javax.inject.Provider;

import okhttp3.Cache;
import okhttp3.Interceptor;

public final class JsonFactory implements Factory<Picasso> {

  @Override
  public final Picasso get() {
    // Five providers are resolved in this order on every call.
    return Preconditions.checkNotNull(
        AppModule.providePicasso(contextProvider.get(), appFeaturesProvider.get(), httpClientFactoryProvider.get(), listProvider.get(), cacheProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * The constructor order mirrors create(). Each provider is kept for the factory's whole lifetime
   * and queried anew on every get().
   */
  private JsonFactory(AppModule module, Provider<Context> contextProvider, Provider<AppFeatures> appFeaturesProvider,
      Provider<HttpClientFactory> httpClientFactoryProvider, Provider<List<Interceptor>> listProvider, Provider<Cache> cacheProvider) {
    assert module != null;
    this.module = module;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert appFeaturesProvider != null;
    this.appFeaturesProvider = appFeaturesProvider;
    assert httpClientFactoryProvider != null;
    this.httpClientFactoryProvider = httpClientFactoryProvider;
    assert listProvider != null;
    this.listProvider = listProvider;
    assert cacheProvider != null;
    this.cacheProvider = cacheProvider;
  }

  public static Factory<Picasso> create(AppModule module, Provider<Context> contextProvider,
      Provider<AppFeatures> appFeaturesProvider, Provider<HttpClientFactory> httpClientFactoryProvider, Provider<List<Interceptor>> listProvider,
      Provider<Cache> cacheProvider) {
    return new JsonFactory(module, contextProvider, appFeaturesProvider, httpClientFactoryProvider, listProvider, cacheProvider);
  }

  private final AppModule module;
  private final Provider<Context> contextProvider;
  private final Provider<AppFeatures> appFeaturesProvider;
  private final Provider<HttpClientFactory> httpClientFactoryProvider;
  private final Provider<List<Interceptor>> listProvider;
  /**
   * Cache is an unqualified key, so it must be the only okhttp3.Cache binding in the graph.
   */
  private final Provider<Cache> cacheProvider;
}
