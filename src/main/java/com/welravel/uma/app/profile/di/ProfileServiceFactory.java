/*
 * Dagger factory bound to DrmStarter that builds a ProfileRepository through its five-argument
 * constructor. That constructor takes the HTTP client factory, header interceptor, profile store,
 * response converter and login view instead of a ready ProfileService. The static create method
 * stores five providers, and get() reads each once per call in the order the constructor lists
 * them.
 */
package com.welravel.uma.app.profile.di;

import com.welravel.bootstrap.uma.steps.startup.DrmStarter;
import com.welravel.common.Converter;
import com.welravel.uma.app.common.l.Store;
import com.welravel.uma.app.login.LoginView;
import com.welravel.uma.app.profile.HeaderInterceptor;
import com.welravel.uma.app.profile.Profile;
import com.welravel.uma.app.profile.ProfileClient;
import com.welravel.uma.app.profile.ProfileRepository;
import com.welravel.uma.app.profile.ProfileStore;
import com.welravel.uma.ethan.api.client.http.HttpClientFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ProfileServiceFactory implements Factory<DrmStarter> {
  private final Provider<HttpClientFactory> clientProvider;

  /**
   * Supplies the header interceptor, which is passed as the repository's second argument.
   */
  private final Provider<HeaderInterceptor> profileProvider;

  private final Provider<Store<Profile>> cacheProvider;

  private final Provider<Converter<ProfileClient.ProfileResponse, Profile>> converterProvider;

  private final Provider<LoginView> loginProvider;

  /**
   * The profile store is cast to ProfileStore, so binding any other Store of Profile
   * implementation throws ClassCastException here. Callers reach the returned repository only
   * through the DrmStarter type.
   */
  @Override
  public final DrmStarter get() {
    return Preconditions.checkNotNull(
        new ProfileRepository(clientProvider.get(), profileProvider.get(), (ProfileStore)cacheProvider.get(), converterProvider.get(), loginProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  private ProfileServiceFactory(
      Provider<HttpClientFactory> clientProvider, 
      Provider<HeaderInterceptor> profileProvider, 
      Provider<Store<Profile>> cacheProvider, 
      Provider<Converter<ProfileClient.ProfileResponse, Profile>> converterProvider, 
      Provider<LoginView> loginProvider) {
    assert clientProvider != null;
    this.clientProvider = clientProvider;
    assert profileProvider != null;
    this.profileProvider = profileProvider;
    assert cacheProvider != null;
    this.cacheProvider = cacheProvider;
    assert converterProvider != null;
    this.converterProvider = converterProvider;
    assert loginProvider != null;
    this.loginProvider = loginProvider;
  }

  public static Factory<DrmStarter> create(
      Provider<HttpClientFactory> clientProvider, 
      Provider<HeaderInterceptor> profileProvider, 
      Provider<Store<Profile>> cacheProvider, 
      Provider<Converter<ProfileClient.ProfileResponse, Profile>> converterProvider, 
      Provider<LoginView> loginProvider) {
    return new ProfileServiceFactory(clientProvider, profileProvider, cacheProvider, converterProvider, loginProvider);
  }
}
