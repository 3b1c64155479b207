/*
 * Dagger factory for ProfileService: get() pairs the profile HTTP client with the converter from
 * profile responses to profiles and wraps them in a new service. Both providers are stored at
 * creation through create and read again on every call, so any reuse of the client or converter
 * depends on how those providers are scoped.
 */
package com.welravel.uma.app.profile.di;

import com.welravel.common.Converter;
import com.welravel.uma.app.profile.Profile;
import com.welravel.uma.app.profile.ProfileClient;
import com.welravel.uma.app.profile.ProfileService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ProfileApiFactory implements Factory<ProfileService> {
  private final Provider<ProfileClient> clientProvider;

  private final Provider<Converter<ProfileClient.ProfileResponse, Profile>> converterProvider;

  @Override
  public final ProfileService get() {
    return Preconditions.checkNotNull(
        new ProfileService(clientProvider.get(), converterProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  private ProfileApiFactory(
      Provider<ProfileClient> clientProvider, 
      Provider<Converter<ProfileClient.ProfileResponse, Profile>> converterProvider) {
    // Asserts run only when assertions are enabled; otherwise a null provider is stored here and
    // fails at the first get().
    assert clientProvider != null;
    this.clientProvider = clientProvider;
    assert converterProvider != null;
    this.converterProvider = converterProvider;
  }

  public static Factory<ProfileService> create(
      Provider<ProfileClient> clientProvider, 
      Provider<Converter<ProfileClient.ProfileResponse, Profile>> converterProvider) {
    return new ProfileApiFactory(clientProvider, converterProvider);
  }
}
