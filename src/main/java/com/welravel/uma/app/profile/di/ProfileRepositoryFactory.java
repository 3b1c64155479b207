/*
 * Dagger factory for ProfileRepository built from three collaborators: the profile service, the
 * profile store and the login view. Each is taken fresh from its provider at every get() call.
 */
package com.welravel.uma.app.profile.di;

import com.welravel.uma.app.common.l.Store;
import com.welravel.uma.app.login.LoginView;
import com.welravel.uma.app.profile.Profile;
import com.welravel.uma.app.profile.ProfileRepository;
import com.welravel.uma.app.profile.ProfileService;
import com.welravel.uma.app.profile.ProfileStore;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ProfileRepositoryFactory implements Factory<ProfileRepository> {
  private final Provider<ProfileService> profileProvider;

  private final Provider<Store<Profile>> cacheProvider;

  private final Provider<LoginView> loginProvider;

  /**
   * The store arrives typed as a Store of Profile and is cast to ProfileStore. If the bound store
   * is any other Store implementation, the cast throws ClassCastException at get() rather than
   * when the graph is wired.
   */
  @Override
  public final ProfileRepository get() {
    return Preconditions.checkNotNull(
        new ProfileRepository(profileProvider.get(), (ProfileStore)cacheProvider.get(), loginProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  private ProfileRepositoryFactory(
      Provider<ProfileService> profileProvider, 
      Provider<Store<Profile>> cacheProvider, 
      Provider<LoginView> loginProvider) {
    assert profileProvider != null;
    this.profileProvider = profileProvider;
    assert cacheProvider != null;
    this.cacheProvider = cacheProvider;
    assert loginProvider != null;
    this.loginProvider = loginProvider;
  }

  public static Factory<ProfileRepository> create(
      Provider<ProfileService> profileProvider, 
      Provider<Store<Profile>> cacheProvider, 
      Provider<LoginView> loginProvider) {
    return new ProfileRepositoryFactory(profileProvider, cacheProvider, loginProvider);
  }
}
