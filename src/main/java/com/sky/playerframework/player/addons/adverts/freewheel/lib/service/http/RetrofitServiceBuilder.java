package com.sky.playerframework.player.addons.adverts.freewheel.lib.service.http;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;

/**
 * RetrofitServiceBuilder defines an abstract class for building a Retrofit service, for example:
 * {@link SimpleXmlRestService}
 */
public abstract class RetrofitServiceBuilder {

  /**
   * Retrofit client
   */
  private Retrofit retrofit;

  /**
   * Base url of the service
   */
  public String baseUrl;

  /**
   * Factory method to create a Retrofit per implementor
   *
   * @param serviceClass Class of the rest api
   * @param <S> Type of the rest api
   * @return the service implementation
   */
  public final <S> S createService(Class<S> serviceClass) {

    // Each call builds a fresh Retrofit and HTTP client, so the base URL, timeout and converter
    // are read at call time. Set baseUrl before calling; changes made after creation do not affect
    // services already returned.
    Retrofit.Builder builder = new Retrofit.Builder()
            .addConverterFactory(createConverterFactory())
            .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
            .baseUrl(baseUrl);

    // The interceptor keeps a reference to this builder, so every request from the returned
    // service gets a User-Agent header.
    OkHttpClient.Builder httpClient = new OkHttpClient.Builder().addInterceptor(new UserAgentInterceptor(this));
    // Both timeouts use the same getTimeoutSeconds() value, so one setting governs the client.
    httpClient.readTimeout(getTimeoutSeconds(), TimeUnit.SECONDS);
    httpClient.connectTimeout(getTimeoutSeconds(), TimeUnit.SECONDS);

    // The client has to be attached before build(), or Retrofit would fall back to a default
    // client without the interceptor or timeouts.
    builder.client(httpClient.build());

    // Only the most recent Retrofit instance is kept; earlier services still work because each
    // holds its own instance.
    retrofit = builder.build();

    return retrofit.create(serviceClass);
  }

  /**
   * Timeout in seconds applied to the HTTP client
   *
   * @return the timeout in seconds
   */
  protected abstract int getTimeoutSeconds();

  /**
   * Factory method for the converter factory to use. For default xml retrofit implementations:
   * {@link retrofit2.converter.simplexml.SimpleXmlConverterFactory} could be considered
   *
   * @return the converter factory
   */
  protected abstract Converter.Factory createConverterFactory();
}
