package com.welravel.uma.app.di;

import android.content.Context;

import com.welravel.uma.app.images.cache.CacheTargets;
import com.welravel.uma.app.box.AppFeatures;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Provides CacheTargets; the AppFeatures provider is kept in the graph but its value is not
 * used.
 */
public final class ImageCacheFactory implements Factory<CacheTargets> {

  @Override
  public final CacheTargets get() {
    Context context = contextProvider.get();
    // Still triggers creation of the AppFeatures, along with any side effects, on every call;
    // removing this line would skip that.
    appFeaturesProvider.get(); // requested only; the instance is not passed on

    // Only the Context reaches the module method.
    return Preconditions
        .checkNotNull(AppModule.provideImageLoaderConfig(context), "Cannot return null from a non-@Nullable @Provides method");
  }

  private ImageCacheFactory(Provider<Context> contextProvider, Provider<AppFeatures> appFeaturesProvider) {
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert appFeaturesProvider != null;
    this.appFeaturesProvider = appFeaturesProvider;
  }

  public static Factory<CacheTargets> create(Provider<Context> contextProvider, Provider<AppFeatures> appFeaturesProvider) {
    return new ImageCacheFactory(contextProvider, appFeaturesProvider);
  }

  private final Provider<Context> contextProvider;
  private final Provider<AppFeatures> appFeaturesProvider;
}
