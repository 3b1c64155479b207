package com.welravel.uma.app.di;

import android.content.res.Resources;

import com.welravel.uma.app.common.ConfigurationProvider;
import com.welravel.uma.app.common.collectionview.margin.TopMarginSetter;
import com.welravel.uma.app.images.ImageUrlFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Combines the margin setter, Resources and configuration into an ImageUrlFactory.
 */
public final class ImagesFactory implements Factory<ImageUrlFactory> {

  @Override
  public final ImageUrlFactory get() {
    // collectionProvider is the TopMarginSetter binding from CollectionViewFactory, so building
    // this also builds that setter.
    return Preconditions.checkNotNull(
        AppModule.provideImagesConfig(collectionProvider.get(), resourcesProvider.get(), commonProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  private ImagesFactory(AppModule module, Provider<TopMarginSetter> collectionProvider,
      Provider<Resources> resourcesProvider, Provider<ConfigurationProvider> commonProvider) {
    assert module != null;
    this.module = module;
    assert collectionProvider != null;
    this.collectionProvider = collectionProvider;
    assert resourcesProvider != null;
    this.resourcesProvider = resourcesProvider;
    assert commonProvider != null;
    this.commonProvider = commonProvider;
  }

  public static Factory<ImageUrlFactory> create(AppModule module, Provider<TopMarginSetter> collectionProvider,
      Provider<Resources> resourcesProvider, Provider<ConfigurationProvider> commonProvider) {
    return new ImagesFactory(module, collectionProvider, resourcesProvider, commonProvider);
  }

  private final AppModule module;
  private final Provider<TopMarginSetter> collectionProvider;
  private final Provider<Resources> resourcesProvider;
  private final Provider<ConfigurationProvider> commonProvider;
}
