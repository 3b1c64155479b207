/*
 * Builds a PvrItemProviderImpl over a ContentResolverRepository and a PvrCache and exposes it as
 * the PvrItemProvider interface. It takes no PvrModule; create() receives just the two providers,
 * and each get() resolves them and returns a new item provider.
 */
package com.welravel.uma.app.di.pvr;

import com.welravel.uma.cache.PvrCache;
import com.welravel.uma.contentprovider.ContentResolverRepository;
import com.welravel.uma.ethan.api.pvr.PvrItemProvider;
import com.welravel.uma.ethan.api.pvr.PvrItemProviderImpl;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PvrItemProviderFactory implements Factory<PvrItemProvider> {
  private final Provider<ContentResolverRepository> contentProviderProvider;

  private final Provider<PvrCache> pvrCacheProvider;

  @Override
  public PvrItemProvider get() {
    ContentResolverRepository contentResolverRepository = contentProviderProvider.get();
    // DataHolderFactory produces this cache type; whether other consumers hold the same cache
    // instance depends on the provider's binding, not on this code.
    PvrCache pvrCache = pvrCacheProvider.get();
    return Preconditions.checkNotNull(
        new PvrItemProviderImpl(contentResolverRepository, pvrCache),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<PvrItemProvider> create(
      Provider<ContentResolverRepository> contentProviderProvider,
      Provider<PvrCache> pvrCacheProvider) {
    return new PvrItemProviderFactory(contentProviderProvider, pvrCacheProvider);
  }

  private PvrItemProviderFactory(
      Provider<ContentResolverRepository> contentProviderProvider,
      Provider<PvrCache> pvrCacheProvider) {
    assert contentProviderProvider != null;
    this.contentProviderProvider = contentProviderProvider;
    assert pvrCacheProvider != null;
    this.pvrCacheProvider = pvrCacheProvider;
  }
}
