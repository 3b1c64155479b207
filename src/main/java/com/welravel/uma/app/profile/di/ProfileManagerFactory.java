/*
 * Dagger factory for the profile manager: get() reads the profile store and the SPS library from
 * their providers and builds a new ProfileProvider from them, returned as a ProfileManager. The
 * ProfileModule passed to create is stored in a field next to the two providers.
 */
package com.welravel.uma.app.profile.di;

import com.welravel.uma.app.common.l.Store;
import com.welravel.uma.app.profile.Profile;
import com.welravel.uma.app.profile.ProfileManager;
import com.welravel.uma.app.profile.ProfileProvider;
import com.welravel.uma.app.sps.UmaSpsLibrary;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ProfileManagerFactory implements Factory<ProfileManager> {
  private final ProfileModule module;

  private final Provider<Store<Profile>> cacheProvider;

  private final Provider<UmaSpsLibrary> dependencyProvider;

  /**
   * The store provider is asked first and the SPS library second, matching the constructor's
   * argument order. A new instance is returned on each call.
   */
  @Override
  public final ProfileManager get() {
    return Preconditions.checkNotNull(
        new ProfileProvider(cacheProvider.get(), dependencyProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  private ProfileManagerFactory(
      ProfileModule module, 
      Provider<Store<Profile>> cacheProvider, 
      Provider<UmaSpsLibrary> dependencyProvider) {
    assert module != null;
    this.module = module;
    assert cacheProvider != null;
    this.cacheProvider = cacheProvider;
    assert dependencyProvider != null;
    this.dependencyProvider = dependencyProvider;
  }

  public static Factory<ProfileManager> create(
      ProfileModule module, 
      Provider<Store<Profile>> cacheProvider, 
      Provider<UmaSpsLibrary> dependencyProvider) {
    return new ProfileManagerFactory(module, cacheProvider, dependencyProvider);
  }
}
