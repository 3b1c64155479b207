/*
 * Dagger factory for the search context builder, combining the mutable region manager from its
 * provider with the app version read from the application singleton.
 */
package com.welravel.uma.app.profile.di;

import com.welravel.uma.UmaApplicationBase;
import com.welravel.uma.app.region.MutableRegionManager;
import com.welravel.uma.app.search.SearchContext;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ProfileStateFactory implements Factory<SearchContext.SearchContextBuilder> {
  private final Provider<MutableRegionManager> mutableRegionManagerProvider;

  /**
   * UmaApplicationBase.getInstance() is called on each get(), so the application instance has to
   * be available before the first call. The version is read fresh every time rather than captured
   * at creation.
   */
  @Override
  public final SearchContext.SearchContextBuilder get() {
    return Preconditions.checkNotNull(
        new SearchContext.SearchContextBuilder(mutableRegionManagerProvider.get(), UmaApplicationBase.getInstance().getAppVersion()), "Cannot return null from a non-@Nullable @Provides method");
  }

  private ProfileStateFactory(Provider<MutableRegionManager> mutableRegionManagerProvider) {
    assert mutableRegionManagerProvider != null;
    this.mutableRegionManagerProvider = mutableRegionManagerProvider;
  }

  public static Factory<SearchContext.SearchContextBuilder> create(Provider<MutableRegionManager> mutableRegionManagerProvider) {
    return new ProfileStateFactory(mutableRegionManagerProvider);
  }
}
