/*
 * Provides RecentlyWatchedLoader instances for dependency injection. create wraps three providers,
 * and get builds a new loader from fresh provider values on each call, so no two calls return the
 * same loader.
 */
package com.welravel.uma.app.settings.recentlywatched;

import com.welravel.uma.app.sps.UmaSpsLibrary;
import com.welravel.uma.app.settings.recentlywatched.details.OnDemandContentDetailsClient;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RecentlyWatchedLoaderFactory implements Factory<RecentlyWatchedLoader> {
  private final Provider<OnDemandContentDetailsClient> detailsClientProvider;
  private final Provider<UmaSpsLibrary> umaSpsLibraryProvider;
  private final Provider<RecentlyWatchedCache> cacheProvider;

  private RecentlyWatchedLoaderFactory(Provider<OnDemandContentDetailsClient> detailsClientProvider, Provider<UmaSpsLibrary> umaSpsLibraryProvider, Provider<RecentlyWatchedCache> cacheProvider) {  
    // These non-null checks run only when Java assertions are enabled.
    assert detailsClientProvider != null;
    this.detailsClientProvider = detailsClientProvider;
    assert umaSpsLibraryProvider != null;
    this.umaSpsLibraryProvider = umaSpsLibraryProvider;
    assert cacheProvider != null;
    this.cacheProvider = cacheProvider;
  }

  @Override
  public RecentlyWatchedLoader get() {  
    // The argument order matches the loader constructor: details client, SPS library, cache.
    return new RecentlyWatchedLoader(detailsClientProvider.get(), umaSpsLibraryProvider.get(), cacheProvider.get());
  }

  public static Factory<RecentlyWatchedLoader> create(Provider<OnDemandContentDetailsClient> detailsClientProvider, Provider<UmaSpsLibrary> umaSpsLibraryProvider, Provider<RecentlyWatchedCache> cacheProvider) {  
      return new RecentlyWatchedLoaderFactory(detailsClientProvider, umaSpsLibraryProvider, cacheProvider);
  }
}
