/*
 * Dagger factory that wraps the profile store from its provider in a new ProfileHolder on each
 * get() call. The ProfileModule given to create is stored alongside the provider.
 */
package com.welravel.uma.app.profile.di;

import com.welravel.uma.app.common.l.Store;
import com.welravel.uma.app.profile.Profile;
import com.welravel.uma.app.profile.ProfileHolder;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ProfileStoreFactory implements Factory<ProfileHolder> {
  private final ProfileModule module;

  private final Provider<Store<Profile>> cacheProvider;

  /**
   * No holder is cached here, so each call yields a distinct ProfileHolder over whatever store the
   * provider returns at that moment.
   */
  @Override
  public final ProfileHolder get() {
    return Preconditions.checkNotNull(
        new ProfileHolder(cacheProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  private ProfileStoreFactory(ProfileModule module, Provider<Store<Profile>> cacheProvider) {
    assert module != null;
    this.module = module;
    assert cacheProvider != null;
    this.cacheProvider = cacheProvider;
  }

  public static Factory<ProfileHolder> create(ProfileModule module, Provider<Store<Profile>> cacheProvider) {
    return new ProfileStoreFactory(module, cacheProvider);
  }
}
