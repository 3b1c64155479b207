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

/**
 * Assembles the image loader from the Context, account, HTTP client factory, list and cache. Each
 * get() builds a new loader unless the binding is scoped.
 */
public final class JsonFactory implements Factory<Picasso> {

  @Override
  public final Picasso get() {
    // Five providers are resolved in this order on every call. The field names do not match their
    // types: preferencesProvider supplies AppFeatures, and apiProvider supplies
    // HttpClientFactory.
    return Preconditions.checkNotNull(
        AppModule.providePicasso(contextProvider.get(), preferencesProvider.get(), apiProvider.get(), listProvider.get(), cacheProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  private JsonFactory(AppModule module, Provider<Context> contextProvider, Provider<AppFeatures> preferencesProvider,
      Provider<HttpClientFactory> apiProvider, Provider<List<Interceptor>> listProvider, Provider<Cache> cacheProvider) {
    assert module != null;
    this.module = module;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert preferencesProvider != null;
    this.preferencesProvider = preferencesProvider;
    assert apiProvider != null;
    this.apiProvider = apiProvider;
    assert listProvider != null;
    this.listProvider = listProvider;
    assert cacheProvider != null;
    this.cacheProvider = cacheProvider;
  }

  public static Factory<Picasso> create(AppModule module, Provider<Context> contextProvider,
      Provider<AppFeatures> preferencesProvider, Provider<HttpClientFactory> apiProvider, Provider<List<Interceptor>> listProvider,
      Provider<Cache> cacheProvider) {
    return new JsonFactory(module, contextProvider, preferencesProvider, apiProvider, listProvider, cacheProvider);
  }

  private final AppModule module;
  private final Provider<Context> contextProvider;
  private final Provider<AppFeatures> preferencesProvider;
  private final Provider<HttpClientFactory> apiProvider;
  private final Provider<List<Interceptor>> listProvider;
  private final Provider<Cache> cacheProvider;
}
