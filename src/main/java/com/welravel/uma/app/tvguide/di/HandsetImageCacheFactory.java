package com.welravel.uma.app.tvguide.di;

import com.welravel.uma.app.images.ImageUrlFactory;
import com.welravel.uma.app.tvguide.handset.schedulelist.ScheduleRowFactory;
import com.welravel.uma.utils.date.DateFormatter;

import javax.inject.Provider;

/**
 * Builds a ScheduleRowFactory from an ImageUrlFactory and a DateFormatter.
 */
public final class HandsetImageCacheFactory implements dagger.internal.Factory {
  private final Provider<ImageUrlFactory> imagesProvider;

  private final Provider<DateFormatter> utilsProvider;

  @Override
  public final Object get() {
    // A new instance is created on every call; any caching would have to come from the scoping of
    // the calling provider.
    return dagger.internal.Preconditions.checkNotNull(
        new ScheduleRowFactory(imagesProvider.get(), utilsProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  private HandsetImageCacheFactory(
      Provider<ImageUrlFactory> imagesProvider, Provider<DateFormatter> utilsProvider) {
    assert imagesProvider != null;
    this.imagesProvider = imagesProvider;
    assert utilsProvider != null;
    this.utilsProvider = utilsProvider;
  }

  /**
   * Static creator, because the constructor is private.
   */
  public static dagger.internal.Factory<ScheduleRowFactory> create(
      Provider<ImageUrlFactory> imagesProvider, Provider<DateFormatter> utilsProvider) {
    return new HandsetImageCacheFactory(imagesProvider, utilsProvider);
  }
}
