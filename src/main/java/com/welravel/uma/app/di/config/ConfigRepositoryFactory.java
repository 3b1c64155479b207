/*
 * Builds the RemoteConfigClientFactory used to fetch remote configuration. get() takes the
 * endpoint, the body decoding interceptor, the shared interceptor list, the configuration
 * deserializer and an OkHttp Dispatcher from their Providers. It registers the deserializer with a
 * new Gson for ConfigMetadata and wraps that Gson in a Retrofit GsonConverterFactory. The decoding
 * interceptor is appended to a copy of the shared list, so it comes last and the Provider's list
 * is left untouched. Each call builds a new Gson and a new client factory.
 */
package com.welravel.uma.app.di.config;

import com.google.gson.GsonBuilder;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Provider;

import okhttp3.Interceptor;

import retrofit2.converter.gson.GsonConverterFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import com.welravel.uma.app.configuration.BodyDecodingInterceptor;
import com.welravel.uma.app.configuration.RemoteConfigClientFactory;
import com.welravel.uma.app.configuration.UmaConfigurationDeserializer;
import com.welravel.bootstrap.addons.config.service.api.ConfigMetadata;

/**
 * A {@link dagger.internal.Factory Factory} for the {@link RemoteConfigClientFactory}, which parses
 * {@link ConfigMetadata} with the given deserializer and appends the body interceptor to the
 * shared interceptors.
 */
public final class ConfigRepositoryFactory implements Factory<RemoteConfigClientFactory> {
  private final BaseConfigModule module;

  /**
   * Endpoint string; ConfigEndpointFactory supplies a value of this type from the module.
   */
  private final Provider<String> endpointProvider;

  private final Provider<BodyDecodingInterceptor> interceptorProvider;

  /**
   * Interceptors shared with other users of the list; get() copies this list before adding to it.
   */
  private final Provider<List<Interceptor>> interceptorsProvider;

  private final Provider<UmaConfigurationDeserializer> umaConfigurationDeserializerProvider;

  /**
   * Supplies an OkHttp Dispatcher, which OkHttp uses to schedule asynchronous calls;
   * OkHttpClientFactory creates a new one per get().
   */
  private final Provider<okhttp3.Dispatcher> dispatcherProvider;

  private ConfigRepositoryFactory(
      BaseConfigModule module,
      Provider<String> endpointProvider,
      Provider<BodyDecodingInterceptor> interceptorProvider,
      Provider<List<Interceptor>> interceptorsProvider,
      Provider<UmaConfigurationDeserializer> umaConfigurationDeserializerProvider,
      Provider<okhttp3.Dispatcher> dispatcherProvider) {
    assert module != null;
    this.module = module;
    assert endpointProvider != null;
    this.endpointProvider = endpointProvider;
    assert interceptorProvider != null;
    this.interceptorProvider = interceptorProvider;
    assert interceptorsProvider != null;
    this.interceptorsProvider = interceptorsProvider;
    assert umaConfigurationDeserializerProvider != null;
    this.umaConfigurationDeserializerProvider = umaConfigurationDeserializerProvider;
    assert dispatcherProvider != null;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public RemoteConfigClientFactory get() {
    String endpoint = endpointProvider.get();
    BodyDecodingInterceptor interceptor = interceptorProvider.get();
    List<Interceptor> interceptors = interceptorsProvider.get();
    UmaConfigurationDeserializer deserializer = umaConfigurationDeserializerProvider.get();
    okhttp3.Dispatcher client = dispatcherProvider.get();
    GsonBuilder builder = new GsonBuilder();
    // Only ConfigMetadata goes through the custom deserializer; every other type uses Gson's
    // default reflection-based mapping.
    builder.registerTypeAdapter(ConfigMetadata.class, deserializer);
    // Copying leaves the Provider's list unchanged, so repeated get() calls do not pile up
    // BodyDecodingInterceptor entries in a shared list, and it also works if that list cannot be
    // modified.
    ArrayList<Interceptor> allInterceptors = new ArrayList<>(interceptors);
    // Appended last: with two shared interceptors A and B the resulting order is A, B, decoding
    // interceptor, and OkHttp runs interceptors in list order.
    allInterceptors.add(interceptor);
    return Preconditions.checkNotNull(new RemoteConfigClientFactory(endpoint, GsonConverterFactory.create(builder.create()), allInterceptors, client), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<RemoteConfigClientFactory> create(
      BaseConfigModule module,
      Provider<String> endpointProvider,
      Provider<BodyDecodingInterceptor> interceptorProvider,
      Provider<List<Interceptor>> interceptorsProvider,
      Provider<UmaConfigurationDeserializer> umaConfigurationDeserializerProvider,
      Provider<okhttp3.Dispatcher> dispatcherProvider) {
    return new ConfigRepositoryFactory(module, endpointProvider, interceptorProvider, interceptorsProvider, umaConfigurationDeserializerProvider, dispatcherProvider);
  }
}
