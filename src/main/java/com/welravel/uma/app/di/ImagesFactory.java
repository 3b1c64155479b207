/*
 * Dagger factory producing an ImageUrlFactory from a TopMarginSetter, the current Resources and a
 * ConfigurationProvider. These are handed in that order to AppModule.provideImagesConfig. Each
 * get() resolves the three providers again, so any per-call work in their factories repeats every
 * time an ImageUrlFactory is requested. A null result is turned into a NullPointerException.
 */
package com.welravel.uma.app.di;

import android.content.res.Resources;

import com.welravel.uma.app.common.ConfigurationProvider;
import com.welravel.uma.app.common.collectionview.margin.TopMarginSetter;
import com.welravel.uma.app.images.ImageUrlFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ImagesFactory implements Factory<ImageUrlFactory> {

  @Override
  public final ImageUrlFactory get() {
    // topMarginSetterProvider is the TopMarginSetter binding from CollectionViewFactory, so building
    // this also builds that setter.
    return Preconditions.checkNotNull(
        AppModule.provideImagesConfig(topMarginSetterProvider.get(), resourcesProvider.get(), configurationProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * All four arguments are expected to be non-null. With assertions disabled nothing checks them
   * here, and a null provider fails only at the first get().
   */
  private ImagesFactory(AppModule module, Provider<TopMarginSetter> topMarginSetterProvider,
      Provider<Resources> resourcesProvider, Provider<ConfigurationProvider> configurationProvider) {
    assert module != null;
    this.module = module;
    assert topMarginSetterProvider != null;
    this.topMarginSetterProvider = topMarginSetterProvider;
    assert resourcesProvider != null;
    this.resourcesProvider = resourcesProvider;
    assert configurationProvider != null;
    this.configurationProvider = configurationProvider;
  }

  public static Factory<ImageUrlFactory> create(AppModule module, Provider<TopMarginSetter> topMarginSetterProvider,
      Provider<Resources> resourcesProvider, Provider<ConfigurationProvider> configurationProvider) {
    return new ImagesFactory(module, topMarginSetterProvider, resourcesProvider, configurationProvider);
  }

  private final AppModule module;
  private final Provider<TopMarginSetter> topMarginSetterProvider;
  private final Provider<Resources> resourcesProvider;
  private final Provider<ConfigurationProvider> configurationProvider;
}
