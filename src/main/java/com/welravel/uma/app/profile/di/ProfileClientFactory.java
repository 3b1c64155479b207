/*
 * Dagger factory for the profile HTTP client. get() takes the HTTP client factory, the header
 * interceptor and the configuration step from their providers. It asks the client factory for a
 * client carrying just that one interceptor, then hands that client to ProfileClientBuilder
 * together with the profile base URL from the current configuration.
 */
package com.welravel.uma.app.profile.di;

import com.welravel.uma.ProfileClientBuilder;
import com.welravel.uma.app.configuration.ConfigurationStep;
import com.welravel.uma.app.profile.HeaderInterceptor;
import com.welravel.uma.app.profile.ProfileClient;
import com.welravel.uma.ethan.api.client.http.HttpClientFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.Interceptor;

public final class ProfileClientFactory implements Factory<ProfileClient> {
  private final ProfileModule module;

  private final Provider<HttpClientFactory> clientProvider;

  private final Provider<HeaderInterceptor> headerInterceptorProvider;

  private final Provider<ConfigurationStep> configProvider;

  /**
   * All three providers are resolved before the builder runs, so a failure in any of them surfaces
   * before any client is built.
   */
  @Override
  public final ProfileClient get() {
    HttpClientFactory clientFactory = clientProvider.get();
    HeaderInterceptor headerInterceptor = headerInterceptorProvider.get();
    ConfigurationStep configurationStep = configProvider.get();
    // The base URL is read from the configuration at each call rather than at creation. If the
    // builder returns null, checkNotNull throws a NullPointerException with the message below.
    return Preconditions.checkNotNull(
        ProfileClientBuilder.build(clientFactory.newClientWithInterceptors(new Interceptor[]{headerInterceptor}),
            configurationStep.getConfiguration().mProfileConfiguration.baseUrl), "Cannot return null from a non-@Nullable @Provides method");
  }

  private ProfileClientFactory(
      ProfileModule module, 
      Provider<HttpClientFactory> clientProvider, 
      Provider<HeaderInterceptor> headerInterceptorProvider, 
      Provider<ConfigurationStep> configProvider) {
    assert module != null;
    this.module = module;
    assert clientProvider != null;
    this.clientProvider = clientProvider;
    assert headerInterceptorProvider != null;
    this.headerInterceptorProvider = headerInterceptorProvider;
    assert configProvider != null;
    this.configProvider = configProvider;
  }

  public static Factory<ProfileClient> create(
      ProfileModule module, 
      Provider<HttpClientFactory> clientProvider, 
      Provider<HeaderInterceptor> headerInterceptorProvider, 
      Provider<ConfigurationStep> configProvider) {
    return new ProfileClientFactory(module, clientProvider, headerInterceptorProvider, configProvider);
  }
}
