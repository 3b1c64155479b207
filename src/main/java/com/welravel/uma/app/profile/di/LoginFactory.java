/*
 * Dagger factory that supplies the login listener. Each get() call pulls one profile repository,
 * one mutable region manager and one analytics manager from the three providers held since
 * creation, and passes them in that order to a new ProfileLoginHandler. The constructor is
 * private, so the static create method is the only way to build the factory.
 */
package com.welravel.uma.app.profile.di;

import com.welravel.uma.analytics.AdobeAnalyticsManager;
import com.welravel.uma.app.login.LoginListener;
import com.welravel.uma.app.profile.ProfileLoginHandler;
import com.welravel.uma.app.profile.ProfileRepository;
import com.welravel.uma.app.region.MutableRegionManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class LoginFactory implements Factory<LoginListener> {
  private final Provider<ProfileRepository> profileProvider;

  private final Provider<MutableRegionManager> mutableRegionManagerProvider;

  private final Provider<AdobeAnalyticsManager> adobeAnalyticsManagerProvider;

  /**
   * Java evaluates arguments left to right, so each provider is asked exactly once per call in the
   * order listed. A new expression cannot yield null, so the not-null check never fires here.
   */
  @Override
  public final LoginListener get() {
    return Preconditions.checkNotNull(
        new ProfileLoginHandler(profileProvider.get(), mutableRegionManagerProvider.get(), adobeAnalyticsManagerProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  private LoginFactory(
      Provider<ProfileRepository> profileProvider, 
      Provider<MutableRegionManager> mutableRegionManagerProvider, 
      Provider<AdobeAnalyticsManager> adobeAnalyticsManagerProvider) {
    assert profileProvider != null;
    this.profileProvider = profileProvider;
    assert mutableRegionManagerProvider != null;
    this.mutableRegionManagerProvider = mutableRegionManagerProvider;
    assert adobeAnalyticsManagerProvider != null;
    this.adobeAnalyticsManagerProvider = adobeAnalyticsManagerProvider;
  }

  public static Factory<LoginListener> create(
      Provider<ProfileRepository> profileProvider, 
      Provider<MutableRegionManager> mutableRegionManagerProvider, 
      Provider<AdobeAnalyticsManager> adobeAnalyticsManagerProvider) {
    return new LoginFactory(profileProvider, mutableRegionManagerProvider, adobeAnalyticsManagerProvider);
  }
}
